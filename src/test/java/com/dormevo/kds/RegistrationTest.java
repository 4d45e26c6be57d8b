/*
 * Runs licence registration end to end from the settings screen, against a local HTTP server or
 * none, and reads the outcome from the toast. It also checks how the device id comes from the
 * build serial and how a stored device entry changes the registration row.
 */
package com.dormevo.kds;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

import common.LicenseManager;
import device.identity.DeviceIds;
import dialog.LoadingDialog;
import licence.LicenceServer;
import model.DeviceInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Stays null in tests that start no server. tearDown stops it with no delay so the port is
     * free for the next test.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        KdsScreenTest.destroyStarted();
        if (server != null) {
            server.stop(0);
        }
    }

    private SettingActivity openSettings() {
        // Settings are reached as a user reaches them: through the KDS screen's menu, then by
        // building the activity from the captured intent.
        KDSActivity kds = KdsScreenTest.start(null).get();
        shadowOf(kds).clickMenuItem(R.id.menuSettings);
        Intent intent = shadowOf(kds).getNextStartedActivity();
        SettingActivity activity = KdsScreenTest.build(SettingActivity.class, intent).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Preference registerRow(SettingActivity activity) {
        // The preference fragment sits in the content frame, and its row keyed prefRegister is the
        // registration entry.
        return ((PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).findPreference("prefRegister");
    }

    /**
     * Registration row, a key, Register; then waits for the toast that ends the registration.
     */
    private String register(SettingActivity activity) throws InterruptedException {
        Preference row = registerRow(activity);
        // Calling the click listener directly opens the register dialog.
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(androidx.appcompat.R.id.custom).findFocus()).setText("KEY-1234");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A loading dialog as the latest dialog shows that the start was reported before the
        // background request.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        // Polls up to 100 times at 100 ms, about 10 s in all, draining the main looper each time
        // so the task's result can reach the UI and show a toast.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void standInRefusesTheKey() throws Exception {
        server = LicenceServer.start(LicenceServer.PORT);
        SettingActivity activity = openSettings();
        // A refused key gives the key-error text and leaves the summary as the bare device uuid.
        assertEquals(activity.getString(R.string.errorKey), register(activity));
        assertEquals(DeviceIds.getDeviceUuid(activity), registerRow(activity).getSummary());
    }

    @Test
    public void unreachableServerGivesServerError() throws Exception {
        SettingActivity activity = openSettings();
        assertEquals(activity.getString(R.string.errorServer), register(activity));
    }

    @Test
    public void deviceUuidSkipsBlockedSerials() throws Exception {
        Context context = KdsScreenTest.start(null).get();
        // Build.SERIAL is replaced by reflection. The expected id is the name-based UUID of the
        // serial's UTF-8 bytes with dashes removed, upper-cased and cut to the first 12 of its 32
        // hex digits; a second call must give the same id.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "R58M40ABCDX");
        String uuid = DeviceIds.getDeviceUuid(context);
        assertEquals(UUID.nameUUIDFromBytes("R58M40ABCDX".getBytes("utf8")).toString().replace("-", "")
                .toUpperCase().substring(0, 12), uuid);
        assertEquals(uuid, DeviceIds.getDeviceUuid(context));

        // For this serial the result still has 12 characters but is not the serial's hash, so the
        // serial is not used.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "R58M0000CDX");
        String fallback = DeviceIds.getDeviceUuid(context);
        assertEquals(12, fallback.length());
        assertNotEquals(UUID.nameUUIDFromBytes("R58M0000CDX".getBytes("utf8")).toString().replace("-", "")
                .toUpperCase().substring(0, 12), fallback);
    }

    @Test
    public void storedDeviceRegistersTheRowAndRemoveDeletesIt() throws Exception {
        Context context = KdsScreenTest.start(null).get();
        // Filling the device info gives an 8-character encrypted id, which becomes the first
        // stored entry.
        DeviceInfo device = new DeviceInfo("inapp", "10001", "com.example.kds.full", 1L);
        DeviceIds.fillDeviceInfo(context, device);
        assertEquals(8, device.getEncryptedId().length());
        assertEquals(device.getEncryptedId(), DeviceIds.queryAll(context)[0]);

        SettingActivity activity = openSettings();
        // A stored device adds " (Registration)" to the row's summary.
        assertEquals(DeviceIds.getDeviceUuid(activity) + " (Registration)", registerRow(activity).getSummary());

        // Removing by "10001" empties the store and clears the registration code.
        DeviceIds.remove(context, "10001");
        assertEquals(0, DeviceIds.queryAll(context).length);
        assertEquals("", new LicenseManager(context).getRegistrationCode());
    }
}
