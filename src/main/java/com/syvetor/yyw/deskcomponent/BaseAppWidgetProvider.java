package com.syvetor.yyw.deskcomponent;

import android.appwidget.AppWidgetProvider;

public abstract class BaseAppWidgetProvider extends AppWidgetProvider {
    /**
     * The action of a widget's refresh click.
     */
    public static final String refreshAction = "com.syvetor.yyw.action.WIDGET_REFRESH";
}
