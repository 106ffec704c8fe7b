/*
 * Acts as an invisible relay for home-screen widget clicks: onCreate reads the launching Intent's
 * action, schedules the matching work, and finishes at once. A refresh action posts a RefreshEvent
 * and redraws the widgets. Launch-style actions set the shared static flags, decide whether the
 * app is cold-starting, and ask AdLaunchChecker to check for an ad. When that check calls back,
 * each branch records a pending action in WidgetActionCache and, unless the ad provider blocks the
 * action, routes to a page through ActionRouter, ARouter or SplashLauncher. Every run ends by
 * fetching AppConfig, and a successful fetch is reported to StatsTracker.
 */
package com.syvetor.yyw.deskcomponent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.router.ActionRouter;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.ActivityHelper;
import com.syvetor.basis.utils.IntentLauncher;
import com.syvetor.basis.utils.handler.HandlerUtils;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.config.AppConfig;
import com.syvetor.yyw.event.RefreshEvent;
import com.syvetor.yyw.state.AppStateManager;
import com.syvetor.yyw.state.WidgetActionCache;
import com.syvetor.yyw.stats.StatsTracker;
import com.syvetor.yyw.tracking.WidgetStats;
import com.syvetor.yyw.utils.WidgetRefresher;
import com.syvetor.yyw.utils.SplashLauncher;
import com.syvetor.yyw.utils.AdLaunchChecker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用activity 做小组件点击的中转站
 */
public class WidgetPolytechnicActivity extends BaseActivity {
    /**
     * Process-wide flag set to true by every widget branch that starts the app (all except refresh
     * and scan). Nothing in this class resets it or reads it.
     */
    public static boolean launchAppByClickWidget = false;
    /**
     * Process-wide flag cleared by every branch except refresh. This class only writes it, never
     * sets it back to true.
     */
    public static boolean needHotStartAdPage = false;

    /**
     * 跳转大转盘
     */
    public static void goToBigWheel() {
        // Builds a one-entry JSON command and hands its string form to ActionRouter. If put
        // throws, the error is only printed and the empty object "{}" is still dispatched.
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActionRouter.getInstance().dispatch(json.toString());
    }

    /**
     * 跳转抢红包
     */
    public static void goToGetRedPocket() {
        // Same pattern as goToBigWheel: one key/value pair serialised and dispatched through
        // ActionRouter, with "{}" sent if put fails.
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActionRouter.getInstance().dispatch(json.toString());
    }
    /**
     * 跳转扫一扫，未安装对应应用时提示
     */
    public static void goToScanPage(Context context) {
        // Only tries to open the target app when it is installed. The toast in the else branch is
        // the only feedback the user gets, so a failure after this check ends silently.
        if (AppUtils.isAppInstalled(StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            try {
                // getLaunchIntentForPackage can return null. The extra is only added when it does
                // not, and any exception from startActivity is swallowed by the empty catch.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                if (intent != null) {
                    intent.putExtra(StringDecoder.decode(new byte[]{},
                            new byte[]{}), true);
                }
                context.startActivity(intent);
                return;
            } catch (Exception e) {
            }
        }else {
            //未安装时提示
            ToastUtils.showShort(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

    }


    /**
     * 打开扫一扫页面，未安装对应应用时提示
     */
    private void gotoZfbScanPage() {
        // Unlike goToScanPage, this opens the target through an implicit Intent with an action and
        // a data URI, not through the package's launch intent.
        if (!AppUtils.isAppInstalled(StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            //未安装时提示
            ToastUtils.showShort(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        intent.setData(Uri.parse(StringDecoder.decode(new byte[]{},
                new byte[]{})));
        startActivity(intent);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ActivityHelper.init runs before the posted block so any helper setup is done by the time
        // the block uses this activity.
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        // The work is scheduled on the UI thread and finish() follows directly, so the activity
        // never shows a screen of its own. Inside the block, this only serves as a Context or as
        // an identity to compare.
        HandlerUtils.postToUIThread(() -> {
            if (getIntent() != null) {
                String action = getIntent().getAction();
                // refreshAction is on the left, so a null action does not throw at this
                // comparison.
                if (BaseAppWidgetProvider.refreshAction.equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Refresh path: the order is event first, then widget redraw, then the
                    // app-state and hot-start flags. No ad check and no navigation happen here.
                    EventBus.getDefault().post(new RefreshEvent());
                    WidgetRefresher.refresh();
                    AppStateManager.setFlag(true);
                    WidgetStats.setHotStart(true);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    // The first launch path is the only one whose callback also records a widget
                    // click and redraws the 4x1 recharge widget before it routes.
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    boolean isColdStartUp = isColdStartUp();
                    // The Boolean passed to onResult is not read. The callback only decides what
                    // to open next.
                    AdLaunchChecker.instance.checkAd(isColdStartUp, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            WidgetStats.onWidgetClick();
                            RechargeAppWidgetProvider4x1.updateWidget(AppContextHolder.getContext());
                            runIfNotNull(() -> {
                                // The pending action is stored before the block check, so it is
                                // recorded even when the ad provider blocks this action.
                                WidgetActionCache.pendingAction = StringDecoder.decode(new byte[]{},
                                        new byte[]{});
                                if (!ComponentManager.instance.getProvider().getAdProvider().isBlocked(
                                        action)) {
                                    // If the app is cold-starting, this launches it. If it is
                                    // warm, a route is opened only when the user check fails.
                                    openAdPageInternal(isColdStartUp);
                                }
                            });
                        }
                    });

                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});

                    needHotStartAdPage = false;
                    // The scan path skips the ad check and does not set launchAppByClickWidget. It
                    // opens the external app, or shows the not-installed toast, right away.
                    goToScanPage(this);


                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    boolean isColdStartUp = isColdStartUp();
                    AdLaunchChecker.instance.checkAd(isColdStartUp, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            runIfNotNull(() -> {
                                WidgetActionCache.pendingAction = StringDecoder.decode(new byte[]{},
                                        new byte[]{});
                                if (!ComponentManager.instance.getProvider().getAdProvider().isBlocked(
                                        action)) {
                                    // The JSON command is dispatched before the app is brought up,
                                    // so ActionRouter gets the destination first.
                                    goToBigWheel();
                                    openAdPageInternal(isColdStartUp);
                                }
                            });
                        }
                    });



                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    boolean isColdStartUp = isColdStartUp();
                    AdLaunchChecker.instance.checkAd(isColdStartUp, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            runIfNotNull(() -> {
                                WidgetActionCache.pendingAction = StringDecoder.decode(new byte[]{},
                                        new byte[]{});
                                if (!ComponentManager.instance.getProvider().getAdProvider().isBlocked(
                                        action)) {
                                    // Same ordering as the big-wheel branch: dispatch the
                                    // red-packet command, then run openAdPageInternal.
                                    goToGetRedPocket();
                                    openAdPageInternal(isColdStartUp);
                                }
                            });
                        }
                    });

                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    // Only this branch uses AdLaunchChecker.isColdStart instead of the local
                    // isColdStartUp heuristic.
                    boolean isColdStartUp = AdLaunchChecker.instance.isColdStart(this);
                    AdLaunchChecker.instance.checkAd(isColdStartUp, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            runIfNotNull(() -> {
                                WidgetActionCache.pendingAction = StringDecoder.decode(new byte[]{},
                                        new byte[]{});
                                if (!ComponentManager.instance.getProvider().getAdProvider().isBlocked(action)) {
                                    // The splash screen starts with its first argument true only
                                    // on a warm start where the user check on the top activity
                                    // fails. A cold start, or a warm start that passes the check,
                                    // uses false, false.
                                    if (!isColdStartUp) {
                                        if (ComponentManager.instance.getProvider().getUserProvider().check(
                                                ActivityUtils.getTopActivity())) {
                                            SplashLauncher.INSTANCE.launch(false, false);
                                        } else {
                                            SplashLauncher.INSTANCE.launch(true, false);
                                        }
                                    } else {
                                        SplashLauncher.INSTANCE.launch(false, false);
                                    }
                                }
                            });
                        }
                    });


                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    boolean isColdStartUp = isColdStartUp();
                    AdLaunchChecker.instance.checkAd(isColdStartUp, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            runIfNotNull(() -> {
                                WidgetActionCache.pendingAction = StringDecoder.decode(new byte[]{},
                                        new byte[]{});
                                if (!ComponentManager.instance.getProvider().getAdProvider().isBlocked(
                                        action)) {
                                    // 如果是抢红包按钮，在启动后直接拉到抢红包页
                                    goToGetRedPocket();
                                    openAdPageInternal(isColdStartUp);
                                }
                            });
                        }
                    });

                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    boolean isColdStartUp = isColdStartUp();
                    AdLaunchChecker.instance.checkAd(isColdStartUp, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            runIfNotNull(() -> {
                                WidgetActionCache.pendingAction = StringDecoder.decode(new byte[]{},
                                        new byte[]{});
                                if (!ComponentManager.instance.getProvider().getAdProvider().isBlocked(
                                        action)) {
                                    // A third action that also ends in goToGetRedPocket followed
                                    // by openAdPageInternal.
                                    goToGetRedPocket();
                                    openAdPageInternal(isColdStartUp);
                                }
                            });
                        }
                    });

                }

            }

            // Outside the intent check, so the config fetch runs for every launch, even one with
            // no intent or an action no branch matches. The tracking call with 1 fires only when
            // the fetch reports true.
            AppConfig.getInstance().fetchConfig(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (result) {
                        StatsTracker.instance.getManager().track(1);
                    }
                }
            });

        }, true);

        // Called right after scheduling, before the posted work has completed, so the relay
        // activity does not stay in the back stack.
        finish();
    }


    /**
     * Treats the app as cold-starting when ActivityUtils lists no other live activity than this
     * relay.
     */
    private boolean isColdStartUp() {
        List activities = ActivityUtils.getActivityList();
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        if (StringDecoder.decode(new byte[]{},
                new byte[]{}) + activities == null) {
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else {
            activities.size();
        }

        //没有Activity或只剩当前这个中转页时视为冷启动
        return (activities == null || activities.size() < 2) && (activities == null || activities.size() != 1 || activities.get(0) == this);
    }

    /**
     * Routes after an ad check. On a cold start the app's own package is launched through
     * IntentLauncher. On a warm start, navigation through ARouter happens only when the user
     * provider's check on the top activity returns false. Otherwise nothing opens.
     */
    public static void openAdPageInternal(boolean isColdStart) {
        if (isColdStart) {
            //冷启动时先拉起应用
            IntentLauncher.launch(AppContextHolder.getContext(), AppUtils.getAppPackageName());
        } else if (!ComponentManager.instance.getProvider().getUserProvider().check(ActivityUtils.getTopActivity())) {
            ARouter.getInstance().build(StringDecoder.decode(new byte[]{},
                            new byte[]{}))
                    .navigation();
        }
    }

    /**
     * Runs the Runnable straight away on the calling thread, with no posting or delay. A null
     * Runnable is ignored.
     */
    private static void runIfNotNull(Runnable run) {
        if (run == null) {
            return;
        }
        run.run();
    }


}
