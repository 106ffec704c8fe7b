package com.syvetor.basis.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

public class PhoneStateHelper {
    private static final PhoneStateHelper instance = new PhoneStateHelper();

    public static PhoneStateHelper getInstance() {
        return instance;
    }

    /**
     * The phone-state permission is only wanted for a device id; with ANDROID_ID at hand it is not.
     */
    public boolean isPhoneStateNotRequired() {
        return !TextUtils.isEmpty(getDeviceId());
    }

    public String getDeviceId() {
        return Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Whether READ_PHONE_STATE is granted.
     */
    public boolean getState() {
        return AppContextHolder.getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
