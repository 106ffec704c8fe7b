package com.syvetor.yyw.utils;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.yyw.deskcomponent.RechargeAppWidgetProvider4x1;

public class WidgetRefresher {

    /**
     * Updates every placed widget of the app.
     */
    public static void refresh() {
        RechargeAppWidgetProvider4x1.updateWidget(AppContextHolder.getContext());
    }
}
