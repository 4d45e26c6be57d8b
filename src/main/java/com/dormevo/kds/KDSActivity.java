package com.dormevo.kds;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dormevo.pos.bean.Order;

import java.util.ArrayList;

import app.kds.ui.OrderRefreshFragment;

/**
 * The kitchen display. The POS hands orders over in the "bundleOrder" extra, at start or in a new
 * intent to this singleTop activity.
 */
public class KDSActivity extends POSActivity {

    public static final String EXTRA_ORDERS = "bundleOrder";

    private OrderRefreshFragment orderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kds);
        if (savedInstanceState == null) {
            ArrayList<Order> orders = getIntent().getParcelableArrayListExtra(EXTRA_ORDERS);
            Bundle args = new Bundle();
            args.putParcelableArrayList(EXTRA_ORDERS, orders == null ? new ArrayList<Order>() : orders);
            orderFragment = new OrderRefreshFragment();
            orderFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, orderFragment).commit();
        } else {
            orderFragment = (OrderRefreshFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ArrayList<Order> orders = intent.getParcelableArrayListExtra(EXTRA_ORDERS);
        if (orders != null) {
            // Kept in the arguments too, so a recreated screen shows these orders.
            orderFragment.getArguments().putParcelableArrayList(EXTRA_ORDERS, orders);
            orderFragment.setOrders(orders);
        }
    }

    /**
     * Back from another screen, such as the settings, the screen is built again with the stored
     * columns and font size.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        recreate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_kds, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuSettings) {
            startActivity(new Intent(this, SettingActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
