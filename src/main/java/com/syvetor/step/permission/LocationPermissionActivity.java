/*
 * Asks for the location permission on behalf of a caller and reports the answer through a static
 * callback, using a screen that stays open only while the request runs. checkPermission stores the
 * callback and starts the activity. onCreate then either answers at once (already granted, or
 * denied within the last 24 hours and not forced) or shows a dialog or the system request. The
 * outcome of each request is saved with saveDenied and read back by hasDenied and isDeniedForever
 * on later runs. If a dialog sends the user to the app settings page, onResume gives the answer
 * when they return, and finish clears the shared callback.
 */
package com.syvetor.step.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SpUtils;
import com.syvetor.step.R;
import com.syvetor.step.location.dialog.WeatherAgainPermissionDialog;
import com.syvetor.step.location.dialog.WeatherRequestPermissionDialog;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class LocationPermissionActivity extends BaseFullScreenActivity {
    private WeatherRequestPermissionDialog weatherRequestPermissionDialog;
    private WeatherAgainPermissionDialog weatherAgainPermissionDialog;
    /**
     * Preference keys for the time of the last denial and whether it was permanent; saveDenied
     * writes both together, and the two readers below depend on that pairing.
     */
    private static final String PERMISSION_DENIED_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_FOREVER = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The flows below call one of these and then finish the activity.
     */
    public interface LocationPermissionCallback {
        void onGranted();
        void onDenied();
    }
    /**
     * The same array is used for the grant check, the request and the recheck after the settings
     * page, so all three test the same permissions.
     */
    private static final String[] permission = {};
    /**
     * Static so that checkPermission can hand the callback to the instance the system creates;
     * finish sets it back to null.
     */
    public static LocationPermissionCallback permissionCallback;

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
     * application context, not from an activity.
     */
    public static void checkPermission(boolean forceRequestPermission, LocationPermissionCallback permissionCallback) {
        new Handler().post(() -> {
            LocationPermissionActivity.permissionCallback = permissionCallback;
            Context context = AppContextHolder.getContext();
            Intent intent = new Intent(context, LocationPermissionActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), forceRequestPermission);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }


    /**
     * 24小时之内是否拒绝过权限申请
     */
    private static boolean hasDenied() {
        // A missing timestamp reads as 0, so the difference is huge and the result is false. The
        // window is 86,400,000 ms: a denial 3 hours ago gives 10,800,000, which is below the
        // limit, so the result is true.
        long lastDeniedTime = SpUtils.getInstance(AppContextHolder.getContext()).getLong(PERMISSION_DENIED_TIME, 0);
        return System.currentTimeMillis() - lastDeniedTime < 24 * 60 * 60 * 1000;
    }

    /**
     * Defaults to false when nothing was saved; it is only read after hasDenied has returned true.
     */
    private static boolean isDeniedForever() {
        return SpUtils.getInstance(AppContextHolder.getContext()).getBoolean(PERMISSION_DENIED_FOREVER, false);
    }


    private void requestPermission() {
        setContentView(R.layout.step_permission_statement_location);
        TextView textView = findViewById(R.id.permission_location);
        SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Bolds the first 5 characters; the text must be at least 5 characters long or setSpan
        // throws.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
        // Posted so that the request starts after the statement layout has been set.
        new Handler().post(() -> {
            PermissionUtils.permission(permission).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> list) {
                    permissionCallback.onGranted();
                    finish();
                }

                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                    // No permanent denial means the system will still show its prompt next time,
                    // so only the time is saved.
                    if (permissionsDeniedForever.isEmpty()) {
                        // 没有永久拒绝，下次仍可再去弹窗
                        saveDenied(false);
                        permissionCallback.onDenied();
                        finish();
                    } else {
                        // With a permanent denial the system prompt will not appear again, so the
                        // only route left is the app settings page.
                        saveDenied(true);
                        // 显示授权弹窗
                        weatherAgainPermissionDialog = new WeatherAgainPermissionDialog(LocationPermissionActivity.this, false, new WeatherAgainPermissionDialog.OpenPermissionCallback() {
                            @Override
                            public void onOpen() {
                                // Lets onResume know it must recheck and report when the user
                                // comes back from settings.
                                isLaunchSettingPage = true;
                                PermissionUtils.launchAppDetailsSettings();
                            }

                            @Override
                            public void onCancel() {
                                permissionCallback.onDenied();
                                finish();
                            }
                        });
                        weatherAgainPermissionDialog.show();
                    }
                }
            }).request();
        });
    }

    /**
     * Saves the current time together with the permanent flag, so a later hasDenied check sees
     * this denial.
     */
    private static void saveDenied(boolean forever) {
        SpUtils sharedPref = SpUtils.getInstance(AppContextHolder.getContext());
        sharedPref.putLong(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        sharedPref.putBoolean(PERMISSION_DENIED_FOREVER, forever);
        sharedPref.apply();
    }

    @Override
    public void finish() {
        // RESULT_OK is set whatever the outcome; the real answer goes through the callback.
        setResult(RESULT_OK, null);
        super.finish();
        // Cleared so that an instance the system recreates without checkPermission finds null in
        // onCreate and closes at once.
        permissionCallback = null;
        overridePendingTransition(0, 0); // 去掉activity切换动画
    }

    /**
     * Set only by the dialogs' onOpen handlers. onResume also runs right after onCreate, but the
     * flag is still false at that point.
     */
    private boolean isLaunchSettingPage;

    /***
     * 判断定位权限是否开启
     */
    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissionCallback == null) { // brought back after the process died: nobody waits for the answer
            finish();
            return;
        }
        // Already granted: report without showing any screen.
        if (PermissionUtils.isGranted(permission)) {
            permissionCallback.onGranted(); // 定位权限已开启
            finish();
        } else {
            // Read with the same key that checkPermission used; defaults to false.
            boolean forceRequestPermission = getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            // 不是强制申请，并且已经在24小时以内拒绝过了，则不再进行授权申请
            if (!forceRequestPermission) {
                // A denial within 24 hours, without force, ends the flow silently so the user is
                // not asked again.
                if (hasDenied()) {
                    permissionCallback.onDenied();
                    finish();
                    return;
                }
            }
            // 判断拒绝时间是否在24小时以内
            if (hasDenied()) {
                if (isDeniedForever()) {
                    // 显示授权弹窗
                    weatherAgainPermissionDialog = new WeatherAgainPermissionDialog(LocationPermissionActivity.this, false, new WeatherAgainPermissionDialog.OpenPermissionCallback() {
                        @Override
                        public void onOpen() {
                            LocationPermissionActivity.this.isLaunchSettingPage = true;
                            PermissionUtils.launchAppDetailsSettings();
                        }

                        @Override
                        public void onCancel() {
                            permissionCallback.onDenied();
                            finish();
                        }
                    });
                    weatherAgainPermissionDialog.show();
                } else {
                    weatherRequestPermissionDialog = new WeatherRequestPermissionDialog(this, new WeatherRequestPermissionDialog.OpenPermissionCallback() {
                        @Override
                        public void onOpen() {
                            // requestPermission replaces the content view with the statement
                            // layout and starts the system request.
                            requestPermission();
                        }

                        @Override
                        public void onCancel() {
                            permissionCallback.onDenied();
                            finish();
                        }
                    });
                    weatherRequestPermissionDialog.show();
                }
            } else {
                requestPermission();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from settings, check the permission again. Both branches finish, so only
        // one answer is given.
        if (isLaunchSettingPage) {
            if (PermissionUtils.isGranted(permission)) {
                permissionCallback.onGranted(); // 获取到权限
                finish();
            } else {
                permissionCallback.onDenied(); // 没有获取到权限
                finish();
            }
        }
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }
}
