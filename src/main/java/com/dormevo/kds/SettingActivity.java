package com.dormevo.kds;

import android.os.Bundle;

import app.kds.ui.SettingsFragment;

/**
 * The settings screen; Up in the action bar finishes it (POSActivity).
 */
public class SettingActivity extends POSActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
