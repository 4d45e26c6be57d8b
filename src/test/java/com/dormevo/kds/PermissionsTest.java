/*
 * Tests the permission helper's sample screen and its settings holder activity. All granted starts
 * nothing, any denial starts the holder for a result, and the holder's rationale dialog either
 * opens the system app-details page or finishes cancelled. Activities are built with
 * KdsScreenTest.build so that the shared tearDown destroys them.
 */
package com.dormevo.kds;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.dormevo.pos.product.easypermissions.AppSettingsDialogHolderActivity;
import com.dormevo.pos.product.easypermissions.usage.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    /**
     * The order here matches the grant arrays passed with each result.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        KdsScreenTest.destroyStarted();
    }

    @Test
    public void grantedPermissionsOpenNoSettings() {
        // A null intent is enough for the sample screen.
        MainActivity main = KdsScreenTest.build(MainActivity.class, null).get();
        // Request code 1 with both permissions granted must start no activity.
        main.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void permanentlyDeniedPermissionLeadsToAppSettingsAndBack() {
        MainActivity main = KdsScreenTest.build(MainActivity.class, null).get();
        main.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // One denial is enough to start the holder for a result; 16061 is the request code it is
        // expected to carry.
        ShadowActivity.IntentForResult holderStart = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), holderStart.intent.getComponent().getClassName());
        assertEquals(16061, holderStart.requestCode);

        // The holder is built from the captured intent, so it gets whatever the sample screen put
        // there, and it shows the rationale on start.
        AppSettingsDialogHolderActivity holder =
                KdsScreenTest.build(AppSettingsDialogHolderActivity.class, holderStart.intent).get();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(holder).getNextStartedActivityForResult();
        // The positive button opens the app-details settings page, addressed by a package: URI for
        // this app.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.dormevo.kds", settings.intent.getDataString());

        // Coming back from settings finishes the holder. Its result code then goes back to the
        // sample screen under the holder's intent, which makes that screen show a toast.
        shadowOf(holder).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(holder.isFinishing());
        shadowOf(main).receiveResult(holderStart.intent, shadowOf(holder).getResultCode(), null);
        assertEquals("Returned from app settings to MainActivity", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rationaleCancelFinishesHolderCancelled() {
        MainActivity main = KdsScreenTest.build(MainActivity.class, null).get();
        main.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        AppSettingsDialogHolderActivity holder =
                KdsScreenTest.build(AppSettingsDialogHolderActivity.class, intent).get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(holder.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(holder).getResultCode());
    }
}
