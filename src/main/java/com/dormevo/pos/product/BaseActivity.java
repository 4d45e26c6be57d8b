package com.dormevo.pos.product;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import common.ConfigHelper;

/**
 * Base of the app's screens; each one is shown in the stored language.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected String activityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigHelper.updateConfiguration(this);
    }
}
