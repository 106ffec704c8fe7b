/*
 * Adapts AnimationDialog to the names initView and getLayoutId by forwarding init and
 * getLayoutResource to them, and adds dismissDialog, which dismisses only while showing.
 */
package com.syvetor.basis.base.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class AnimationDialog2 extends AnimationDialog {

    public AnimationDialog2(@NonNull Context context) {
        super(context);
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    @Override
    protected void init() {
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return getLayoutId();
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
