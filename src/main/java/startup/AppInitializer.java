/*
 * Prepares the Application at startup: it writes the preference defaults, then records the first
 * launch time under START_DATE.
 */
package startup;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.dormevo.kds.R;

import helper.DateTimeHelper;

public class AppInitializer {

    public static final String START_DATE = "startDate";

    /**
     * Stores the settings' defaults and, once, the first start date.
     */
    public static void initialize(Application application) {
        // With readAgain false the defaults are applied only once, and keys that already have
        // values are not overwritten.
        PreferenceManager.setDefaultValues(application, R.xml.preference_settings, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application);
        // The contains check keeps later launches from replacing the first start date.
        if (!prefs.contains(START_DATE)) {
            prefs.edit().putString(START_DATE, DateTimeHelper.getCurrentTime()).apply();
        }
    }
}
