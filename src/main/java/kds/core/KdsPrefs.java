package kds.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

/**
 * The settings that the settings screen stores, read from the default shared preferences.
 */
public class KdsPrefs {

    private final SharedPreferences prefs;

    public KdsPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getColumns() {
        return prefs.getInt("prefColumns", 4);
    }

    public int getFontSize() {
        return prefs.getInt("prefFontSize", 18);
    }

    /**
     * A time pattern: "HH:mm" or "hh:mm a".
     */
    public String getTimeFormat() {
        return prefs.getString("prefTimeFormat", "HH:mm");
    }

    public int getFifteenMinutes() {
        return prefs.getInt("15Minutes", 15);
    }

    public int getTenMinutes() {
        return prefs.getInt("10Minutes", 10);
    }

    public int getFiveMinutes() {
        return prefs.getInt("5Minutes", 5);
    }

    /**
     * An AppCompatDelegate night mode.
     */
    public int getTheme() {
        return prefs.getInt("prefTheme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public String getLanguage() {
        return prefs.getString("prefLang", "en");
    }

    public String getIp() {
        return prefs.getString("prefIp", "");
    }

    public String getPort() {
        return prefs.getString("prefPort", "");
    }

    public String getPosIp() {
        return prefs.getString("prefPOSIp", "");
    }

    public String getPosPort() {
        return prefs.getString("prefPOSPort", "");
    }

    public String getWifiName() {
        return prefs.getString("prefWifiName", "");
    }

    public boolean isFullScreen() {
        return prefs.getBoolean("prefFullScreen", false);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
