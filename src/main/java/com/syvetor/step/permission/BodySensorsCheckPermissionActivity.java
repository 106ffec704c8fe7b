/*
 * Asks for body-sensor permissions through a full-screen activity and reports the result to one
 * static PermissionCallback. requestBodySensorsPermission picks the permission set by SDK level.
 * It answers at once if the permissions are already granted or were denied within the last day.
 * Otherwise it stores the callback and starts this activity. onCreate checks again and, if the
 * permissions are still undecided, shows the statement layout and posts the system request. Each
 * outcome notifies the callback, clears it and finishes. The denial time is stored in MMKV, which
 * holds back repeat prompts for 24 hours.
 */
package com.syvetor.step.permission;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.MmkvUtils;
import com.syvetor.basis.utils.handler.HandlerUtils;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class BodySensorsCheckPermissionActivity extends BaseFullScreenActivity {
    private static final String MMKV_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_FOREVER = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The permission set is chosen lazily on the first request and kept for the process; onCreate
     * relies on a request having set it first.
     */
    private static String[] permission;

    private static final String[] BODY_SENSORS_PERMISSION = new String[]{};
    private static final String[] BODY_SENSORS_PERMISSION_29= new String[]{};

    /**
     * The callback is static so that the static entry point and the activity instance can share
     * it; a non-null value means a request is in progress.
     */
    protected static PermissionCallback sPermissionCallback;

    private void handleLocation() {
        setContentView(R.layout.step_body_sensors_permission_location_permission_statement);
        TextView textView = findViewById(R.id.permission_location);


        SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Bold covers characters 0 to 4, so the statement text must have at least 5 characters.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);

        // The request is posted to the UI thread after the layout is set, so the statement is
        // shown behind the system dialog.
        HandlerUtils.postToUIThread(() -> {
            PermissionUtils.permission(permission)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            sPermissionCallback.onGranted();
                            sPermissionCallback = null;
                            finish();
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                            // Both branches notify onDenied; they differ only in the forever flag
                            // that gets stored.
                            if (permissionsDeniedForever.isEmpty()) {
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
                    }).request();
        }, true);
    }

    protected static boolean locationHasDenied() {
        MMKV mmkv = MmkvUtils.getInstance().getMmkv(MMKV_ID);
        long deniedTime = mmkv.decodeLong(PERMISSION_DENIED_TIME, 0L);
        // The check is true when less than 86,400,000 ms have passed since the stored denial. With
        // the default of 0 (never denied), the difference is far larger, so it is false. For
        // example, a denial at time T and a check at T + 3,600,000 gives true.
        return System.currentTimeMillis() - deniedTime < 86400 * 1000L;
    }

    public static void requestBodySensorsPermission(PermissionCallback permissionCallback) {
        // While a request is in progress, a new caller replaces the stored callback and no second
        // activity starts; the earlier caller receives no answer.
        if (sPermissionCallback != null) {
            sPermissionCallback = permissionCallback;
            return;
        }

        if (permission == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permission = BODY_SENSORS_PERMISSION_29;
            } else {
                permission = BODY_SENSORS_PERMISSION;
            }
        }

        if (PermissionUtils.isGranted(permission)) {
            permissionCallback.onGranted();
        } else if (locationHasDenied()) {
            permissionCallback.onDenied();
        } else {
            // The callback must be stored before the activity starts, because onCreate finishes at
            // once when it finds the field null.
            sPermissionCallback = permissionCallback;
            Intent intent = new Intent(AppContextHolder.getContext(), BodySensorsCheckPermissionActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a context
            // that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getContext().startActivity(intent);
        }
    }

    protected static void saveLocationDenied(boolean denied) {
        MMKV mmkv = MmkvUtils.getInstance().getMmkv(MMKV_ID);
        // The time is written for both kinds of denial, so either kind suppresses new prompts for
        // a day.
        mmkv.encode(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        mmkv.encode(PERMISSION_DENIED_FOREVER, denied);
    }

    public void finish() {
        super.finish();
        // Clearing the callback here as well means every exit path, including the early ones in
        // onCreate, leaves the field null for the next request.
        sPermissionCallback = null;
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sPermissionCallback == null) { // brought back after the process died: nobody waits for the answer
            finish();
            return;
        }
        // The state is checked again, since the permission or the denial window may have changed
        // between the launch and the creation of the activity.
        if (PermissionUtils.isGranted(permission)) {
            sPermissionCallback.onGranted();
            sPermissionCallback = null;
            finish();
        } else if (locationHasDenied()) {
            sPermissionCallback.onDenied();
            sPermissionCallback = null;
            finish();
        } else {
            handleLocation();
        }
    }

}
