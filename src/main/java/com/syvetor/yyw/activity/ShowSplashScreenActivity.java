/*
 * Opens an invisible activity that closes itself as soon as it resumes and then runs a callback
 * held in a static field. start stores the callback and launches the activity from the given
 * activity, from the top activity, or from the application context in a new task when neither is
 * available. onResume runs the stored callback and clears the field. If start is called again
 * before the activity resumes, the earlier callback runs right away and the new one replaces it.
 */
package com.syvetor.yyw.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.base.activity.BaseTransparentActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.vipgift.StringDecoder;

@Route(path = "/gz_yyw/main/ShowSplashScreenActivity")
public class ShowSplashScreenActivity extends BaseTransparentActivity {

    private static Runnable mCallback;

    public static void start(Activity activity, Runnable callback) {
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }

        // A pending callback from an earlier start is run before it is replaced
        if (mCallback != null) {
            mCallback.run();
        }
        mCallback = callback;
        if (activity == null) {
            Context context = AppContextHolder.getContext();
            Intent intent = new Intent(context, ShowSplashScreenActivity.class);
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            activity.startActivity(new Intent(activity, ShowSplashScreenActivity.class));
            // Passing zero for both animations keeps the switch to this invisible screen from
            // showing a transition.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected int layoutResID() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // finish is called first, so the activity closes whether or not a callback is pending.
        finish();
        if (mCallback != null) {
            mCallback.run();
            // Clearing the field means a later resume or start will not run this callback again.
            mCallback = null;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
    }

    @Override
    protected void initView() {

    }
}
