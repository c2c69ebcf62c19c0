/*
 * Application entry point that runs the parent's attachBaseContext first and then installs
 * MultiDex so classes in extra dex files can load.
 */
package com.obtarel.qyhx;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.fenmevel.core.YLGameApplication;

public class MainApplication extends YLGameApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install( this );//加载dex
    }
}
