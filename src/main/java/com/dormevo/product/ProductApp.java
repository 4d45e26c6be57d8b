/*
 * Application base that, on create, records its simple class name, then runs startup
 * initialization, crash reporting with the subclass's key, and event tracking in that order.
 */
package com.dormevo.product;

import android.app.Application;
import android.content.res.Configuration;

import startup.AppInitializer;

import common.ConfigHelper;
import core.CrashReporter;
import core.EventTracker;

public abstract class ProductApp extends Application {

    protected static String appName;

    protected abstract String getAppKey();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        ConfigHelper.updateConfiguration(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appName = getClass().getSimpleName();
        try {
            AppInitializer.initialize(this);
            CrashReporter.init(this, true, getAppKey());
            EventTracker.init(this);
        } catch (Exception e) {
            // If any step throws, the steps after it are skipped, crash reporting is set up again
            // with false as its second argument, and the exception is logged.
            CrashReporter.init(this, false, getAppKey());
            CrashReporter.logException(e);
        }
    }
}
