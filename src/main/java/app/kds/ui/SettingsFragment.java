package app.kds.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.dormevo.kds.R;
import com.dormevo.kds.SettingActivity;
import com.dormevo.pos.product.bean.License;

import common.DateUtil;
import common.FormatUtil;
import common.LanguageUtil;
import common.LicenseManager;
import common.ParseUtil;
import model.DeviceInfo;
import device.identity.DeviceIds;
import dialog.ChoiceDialog;
import dialog.InputDialog;
import dialog.LoadingDialog;
import dialog.LoadingIndicator;
import dialog.SingleChoiceDialog;
import fragment.BasePreferenceFragment;
import helper.LogHelper;
import helper.NetworkHelper;
import kds.core.ActivityLauncher;
import kds.core.KdsPrefs;
import kds.core.LogViewer;
import prefdialog.MinutesDialog;
import prefdialog.NumberPickerDialog;
import prefdialog.RegisterDialog;
import register.LicenseRegistration;
import register.Registration;
import persistence.HashException;
import task.RegisterTask;
import tools.ArrayHelper;
import tools.StorageHelper;

import java.text.ParseException;
import java.util.Date;

/**
 * Settings screen. Clicks open dialogs for minutes, columns, font size, theme, log and
 * registration, and the summaries show device, network and license details.
 */
public class SettingsFragment extends BasePreferenceFragment implements Preference.OnPreferenceClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    private Preference fontSizePref;

    private Preference logPref;

    private Preference columnsPref;

    private Preference registerPref;
    private ListPreference langPref;

    private Preference posVersionPref;

    private Preference androidVersionPref;

    private Preference ipPref;

    private Preference wifiNamePref;

    private Preference deviceModelPref;

    private Preference ramPref;

    private Preference displayPref;

    private Preference posIpPref;

    private Preference themePref;

    private Preference minutesPref;

    private SettingActivity activity;

    private Resources resources;

    private KdsPrefs settings;

    private String[] themeNames;

    private int[] themeValues;

    private LicenseManager license;

    private void showMinutesDialog() {
        MinutesDialog dialog = new MinutesDialog(activity);
        dialog.setOnConfirmListener(new InputDialog.OnConfirmListener<String>() {
            @Override
            public void onConfirm(String result) {
                // The result must hold at least three comma-separated values. For example,
                // "20,12,6" stores 20 under 15Minutes, 12 under 10Minutes and 6 under 5Minutes.
                // Fewer parts throw ArrayIndexOutOfBoundsException.
                String[] minutes = result.split(",");
                int fifteenMinutes = ParseUtil.toInt(minutes[0]);
                int tenMinutes = ParseUtil.toInt(minutes[1]);
                int fiveMinutes = ParseUtil.toInt(minutes[2]);
                String minuteText = String.format(getString(R.string
                        .prefMinutesSummary), fifteenMinutes, tenMinutes, fiveMinutes);
                minutesPref.setSummary(minuteText);

                settings.putInt("15Minutes", fifteenMinutes);
                settings.putInt("10Minutes", tenMinutes);
                settings.putInt("5Minutes", fiveMinutes);
            }
        });
        // Cancelling leaves the stored minute values unchanged.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    private void showColumnsDialog() {
        NumberPickerDialog dialog = new NumberPickerDialog(activity, 8, 2, settings.getColumns());
        dialog.setTitle(getString(R.string.prefColumnsTitle));
        // The summary is updated immediately, and the chosen count is stored under prefColumns.
        dialog.setOnConfirmListener(new InputDialog.OnConfirmListener<String>() {
            @Override
            public void onConfirm(String result) {
                int columns = ParseUtil.toInt(result);
                String columnsText = String.format(getString(R.string
                        .prefColumnsSummary), columns);
                columnsPref.setSummary(columnsText);

                settings.putInt("prefColumns", columns);
            }
        });
        dialog.show();
    }

    private void showFontSizeDialog() {
        NumberPickerDialog dialog = new NumberPickerDialog(activity, 30, 13, settings.getFontSize());
        dialog.setTitle(getString(R.string.fontSize));
        // The chosen size is stored under prefFontSize and shown in the summary straight away.
        dialog.setOnConfirmListener(new InputDialog.OnConfirmListener<String>() {
            @Override
            public void onConfirm(String result) {
                int fontSize = ParseUtil.toInt(result);
                String fontSizeText = String.format(getString(R.string
                        .fontSizeSummary), fontSize);
                fontSizePref.setSummary(fontSizeText);

                settings.putInt("prefFontSize", fontSize);
            }
        });
        dialog.show();
    }

    /**
     * The registration dialog starts with the current license. A submitted license is checked by a
     * LicenseRegistration, and its outcome is handled by the listeners below.
     */
    private void showRegisterDialog() {
        final RegisterDialog dialog = new RegisterDialog(activity, license
                .getLicense());
        dialog.setCancelable(true);
        dialog.setOnRegisterListener(new RegisterDialog.OnRegisterListener() {

            @Override
            public void onRegister(License license) {
                Registration activator = new LicenseRegistration(
                        activity, license);
                activator.setOnSuccessListener(new Registration.OnSuccessListener() {
                    @Override
                    public void onSuccess() {
                        // The existing entry with this device id is removed before it is filled
                        // again. The dialog closes only if both calls succeed. A HashException is
                        // logged and leaves the dialog open.
                        long time = new Date().getTime();
                        DeviceInfo device = new DeviceInfo("inapp", "10001", "com.example.kds.full",
                                time);
                        try {
                            DeviceIds.remove(activity, device.getId());
                            DeviceIds.fillDeviceInfo(activity, device);
                            dialog.dismiss();
                        } catch (HashException e) {
                            LogHelper.log(e);
                        }
                    }
                });
                activator.setOnStartListener(new Registration.OnStartListener() {
                    @Override
                    public void onStart() {
                        final LoadingIndicator progressDialog = new LoadingDialog(
                                activity);
                        progressDialog.setTitle(R.string.networkMsgChecking);
                        progressDialog.showDialog();
                    }
                });
                activator.setOnErrorListener(new Registration.OnErrorListener() {
                    @Override
                    public void onError(String error) {
                        // Code "90" shows the key error and returns. Code "9" shows the
                        // server-exception text, and any other code shows the general server
                        // error.
                        if ("90".equals(error)) {
                            Toast.makeText(activity, R.string.errorKey,
                                    Toast.LENGTH_LONG)
                                    .show();
                            return;
                        }

                        if ("9".equals(error)) {
                            Toast.makeText(activity,
                                    R.string.errorServerException, Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            Toast.makeText(activity, R.string.errorServer,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
                RegisterTask registrationTask = new RegisterTask(
                        activator, activity);
                // Using the thread pool executor keeps this task from queuing behind other
                // AsyncTasks on the default serial executor.
                registrationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            }

        });

        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener that onResume registers, so preference changes stop reaching this
        // fragment.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // set up a listener whenever a key changes
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Summaries are rebuilt from stored values each time, so changes saved elsewhere are
        // shown.
        String minutesString = String.format(
                getString(R.string.prefMinutesSummary),
                settings.getFifteenMinutes(), settings.getTenMinutes(), settings.getFiveMinutes());
        minutesPref.setSummary(minutesString);

        String fontSizeText = String.format(
                getString(R.string.fontSizeSummary),
                settings.getFontSize());
        fontSizePref.setSummary(fontSizeText);

        columnsPref.setSummary(String.format(
                getString(R.string.prefColumnsSummary),
                settings.getColumns()));

        // themeNames and themeValues are parallel arrays, so the stored theme value maps to the
        // name at the same index.
        themePref.setSummary(ArrayHelper.findName(themeNames, themeValues, settings.getTheme()));
    }

    /**
     * Preferences are looked up by their keys in preference_settings. Only the rows given this
     * listener react to clicks.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preference_settings);

        themePref = findPreference("prefTheme");
        themePref.setOnPreferenceClickListener(this);

        posVersionPref = findPreference("prefPOSVersion");
        androidVersionPref = findPreference("prefAndroidVersion");

        minutesPref = findPreference("prefMinutes");
        minutesPref.setOnPreferenceClickListener(this);

        columnsPref = findPreference("prefColumns");
        columnsPref.setOnPreferenceClickListener(this);

        fontSizePref = findPreference("prefFontSize");
        fontSizePref.setOnPreferenceClickListener(this);
        logPref = findPreference("prefLog");
        logPref.setOnPreferenceClickListener(this);
        langPref = findPreference("prefLang");
        ipPref = findPreference("prefIp");
        posIpPref = findPreference("prefPOSIp");
        deviceModelPref = findPreference("prefDeviceModel");
        displayPref = findPreference("prefDisplay");
        ramPref = findPreference("prefRam");
        wifiNamePref = findPreference("prefWifiName");
        registerPref = findPreference("prefRegister");
        registerPref.setOnPreferenceClickListener(this);

        PreferenceGroup displayCategory = findPreference("prefCategoryInfo");
        PreferenceGroup configCategory = findPreference("prefCategoryConfig");

        displayCategory.addPreference(registerPref);
        displayCategory.addPreference(logPref);

        Preference fullScreenPref = findPreference("prefFullScreen");
        configCategory.addPreference(fullScreenPref);
        configCategory.addPreference(themePref);

    }

    /**
     * Dispatches on identity and always returns true, even for a preference that matches no
     * branch.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == minutesPref) {
            showMinutesDialog();
        } else if (preference == fontSizePref) {
            showFontSizeDialog();
        } else if (preference == columnsPref) {
            showColumnsDialog();
        } else if (preference == logPref) {
            LogViewer dialog = new LogViewer(
                    activity);
            dialog.createDialog().show();
        } else if (preference == registerPref) {
            showRegisterDialog();
        } else if (preference == themePref) {
            int selected = ArrayHelper.findIndex(themeValues,
                    settings.getTheme());
            SingleChoiceDialog dialog = new SingleChoiceDialog(
                    activity, themeNames, selected);
            dialog.setTitle(R.string.theme);
            dialog.setOnSelectListener(new ChoiceDialog.OnSelectListener<Integer>() {

                @Override
                public void onSelect(Integer item) {
                    // The selected index item maps to themeValues[item], and that value is what
                    // gets stored.
                    settings.putInt("prefTheme",
                            themeValues[item]);
                    // Applies the stored theme as the default night mode right after saving, then
                    // refreshes the summary.
                    AppCompatDelegate.setDefaultNightMode(settings.getTheme());
                    themePref.setSummary(ArrayHelper.findName(
                            themeNames,
                            themeValues, settings.getTheme()));
                }
            });
            dialog.showDialog();
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // settings, license and the theme arrays are created here, and the click handlers and onResume
        // read them.
        super.onActivityCreated(savedInstanceState);
        // init variable
        settings = new KdsPrefs(activity);
        license = new LicenseManager(activity);
        resources = activity.getResources();
        // init array
        themeNames = resources.getStringArray(R.array.themeName);
        themeValues = resources.getIntArray(R.array.themeValue);
        // init preference
        langPref.setSummary(LanguageUtil.getName(activity, settings.getLanguage()));

        String type = getString(R.string.lbGoogleInApp);
        // running stays 0 if the start date fails to parse. The summary shows running + 1, so the
        // first day reads as day 1.
        int running = 0;
        try {
            running = DateUtil.daysSince(license.getStartDate());
        } catch (ParseException e) {
            LogHelper.log(e);
        }
        posVersionPref.setSummary(String.format(getString(R.string.versionNum), "11.3.22")
                + " " + type + " (" + String.format(getString(R.string.runningDay), running + 1) + ")");

        logPref.setSummary(String.format(getString(R.string.versionNum), "11.3.22") + ", " + license
                .getLicense().getSerialNumber());
        androidVersionPref.setSummary(getString(R.string.lbAndroid) + " "
                + Build.VERSION.RELEASE);

        String registerKey = license.getLicense().getSerialNumber();

        // A non-empty registration code adds the registration label after the serial number.
        if (!TextUtils.isEmpty(license.getRegistrationCode())) {
            registerKey += " (" + getString(R.string.dlgTitleRegistration) + ")";
        }
        registerPref.setSummary(registerKey);

        // Network rows are filled only while connected. Otherwise a toast is shown and those rows
        // keep their current summaries.
        if (NetworkHelper.isConnected(activity)) {

            // With no port stored, the IP is shown with an error text that includes 8988 instead
            // of a port.
            if (TextUtils.isEmpty(settings.getPort())) {
                String errorMsg = String.format(
                        getString(R.string.errorMessagePort),
                        8988);
                ipPref.setSummary(settings.getIp() + " (" + errorMsg + ")");
            } else {
                ipPref.setSummary(settings.getIp() + ":" + settings.getPort());
            }

            // The POS row is set only when a POS IP is stored, and ":port" is appended only if a
            // port is stored.
            if (!TextUtils.isEmpty(settings.getPosIp())) {
                String serverIp;
                if (TextUtils.isEmpty(settings.getPosPort())) {
                    serverIp = settings.getPosIp();
                } else {
                    serverIp = settings.getPosIp() + ":" + settings.getPosPort();
                }
                posIpPref.setSummary(serverIp + "("
                        + getString(R.string.lbServerConnected) + ")");
            }

            wifiNamePref.setSummary(settings.getWifiName());
        } else {
            Toast.makeText(activity, getString(R.string.lanMsgChecking),
                    Toast.LENGTH_LONG).show();
        }

        deviceModelPref.setSummary(Build.MODEL);

        Display display = ((WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        DisplayMetrics metrics = activity.getResources()
                .getDisplayMetrics();
        // dpi is 160 times the display density, with 0 decimals, so a density of 1.5 shows 240dpi.
        displayPref.setSummary(size.x + "x" + size.y + ", "
                + FormatUtil.format(DisplayMetrics.DENSITY_DEFAULT * metrics.density, 0) + "dpi");

        Double[] mem = StorageHelper.getStorageSizes(activity);
        // Both storage figures are shown with two decimals.
        String memInfo = String.format(getString(R.string.lbStorageInfo),
                String.format("%.2f", mem[0]),
                String.format("%.2f", mem[1]));
        ramPref.setSummary(memInfo);

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // The prefWifiName case has no break, but as the last case it simply leaves the switch.
        switch (key) {
            case "prefIp": {
                String ip = sharedPreferences.getString(key, "");
                ipPref.setSummary(ip);
                break;
            }
            case "prefWifiName": {
                wifiNamePref.setSummary(sharedPreferences.getString(key, ""));
            }
        }
        // Of the ListPreference changes, only a change to langPref calls
        // ActivityLauncher.startKdsActivity.
        Preference pref = findPreference(key);
        if (pref instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) pref;
            if (listPreference == langPref) {
                ActivityLauncher.startKdsActivity(activity);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SettingActivity) activity;
    }
}
