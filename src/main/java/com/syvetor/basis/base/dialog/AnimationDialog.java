/*
 * Dialog base whose creation sets the subclass layout, gives the window the platform dialog
 * animation, then calls init, so init can already find the inflated views.
 */
package com.syvetor.basis.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

public abstract class AnimationDialog extends Dialog {

    public AnimationDialog(@NonNull Context context) {
        super(context);
    }

    protected abstract void init();

    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        init();
    }
}
