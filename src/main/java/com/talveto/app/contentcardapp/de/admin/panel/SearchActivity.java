/*
 * Shows products in a grid: either the results of a text search or, when no search text is set,
 * the product list held by the application object. The search text comes from the static
 * Constants.SEARCH_TEXT. A non-empty one starts a background database query whose result replaces
 * the products field. That result then opens the detail screen directly for a single hit, fills
 * the grid for several, or shows an alert for none. The adapter reads the products field each time
 * it draws, and tapping a cell opens the detail screen for that position.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.talveto.app.database.TableProduct;
import com.talveto.app.global.BaseActivity;
import com.talveto.app.global.MyApplication;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

import common.commons.Constants;
import common.pojo.POJOProducts;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_product_detail_gridview)
    GridView searchProductDetailGridview;
    @BindView(R.id.back_button_include_search)
    View backInclude;

    private String searchString;
    private String serialNo;
    /**
     * getCount and getView read this field directly, so it must hold the list the current adapter
     * was built for.
     */
    private List<POJOProducts> products = new ArrayList<POJOProducts>();
    @BindView(R.id.id_header_include)
    View idHeaderInclude;
    private boolean isSingleResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_screen);
        ButterKnife.bind(SearchActivity.this);
        initComponents(idHeaderInclude);
        initBackComponents(backInclude);

        setValueForLabels();

    }

    private void setValueForLabels() {
        // Read from a static shared with other screens rather than from the intent; it is written
        // back when a product is opened.
        searchString = Constants.SEARCH_TEXT;
        // May be null; it is forwarded to the detail screen only when present.
        serialNo = getIntent().getStringExtra("SERIAL_STRING");

        // An empty search text skips the database and shows the full list held by the application.
        if (!searchString.equalsIgnoreCase("")) {
            new TaskSearchData().execute(searchString);
        } else {
            mainholder.actionbarText.setText(getTranslatedString("select_product_"));
            products = ((MyApplication) getApplicationContext()).getProducts();
            searchProducts(products);
        }
    }

    public void searchProducts(List<POJOProducts> products) {
        this.products = products;
        // A new adapter is made on every call; its constructor also passes this list to the
        // application object through setProducts.
        MyAdapter detailAdapter = new MyAdapter();
        searchProductDetailGridview.setAdapter(detailAdapter);
    }

    @OnItemClick(R.id.search_product_detail_gridview)
    public void itemClick(int position) {
        navigatoTOProductDetailScreen(position);
    }

    private void navigatoTOProductDetailScreen(int position) {
        Constants.SEARCH_TEXT = searchString;
        // position indexes the products field, so it must match the list the grid adapter shows.
        POJOProducts pojoProducts = products.get(position);
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("PRODUCT_POSITION", position);
        intent.putExtra("CATEGORY_ID", pojoProducts.getCatId());
        // Every product opened from this screen gets the translated all-categories label, whatever
        // its own category.
        intent.putExtra("CATEGORY_NAME", getTranslatedString("all_categories_"));
        intent.putExtra("IS_SEARCH", true);
        if (serialNo != null) {
            intent.putExtra("SERIAL_STRING", serialNo);
        }
        intent.putExtra("PRODUCT_PARCEL",pojoProducts);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Logs the chosen product's name as an analytics event after the detail screen has been
        // started.
        MyApplication.logFirebaseAnalyticsEventsWithAppId("product_selected","product_selected",products.get(position).getprodName());
        // isSingleResult is set only when the search returned exactly one hit. This screen then
        // closes, so going back skips the one-item result list.
        if(isSingleResult) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    class MyAdapter extends BaseAdapter {
        LayoutInflater inflater;

        /**
         * The list is not copied; each adapter call reads the outer products field.
         */
        MyAdapter() {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ((MyApplication) getApplicationContext()).setProducts(products);
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions, so they stay stable only while the list is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row view keeps its holder in its tag, so the child view lookups run only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_category_detail, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            POJOProducts pojoProducts = products.get(position);

            MyApplication.showImage(pojoProducts.getprodImageUrl(), holder.categoryDetailItem);
            // A null product name shows as a dash.
            holder.categoryProductName.setText(pojoProducts.getprodName() != null ? pojoProducts.getprodName() : "-");
            // A result of -1 from getProductPrice is shown as a dash; any other value is computed
            // a second time and formatted.
            if (Utils.getProductPrice(pojoProducts.getProdPriceOverride(), pojoProducts.getProdPriceDefault()) != -1) {
                holder.categoryProductPrice.setText(Utils.getFormattedPrice(String.valueOf(Utils.getProductPrice(pojoProducts.getProdPriceOverride(), pojoProducts.getProdPriceDefault()) )));
            } else {
                holder.categoryProductPrice.setText("-");
            }
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.category_detail_item)
            ImageView categoryDetailItem;
            @BindView(R.id.category_product_name)
            TextView categoryProductName;
            @BindView(R.id.category_product_price)
            TextView categoryProductPrice;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Runs the search off the main thread, with a loading dialog shown before and dismissed after,
     * whatever the outcome.
     */
    class TaskSearchData extends AsyncTask<String, Void, Void> {
        ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = new ProgressDialog(SearchActivity.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setMessage(getTranslatedString("label_loading_"));
            mDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings){
            TableProduct accessProductData = new TableProduct();
            String searchString = strings[0];
            // Replaces the activity's products field from the background thread; onPostExecute
            // then reads it on the main thread.
            products = accessProductData.getSearchProducts(searchString);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Example: three hits set the title to the translated label followed by (3) and fill
            // the grid; one hit opens its detail screen; none, or a null result, shows the
            // no-results alert quoting the search text.
            if (products != null && products.size() != 0) {
                mainholder.actionbarText.setText(getTranslatedString("search_results_") + "(" + products.size() + ")");
                // Puts the search text back into the header search field and moves the cursor to
                // its end.
                mainholder.etSearch.setText(searchString);
                mainholder.etSearch.setSelection(mainholder.etSearch.getText().length());
                // A single hit opens its detail screen directly
                if (products != null && products.size() == 1) {
                    isSingleResult = true;
                    navigatoTOProductDetailScreen(0);
                } else {
                    searchProducts(products);
                }
            } else {
                showAlert(SearchActivity.this, getTranslatedString("no_search_title_"),
                        getTranslatedString("no_search_prior_message_") + " " + "\"" + searchString + "\" " + getTranslatedString("no_search_later_message_"));
            }
            // Dismissed last, after a possible switch to the detail screen.
            mDialog.dismiss();
        }
    }
}
