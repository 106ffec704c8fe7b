/*
 * Shows a cancelable dialog with a title, a description and agree and disagree buttons.
 * showPermissionTip stores the text and both callbacks, then calls show. initView copies the
 * stored title and description into the layout's views and wires the buttons.
 */
package com.syvetor.basis.permission.standard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.R;
import com.syvetor.basis.base.dialog.AnimationDialog2;

public class PermissionTipDialog extends AnimationDialog2 {
	private String title = "";
	private String desc = "";

	private Runnable confirmRunnable;
	private Runnable rejectRunnable;

	public PermissionTipDialog(@NonNull Context context) {
		super(context);
	}

	@SuppressLint("")
	@Override
	protected void initView() {
		setCancelable(true);

		TextView titleTv = findViewById(R.id.tv_title);
		titleTv.setText(title);
		TextView descTv = findViewById(R.id.tv_desc);
		descTv.setText(desc);

		findViewById(R.id.agree).setOnClickListener(view -> onAgreeClick(view));
		findViewById(R.id.disagree).setOnClickListener(view -> onDisagreeClick(view));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.gz_common_dialog_permission_tip_layout;
	}

	/**
	 * The dialog is dismissed before the callback runs. With a null callback, the button only
	 * dismisses.
	 */
	private void onAgreeClick(View view) {
		dismissDialog();
		if (confirmRunnable != null) {
			confirmRunnable.run();
		}
	}

	private void onDisagreeClick(View view) {
		dismissDialog();
		if (rejectRunnable != null) {
			rejectRunnable.run();
		}
	}

	/**
	 * Either runnable may be null, and that button then only closes the dialog.
	 */
	public void showPermissionTip(String title, String desc, Runnable confirmRunnable, Runnable rejectRunnable) {
		this.title = title;
		this.desc = desc;
		this.confirmRunnable = confirmRunnable;
		this.rejectRunnable = rejectRunnable;
		show();
	}
}
