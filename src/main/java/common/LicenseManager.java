package common;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.dormevo.pos.product.bean.License;

import device.identity.DeviceIds;
import helper.LogHelper;
import persistence.HashException;
import startup.AppInitializer;

/**
 * This device's licence: its serial number and the code that a registration stored.
 */
public class LicenseManager {

    private final Context context;

    public LicenseManager(Context context) {
        this.context = context;
    }

    public License getLicense() {
        String serial = "";
        try {
            serial = DeviceIds.getDeviceUuid(context);
        } catch (HashException e) {
            LogHelper.log(e);
        }
        return new License(serial, getRegistrationCode());
    }

    /**
     * The encrypted id stored by a successful registration, or "" when there is none.
     */
    public String getRegistrationCode() {
        String[] codes = DeviceIds.queryAll(context);
        return codes.length == 0 ? "" : codes[0];
    }

    /**
     * The first start date, as AppInitializer stored it.
     */
    public String getStartDate() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(AppInitializer.START_DATE, "");
    }
}
