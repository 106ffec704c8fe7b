/*
 * Asks for location permission on behalf of a caller and reports the answer once.
 * requestLocationPermission answers at once when the permission is already granted or was denied
 * within the last day. Otherwise it stores the callback and starts this screen in a new task.
 * onCreate repeats those checks, then shows a statement layout and runs the system request; each
 * outcome calls the callback, clears it and finishes.
 */
package com.syvetor.wifi.permission;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.handler.HandlerUtils;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

/**
 * 检查应用WiFi所需权限的Activity，主要用于定位权限处理。
 */
public class WiFiCheckPermissionActivity extends CheckPermissionBaseActivity {

    /**
     * Shows the explanation layout, then requests the permissions. Every path in the result
     * callback ends with the static callback cleared and the screen closed.
     */
    private void handleLocation() {
        setContentView(R.layout.hh_step_wifi_location_permission_statement);
        TextView title = findViewById(R.id.permission_location);
        SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Bolds the first five characters, so the decoded text must be at least that long.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        title.setText(spannableString);
        HandlerUtils.runInUIThread(() -> {
            PermissionUtils.permission(LOCATION_PERMISSION)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> granted) {
                            sPermissionCallback.onGranted();
                            sPermissionCallback = null;
                            finish();
                        }

                        @Override
                        public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                            // Both branches save the denial time, so the 24-hour skip starts now.
                            // Only the stored forever flag differs, and it is true when the user
                            // chose not to be asked again.
                            if (deniedForever.isEmpty()) {
                                saveLocationDenied(false);
                                sPermissionCallback.onDenied();
                                sPermissionCallback = null;
                                finish();
                            } else {
                                saveLocationDenied(true);
                                sPermissionCallback.onDenied();
                                sPermissionCallback = null;
                                finish();
                            }
                        }
                    })
                    .request();
        });
    }

    public static void requestLocationPermission(PermissionCallback callback) {
        // A request is already in progress, so only the newest callback will hear its result.
        if (sPermissionCallback != null) {
            // 只需要更新权限回调即可
            sPermissionCallback = callback;
            return;
        }
        if (PermissionUtils.isGranted(LOCATION_PERMISSION)) {
            callback.onGranted();
            return;
        }
        if (locationHasDenied()) {
            // 被拒绝的
            callback.onDenied();
            return;
        }
        sPermissionCallback = callback;
        Intent intent = new Intent(AppContextHolder.getContext(), WiFiCheckPermissionActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), PermissionRequestType.REQUEST_TYPE_LOCATION);
        // Needed when the context held by AppContextHolder is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing here makes every finish, including the early exits in onCreate, drop the
        // pending callback.
        sPermissionCallback = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sPermissionCallback == null) { // brought back after the process died: nobody waits for the answer
            finish();
            return;
        }
        // Checked again because the permission state may have changed between the request and this
        // screen starting.
        if (mRequestPermissionType == PermissionRequestType.REQUEST_TYPE_LOCATION) {
            if (PermissionUtils.isGranted(LOCATION_PERMISSION)) {
                // 已经授权过的，直接回调注册的监听
                sPermissionCallback.onGranted();
                sPermissionCallback = null;
                finish();
                return;
            }
            if (locationHasDenied()) {
                // 已经拒绝过的，直接通知拒绝即可
                sPermissionCallback.onDenied();
                sPermissionCallback = null;
                finish();
                return;
            }

            handleLocation();
        } else {
            // Unknown request types are answered as denied.
            sPermissionCallback.onDenied();
            sPermissionCallback = null;
        }
    }
}
