/*
 * Base activity that, on create, builds resources, preference and database helpers, applies full
 * screen when the preference is set, and registers a listener on the default shared preferences
 * that onDestroy removes. Back press finishes only after a confirm dialog, the home button
 * finishes directly, and sendEvent reports a view's resource name under the activity's class name.
 */
package com.dormevo.kds;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import kds.core.KdsPrefs;

import com.dormevo.pos.product.BaseActivity;

import common.DatabaseHelper;
import common.ScreenHelper;
import core.EventTracker;
import dialog.ConfirmDialog;

public abstract class POSActivity extends BaseActivity {

    protected DatabaseHelper dbHelper;
    protected KdsPrefs prefHelper;
    protected Resources resources;

    /**
     * Kept in a field because the same instance must be passed to unregister in onDestroy, and
     * shared preferences hold registered listeners only weakly.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mPreferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            switch (key) {
                case "prefFullScreen":
                    // Recreating reruns onCreate, which reads isFullScreen again; changes to any
                    // other key are ignored.
                    recreate();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Finds the view with the given id, returned as the expected view type.
     *
     * @param id the id of the view to find
     * @return null or child view with found id.
     */
    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public void onBackPressed() {
        ConfirmDialog alertDialog = new ConfirmDialog(this);
        alertDialog.setTitle(R.string.confirmExit);
        alertDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            public void onConfirm() {
                finish();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used as the first argument of every sendEvent call made from this activity.
        activityName = getClass().getSimpleName();

        resources = this.getResources();
        prefHelper = new KdsPrefs(this);
        dbHelper = new DatabaseHelper(this);
        if (prefHelper.isFullScreen()) {
            ScreenHelper.setFullScreen(this);

        }
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPrefs.registerOnSharedPreferenceChangeListener(mPreferenceListener);
    }

    @Override
    protected void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(mPreferenceListener);
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void sendEvent(View view) {
        // getResourceName throws Resources.NotFoundException when the view has no id, so only
        // views with a resource id may call this.
        EventTracker.sendEvent(activityName, resources.getResourceName(view.getId()));
    }
}
