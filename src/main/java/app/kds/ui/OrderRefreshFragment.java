package app.kds.ui;

import android.app.Activity;

import com.dormevo.pos.bean.Order;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Adds a repeating refresh to the order view once at least one order is present.
 */
public class OrderRefreshFragment extends BaseOrderFragment {

    private Timer refreshTimer;

    /**
     * Creates the timer at most once, so repeated calls never add a second schedule. First run is
     * after 6 s, then every 30 s.
     */
    private void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's own thread, so adapter and page updates are
                    // posted to the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            orderAdapter.refresh();
                            renderPage();
                        }
                    });
                }
            }, 6000, 30000);
        }
    }

    public void setOrders(List<Order> o) {
        orders = o;
        renderPage();
        orderAdapter.setOrders(getPageOrders());

        if (!orders.isEmpty()) {
            startRefreshTimer();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!orders.isEmpty()) {
            startRefreshTimer();
        }
    }

    @Override
    public void onDestroy() {
        // Cancel stops later runs, but refreshTimer stays non-null, so startRefreshTimer schedules
        // nothing again on this instance.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        super.onDestroy();
    }
}
