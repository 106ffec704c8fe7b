package com.syvetor.yyw.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.ThreadUtils;
import com.syvetor.basis.utils.handler.HandlerUtils;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.ad.AdShower;
import com.syvetor.yyw.config.YYWUserGroupTestManager;
import com.syvetor.yyw.event.wallpaper.RejectWallpaperEvent;
import com.syvetor.yyw.manger.YYWStartFlowManager;
import com.syvetor.yyw.stats.StatsReporter;
import com.syvetor.yyw.wallpager.WallpaperHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallPagerCheckPermissionActivity extends BaseActivity {

    private static final int SET_LIVE_WALLPAPER_REQUEST_CODE = WallPagerCheckPermissionActivity.class.hashCode();
    private static final long START_ACTIVITY_MAX_TIME = 5000L;
    private static final int STORAGE_REQUEST_CODE_PERMISSION = 2;

    private static boolean needStoragePermission = false;
    private static Handler mainHandle = new Handler(Looper.getMainLooper());
    public static boolean isLaunchOwnerPage = false;

    private boolean callGoOnAppStartFlow;
    private static PermissionCallback permissionCallback;
    public interface PermissionCallback {
        void onFlowStart();
        void onWallpaperMissing();
        void onWallpaperReady();
        void onResumed();
        void onPreCheck();
        void onWallpaperSetResult();
    }

    public static void checkPermission(boolean needStoragePermission, PermissionCallback permissionCallback) {
        WallPagerCheckPermissionActivity.needStoragePermission = needStoragePermission;
        WallPagerCheckPermissionActivity.permissionCallback = permissionCallback;
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, WallPagerCheckPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    private static Runnable startActivityFailRunnable = null;

    private boolean showKpOnMainWhenStartDragBackShowADelay = false;

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        isLaunchOwnerPage = false;
        if (startActivityFailRunnable != null) {
            mainHandle.removeCallbacksAndMessages(startActivityFailRunnable);
            startActivityFailRunnable = null;
        }
        WallpaperHelper.Companion.requestSetLiveWallpaper(this, SET_LIVE_WALLPAPER_REQUEST_CODE, () -> {
            if (permissionCallback != null) {
                permissionCallback.onWallpaperSetResult();
            }
        }, () -> {
            if (permissionCallback != null) {
                permissionCallback.onPreCheck();
            }
            if (needStoragePermission) {
                HandlerUtils.runInUIThreadDelayed(() -> {
                    StatsReporter.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ActivityCompat.requestPermissions(this, new String[]{}, STORAGE_REQUEST_CODE_PERMISSION);
                }, 200);
            }
            startDragBackShowADelay();
            startDelayReject();
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        mainHandle.removeCallbacksAndMessages(null);
    }

    private void startDelayReject() {
        long[] rejectSetting = YYWUserGroupTestManager.Companion.getInstance().getDelayRejectConfig();
        if(rejectSetting == null || rejectSetting.length != 2){
            //默认动态壁纸不做拦截的
            return;
        }
        long delayTime = rejectSetting[0];
        showKpOnMainWhenStartDragBackShowADelay = 1 == rejectSetting[1];
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + delayTime / 1000L + StringDecoder.decode(new byte[]{}, new byte[]{});

        mainHandle.postDelayed(() -> {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // 先拉起业务页，再回到主线程继续启动流程
            isLaunchOwnerPage = true;
            ThreadUtils.runInWorkThread(() -> {
                ARouter.getInstance()
                        .build(StringDecoder.decode(new byte[]{}, new byte[]{})).navigation();
                HandlerUtils.postToUIThread(() -> {
                    goOnAppStartFlow();
                    isLaunchOwnerPage = false;
                }, true);
            });
            }, delayTime);
    }

    private void startDragBackShowADelay() {
        long[] rejectSetting = YYWUserGroupTestManager.Companion.getInstance().getDragBackShowConfig();
        if(rejectSetting == null || rejectSetting.length != 2){
            //默认动态壁纸不做拦截的
            return;
        }
        long delayTime = rejectSetting[0];
        long delayAd = rejectSetting[1];
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + delayAd / 1000L + StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String msg2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + delayTime / 1000L + StringDecoder.decode(new byte[]{}, new byte[]{});
        if(delayAd >= 0){
            mainHandle.postDelayed(() -> {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                AdShower.show();
            }, delayAd);
        }
        // 延时后拉起业务页
        mainHandle.postDelayed(() -> {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            isLaunchOwnerPage = true;
            YYWStartFlowManager.Companion.getInstance().launchOwnerPage(showKpOnMainWhenStartDragBackShowADelay);
            }, delayTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRejectWallpaperEvent(RejectWallpaperEvent event) {
        mainHandle.removeCallbacksAndMessages(null);
        HandlerUtils.runInUIThreadDelayed(()->{
            if (!callGoOnAppStartFlow) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                ThreadUtils.runInWorkThread(() -> {
                    ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).navigation();
                    HandlerUtils.runInUIThread(() -> goOnAppStartFlow());
                });
            }
        }, 300);
    }

    private void goOnAppStartFlow() {
        if (callGoOnAppStartFlow) {
            return;
        }
        if (permissionCallback != null) {
            permissionCallback.onFlowStart();
        }
        finish();
        if (permissionCallback != null) {
            if (WallpaperHelper.Companion.isWallpaperSet(AppContextHolder.getContext())) {
                permissionCallback.onWallpaperReady();
            } else {
                permissionCallback.onWallpaperMissing();
            }
            permissionCallback = null;
        }
        callGoOnAppStartFlow = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (permissionCallback != null) {
            permissionCallback.onResumed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_REQUEST_CODE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                StatsReporter.trackProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                StatsReporter.trackProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SET_LIVE_WALLPAPER_REQUEST_CODE) {
            // 返回结果不代表动态壁纸一定设置成功
            goOnAppStartFlow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
