/*
 * Stand-in for the app's renamed utilcode (see Utils): runtime permissions, asked through a
 * small activity of its own with requestPermissions.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {
    private static PermissionUtils pending;

    private final String[] permissions;
    private FullCallback callback;

    private PermissionUtils(String[] permissions) {
        this.permissions = permissions;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Asks for what is not granted yet; with all granted, answers at once.
     */
    public void request() {
        if (isGranted(permissions)) {
            callback.onGranted(Arrays.asList(permissions));
            return;
        }
        pending = this;
        Intent intent = new Intent(Utils.app, PermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.app.startActivity(intent);
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (Utils.app.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void launchAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + Utils.app.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.app.startActivity(intent);
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    public static class PermissionActivity extends Activity {
        private PermissionUtils request;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            request = pending;
            pending = null;
            requestPermissions(request.permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        deniedForever.add(permissions[i]);
                    }
                }
            }
            finish();
            if (denied.isEmpty()) {
                request.callback.onGranted(granted);
            } else {
                request.callback.onDenied(deniedForever, denied);
            }
        }
    }
}
