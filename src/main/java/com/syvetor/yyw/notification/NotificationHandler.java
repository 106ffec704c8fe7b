/*
 * Declares six methods a notification handler implements: lifecycle calls and a Config getter.
 */
package com.syvetor.yyw.notification;

import com.syvetor.basis.config.Config;

public interface NotificationHandler {
    void init();

    Config getConfig();

    void release();

    void refresh();

    void dismiss();

    void prepare();
}
