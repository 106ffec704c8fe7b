/*
 * Debug page built in code: one TextView with the debug label above the server base address from
 * EnvUtils, which falls back to the built-in address when none is saved.
 */
package com.syvetor.yyw.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.EnvUtils;
import com.syvetor.yyw.R;

/**
 * The debug page: the server environment in use.
 */
public class DebugActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getString(R.string.debug) + "\n" + EnvUtils.current());
        setContentView(textView);
    }
}
