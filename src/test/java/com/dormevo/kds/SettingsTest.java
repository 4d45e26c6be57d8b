/*
 * Robolectric tests drive the settings screen the way a user would and check both the row
 * summaries and what KdsPrefs reads back. open() reaches the screen from the KDS screen's Settings
 * menu item and sets activity and fragment, so every test calls it before the other helpers.
 * click, confirm and open idle the main looper after acting, because the dialogs, the fragment and
 * the preference updates are queued there and would not yet be visible otherwise. tearDown
 * destroys what KdsScreenTest started, so no activity outlives its test.
 */
package com.dormevo.kds;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import helper.LogHelper;
import kds.core.KdsPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingActivity activity;
    private PreferenceFragmentCompat fragment;

    /**
     * Opens the settings from the KDS screen's Settings item.
     */
    private void open() {
        KDSActivity kds = KdsScreenTest.start(null).get();
        shadowOf(kds).clickMenuItem(R.id.menuSettings);
        // getNextStartedActivity takes the intent fired by the menu click, and the settings
        // activity is built from that intent rather than a new one.
        Intent intent = shadowOf(kds).getNextStartedActivity();
        activity = KdsScreenTest.build(SettingActivity.class, intent).get();
        idle();
        // The fragment is looked up in android.R.id.content, so it exists only after the idle
        // above.
        fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String summary(String key) {
        // String.valueOf turns a possibly styled summary into a plain String so assertEquals
        // compares text, and a null summary becomes the text "null".
        return String.valueOf(fragment.findPreference(key).getSummary());
    }

    private AlertDialog click(String key) {
        Preference pref = fragment.findPreference(key);
        // The row's click listener is called directly, so a row without a listener throws
        // NullPointerException here.
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search in child order, so the list follows layout order and later code can index
     * it; a matching view's own children are not searched.
     */
    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @After
    public void tearDown() {
        KdsScreenTest.destroyStarted();
    }

    @Test
    public void rowsShowTheirValues() {
        open();
        assertEquals("4 columns", summary("prefColumns"));
        assertEquals("18 sp", summary("prefFontSize"));
        assertEquals("Follow system", summary("prefTheme"));
        assertEquals("English", summary("prefLang"));
        // Device-dependent rows are checked by shape only, since their numbers vary with the
        // emulated device.
        assertTrue(summary("prefPOSVersion"), summary("prefPOSVersion").endsWith("(day 1)"));
        assertTrue(summary("prefDisplay"), summary("prefDisplay").matches("\\d+x\\d+, \\d+dpi"));
        assertTrue(summary("prefRam"), summary("prefRam").matches(".+ GB total, .+ GB free"));
        // With no address stored, the summary starts with a space.
        assertEquals(" (no port set, default 8988)", summary("prefIp"));

        KdsScreenTest.store("prefIp", "192.0.2.7");
        KdsScreenTest.store("prefPort", "8080");
        // A second open() builds a new settings screen, which reads the values just stored.
        open();
        assertEquals("192.0.2.7:8080", summary("prefIp"));
    }

    @Test
    public void minutesDialogStoresThresholds() {
        open();
        AlertDialog dialog = click("prefMinutes");
        List<EditText> fields = views(dialog.getWindow().getDecorView(), EditText.class);
        assertEquals("15", fields.get(0).getText().toString());
        // In layout order, these fill the fields read back by getFifteenMinutes, getTenMinutes and
        // getFiveMinutes.
        String[] values = {"20", "12", "6"};
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        confirm(dialog);
        KdsPrefs prefs = new KdsPrefs(activity);
        assertEquals(20, prefs.getFifteenMinutes());
        assertEquals(12, prefs.getTenMinutes());
        assertEquals(6, prefs.getFiveMinutes());
        assertEquals("Late after 20, warning after 12, attention after 6 minutes", summary("prefMinutes"));
    }

    @Test
    public void pickersStoreColumnsAndFontSize() {
        open();
        String[][] rows = {{"prefColumns", "6", "6 columns"}, {"prefFontSize", "24", "24 sp"}};
        for (String[] row : rows) {
            AlertDialog dialog = click(row[0]);
            NumberPicker picker = views(dialog.getWindow().getDecorView(), NumberPicker.class).get(0);
            // setValue does not call a picker's value-change listener, so this passes only if the
            // value is read from the picker on confirm.
            picker.setValue(Integer.parseInt(row[1]));
            confirm(dialog);
            assertEquals(row[2], summary(row[0]));
        }
        KdsPrefs prefs = new KdsPrefs(activity);
        assertEquals(6, prefs.getColumns());
        assertEquals(24, prefs.getFontSize());
    }

    @Test
    public void themeChoiceSetsNightMode() {
        open();
        AlertDialog dialog = click("prefTheme");
        // Item 2 is the third list entry; no confirm follows, so the choice takes effect on the
        // click itself.
        shadowOf(dialog.getListView()).performItemClick(2);
        idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, new KdsPrefs(activity).getTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Dark", summary("prefTheme"));
    }

    @Test
    public void languageRestartsTheKdsScreenInIt() {
        open();
        ((ListPreference) fragment.findPreference("prefLang")).setValue("de");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(KDSActivity.class.getName(), intent.getComponent().getClassName());
        KDSActivity kds = KdsScreenTest.build(KDSActivity.class, intent).get();
        // The German string shows the restarted screen runs in the chosen language.
        assertEquals("Einstellungen", kds.getString(R.string.menuSettings));
    }

    @Test
    public void configurationChangeAppliesTheStoredLanguage() {
        KdsScreenTest.store("prefLang", "de");
        KdsApp app = (KdsApp) RuntimeEnvironment.getApplication();
        // The app gets a copy of its current configuration, so only the stored language can make
        // the strings German.
        app.onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
        assertEquals("Einstellungen", app.getString(R.string.menuSettings));
    }

    @Test
    public void logRowShowsLoggedExceptions() {
        open();
        // The exception is logged before the row is clicked, so the dialog text must include
        // entries logged by then.
        LogHelper.log(new IllegalStateException("grill printer offline"));
        AlertDialog dialog = click("prefLog");
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.contains("grill printer offline"));
    }

    @Test
    public void upFinishesSettings() {
        open();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
