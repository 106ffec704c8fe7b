/*
 * Activity registered with ARouter under PAGE_PATH whose whole content is one TextView showing the
 * red_pocket_received string, with no layout file. The nested Companion hands the package-private
 * path to code in other packages.
 */
package com.syvetor.yyw.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.yyw.R;

@Route(path = RedPocketReceivedActivity.PAGE_PATH)
public class RedPocketReceivedActivity extends BaseActivity {
    static final String PAGE_PATH = "/gz_yyw/activity/RedPocketReceivedActivity";

    public static class Companion {
        public static String getPagePath() {
            return PAGE_PATH;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(R.string.red_pocket_received);
        setContentView(textView);
    }
}
