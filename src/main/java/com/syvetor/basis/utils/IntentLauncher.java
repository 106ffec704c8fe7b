package com.syvetor.basis.utils;

import android.content.Context;
import android.content.Intent;

public class IntentLauncher {

    /**
     * Opens a package through its launch intent, in a new task.
     */
    public static void launch(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
