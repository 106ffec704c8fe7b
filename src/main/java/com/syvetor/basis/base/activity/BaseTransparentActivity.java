package com.syvetor.basis.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A page over a transparent window (its theme is set in the manifest).
 */
public abstract class BaseTransparentActivity extends BaseActivity {

    /**
     * The layout of the page, 0 for none.
     */
    protected abstract int layoutResID();

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutResID() != 0) {
            setContentView(layoutResID());
        }
        initView();
    }
}
