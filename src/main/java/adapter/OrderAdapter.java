package adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevo.kds.KDSActivity;
import com.dormevo.kds.R;
import com.dormevo.pos.bean.Order;

import java.util.List;

import helper.DateTimeHelper;
import helper.TimeDiff;
import helper.TimeFormatter;
import kds.core.KdsPrefs;
import kds.core.OrderController;

/**
 * Shows the current page's orders in the container, one column each, coloured by their age.
 */
public class OrderAdapter {

    private final KDSActivity activity;
    private final LinearLayout container;
    private final OrderController controller;
    private final KdsPrefs settings;
    private List<Order> orders;

    public OrderAdapter(KDSActivity activity, List<Order> orders, LinearLayout container) {
        this.activity = activity;
        this.container = container;
        controller = new OrderController(activity);
        settings = new KdsPrefs(activity);
        setOrders(orders);
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
        refresh();
    }

    /**
     * Draws the columns again, so the colours follow the clock.
     */
    public void refresh() {
        container.removeAllViews();
        for (Order order : orders) {
            View view = activity.getLayoutInflater().inflate(R.layout.inflate_bottom_order_info, null);
            TextView[] texts = {view.findViewById(R.id.tableName), view.findViewById(R.id.orderNum),
                    view.findViewById(R.id.timePM)};
            texts[0].setText(order.getTableName());
            texts[1].setText("#" + order.getOrderNum());
            texts[2].setText(TimeFormatter.format(order.getOrderTime(), settings.getTimeFormat()));
            for (TextView text : texts) {
                text.setTextSize(settings.getFontSize());
            }
            controller.applyElapsedTime((RelativeLayout) view,
                    TimeDiff.between(order.getOrderTime(), DateTimeHelper.getCurrentTime()));
            container.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }
}
