/*
 * Handles notification clicks in a short-lived activity. onCreate reads the intent action and
 * compares it against decoded constants. For a match it records a tracking event and asks
 * SplashManager for a splash, keyed by a decoded position string and the device id. When that
 * request calls back, it stores an action in SplashState and then opens the app or a splash
 * screen. A cold start, as AdLaunchChecker reports it, adds a SplashPrep step before the request
 * and changes how the app is opened.
 */
package com.syvetor.yyw.notification;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.IntentLauncher;
import com.syvetor.basis.utils.PhoneStateHelper;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.launch.EventTracker;
import com.syvetor.yyw.launch.SplashPrep;
import com.syvetor.yyw.launch.SplashState;
import com.syvetor.yyw.manger.SplashManager;
import com.syvetor.yyw.utils.SplashLauncher;
import com.syvetor.yyw.utils.AdLaunchChecker;

public class YYWNotificationPolytechnicActivity extends BaseActivity {
    /**
     * Does nothing when the ad provider reports this action as blocked; otherwise it defers to
     * launchAppInternal with the same cold-start flag.
     */
    private void launchApp(boolean isColdStart, final String action) {
        if(!ComponentManager.instance.getProvider().getAdProvider().isBlocked(action)){
            launchAppInternal(isColdStart);
        }
    }

    /**
     * Warm start navigates through ARouter to a decoded route only when the user provider's check
     * on the current top activity fails. Cold start fires the app's own launch intent with the
     * application context, so no activity reference is needed.
     */
    private static void launchAppInternal(boolean isColdStart) {
        if(!isColdStart){
            if(!ComponentManager.instance.getProvider().getUserProvider().check(ActivityUtils.getTopActivity())){
                ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).navigation();
            }
        }else{
           IntentLauncher.launch(AppContextHolder.getContext(),AppUtils.getAppPackageName());
        }
    }

    /**
     * Runs the custom SplashPrep step only on a cold start, then passes the caller's callback
     * straight through to the splash request.
     */
    private void setCustomSplashPosition(boolean isColdStart, Callback<Boolean> callback) {
        if(isColdStart){
            SplashPrep.prepareCustom();
        }
        SplashManager.getInstance().requestSplash(StringDecoder.decode(new byte[]{}, new byte[]{}), PhoneStateHelper.getInstance().getDeviceId(),
                 callback);
    }

    /**
     * Same shape as setCustomSplashPosition, except that cold start runs the overlay preparation
     * step and the request uses its own decoded position key.
     */
    private void setOverlayNotificationSplashPosition(boolean isColdStart, Callback<Boolean> callback) {
        if(isColdStart){
            SplashPrep.prepareOverlay();
        }
        SplashManager.getInstance().requestSplash(StringDecoder.decode(new byte[]{}, new byte[]{}), PhoneStateHelper.getInstance().getDeviceId(),
                callback);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dispatch on the notification action, then close this trampoline activity
        ThreadUtils.runOnUiThread(() -> {
            final String action = getIntent().getAction();
            // Computed once before branching, so every callback acts on the cold or warm state
            // captured when the click arrived, not on the state after the splash request finishes.
            final boolean isColdStart = AdLaunchChecker.instance.isColdStart(this);
            // Each branch compares a decoded constant against the action. An action that matches
            // none of them, including a null action, skips tracking and launching and goes
            // straight to finish().
            if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)){
                // The first three branches log event code 1, the next two log 2, and the overlay
                // branch logs 3 along with a message.
                EventTracker.track(1,"");
                setCustomSplashPosition(isColdStart, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        // The Boolean result is ignored, so lastAction is recorded and the launch
                        // attempted whether or not a splash was obtained.
                        SplashState.lastAction = StringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(isColdStart,action);
                    }
                });

            }else if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)
                    || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)){
                EventTracker.track(1,"");
                setCustomSplashPosition(isColdStart, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        SplashState.lastAction = StringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(isColdStart,action);
                    }
                });

            }else if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)){
                EventTracker.track(1,"");
                setCustomSplashPosition(isColdStart, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        // This branch checks the block flag itself and launches through
                        // SplashLauncher instead of launchApp, so a blocked action leaves
                        // lastAction unchanged.
                        if(!ComponentManager.instance.getProvider().getAdProvider().isBlocked(action)){
                            SplashState.lastAction = StringDecoder.decode(new byte[]{}, new byte[]{});
                            // On a warm start the first flag follows the user provider's check:
                            // false when the check passes, true when it fails. A cold start always
                            // passes false.
                            if(!isColdStart){
                                if (ComponentManager.instance.getProvider().getUserProvider().check(ActivityUtils.getTopActivity())) {
                                    SplashLauncher.INSTANCE.launch(false,false);
                                }else{
                                    SplashLauncher.INSTANCE.launch(true,false);
                                }
                            }else{
                                SplashLauncher.INSTANCE.launch(false,false);
                            }
                        }
                    }
                });

            }else if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)){
                EventTracker.track(2,"");
                setCustomSplashPosition(isColdStart, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        SplashState.lastAction = StringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(isColdStart,action);
                    }
                });

            }else if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)){
                EventTracker.track(2,"");
                setCustomSplashPosition(isColdStart, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        SplashState.lastAction = StringDecoder.decode(new byte[]{}, new byte[]{});
                        // Unlike the branches around it, this one never consults the ad provider's
                        // block flag and hands SplashLauncher a decoded target action directly.
                        SplashLauncher.INSTANCE.launchWithAction(StringDecoder.decode(new byte[]{}, new byte[]{}),false);
                    }
                });

            }else if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)  || StringDecoder.decode(new byte[]{}, new byte[]{})
                    .equals(action)){
                // Reads the message held by NotificationHelper before the splash request is
                // issued, so the tracked message reflects the state at click time.
                EventTracker.track(3,NotificationHelper.getInstance().getMessage());
                setOverlayNotificationSplashPosition(isColdStart, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        // Calls show() on NotificationHelper first, then records the action and
                        // launches like the other branches.
                        NotificationHelper.getInstance().show();
                        SplashState.lastAction = StringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(isColdStart,action);
                    }
                });


            }
            // Called right after the request is issued, not from the callbacks, so the activity
            // closes without waiting for the splash result.
            finish();
        });

    }
}
