package com.syvetor.basis.utils;

import android.content.Context;

import com.syvetor.basis.R;

public class EnvUtils {
    /**
     * The setting that points the app at its server; unset, the address in R.string.server_base_url.
     */
    public static final String KEY_BASE_URL = "env_base_url";

    /**
     * The base address of the server environment in use, ending in '/'.
     */
    public static String current() {
        Context context = AppContextHolder.getContext();
        return context.getSharedPreferences("env", Context.MODE_PRIVATE)
                .getString(KEY_BASE_URL, context.getString(R.string.server_base_url));
    }
}
