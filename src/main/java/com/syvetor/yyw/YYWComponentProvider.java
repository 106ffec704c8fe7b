/*
 * One object fills every provider role, since each getter returns this. Blocked actions are looked
 * up in AppConfig, only a MainActivity counts as the main page, and the debug page opens from the
 * application context.
 */
package com.syvetor.yyw;

import android.app.Activity;
import android.content.Intent;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.yyw.activity.DebugActivity;
import com.syvetor.yyw.activity.MainActivity;
import com.syvetor.yyw.config.AppConfig;

/**
 * What the app hands the basis module through ComponentManager.
 */
public class YYWComponentProvider implements ComponentManager.Provider, ComponentManager.AdProvider,
        ComponentManager.UserProvider, ComponentManager.DebugProvider {

    @Override
    public ComponentManager.AdProvider getAdProvider() {
        return this;
    }

    @Override
    public ComponentManager.UserProvider getUserProvider() {
        return this;
    }

    @Override
    public ComponentManager.DebugProvider getDebugProvider() {
        return this;
    }

    @Override
    public boolean isBlocked(String action) {
        return AppConfig.getInstance().isBlocked(action);
    }

    @Override
    public boolean check(Activity activity) {
        // Subclasses of MainActivity pass too.
        return activity instanceof MainActivity;
    }

    @Override
    public void openDebugPage() {
        Intent intent = new Intent(AppContextHolder.getContext(), DebugActivity.class);
        // Starting an activity from a non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }
}
