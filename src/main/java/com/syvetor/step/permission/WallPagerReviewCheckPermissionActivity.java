/*
 * Opens the system live wallpaper flow through LiveWallpaperHelper and tells the caller whether a
 * live wallpaper is set afterwards. checkPermission either starts the activity or, if a flow is
 * already waiting, just replaces the callback that will receive the answer. onActivityResult
 * checks the wallpaper state itself rather than the result code, reports, and clears the callback
 * so that the next call starts a new flow.
 */
package com.syvetor.step.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.wallpager.LiveWallpaperHelper;

public class WallPagerReviewCheckPermissionActivity extends BaseFullScreenActivity {
    public interface WallPagerReviewPermissionCallback {
        void onGranted();
        void onDenied();
    }
    /**
     * The request code used to start the wallpaper flow, matched again in onActivityResult.
     */
    private static final int SET_LIVE_WALLPAPER_REQUEST_CODE = WallPagerReviewCheckPermissionActivity.class.hashCode();
    private static WallPagerReviewPermissionCallback permissionCallback;

    /**
     * 跳转到申请动态壁纸权限
    */
    public static void checkPermission(WallPagerReviewPermissionCallback permissionCallback) {
        // A non-null callback means an instance is already waiting for the wallpaper result, so no
        // second one is started.
        if (WallPagerReviewCheckPermissionActivity.permissionCallback != null) {
            // the chooser that is open answers the newest caller
            WallPagerReviewCheckPermissionActivity.permissionCallback = permissionCallback;
            return;
        }
        WallPagerReviewCheckPermissionActivity.permissionCallback = permissionCallback;
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, WallPagerReviewCheckPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0); // 去掉activity切换动画
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SET_LIVE_WALLPAPER_REQUEST_CODE) {
            finish();
            // Decided by the actual wallpaper state, so backing out of the flow counts as denied
            // unless a live wallpaper was already set.
            if (LiveWallpaperHelper.Companion.isLiveWallpaperSet(AppContextHolder.getContext())) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onDenied();
            }
            // Cleared after reporting so that the next checkPermission call starts a new activity.
            permissionCallback = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a callback, the wallpaper result would have nowhere to go, so the activity
        // closes without opening the flow.
        if (permissionCallback == null) { // brought back after the process died: nobody waits for the answer
            finish();
            return;
        }
        LiveWallpaperHelper.Companion.startSetLiveWallpaper(this, SET_LIVE_WALLPAPER_REQUEST_CODE);
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }
}
