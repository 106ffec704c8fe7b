/*
 * Stand-in for arouter-api (see ARouter): one built route.
 */
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.content.Intent;

public final class Postcard {
    private final Context context;
    private final Class<?> destination;

    public Postcard(Context context, Class<?> destination) {
        this.context = context;
        this.destination = destination;
    }

    /**
     * Starts the routed activity; a path with no route does nothing and gives null.
     */
    public Object navigation() {
        if (destination != null) {
            context.startActivity(new Intent(context, destination).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return null;
    }
}
