/*
 * Draws every placed 4x1 recharge widget with one shared RemoteViews whose refresh button starts
 * WidgetPolytechnicActivity with refreshAction. updateWidget is static, so WidgetRefresher can
 * redraw the widgets outside a system update broadcast.
 */
package com.syvetor.yyw.deskcomponent;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.syvetor.yyw.R;

public class RechargeAppWidgetProvider4x1 extends BaseAppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The ids passed in are ignored; updateWidget looks all of them up again.
        updateWidget(context);
    }

    /**
     * Fills every placed 4x1 widget; its refresh click goes through WidgetPolytechnicActivity.
     */
    public static void updateWidget(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, RechargeAppWidgetProvider4x1.class));
        Intent intent = new Intent(refreshAction).setClass(context, WidgetPolytechnicActivity.class);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_recharge_4x1);
        views.setOnClickPendingIntent(R.id.widget_refresh,
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        manager.updateAppWidget(ids, views);
    }
}
