/*
 * Shows the kiosk's category screen: a grid of categories as the list header, one horizontally
 * scrolling product strip per category below it, a feedback button as the list footer, and a
 * voucher-redemption button. Loading depends on external storage permission. onCreate and onResume
 * check it, onRequestPermissionsResult and onActivityResult react to grants and denials, and a
 * non-cancelable dialog lets the user open the app settings or close the app. With permission
 * held, MyTask reads parent categories and their product ids from the database and preferences off
 * the main thread, then gives categories and subCategories to the grid and list adapters. Both
 * adapters and the strip click handlers share these two lists and rely on their indexes lining up.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTouch;

import com.talveto.app.custom.CustomCategoryGridView;
import com.talveto.app.database.TableCategory;
import com.talveto.app.database.TableProduct;
import com.talveto.app.dialog.AppFeedbackDialog;
import com.talveto.app.global.BaseActivity;
import com.talveto.app.global.GlobalSharedPreferences;
import com.talveto.app.global.MyApplication;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

import common.commons.Constants;
import common.custom.view.CustomListView;
import common.custom.view.TwoWayView;
import common.pojo.POJOCategories;
import common.pojo.POJOCategoryDetailProducts;
import common.pojo.POJOProducts;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CategoryActivity extends BaseActivity {

    private static final String TAG = CategoryActivity.class.getSimpleName();
    /**
     * Grid adapter over categories; it is created only in MyTask.onPostExecute, after loading has
     * finished.
     */
    private MyAdapter mAdapter;
    /**
     * Set to this activity in onCreate. MyTask builds its progress dialog with it and the click
     * handlers build their intents with it.
     */
    private Context mContext;
    @BindView(R.id.btn_redeem_voucher)
    Button btnRedeemVoucher;
    /**
     * Parent categories. MyTask replaces this list with the database result and then filters it,
     * so index i here names the same category as index i in subCategories.
     */
    private ArrayList<POJOCategories> categories = new ArrayList<>();
    /**
     * One entry per kept category, holding its products and the strip's saved scroll index and
     * offset. The row position set as a tag in getView indexes this list.
     */
    private List<POJOCategoryDetailProducts> subCategories = new ArrayList<>();
    @BindView(R.id.list_category)
    CustomListView listCategory;
    @BindView(R.id.id_header_include)
    View idHeaderInclude;
    @BindView(R.id.redemption_layout_include)
    View redemptionLayoutInclude;
    /**
     * Kept in a field so onResume, onActivityResult and the DialogHolder buttons can check or
     * dismiss the dialog currently shown.
     */
    private Dialog dialogStoragePermissionInformative;
    HeaderHolder headerHolder;
    FooterHolder footerHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.e(TAG, " ==>> CategoryActivity **onCreate()**");
        setContentView(R.layout.category_screen);

        // Binding must come before initComponents and setValueForLabels, which use the bound
        // header include, list and voucher button.
        ButterKnife.bind(this);

        initComponents(idHeaderInclude);
        categoryHeader();

        mContext = this;

        setValueForLabels();

        // Without permission nothing loads here; onResume then asks for it, and a later grant
        // starts MyTask from onRequestPermissionsResult or onActivityResult.
        if (Utils.isExternalPermissionGranted(this)) {
            MyTask myTask = new MyTask();
            myTask.execute();
        }
    }

    /**
     * Inflates the grid header and the feedback footer, binds each through its holder and adds
     * both to the list, then sets the translated labels. This runs in onCreate, before MyTask sets
     * any adapter on listCategory.
     */
    private void setValueForLabels(){
        mainholder.actionbarText.setText(getTranslatedString("select_category_"));
        LayoutInflater inflater = LayoutInflater.from(this);

        View headerView = inflater.inflate(R.layout.category_gridview, null);
        headerHolder = new HeaderHolder(headerView);

        View footerView = inflater.inflate(R.layout.feedback_bottom_layout, null);
        footerHolder = new FooterHolder(footerView);

        footerHolder.btnFeedbackBottom.setText(getTranslatedString("feedback_"));

        listCategory.addHeaderView(headerView);
        listCategory.addFooterView(footerView);

        btnRedeemVoucher.setText(getTranslatedString("redeem_voucher_"));
    }

    /**
     * Shows the logo variant without a click handler and hides the clickable one.
     */
    private void categoryHeader() {
        mainholder.categoryHeaderLogoWithoutClickEvent.setVisibility(View.VISIBLE);
        mainholder.categoryHeaderLogo.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code used by requestForExternalStoragePermission.
        if(requestCode == Constants.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE) {
            // For each denied entry, a rationale flag of true means the user can still be asked,
            // so the request is repeated; false is treated as 'Never ask again', so that state is
            // saved and the informative dialog is shown. Each granted entry starts a new MyTask.
            // If the request is interrupted, Android passes empty arrays and the loop does
            // nothing.
            for (int index = 0; index < permissions.length; index++) {
                String permission = permissions[index];

                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {

                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);

                    if(showRationale) {
                        //Denied permission without checking 'Never Ask Again'
                        requestForExternalStoragePermission();

                    } else {
                        //Denied permission with checking 'Never Ask Again'
                        GlobalSharedPreferences.putBoolean("SHARED_PREFERENCE_PERMISSION", "DENY_STORAGE_PERMISSION_WITH_CHECKBOX", true);
                        showStoragePermissionInformativeDialog();
                    }
                } else {
                    //Granted Permission
                    MyTask myTask = new MyTask();
                    myTask.execute();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds a new non-cancelable dialog on each call and overwrites the field, so the field
     * refers to the latest one. Back presses and outside taps cannot close it; its two buttons and
     * onResume dismiss it.
     */
    private void showStoragePermissionInformativeDialog() {
        dialogStoragePermissionInformative = new Dialog(this, com.talveto.sunmi.scannerlib.R.style.DialogTheme);
        dialogStoragePermissionInformative.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        View rootView = layoutInflater.inflate(R.layout.informative_item_dialog, null, false);

        dialogStoragePermissionInformative.setContentView(rootView);
        // The holder binds the dialog's views and its button handlers, which dismiss this dialog
        // through the field set above.
        DialogHolder dialogHolder = new DialogHolder(rootView);
        dialogStoragePermissionInformative.setCancelable(false);

        dialogHolder.mainTitle.setText(getTranslatedString("write_permission_title_"));
        dialogHolder.permissionTitle.setText(getTranslatedString("permission_title_"));

        dialogHolder.btnPermissionCloseApp.setText(getTranslatedString("close_app_"));
        dialogHolder.btnPermissionAllowAccess.setText(getTranslatedString("allow_access_"));

        dialogStoragePermissionInformative.show();
    }


    /**
     * Handles the return from the app settings screen opened by clickAllowApp. If permission is
     * now held, loading starts; otherwise the dialog is shown again unless one is already visible.
     * Android calls this before onResume, which then dismisses any showing dialog and runs
     * verifyStoragePermission again. Exceptions are logged, not rethrown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            // The request code clickAllowApp uses to open the app settings screen.
            // Permission is checked again on return.
            if (requestCode == Constants.APP_PERMISSION_SETTING_REQUEST_CODE) {

                if (Utils.isExternalPermissionGranted(this)) {
                    MyTask myTask = new MyTask();
                    myTask.execute();
                } else {
                    if (dialogStoragePermissionInformative == null || !dialogStoragePermissionInformative.isShowing()) {
                        showStoragePermissionInformativeDialog();
                    }
                }

            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            AppLog.e(TAG, "Exception=>" + e);
        }

    }

    /**
     * Asks only for WRITE_EXTERNAL_STORAGE; the answer arrives in onRequestPermissionsResult under
     * the same request code.
     */
    protected void requestForExternalStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                Constants.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }

    /**
     * Opens the redemption screen with a slide-in-from-right transition. The button sits in the
     * redemption layout, which onResume shows only with redemption rights or in training mode.
     */
    @OnClick(R.id.btn_redeem_voucher)
    public void redeemClick(View v) {
        Intent intent = new Intent(mContext, RedemptionActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Grid adapter over the outer categories list. It reads that list directly instead of a copy,
     * so it must be created only after MyTask has filled it.
     */
    class MyAdapter extends BaseAdapter {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public MyAdapter() {
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled cell and the holder stored in its tag when one is given, and replaces
         * the cell's click listener on every bind so the listener captures the current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_category, arg2, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            POJOCategories category = categories.get(position);
            MyApplication.showImage(category.getCatImageUrl(), holder.categoryImage);
            holder.txtCategoryName.setText(category.getCatName());

            // A new listener on each bind: the captured position picks the category to open and
            // also indexes categories for the analytics event.
            holder.rlCategory.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callCategoryDetail(position);
                    MyApplication.logFirebaseAnalyticsEventsWithAppId("category_name","category_name",categories.get(position).getCatName());
                }
            });
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.rlCategory)
            RelativeLayout rlCategory;
            @BindView(R.id.category_image)
            ImageView categoryImage;
            @BindView(R.id.txt_category_name)
            TextView txtCategoryName;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Passes the whole category as the CATEGORY_PARCEL extra, so position must be a valid index
     * into categories. Both the grid cells and the strips' view-all buttons call this.
     */
    private void callCategoryDetail(int position) {
        Intent intent = new Intent(mContext, CategoryDetailActivity.class);
        intent.putExtra("CATEGORY_PARCEL", categories.get(position));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Runs on every return to the screen. Any visible permission dialog is closed first, then
     * verifyStoragePermission shows a fresh one or requests again if permission is still missing,
     * so an old dialog is not left behind a new one. The redemption layout's visibility is worked
     * out again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppLog.e(TAG, "CategoryActivity **onResume()**");
        mainholder.etSearch.setFocusable(true);

        if (dialogStoragePermissionInformative != null && dialogStoragePermissionInformative.isShowing()) {
            dialogStoragePermissionInformative.dismiss();
        }

        verifyStoragePermission();

        if (MyApplication.getInstance().isUserHasRedemptionRights() || ((MyApplication) getApplicationContext()).isTrainingMode() ) {
            redemptionLayoutInclude.setVisibility(View.VISIBLE);
        } else {
            redemptionLayoutInclude.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing while permission is held. Otherwise a saved 'never ask again' state leads to
     * the informative dialog, because a system request would not be shown; without that state the
     * system request is made.
     */
    private void verifyStoragePermission() {
        if (!Utils.isExternalPermissionGranted(this)) {
            if (Utils.isStoragePermissionDenyWithDoNotShowAgainCheckbox()) {
                showStoragePermissionInformativeDialog();

            } else {
                requestForExternalStoragePermission();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setGridViewDynamicHeight(GridView gView) {
        int desiredWidth = 0;
        int noOfColumns = 5;
        int totalHeight = 0;
        int numberOfItems = mAdapter.getCount();
        View item = mAdapter.getView(0, null, gView);
        item.measure(desiredWidth, totalHeight);
        int itemHeight = item.getMeasuredHeight();
        if (numberOfItems > noOfColumns) {
            float denominator = ((float) numberOfItems / noOfColumns) + 1;
            totalHeight = itemHeight * (int) denominator;
        } else {
            totalHeight = itemHeight;
        }
        ViewGroup.LayoutParams params = gView.getLayoutParams();
        params.height = totalHeight;
        gView.setLayoutParams(params);

    }

    /**
     * Loads the data on a background thread, with a non-cancelable progress dialog shown from
     * onPreExecute until onPostExecute. Every call site creates a new instance because an
     * AsyncTask can be executed only once.
     */
    private class MyTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog mDialog;
        ArrayList<POJOProducts> products = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            mDialog = new ProgressDialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setMessage(getTranslatedString("label_loading_"));
            mDialog.setCancelable(false);
            mDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            TableCategory tableCategory = new TableCategory();
            TableProduct tableProduct = new TableProduct();
            // Replaces the outer list object with the database result; the filter below then edits
            // it in place.
            categories = tableCategory.getParentCategories();

            AppLog.e(TAG, "CategoryActivity categories size=>" + categories.size());

            // Keep only categories with a non-zero article count and a stored id set: the strips'
            // clicks index categories by their row position in subCategories.
            SharedPreferences prefCategoryCount = MyApplication.getInstance().getPreferenceCategoryArticleCount();
            String categoryId;
            String categoryArticleCount;
            ArrayList<POJOCategories> arrayList = new ArrayList<POJOCategories>();

            for (int i = 0; i < categories.size(); i++) {
                categoryId = categories.get(i).getCatId();
                categoryArticleCount = prefCategoryCount.getString(categoryId, null);
                AppLog.e(TAG, "categoryArticleCount => " + categoryArticleCount);
                // Skipped cases: no stored count, a count of zero, or no stored id set. For
                // example, counts A "3", B "0" and C missing keep only A, provided A has an id
                // set. A stored count that is not a number makes parseInt throw
                // NumberFormatException.
                if(categoryArticleCount == null || Integer.parseInt(categoryArticleCount) == 0
                        || MyApplication.getInstance().getPreferenceCategoryList().getStringSet(categoryId, null) == null) {
                    continue;
                }
                arrayList.add(categories.get(i));
            }
            // Refilled in place with the kept categories, in their original order.
            categories.clear();
            categories.addAll(arrayList);

            for (int i = 0; i < categories.size(); i++) {
                POJOCategories category = categories.get(i);
                SharedPreferences categoryPreferences = MyApplication.getInstance().getPreferenceCategoryList();
                // Every category kept above has a stored string set, hence a product row.
                Set<String> objects = categoryPreferences.getStringSet(category.getCatId(), null);

                if (objects == null) {
                    AppLog.e("objects", "null");
                } else {
                    AppLog.e("objects", "from shared preferences");

                    // The stored ids are copied into an array for getAllArticles, and the list it
                    // returns becomes this category's strip.
                    String[] array = new String[objects.size()];
                    objects.toArray(array);
                    products = tableProduct.getAllArticles(array);
                    POJOCategoryDetailProducts pojoCategoryDetailProducts = new POJOCategoryDetailProducts(category.getCatId(), category.getCatName(), category.getCatImage(), products, 0, 0);
                    subCategories.add(pojoCategoryDetailProducts);
                }
            }
            return null;
        }

        /**
         * Runs on the main thread after loading: attaches the grid adapter to the header grid and
         * a strip adapter to the list, then closes the progress dialog.
         */
        @Override
        protected void onPostExecute(Void result) {
            mAdapter = new MyAdapter();
            headerHolder.categoryGrid.setAdapter(mAdapter);
            headerHolder.categoryGrid.setFocusable(false);

            MySubCategoryAdapter subCategoryAdapter = new MySubCategoryAdapter();
            listCategory.setAdapter(subCategoryAdapter);

            mDialog.dismiss();
        }
    }

    /**
     * List adapter with one row per subCategories entry. Each inflated row gets its own
     * MyTwoWayAdapter, created once and refilled on every bind. The adapter also listens to each
     * strip's scrolling so a row's position survives recycling.
     */
    class MySubCategoryAdapter extends BaseAdapter implements TwoWayView.OnScrollListener {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public MySubCategoryAdapter() {
        }

        @Override
        public int getCount() {
            return subCategories.size();
        }

        @Override
        public Object getItem(int position) {
            return subCategories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder holder = null;

            POJOCategoryDetailProducts pojoCategoryDetail = subCategories.get(position);


            // Setup that depends only on the row view runs once per inflated row: the translated
            // button text, the scroll listener and the strip adapter.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_category_detail_row, arg2, false);
                holder = new ViewHolder(convertView);

                holder.btnViewAll.setText(getTranslatedString("view_category_"));

                holder.twoWayList.setOnScrollListener(this);
                holder.adapter = new MyTwoWayAdapter();
                holder.twoWayList.setAdapter(holder.adapter);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                // Both tags hold the row position and must be reset on every bind, because a
                // recycled row may now show a different category. onClick, onItemClick and
                // onScrollStateChanged read them back.
                holder.btnViewAll.setTag(position);
                holder.twoWayList.setTag(position);
                holder.adapter.setData(pojoCategoryDetail.getProducts());
                // Restores the saved first item and pixel offset, so a recycled row shows its own
                // category's strip where it was left instead of the previous row's scroll
                // position.
                holder.twoWayList.setSelectionFromOffset(pojoCategoryDetail.getIndex(), pojoCategoryDetail.getOffSet());
                holder.txtSubCategories.setText(pojoCategoryDetail.getCatName() + " (" + pojoCategoryDetail.getProducts().size() + ")");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // On devices other than Mk1 or Mk2 the title is shortened: names over 10 characters
            // keep their first 8 plus '...'. For example, a 12-character name with 7 products
            // shows its first 8 characters, then '... (7)', while a 10-character name is shown
            // whole.
            if(!Utils.isDeviceMk1OrMk2()) {
                setViewAllButtonWidth(holder);
                if (subCategories.get(position).getCatName().length() > 10) {
                    holder.txtSubCategories.setText(pojoCategoryDetail.getCatName().substring(0, 8) + "... (" + pojoCategoryDetail.getProducts().size() + ")");
                } else {
                    holder.txtSubCategories.setText(pojoCategoryDetail.getCatName() + " (" + pojoCategoryDetail.getProducts().size() + ")");
                }
            } else {
                holder.txtSubCategories.setText(pojoCategoryDetail.getCatName() + " (" + pojoCategoryDetail.getProducts().size() + ")");
            }

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.txt_sub_categories)
            TextView txtSubCategories;
            @BindView(R.id.two_way_list)
            TwoWayView twoWayList;
            @BindView(R.id.btn_view_all)
            TextView btnViewAll;


            MyTwoWayAdapter adapter;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            /**
             * The button's tag is the row position set in getView and is used as an index into
             * categories, which matches subCategories entry for entry.
             */
            @OnClick(R.id.btn_view_all)
            public void onClick(View view) {

                int index = (int) view.getTag();
                callCategoryDetail(index);
                MyApplication.logFirebaseAnalyticsEventsWithAppId("category_name", "category_name", categories.get(index).getCatName());
            }

            /**
             * The strip's tag gives the row, and position is the product's index within that row's
             * list. The row's whole product list is stored on the application object, and the
             * tapped product's position, category id and name, and the product itself go as
             * extras.
             */
            @OnItemClick(R.id.two_way_list)
            public void onItemClick(AdapterView<?> adapter, int position) {

                int index = (int) adapter.getTag();
                ((MyApplication) getApplicationContext()).setProducts(subCategories.get(index).getProducts());
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("PRODUCT_POSITION", position);
                intent.putExtra("CATEGORY_ID", subCategories.get(index).getCatId());
                intent.putExtra("CATEGORY_NAME", subCategories.get(index).getCatName());
                intent.putExtra("PRODUCT_PARCEL", subCategories.get(index).getProducts().get(position));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                MyApplication.logFirebaseAnalyticsEventsWithAppId("category_name", "category_name", categories.get(index).getCatName());
            }
        }

        /**
         * Caps the button at half the screen width only when the translated label is longer than
         * 18 characters; for example, if getDeviceWidth returns 1080, a 20-character label gets a
         * maximum width of 540. measure(0,0) measures without constraints, and its result is only
         * logged.
         */
        private void setViewAllButtonWidth(ViewHolder holder) {
            int screenSize = Utils.getDeviceWidth(CategoryActivity.this);
            holder.btnViewAll.measure(0,0);
            if(getTranslatedString("view_category_").length() > 18) {
                AppLog.e(TAG, "@@@ View all category ::> " + holder.btnViewAll.getMeasuredWidth());
                holder.btnViewAll.setMaxWidth(screenSize / 2);
            }
            AppLog.e(TAG, "@@@ View all category outside ::> " + holder.btnViewAll.getMeasuredWidth());
        }

        /**
         * Saved only when scrolling stops. The first visible item and its left edge are stored,
         * and the edge is zero or negative when that item is partly scrolled off. For example,
         * item 4 with 30 pixels cut off stores index 4 and offset -30, which getView passes back
         * to setSelectionFromOffset.
         */
        @Override
        public void onScrollStateChanged(TwoWayView view, int scrollState) {

            // Remember the scroll position of the row once scrolling has stopped
            if (scrollState == SCROLL_STATE_IDLE) {
                int index = view.getFirstVisiblePosition();
                View v = view.getChildAt(0);
                int offset = (v == null) ? 0 : v.getLeft();
                subCategories.get((int) view.getTag()).setIndex(index);
                subCategories.get((int) view.getTag()).setOffSet(offset);
            }
        }

        @Override
        public void onScroll(TwoWayView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

    }

    /**
     * Strip adapter for one product list. setData swaps in the given list reference without
     * copying it and notifies the strip to redraw.
     */
    class MyTwoWayAdapter extends BaseAdapter {
        ArrayList<POJOProducts> products = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public MyTwoWayAdapter() {
        }

        public void setData(ArrayList<POJOProducts> products) {
            this.products = products;
            notifyDataSetChanged();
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_category_detail, arg2, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                POJOProducts product = products.get(position);

                MyApplication.showImage(product.getprodImageUrl(),holder.categoryDetailItem);

                // A missing name shows '-'.
                holder.categoryProductName.setText(product.getprodName() != null ? product.getprodName() : "-");
                // A result of -1.0 from getProductPrice shows '-'; any other result is turned into
                // a string and formatted.
                if (Utils.getProductPrice(product.getProdPriceOverride(), product.getProdPriceDefault()) != -1.0) {
                    holder.categoryProductPrice.setText(Utils.getFormattedPrice(String.valueOf(Utils.getProductPrice(product.getProdPriceOverride(), product.getProdPriceDefault()))));
                } else {
                    holder.categoryProductPrice.setText("-");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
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

    public class HeaderHolder {
        @BindView(R.id.category_grid)
        CustomCategoryGridView categoryGrid;

        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
            AppLog.e(TAG, "==>> Header Holder created");
        }

        /**
         * Returning true for move events consumes them, so the grid never handles a drag itself;
         * other actions return false and pass on to the grid and its cells.
         */
        @OnTouch(R.id.category_grid)
        boolean onTouchGrid(View v, MotionEvent m) {
            return m.getAction() == MotionEvent.ACTION_MOVE;
        }
    }

    public class FooterHolder {
        @BindView(R.id.btn_feedback_bottom)
        Button btnFeedbackBottom;

        FooterHolder(View view) {
            ButterKnife.bind(this, view);
            AppLog.e(TAG, "==>> Footer Holder created");
        }

        /**
         * Shows the feedback dialog, then stretches its window to full width and content height
         * and pins it to the top of the screen.
         */
        @OnClick(R.id.btn_feedback_bottom)
        public void feedbackClick(View view) {
            Dialog dialog = new AppFeedbackDialog(view.getContext(), com.talveto.sunmi.scannerlib.R.style.DialogTheme, R.layout.feedback_dialog);
            dialog.show();

            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP);

        }
    }

    public class DialogHolder {
        @BindView(R.id.main_title)
        TextView mainTitle;
        @BindView(R.id.permission_title)
        TextView permissionTitle;
        @BindView(R.id.btn_permission_close_app)
        Button btnPermissionCloseApp;
        @BindView(R.id.btn_permission_allow_access)
        Button btnPermissionAllowAccess;

        DialogHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Dismisses the dialog, stops the background service and broadcasts EXIT_APP_ACTION,
         * leaving the exit itself to whatever receives that action.
         */
        @OnClick(R.id.btn_permission_close_app)
        void clickCloseApp() {
            dialogStoragePermissionInformative.dismiss();

            Utils.stopBackgroundService(CategoryActivity.this);
            // Exit App
            Intent exitAppIntent = new Intent("EXIT_APP_ACTION");
            sendBroadcast(exitAppIntent);
        }

        /**
         * Dismisses the dialog, stops the background service and opens this app's details page in
         * system settings, found by a package URI built from this app's package name.
         */
        @OnClick(R.id.btn_permission_allow_access)
        void clickAllowApp() {
            dialogStoragePermissionInformative.dismiss();

            Utils.stopBackgroundService(CategoryActivity.this);

            Intent appSettingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
            // This request code sends the result to onActivityResult, where permission is checked
            // again.
            startActivityForResult(appSettingIntent, Constants.APP_PERMISSION_SETTING_REQUEST_CODE);
        }
    }
}
