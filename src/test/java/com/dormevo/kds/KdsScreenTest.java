/*
 * Robolectric tests that start the KDS screen through its launcher intent, with or without orders,
 * and check paging, colours, time format, exit confirmation, reactions to settings and event
 * logging. The helpers are static so that the other test classes reuse start, build, store and
 * destroyStarted. Every activity built goes into one shared list, which each tearDown empties.
 */
package com.dormevo.kds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.dormevo.pos.bean.Order;
import com.dormevo.pos.product.BaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import common.LicenseManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KdsScreenTest {

    /**
     * Builds the launcher activity as a tap on the icon does, with the orders in "bundleOrder".
     */
    static ActivityController<KDSActivity> start(ArrayList<Order> orders) {
        Context app = RuntimeEnvironment.getApplication();
        // As on every device; the device uuid falls back to it.
        Settings.Secure.putString(app.getContentResolver(), "android_id", "5e3f9a0c17b2d4e8");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Null starts with no orders; any list, even an empty one, goes into the extra.
        if (orders != null) {
            intent.putParcelableArrayListExtra("bundleOrder", orders);
        }
        return build(KDSActivity.class, intent);
    }

    /**
     * Shared by every test class that builds through this helper; only destroyStarted clears it.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        // setup takes the activity to resumed and visible before it is recorded and the main
        // looper is drained.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Destroys what a test started, so that AppCompat's night mode recreates none of it later.
     */
    static void destroyStarted() {
        // Destroys the activities in start order, then clears the list so the next test begins
        // with nothing left over.
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
        started.clear();
    }

    /**
     * Orders placed the given minutes ago.
     */
    static ArrayList<Order> ordersAgo(int... minutesAgo) {
        ArrayList<Order> orders = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (int i = 0; i < minutesAgo.length; i++) {
            // The format drops milliseconds, so a time can read back up to 999 ms later. The extra
            // second keeps the elapsed time at least the minutes asked for; for example 12 gives
            // 12 min 1 s.
            Date time = new Date(System.currentTimeMillis() - minutesAgo[i] * 60000L - 1000);
            // The third order, for example, becomes "Table 3" with number "102".
            orders.add(new Order("Table " + (i + 1), String.valueOf(100 + i), format.format(time)));
        }
        return orders;
    }

    static void store(String key, Object value) {
        android.content.SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // Integers and booleans keep their types. Anything else is cast to String, so any other
        // type throws ClassCastException.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // commit writes synchronously, so the value can be read when the next step runs.
        editor.commit();
    }

    private static ViewGroup view(Activity activity, int id) {
        // The generic result is taken as a ViewGroup, so the id must name a container.
        return activity.findViewById(id);
    }

    @After
    public void tearDown() {
        destroyStarted();
    }

    @Test
    public void launcherStartsTheAppAndTheKdsScreen() {
        KDSActivity activity = start(null).get();
        assertTrue(activity.getApplication() instanceof KdsApp);
        assertTrue(BaseApp.instance == activity.getApplication());
        assertFalse(new LicenseManager(activity).getStartDate().isEmpty());
        // With no orders there are no tabs.
        assertEquals(0, view(activity, R.id.bottom_container).getChildCount());
    }

    @Test
    public void ordersShowInPagesAndTabsSwitchThem() {
        // Seven orders at three columns a page give ceil(7/3) = 3 pages and tabs, and the last
        // page holds only Table 7.
        store("prefColumns", 3);
        ActivityController<KDSActivity> controller = start(ordersAgo(1, 1, 1, 1, 1, 1, 1));
        KDSActivity activity = controller.get();
        ViewGroup tabs = view(activity, R.id.bottom_container);
        ViewGroup columns = view(activity, R.id.order_container);
        assertEquals(3, tabs.getChildCount());
        assertEquals(3, columns.getChildCount());
        assertEquals("Table 1", ((TextView) columns.getChildAt(0).findViewById(R.id.tableName)).getText());

        // Clicking the third tab's item layout switches the columns to that page.
        tabs.getChildAt(2).findViewById(R.id.item_layout).performClick();
        assertEquals(1, columns.getChildCount());
        assertEquals("Table 7", ((TextView) columns.getChildAt(0).findViewById(R.id.tableName)).getText());

        // New orders from the POS while page 2 shows: back to page 0, one tab.
        controller.newIntent(new Intent(activity, KDSActivity.class).putParcelableArrayListExtra("bundleOrder",
                ordersAgo(1, 1, 1)));
        assertEquals(1, tabs.getChildCount());
        assertEquals(3, columns.getChildCount());
        // The first tab shows the first order's number, 100, with a leading #.
        assertEquals("#100", ((TextView) tabs.getChildAt(0).findViewById(R.id.orderNum)).getText());
    }

    @Test
    public void entriesAreColouredByElapsedMinutes() {
        // Ages of 20, 12, 7 and 2 minutes expect, column by column, the late, warning, attention
        // and normal colours. Each entry's background must be a ColorDrawable for the read.
        KDSActivity activity = start(ordersAgo(20, 12, 7, 2)).get();
        ViewGroup columns = view(activity, R.id.order_container);
        int[] expected = {R.color.orderLate, R.color.orderWarning, R.color.orderAttention, R.color.orderNormal};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(ContextCompat.getColor(activity, expected[i]),
                    ((ColorDrawable) columns.getChildAt(i).getBackground()).getColor());
        }
    }

    @Test
    public void tabsShowTimesInTheStoredFormat() {
        // A 12-hour pattern with a marker, so an order placed at 14:05:00 must show "02:05 PM".
        store("prefTimeFormat", "hh:mm a");
        ArrayList<Order> orders = new ArrayList<>();
        orders.add(new Order("Bar", "7", "2026-12-16 14:05:00"));
        KDSActivity activity = start(orders).get();
        View tab = view(activity, R.id.bottom_container).getChildAt(0);
        assertEquals("02:05 PM", ((TextView) tab.findViewById(R.id.timePM)).getText());
    }

    @Test
    public void backAsksBeforeExit() {
        KDSActivity activity = start(null).get();
        // The first back press opens a dialog whose negative button keeps the screen. The second
        // press's positive button finishes it. The looper is drained after each click so that
        // posted work runs.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullScreenSettingRecreatesTheScreenFullScreen() {
        ActivityController<KDSActivity> controller = start(null);
        // Fullscreen starts off. Storing the preference and draining the looper must set the flag,
        // which is read from controller.get() again afterwards.
        assertEquals(0, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        store("prefFullScreen", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(0, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void backFromSettingsShowsTheStoredColumns() {
        ActivityController<KDSActivity> controller = start(ordersAgo(1, 1, 1, 1, 1));
        // With no stored column count, five orders fill four columns on the first page.
        assertEquals(4, view(controller.get(), R.id.order_container).getChildCount());
        store("prefColumns", 2);
        // Pause, stop and restart act out leaving for settings and coming back. Afterwards two
        // columns mean ceil(5/2) = 3 tabs.
        controller.pause().stop().restart();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, view(controller.get(), R.id.order_container).getChildCount());
        assertEquals(3, view(controller.get(), R.id.bottom_container).getChildCount());
    }

    @Test
    public void settingsItemOpensSettings() {
        KDSActivity activity = start(null).get();
        // The settings menu item must start SettingActivity; getNextStartedActivity reads the
        // intent without launching it.
        shadowOf(activity).clickMenuItem(R.id.menuSettings);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clickEventsNameScreenAndView() {
        KDSActivity activity = start(null).get();
        // Only the last EventTracker entry is checked. It pairs the screen's class name with the
        // view's full resource name.
        activity.sendEvent(activity.findViewById(R.id.order_container));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EventTracker");
        assertEquals("KDSActivity: com.dormevo.kds:id/order_container", logs.get(logs.size() - 1).msg);
    }
}
