/*
 * Lists products held in the local database and adds new ones as push messages arrive. onCreate
 * binds the views, attaches the adapter to the shared productList, starts a background load and
 * registers a local broadcast receiver. A "pushNotification" broadcast inserts one product at the
 * top of the list. A "pushNotificationWhenAppInBackground" broadcast reloads everything from the
 * database. When the screen was opened from a notification, back sends the user to the category
 * screen, and any user interaction resets the app's idle time.
 */
package com.talveto.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talveto.app.adapters.ProductsListAdapter;
import com.talveto.app.custom.ProductRecyclerView;
import com.talveto.app.database.DatabaseManager;
import com.talveto.app.dialog.ShowDeviceDetailsFragment;
import com.talveto.app.global.MyApplication;
import com.talveto.app.models.ProductDetails;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.NotificationUtils;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

import java.util.ArrayList;
import java.util.List;

public class CompanionAppActivity extends AppCompatActivity {

    private static final String TAG = "CompanionAppActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    ProductRecyclerView recyclerView;
    @BindView(R.id.img_empty_product)
    ImageView imgEmptyProduct;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rlEmptyView;
    /**
     * The same list instance is handed to the adapter, so it is only changed in place and each
     * change is followed by an adapter notify call.
     */
    private List<ProductDetails> productList = new ArrayList<>();
    private ProductsListAdapter productsListAdapter;
    private IntentFilter filterRefresh;
    private boolean isFromNotification;
    /**
     * Registered through LocalBroadcastManager, so onReceive runs on the main thread and may touch
     * the adapter and the list directly.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // checking for type intent filter
            if (intent.getAction().equals("pushNotification")) {
                // A push broadcast that carries no extras is ignored.
                if (intent.getExtras() != null) {
                    AppLog.e(TAG, "Firebase BroadcastReceiver");
                    String appId = intent.getStringExtra("app_id");
                    String productName = intent.getStringExtra("product_name");
                    String productSalesPrice = intent.getStringExtra("product_salesprice");
                    String productNo = intent.getStringExtra("product_no");
                    String productImageUrl = intent.getStringExtra("product_image_url");
                    // Without a numeric timestamp the message is listed with the time it arrived.
                    long timeStamp;
                    try {
                        // A missing timestamp extra also ends up in the catch, because parsing
                        // null throws NumberFormatException.
                        timeStamp = Long.valueOf(intent.getStringExtra("timestamp"));
                    } catch (NumberFormatException e) {
                        timeStamp = System.currentTimeMillis();
                    }
                    String productBuyPrice = intent.getStringExtra("product_purchaseprice");
                    String productMargin = intent.getStringExtra("product_margin");
                    ProductDetails productDetails = new ProductDetails(appId, productName,
                            productSalesPrice, productNo, productImageUrl, timeStamp, productBuyPrice, productMargin);
                    // Inserting at 0 keeps the newest product first; notifyItemInserted animates
                    // just that row instead of rebinding the whole list.
                    productList.add(0, productDetails);
                    productsListAdapter.notifyItemInserted(0);
                    recyclerView.smoothScrollToPosition(0);

                }
            } else if (intent.getAction().equals(
                    "pushNotificationWhenAppInBackground")) {
                AppLog.d(TAG, "PUSH_NOTIFICATION_WHEN_APP_IN_BACKGROUND");
                // The data may have changed while the screen was not listening, so the whole list
                // is reread rather than patched.
                prepareProductData();

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companion_app);
        // Must follow setContentView, since the bound views are looked up in the inflated layout;
        // every init call below relies on them.
        ButterKnife.bind(this);
        isFromNotification = getIntent().getBooleanExtra("isFromNotification", false);
        initToolBar();
        initRecyclerView();
        setValuesForLabels();
        // The adapter must exist before prepareProductData and the receiver, because both call
        // productsListAdapter.
        setAdapter();

        // fetching data from database and showing in UI
        prepareProductData();

        // initializing filter for broadcast
        initFilterForBroadCast();
    }

    private void initToolBar() {
        toolbar.setTitle(Utils.getString("menu_companion_app_"));
        setSupportActionBar(toolbar);
    }

    private void initFilterForBroadCast() {
        filterRefresh = new IntentFilter();
        filterRefresh.addAction("pushNotification");
        filterRefresh.addAction("pushNotificationWhenAppInBackground");
        // Registered here and unregistered in onDestroy, so broadcasts are handled only while this
        // activity instance exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, filterRefresh);
    }

    private void initRecyclerView() {

        recyclerView.setEmptyView(rlEmptyView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setValuesForLabels() {
        emptyView.setText(Utils.getString("no_product_data_"));
    }


    private void setAdapter() {
        productsListAdapter = new ProductsListAdapter(this, productList);
        recyclerView.setAdapter(productsListAdapter);
    }

    private void prepareProductData() {
        // THREAD_POOL_EXECUTOR lets several loads run in parallel; each finished load replaces the
        // list, so the last one to finish wins.
        new LoadProductTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void addValuestoProductList(List<ProductDetails> list) {
        // Clearing and refilling the same list keeps the adapter's reference valid.
        productList.clear();
        productList.addAll(list);
        productsListAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is now looking at the products, so pending notifications and their counter are
        // cleared.
        NotificationUtils.clearNotifications(getApplicationContext());
        NotificationUtils.resetNotificationCount();

    }


    @Override
    public void onBackPressed() {

        if (isFromNotification) {
            // redirecting user to category activity when activity started from push notification
            Utils.redirectUserToCategoryScreen(this);
        }
        // The default back handling still runs after a redirect, so this activity is closed in
        // both cases.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch or key press resets the application-wide idle timer to zero.
        AppLog.d(TAG, "onUserInteraction called");
        ((MyApplication) getApplicationContext()).setIdleTime(0L);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() keeps returning the first intent, so the flag is refreshed here to match the
        // latest launch.
        this.isFromNotification = intent.getBooleanExtra("isFromNotification", false);
    }

    /**
     * Load product data from local database in background.
     */
    private class LoadProductTask extends AsyncTask<Void, Void, List<ProductDetails>> {

        @Override
        protected void onPreExecute() {
            AppLog.e(TAG, "Firebase LoadProductTask START");
        }

        @Override
        protected List<ProductDetails> doInBackground(Void... params) {
            // Runs on a pool thread, keeping the database read off the main thread.
            return DatabaseManager.getInstance().getProducts();
        }

        @Override
        protected void onPostExecute(List<ProductDetails> list) {
            // onPostExecute runs on the main thread, so updating the adapter here is allowed.
            addValuestoProductList(list);
            AppLog.e(TAG, "Firebase LoadProductTask END");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem target = menu.findItem(R.id.menu_show_details);
        // The title is replaced with the localized string looked up by key.
        target.setTitle(Utils.getString("menu_show_details_"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // show the device details dialog to the user
        if (id == R.id.menu_show_details) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            // Removing any dialog already shown under the same tag keeps at most one on screen;
            // adding to the back stack lets back dismiss it.
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            // Create and show the dialog.
            ShowDeviceDetailsFragment newFragment = ShowDeviceDetailsFragment.newInstance();
            newFragment.show(ft, "dialog");
        }
        // Returns true for every item, so no selection is passed on to other handlers.
        return true;
    }
}
