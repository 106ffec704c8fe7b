/*
 * Base page that adds the translucent-status flag to its window in onCreate, right after the
 * framework's setup, unless a subclass overrides isNeedTranslateBar to return false.
 */
package com.syvetor.basis.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

public class BaseActivity extends Activity {

    /**
     * Whether the status bar is translucent over this page.
     */
    protected boolean isNeedTranslateBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNeedTranslateBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
