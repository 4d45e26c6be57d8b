package app.kds.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevo.kds.KDSActivity;
import com.dormevo.kds.R;
import com.dormevo.pos.bean.Order;

import java.util.ArrayList;
import java.util.List;

import adapter.OrderAdapter;
import common.ClickHandler;
import fragment.BaseFragment;
import helper.DateTimeHelper;
import helper.TimeDiff;
import helper.TimeFormatter;
import kds.core.KdsPrefs;
import kds.core.OrderController;

/**
 * Shows orders in pages of columns orders each. The adapter holds the current page, and the bottom
 * bar has one tab per page listing that page's orders.
 */
public class BaseOrderFragment extends BaseFragment {

    private KDSActivity activity;

    protected OrderController cardHelper;

    private LinearLayout orderContainer;

    private LinearLayout bottomContainer;

    private LinearLayout itemLayout;
    private LinearLayout selectedLayout;

    protected List<Order> orders;

    private int page;

    private int columns;

    protected OrderAdapter orderAdapter;

    private Resources resources;

    protected KdsPrefs settings;

    /**
     * A tab click selects page i, moves the highlight from the previously selected tab to this
     * one, and reloads the adapter with that page.
     */
    private void setPageClickListener(LinearLayout button, final int i) {
        button.setOnClickListener(new ClickHandler(resources) {
            @Override
            protected void handleClick() {
                page = i;
                if (selectedLayout != button) {
                    selectedLayout.setBackgroundResource(R.drawable.bg_order_layout);
                    button.setBackgroundResource(R.drawable.bg_order_select_layout);
                } else {
                    selectedLayout.setBackgroundResource(R.drawable.bg_order_select_layout);
                }
                selectedLayout = button;
                orderAdapter.setOrders(getPageOrders());
            }
        });

    }

    /**
     * Returns indexes page*columns up to, but not including, page*columns+columns, clipped to the
     * list. With 7 orders and 3 columns, page 2 gives index 6 only. This method may lower page.
     */
    public List<Order> getPageOrders() {
        List<Order> selectedOrders = new ArrayList<>();
        for (int i = page * columns; i < page * columns + columns; i++) {
            if (i < orders.size()) {
                selectedOrders.add(orders.get(i));
            }
        }
        // An empty page steps back one page and recurses until a page has orders. Page 0 may still
        // return an empty list.
        if (selectedOrders.size() == 0 && page >= 1) {
            page = page - 1;
            selectedOrders = getPageOrders();
        }
        return selectedOrders;
    }

    /**
     * Rebuilds the bottom bar from scratch on every call, so earlier tabs and their listeners are
     * dropped.
     */
    public void renderPage() {
        bottomContainer.removeAllViews();
        if (!orders.isEmpty()) {
            // If the current page starts past the last order, paging returns to page 0. For
            // example, 6 orders, 3 columns and page 2 resets to 0.
            if (orders.size() <= page * columns) {
                page = 0;
            }

            for (int i = 0; i < orders.size(); i++) {
                // Every columns-th order opens a new tab, and the following orders go into that
                // itemLayout. The tab's page is i / columns.
                if (i % columns == 0) {
                    View viewGroup = activity.getLayoutInflater().inflate(R.layout.inflate_bottom_order_container, null);
                    itemLayout = viewGroup.findViewById(R.id.item_layout);
                    bottomContainer.addView(viewGroup);
                    if (page == i / columns) {
                        itemLayout.setBackgroundResource(R.drawable.bg_order_select_layout);
                        selectedLayout = itemLayout;
                    } else {
                        itemLayout.setBackgroundResource(R.drawable.bg_order_layout);
                    }
                    setPageClickListener(itemLayout, i / columns);
                }
                View view = activity.getLayoutInflater().inflate(R.layout.inflate_bottom_order_info, null);
                RelativeLayout orderItemLayout = view.findViewById(R.id.orderItemLayout);
                TextView tableName = view.findViewById(R.id.tableName);
                TextView orderNum = view.findViewById(R.id.orderNum);
                TextView orderTime = view.findViewById(R.id.timePM);

                itemLayout.addView(view);
                Order order = orders.get(i);
                tableName.setText(order.getTableName());
                orderNum.setText("#" + order.getOrderNum());
                orderTime.setText(TimeFormatter.format(order.getOrderTime(), settings.getTimeFormat()));
                tableName.setTextSize(settings.getFontSize());
                orderTime.setTextSize(settings.getFontSize());
                orderNum.setTextSize(settings.getFontSize());
                // Elapsed minutes between the order time and now decide how cardHelper styles the
                // entry.
                long minutes = TimeDiff.between(order.getOrderTime(), DateTimeHelper.getCurrentTime());
                cardHelper.applyElapsedTime(orderItemLayout, minutes);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // columns must be read before getPageOrders and renderPage, because both multiply by it
        // and renderPage takes i % columns.
        columns = settings.getColumns();
        orderAdapter = new OrderAdapter(activity, getPageOrders(), orderContainer);
        renderPage();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (KDSActivity) activity;
        Bundle args = getArguments();
        if (args != null) {
            orders = args.getParcelableArrayList("bundleOrder");
        }
        resources = this.activity.getResources();
        cardHelper = new OrderController(this.activity);
        settings = new KdsPrefs(this.activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.inflate_container, container,
                false);
        orderContainer = v.findViewById(R.id.order_container);
        bottomContainer = v.findViewById(R.id.bottom_container);
        return v;
    }

}
