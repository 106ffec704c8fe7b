/*
 * Each getInstance call builds a new wrapper with its own editor, so puts on one instance are
 * saved only by that instance's apply. Reads go straight to the preferences and don't see puts not
 * yet applied.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences, written through one editor until apply().
 */
public class SpUtils {
    private static final String NAME = "basis_sp";

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private SpUtils(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    /**
     * Changes reach memory at once and are written to disk in the background.
     */
    public void apply() {
        editor.apply();
    }
}
