/*
 * Builds custom notification RemoteViews from a layout with three buttons. Each button gets a
 * PendingIntent that opens YYWNotificationPolytechnicActivity with its own decoded action, and
 * that activity dispatches on the action. An integer property on the padding view is set to 8 on
 * compact displays and 0 otherwise, once at construction and again on every refreshPadding call.
 */
package com.syvetor.yyw.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.DisplayUtils;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.R;

/**
 * @see R.layout#hh_yyw_notification_view_1
 */
public class YYWNotificationRemoteViews1 extends IYYWNotificationRemoteViews {
    /**
     * Decoded once when the class loads and visible throughout the package.
     */
    static final String actionPrimary = StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String actionSecondary = StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String actionTertiary = StringDecoder.decode(new byte[]{}, new byte[]{});


    public YYWNotificationRemoteViews1(Context context) {
        super(context.getPackageName(), R.layout.hh_yyw_notification_view_1);

        {
            // The action picks the dispatch branch in the activity, while setClass pins the target
            // component so the intent is explicit.
            final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setClass(AppContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
            // Both the request code and the action take part in PendingIntent matching. With
            // FLAG_UPDATE_CURRENT, an existing match is reused with its extras replaced rather
            // than created anew.
            final int requestCode = StringDecoder.decode(new byte[]{}, new byte[]{}).hashCode();
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            setOnClickPendingIntent(R.id.iv_l_btn, pendingIntent);
        }

        {
            final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setClass(AppContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
            final int requestCode = StringDecoder.decode(new byte[]{}, new byte[]{}).hashCode();
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            setOnClickPendingIntent(R.id.iv_m_btn, pendingIntent);
        }

        {
            final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setClass(AppContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
            final int requestCode = StringDecoder.decode(new byte[]{}, new byte[]{}).hashCode();
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            setOnClickPendingIntent(R.id.iv_r_btn, pendingIntent);
        }

        // setInt calls the int setter named by the decoded string on b_padding when the views are
        // applied.
        if (DisplayUtils.isCompact()) {
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), 8);
        } else {
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        }
    }

    @Override
    public void refreshPadding(Callback<String> callback) {
        if (DisplayUtils.isCompact()) {
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), 8);
        } else {
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        }
        callback.onResult("");
    }
}
