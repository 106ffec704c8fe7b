/*
 * Asks the user for the draw-over-other-apps permission and reports the outcome to one static
 * callback. checkPermission stores the callback and starts this activity from the application
 * context. onCreate then marks a request as running and opens the system settings screen for this
 * package. onActivityResult closes the activity, checks Settings.canDrawOverlays, calls onGranted
 * or onDenied and clears the callback. Only one callback is held, so a second checkPermission
 * before the answer replaces the first.
 */
package com.syvetor.yyw.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.state.PermissionRequestState;

public class CanDrawOverlaysPermissionActivity extends BaseActivity {
    /**
     * Built from the class hash, so the code sent in onCreate and the one checked in
     * onActivityResult are the same within a process.
     */
    private static final int CAN_DRAW_OVERLAYS_REQUEST_CODE = CanDrawOverlaysPermissionActivity.class.hashCode();
    private static PermissionCallback permissionCallback;

    public static void checkPermission(PermissionCallback callback) {
        permissionCallback = callback;

        Context context = AppContextHolder.getApplication();
        Intent intent = new Intent(context, CanDrawOverlaysPermissionActivity.class);
        // Required because the activity is started from the application context, which has no task
        // of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations closes the activity with no transition.
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAN_DRAW_OVERLAYS_REQUEST_CODE) {
            finish();
            if (Settings.canDrawOverlays(AppContextHolder.getApplication())) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onDenied();
            }

            // Cleared so a later result cannot reach a finished request and the callback object is
            // not kept alive.
            permissionCallback = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissionCallback == null) { // brought back after the process died: nobody waits for the answer
            finish();
            return;
        }
        PermissionRequestState.setRequesting(true);

        // The Uri ends with this app's package name so the settings screen opens for this app.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                + AppContextHolder.getApplication().getPackageName()));
        startActivityForResult(intent, CAN_DRAW_OVERLAYS_REQUEST_CODE);
    }

    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }
}
