/*
 * Page showing only a TextView with the uninstall string. UNINSTALL_ENTER_TYPE names an intent
 * extra for callers to set; onCreate never reads it.
 */
package com.syvetor.yyw.shortcut;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.yyw.R;

public class UninstallActivity extends BaseActivity {
    /**
     * Extra: how the user came to the page.
     */
    public static final String UNINSTALL_ENTER_TYPE = "uninstall_enter_type";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(R.string.uninstall);
        setContentView(textView);
    }
}
