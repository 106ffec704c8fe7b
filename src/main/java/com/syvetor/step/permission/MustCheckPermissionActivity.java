/*
 * Asks for a fixed set of permissions once per flow, unless the user denied it within the last 24
 * hours, and reports through a static callback. checkPermission stores the callback and starts the
 * activity. onCreate first calls onPrepare, then applies the 24-hour check, then picks the
 * permission array from the system version and PhoneStateHelper. If everything is already granted,
 * it records the result in StatisticsHelper and reports at once. Otherwise it shows a statement
 * screen and starts the request, and a denial saves its time. Every use of the callback is
 * null-checked.
 */
package com.syvetor.step.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.statistics.StatisticsHelper;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.PhoneStateHelper;
import com.syvetor.basis.utils.SpUtils;
import com.syvetor.step.R;
import com.syvetor.step.utils.PermissionRecordHelper;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class MustCheckPermissionActivity extends BaseFullScreenActivity {
    public interface MustCheckPermissionCallback {
        void onPrepare();
        void onGranted();
        void onDenied();
    }
    /**
     * Filled in onCreate before the grant check and the request, which both read it.
     */
    private String[] permission;
    public static MustCheckPermissionCallback permissionCallback;

    /**
     * Started through the application context, so FLAG_ACTIVITY_NEW_TASK is needed. The Handler
     * needs a Looper on the calling thread.
     */
    public static void checkPermission(MustCheckPermissionCallback permissionCallback) {
        new Handler().post(() -> {
            MustCheckPermissionActivity.permissionCallback = permissionCallback;
            Context context = AppContextHolder.getContext();
            Intent intent = new Intent(context, MustCheckPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    /**
     * 24小时之内是否拒绝过权限申请
     */
    private static boolean hasDenied() {
        // The key must match the one saveDenied writes. A missing value reads as 0, giving false.
        long lastDeniedTime = SpUtils.getInstance(AppContextHolder.getContext()).getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        return System.currentTimeMillis() - lastDeniedTime < 24 * 60 * 60 * 1000;
    }


    /**
     * True on Android 10 (API 29) or later, or when PhoneStateHelper reports it is not needed. In
     * that case the phone-state statistic and its text row are skipped.
     */
    private static boolean isNotNeedImeiPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PhoneStateHelper.getInstance().isPhoneStateNotRequired();
    }

    /**
     * Only the time is saved, so any denial, permanent or not, blocks new requests for 24 hours.
     */
    private static void saveDenied() {
        SpUtils sharedPref = SpUtils.getInstance(AppContextHolder.getContext());
        sharedPref.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        sharedPref.apply();
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, null);
        // Cleared before super.finish; the null checks in onCreate let an instance started without
        // a callback run through and just close.
        permissionCallback = null;
        super.finish();
        overridePendingTransition(0, 0); // 去掉activity切换动画
    }

    /***
     * 判断存储和电话权限是否开启
     */
    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (permissionCallback != null){
            // onPrepare fires before any decision, even when the result is an immediate denial.
            permissionCallback.onPrepare();
        }

        // 判断拒绝时间是否在24小时以内
        if (hasDenied()) {
            if (permissionCallback != null){
                permissionCallback.onDenied();
            }
            finish();
            return;
        }
        if (isNotNeedImeiPermission()) {
            permission = new String[]{};
        } else {
            permission = new String[]{};
        }
        // Statistics are recorded before onGranted; the phone-state statistic is recorded only
        // when that permission is part of the set.
        if (PermissionUtils.isGranted(permission)) {
            if (!isNotNeedImeiPermission()) {
                StatisticsHelper.recordPhoneStatePermission(true);
            }
            StatisticsHelper.recordStoragePermission(true);
            if (permissionCallback != null){
                permissionCallback.onGranted();
            }
            finish();
            return;
        } else {
            setContentView(R.layout.step_permission_statement);
            TextView textView1 = findViewById(R.id.permission_storage);
            SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The spans bold the first 5 and 8 characters, so each text must be at least that long
            // or setSpan throws.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView1.setText(spannableString);
            TextView textView2 = findViewById(R.id.permission_phonestate);
            SpannableString spannableString2 = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView2.setText(spannableString2);
            if (isNotNeedImeiPermission()) {
                textView2.setVisibility(View.GONE);
            }

            new Handler().post(() -> {
                PermissionUtils.permission(permission).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> list) {
                        if (!isNotNeedImeiPermission()) {
                            StatisticsHelper.recordPhoneStatePermission(true);
                        }
                        StatisticsHelper.recordStoragePermission(true);
                        if (permissionCallback != null){
                            permissionCallback.onGranted();
                        }
                        finish();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                        // Saved before the callback runs, so a new check started from onDenied
                        // already sees this denial.
                        saveDenied();

                        if (!isNotNeedImeiPermission()) {
                            StatisticsHelper.recordPhoneStatePermission(false);
                        }
                        StatisticsHelper.recordStoragePermission(false);

                        if (permissionCallback != null){
                            permissionCallback.onDenied();
                        }
                        finish();
                    }
                }).request();

                // Marked as requested whatever answer the callbacks later report.
                PermissionRecordHelper.Companion.setPermissionRequested(true);
            });
        }
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }
}
