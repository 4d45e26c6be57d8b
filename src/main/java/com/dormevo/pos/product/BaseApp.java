/*
 * Application base that publishes itself through the static instance and sets the default night
 * mode from the saved theme on create.
 */
package com.dormevo.pos.product;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.dormevo.product.ProductApp;

import common.ConfigHelper;
import kds.core.KdsPrefs;

public abstract class BaseApp extends ProductApp {

    public static BaseApp instance;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ConfigHelper.updateConfiguration(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, so instance is still null while ProductApp initializes.
        instance = this;
        AppCompatDelegate.setDefaultNightMode(new KdsPrefs(this).getTheme());
    }
}
