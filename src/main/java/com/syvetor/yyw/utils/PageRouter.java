/*
 * Opens the page registered at an ARouter path, such as RedPocketReceivedActivity's, through
 * ARouter's default navigation.
 */
package com.syvetor.yyw.utils;

import com.alibaba.android.arouter.launcher.ARouter;

public class PageRouter {
    public static final PageRouter INSTANCE = new PageRouter();

    public void navigate(String path) {
        ARouter.getInstance().build(path).navigation();
    }
}
