/*
 * Handles taps on app shortcuts, choosing what to do from the intent action and then closing
 * itself. The work runs on a worker thread and compares the action with six action constants. Most
 * branches set process-wide static flags, send a RequestManager request carrying the phone state,
 * and navigate inside the request callback. The uninstall-type actions open UninstallActivity,
 * redpack opens the red pocket page, withdraw goes through the splash launcher, and test opens the
 * debug page. finish() runs as soon as a branch has issued its request, so the callbacks start
 * their navigation from an activity that has already been asked to finish.
 */
package com.syvetor.yyw.shortcut;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.PhoneStateHelper;
import com.syvetor.basis.utils.ThreadUtils;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.activity.RedPocketReceivedActivity;
import com.syvetor.yyw.manger.RequestManager;
import com.syvetor.yyw.report.EventTracker;
import com.syvetor.yyw.report.LaunchRecord;
import com.syvetor.yyw.utils.PageRouter;
import com.syvetor.yyw.utils.SplashLauncher;

public class ShortcutPolytechnicActivity extends BaseActivity {

    /**
     * Each constant is compared as constant.equals(intent.getAction()), so a null action matches
     * none and falls to the last else branch.
     */
    public static final String ACTION_CLICK_SHORTCUT_UNINSTALL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_DELETE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_REMOVE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_TEST = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_REDPACK = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_WITHDRAW = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String SHORTCUT_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SHORTCUT_EXTRA_FIRST_IN = StringDecoder.decode(new byte[]{}
            , new byte[]{});

    /**
     * These static flags live for the whole process and are read outside this class. This file
     * only ever sets them, so a value set by one shortcut stays in place until some other code
     * changes it.
     */
    public static boolean launchAppByShortcut = false;
    public static boolean isNeedLaunchAdPage = false;
    public static boolean isNoNeedSplashScreenA2 = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent there is no action to dispatch, so the activity closes before any work is
        // scheduled.
        if (intent == null) {
            finish();
            return;
        }

        ThreadUtils.runInWorkThread(() -> {
            if (ACTION_CLICK_SHORTCUT_UNINSTALL.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Closes any open UninstallActivity before the request, so the one started in the
                // callback does not stack on an older instance.
                checkFinishUninstallActivity();
                // The callback ignores requestSuccess, so it navigates whether or not the request
                // succeeded, as long as the callback is invoked.
                RequestManager.getInstance().request(StringDecoder.decode(new byte[]{}, new byte[]{}), PhoneStateHelper.getInstance().getState(), new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean requestSuccess) {
                        // This local intent shadows the shortcut intent from onCreate.
                        Intent intent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                        intent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        startActivityInternal(intent);
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_DELETE.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                checkFinishUninstallActivity();
                RequestManager.getInstance().request(StringDecoder.decode(new byte[]{}, new byte[]{}), PhoneStateHelper.getInstance().getState(), new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean requestSuccess) {
                        Intent intent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                        intent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        startActivityInternal(intent);
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_REMOVE.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                checkFinishUninstallActivity();
                RequestManager.getInstance().request(StringDecoder.decode(new byte[]{}, new byte[]{}), PhoneStateHelper.getInstance().getState(), new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean requestSuccess) {
                        Intent intent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                        intent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        startActivityInternal(intent);
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_REDPACK.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                RequestManager.getInstance().request(StringDecoder.decode(new byte[]{}, new byte[]{}), PhoneStateHelper.getInstance().getState(), new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean requestSuccess) {
                        EventTracker.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        EventTracker.trackPage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        LaunchRecord.source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        PageRouter.INSTANCE.navigate(RedPocketReceivedActivity.Companion.getPagePath());
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_WITHDRAW.equals(intent.getAction())) {
                // Withdraw is the only branch that sets isNeedLaunchAdPage and
                // isNoNeedSplashScreenA2 to true. The other branches never clear
                // isNoNeedSplashScreenA2.
                isNeedLaunchAdPage = true;
                isNoNeedSplashScreenA2 = true;
                launchAppByShortcut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                RequestManager.getInstance().request(StringDecoder.decode(new byte[]{}, new byte[]{}), PhoneStateHelper.getInstance().getState(), new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean requestSuccess) {
                        LaunchRecord.source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        SplashLauncher.INSTANCE.launch(false, false);
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_TEST.equals(intent.getAction())) {
                // The test action sends no request and changes no flags. It opens the debug page
                // right away through the component provider chain.
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                ComponentManager.instance.getProvider().getDebugProvider().openDebugPage();
            } else {
                // An unknown or null action changes no flags and opens nothing, so the activity
                // simply closes below.
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + getIntent();
            }
            // Runs on the worker thread in every branch, right after the request is issued and
            // without waiting for its callback.
            finish();
        });
    }

    /**
     * Sets LaunchRecord.source before the launch so the started page can read it. The three
     * uninstall-type callbacks use this method.
     */
    private void startActivityInternal(Intent intent) {
        LaunchRecord.source = StringDecoder.decode(new byte[]{}, new byte[]{});
        startActivity(intent);
    }

    /**
     * ActivityUtils finishes the open UninstallActivity instances it tracks.
     */
    private void checkFinishUninstallActivity() {
        ActivityUtils.finishActivity(UninstallActivity.class);
    }
}
