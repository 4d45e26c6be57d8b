package kds.core;

import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.dormevo.kds.KDSActivity;
import com.dormevo.kds.R;

/**
 * Colours an order entry by the minutes since it was ordered, against the stored thresholds.
 */
public class OrderController {

    private final KDSActivity activity;

    private final KdsPrefs settings;

    public OrderController(KDSActivity activity) {
        this.activity = activity;
        settings = new KdsPrefs(activity);
    }

    public void applyElapsedTime(RelativeLayout layout, long minutes) {
        int color;
        if (minutes >= settings.getFifteenMinutes()) {
            color = R.color.orderLate;
        } else if (minutes >= settings.getTenMinutes()) {
            color = R.color.orderWarning;
        } else if (minutes >= settings.getFiveMinutes()) {
            color = R.color.orderAttention;
        } else {
            color = R.color.orderNormal;
        }
        layout.setBackgroundColor(ContextCompat.getColor(activity, color));
    }
}
