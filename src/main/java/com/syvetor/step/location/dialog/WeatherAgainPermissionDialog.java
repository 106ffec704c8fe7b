/*
 * Dialog that shows the locate icon and the again-permission text and reports the choice through
 * OpenPermissionCallback. The cancelable flag governs both back-press and outside-touch
 * cancelling, and cancelling that way does not go through the cancel button's handler.
 */
package com.syvetor.step.location.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.base.dialog.AnimationDialog;
import com.syvetor.step.R;

/**
 * Asked once the permission is denied for good: open the app's settings to allow it?
 */
public class WeatherAgainPermissionDialog extends AnimationDialog {

    public interface OpenPermissionCallback {
        void onOpen();

        void onCancel();
    }

    private final OpenPermissionCallback openPermissionCallback;

    public WeatherAgainPermissionDialog(@NonNull Context context, boolean cancelable, OpenPermissionCallback openPermissionCallback) {
        super(context);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        this.openPermissionCallback = openPermissionCallback;
    }

    /**
     * Runs inside onCreate after setContentView, so the views exist here.
     */
    @Override
    protected void init() {
        ((ImageView) findViewById(R.id.permission_iv)).setImageResource(R.drawable.weather_locate_icon);
        ((TextView) findViewById(R.id.permission_content_tv)).setText(R.string.permission_again_tip);
        findViewById(R.id.open_tv).setOnClickListener(v -> {
            // Dismissed before onOpen, so the dialog is already closing when the callback runs.
            dismiss();
            openPermissionCallback.onOpen();
        });
        findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            // Here onCancel runs first, while the dialog is still showing.
            openPermissionCallback.onCancel();
            dismiss();
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.weather_request_permission_dialog;
    }
}
