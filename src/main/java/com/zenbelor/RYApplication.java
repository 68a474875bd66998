/*
 * At process start, sets up xUtils, the preferences helper, JPush with debug logging, and the
 * Baidu map SDK with BD09LL coordinates. It also installs MultiDex before any of this runs.
 */
package com.zenbelor;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.zenbelor.utils.sp.PreferencesHelper;

import org.xutils.x;

public class RYApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        // 初始化
        PreferencesHelper.init(getApplicationContext());
        x.Ext.setDebug(true);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        /***
         * 初始化百度地图sdk
         */
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate. Installing MultiDex here makes classes from the
        // secondary dex files loadable by the time the SDKs start.
        MultiDex.install(base);
    }
}
