/*
 * Shows a full-screen tip activity with optional text and gives callers a shared runnable that
 * closes it. start launches the activity in a new task from the app context and clears the
 * runnable's activity reference. onCreate fills in the text and stores a weak reference to itself
 * in the runnable. It finishes at once if the runnable ran before creation, and a touch outside
 * the window also closes the tip.
 */
package com.syvetor.basis.permission.standard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvetor.basis.R;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.vipgift.StringDecoder;

import java.lang.ref.WeakReference;

public class GZPermissionTipActivity extends BaseFullScreenActivity {
	private static final String TAG = StringDecoder.decode(new byte[]{},new byte[]{});
	public static final String INTENT_CONTENT = StringDecoder.decode(new byte[]{},new byte[]{});

	/**
	 * One instance is shared by every start call and every created tip, so it tracks only the most
	 * recently created activity.
	 */
	private static final FinishTipRunnable finishPermissionTipRunnable = new FinishTipRunnable();

	public static FinishTipRunnable start(String tips) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(AppContextHolder.getContext(), GZPermissionTipActivity.class);
		intent.putExtra(INTENT_CONTENT, tips);
		// With the reference cleared, a run() that arrives before onCreate sets finishOnCreate
		// instead of finishing an older tip.
		finishPermissionTipRunnable.activityRef = null;
		AppContextHolder.getContext().startActivity(intent);
		return finishPermissionTipRunnable;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch outside the tip window closes it
		if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
			finish();
		}

		return super.dispatchTouchEvent(ev);
	}


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gz_common_permission_statement);
		String tips = getIntent().getStringExtra(INTENT_CONTENT);
		if (!TextUtils.isEmpty(tips)) {
			TextView textView = findViewById(R.id.text);
			textView.setText(tips);
		}
		finishPermissionTipRunnable.activityRef = new WeakReference<>(this);
		// If run() came between start and creation, the flag is reset here so that the next tip
		// does not also close on creation.
		if (finishPermissionTipRunnable.finishOnCreate) {
			finishPermissionTipRunnable.finishOnCreate = false;
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public static class FinishTipRunnable implements Runnable {
		public WeakReference<Activity> activityRef;
		// cancelled after the start, before the tip activity was created
		boolean finishOnCreate;

		@Override
		public void run() {
			if (activityRef != null) {
				Activity activity = activityRef.get();
				if (activity != null) {
					activity.finish();
					// After clear, activityRef is still non-null but get() returns null, so a
					// later run() does nothing and does not set finishOnCreate.
					activityRef.clear();
				}
			} else {
				finishOnCreate = true;
			}
		}
	}
}
