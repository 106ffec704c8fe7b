/*
 * Stand-in for the app's renamed utilcode (see Utils): toasts.
 */
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {

    /**
     * A short toast.
     */
    public static void showShort(CharSequence text) {
        Toast.makeText(Utils.app, text, Toast.LENGTH_SHORT).show();
    }
}
