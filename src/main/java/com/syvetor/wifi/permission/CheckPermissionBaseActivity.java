/*
 * Base for permission-request screens. The launching Intent sets the request type, and the result
 * goes to one static callback shared across the process. Location denials are saved with their
 * time in an MMKV store, so a later check can skip asking for 24 hours. finish turns off the
 * closing animation.
 */
package com.syvetor.wifi.permission;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.MmkvUtils;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

/**
 * 检查应用所需权限的基础Activity，主要用于定位权限处理。
 */
public abstract class CheckPermissionBaseActivity extends BaseActivity {
    public interface PermissionRequestType{
        int REQUEST_TYPE_LOCATION = 1;
    }

    private static final String MMKV_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    protected static final String REQUEST_PERMISSION_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_FOREVER = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String[] LOCATION_PERMISSION = new String[]{};
    /**
     * Static so it links the requester to the screen it starts; only one waiter is held at a time.
     */
    protected static PermissionCallback sPermissionCallback;

    protected int mRequestPermissionType;

    protected static boolean locationHasDenied() {
        long lastDeniedTime = MmkvUtils.getInstance().getMmkv(MMKV_ID).decodeLong(PERMISSION_DENIED_TIME, 0L);
        // True within 86,400,000 ms (24 hours) of the stored denial. With nothing stored, the
        // default 0 makes the gap the whole current time, so the result is false. Denied 3 hours
        // ago gives 10,800,000 < 86,400,000, so true.
        return System.currentTimeMillis() - lastDeniedTime < 1000 * 60 * 60 * 24;
    }

    protected static void saveLocationDenied(boolean forever) {
        MMKV mmkv = MmkvUtils.getInstance().getMmkv(MMKV_ID);
        mmkv.encode(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        mmkv.encode(PERMISSION_DENIED_FOREVER, forever);
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Falls back to 0 when the extra is missing, which matches no PermissionRequestType value.
        mRequestPermissionType = intent.getIntExtra(REQUEST_PERMISSION_TYPE, 0);
    }

    public void rejectAndFinish() {
        finish();
        if (sPermissionCallback != null) {
            sPermissionCallback.onDenied();
        }
    }

    public void allowAndFinish() {
        finish();
        if (sPermissionCallback != null) {
            sPermissionCallback.onGranted();
        }
    }
}
