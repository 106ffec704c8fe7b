/*
 * An invisible routed activity that applies a wallpaper through WallpaperHelper when its injected
 * type matches a fixed expected value, then closes at once.
 */
package com.syvetor.yyw.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.wallpager.WallpaperHelper;

@Route(path = "/gz_yyw/activity/YYWTransparentActivity")
public class YYWTransparentActivity extends Activity {

    @Autowired(name = "type")
    public String type;

    public final String expectedType = StringDecoder.decode(new byte[]{},
            new byte[]{});

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before the check below so that type holds the intent extra
        // rather than its default null.
        ARouter.getInstance().inject(this);
        if (!TextUtils.isEmpty(type) && expectedType.equals(type)) {
            WallpaperHelper.Companion.getInstance().apply();
        }
        // finish is reached whether or not the type matched, so the activity never stays open.
        finish();
    }
}
