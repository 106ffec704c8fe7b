/*
 * Start-up: stores the application in AppContextHolder before anything can read it, initializes
 * MMKV, the utilcode library and ARouter, registers the app's component provider for the basis
 * module, then starts the HB service.
 */
package com.syvetor.yyw;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.AppContextHolder;
import com.tencent.mmkv.MMKV;
import com.syvetor.yyw.service.HBService;

public class YYWApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.setApplication(this);
        MMKV.initialize(this);
        Utils.init(this);
        ARouter.init(this);
        ComponentManager.instance.register(new YYWComponentProvider());
        HBService.startHbService();
    }
}
