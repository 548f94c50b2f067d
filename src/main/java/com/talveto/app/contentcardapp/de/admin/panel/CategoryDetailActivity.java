/*
 * Shows the products of one category and lets the user drill down into its sub-categories. Each
 * level is loaded by a MyTask. Its doInBackground reads product ids from the category-list
 * preferences and reads products and sub-categories from the database. Its onPostExecute then
 * shows one of three things: a list of rows with one horizontal product strip per category, a
 * single product grid, or a dialog of sub-categories to choose from. The fields catId, catName,
 * hasSubCategory, subCategories, categories and products are shared between the UI thread and the
 * task, and each load replaces them. catIdsInStack holds id-and-name pairs for parent levels, and
 * back navigation pops them to reload the previous level.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.talveto.app.database.TableCategory;
import com.talveto.app.database.TableProduct;
import com.talveto.app.dialog.AppFeedbackDialog;
import com.talveto.app.dialog.SubCategoryDialog;
import com.talveto.app.global.BaseActivity;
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
import java.util.Stack;

public class CategoryDetailActivity extends BaseActivity {

    @BindView(R.id.category_detail_header)
    View idHeaderInclude;
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.list_category_product_detail)
    CustomListView listCategoryProductDetail;
    @BindView(R.id.product_detail_grid)
    GridView productDetailGrid;
    @BindView(R.id.rlBack)
    RelativeLayout rlBack;
    private MyTask task;
    /**
     * When true, the next MyTask loads the left sub-categories for the picked id and offers them
     * in a dialog. When false, it loads the products and right sub-categories at once. Only
     * tapping the first row's title sets it to true; back steps and other picks reset it to false.
     */
    private boolean hasSubCategory = false;
    private ArrayList<Object> parentChildCatIds = new ArrayList<>();
    private ArrayList<POJOCategories> categories = new ArrayList<>();
    private ArrayList<POJOProducts> products = new ArrayList<>();
    /**
     * The rows that MyAdapter shows. Row 0 is the current category with its own products, and the
     * remaining rows are its sub-categories. Row positions stored as view tags index into this
     * list, and each entry also holds its strip's saved scroll index and offset.
     */
    private List<POJOCategoryDetailProducts> subCategories = new ArrayList<>();
    /**
     * Parent levels are pushed as id then name, so each pair pops as name then id. A level is
     * pushed only when its id is not already present, which stops a revisited level from being
     * stacked twice.
     */
    private Stack<String> catIdsInStack = new Stack<>();
    /**
     * The category currently shown. fetchArticles places catName and catImage into row 0 for it.
     */
    private String catId;
    private String catName;
    private String catImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_detail_screen);

        // Must come after setContentView, because the fields are looked up by id in the inflated
        // layout.
        ButterKnife.bind(this);
        initComponents(idHeaderInclude);

        // Needs the bound views, so it runs after bind and before any load sets an adapter on the
        // list.
        setValueForLabels();
        // The starting intent must carry a POJOCategories under CATEGORY_PARCEL, because its
        // getters are called without a null check.
        POJOCategories category = getIntent().getParcelableExtra("CATEGORY_PARCEL");
        // hasSubCategory is still false here, so the first load fetches the articles and
        // sub-category rows directly, not the dialog.
        fetchCategoryProducts(category.getCatId(), category.getCatName(), category.getCatImage());
    }

    private void setValueForLabels() {
        mainholder.actionbarText.setText(getTranslatedString("select_product_"));
        btnBack.setText(getTranslatedString("back_"));
        View footerView = LayoutInflater.from(this).inflate(R.layout.feedback_bottom_layout, null);
        // The holder binds itself to footerView, which wires the feedback button's click to
        // FeedBackClick.
        FooterViewHolder holder = new FooterViewHolder(footerView);
        holder.btnFeedbackBottom.setText(getTranslatedString("feedback_"));
        // The footer is added here, before MyTask sets any adapter. This also meets older Android
        // releases' rule that footers must be added before setAdapter.
        listCategoryProductDetail.addFooterView(footerView);
    }

    /**
     * The on-screen back area behaves like the system back key: it goes up one level if the stack
     * holds one, otherwise it closes the screen.
     */
    @OnClick(R.id.rlBack)
    public void BackClick(View view) {
        if (catIdsInStack.size() > 0) {
            AppLog.e("back size ", catIdsInStack.size() + "");
            AppLog.e("back size ", catIdsInStack.lastElement() + "");
            hasSubCategory = false;
            // Pushes were id then name, so pops come out as name then id. Example: a stack of [10,
            // "Drinks"] pops "Drinks", then 10, and reloads category 10.
            catName = catIdsInStack.pop();
            catId = catIdsInStack.pop();
            // A new task is created each time, because an AsyncTask instance can be executed only
            // once.
            new MyTask().execute(catId);
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //////////////////////////////////////////////////////////////////
    //////         Fetch Categories/Articles From Database      //////
    //////////////////////////////////////////////////////////////////

    public void fetchCategoryProducts(String catId, String catName, String catImage) {
        // These fields are set before execute, so the task's fetchArticles can read catName and
        // catImage to build row 0.
        this.catId = catId;
        this.catName = catName;
        this.catImage = catImage;
        this.task = new MyTask();
        task.execute(catId);
    }


    /**
     * The single-category grid shows only row 0's products, so the category index passed on is 0.
     */
    @OnItemClick(R.id.product_detail_grid)
    public void onDetailItemClick(AdapterView<?> parent, View item, int position, long id) {
        onDetailClick(position, 0);
    }

    /**
     * Opens the detail screen for product productPosition in row catIndex of subCategories. The
     * row's whole product list is first handed to MyApplication, and the position, category id,
     * category name and the product itself travel as extras. Both indices must be in range,
     * because the get calls throw otherwise.
     */
    public void onDetailClick(int productPosition, int catIndex) {
        ((MyApplication) getApplicationContext()).setProducts(subCategories.get(catIndex).getProducts());
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("PRODUCT_POSITION", productPosition);
        intent.putExtra("CATEGORY_ID", subCategories.get(catIndex).getCatId());
        intent.putExtra("CATEGORY_NAME", subCategories.get(catIndex).getCatName());
        intent.putExtra("PRODUCT_PARCEL", subCategories.get(catIndex).getProducts().get(productPosition));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        MyApplication.logFirebaseAnalyticsEventsWithAppId("product_selected", "product_selected", subCategories.get(catIndex).getProducts().get(productPosition).getprodName());
    }


    /////////////////////////////////////////////////////////////////
    //////             List/Grid Visibility Helper             //////
    /////////////////////////////////////////////////////////////////

    private void changeVisibilityOfListView(boolean flag) {
        if (flag) {
            listCategoryProductDetail.setVisibility(View.VISIBLE);
            productDetailGrid.setVisibility(View.GONE);
        } else {
            listCategoryProductDetail.setVisibility(View.GONE);
            productDetailGrid.setVisibility(View.VISIBLE);
        }
    }


    /////////////////////////////////////////////////////////////////
    //////             Methods for back only                    /////
    /////////////////////////////////////////////////////////////////
    @Override
    public void onBackPressed() {

        // Mirrors BackClick. super.onBackPressed is not called, so the screen closes only through
        // finish in the else branch.
        if (catIdsInStack.size() > 0) {
            AppLog.e("back size ", catIdsInStack.size() + "");
            AppLog.e("back size ", catIdsInStack.lastElement() + "");
            // Going back always lands on the parent level's product view, never on its
            // sub-category dialog.
            hasSubCategory = false;
            catName = catIdsInStack.pop();
            catId = catIdsInStack.pop();
            new MyTask().execute(catId);
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }


    ////////////////////////////////////////////////////////////////////////
    //////                   AsyncTask class                          //////
    ////////////////////////////////////////////////////////////////////////


    class MyTask extends AsyncTask<String, Void, Void> {
        /**
         * Created in onPreExecute and dismissed at the end of onPostExecute. It cannot be
         * cancelled, so the user waits out each load.
         */
        ProgressDialog mDialog;
        /**
         * Set by showSubCategoryDialog. CategoryDialog, which belongs to the same task, dismisses
         * it on a pick.
         */
        Dialog subCategoryDialog;
        /**
         * Holds the right sub-categories of the loaded id, and updateArticles uses it to choose
         * the row list over the grid. It stays null when nothing is stored for the id or when only
         * the dialog is shown.
         */
        List<POJOCategoryDetailProducts> subCategoriesFromDB;
        /** The new level's rows, filled off the UI thread; updateArticles makes them subCategories. */
        List<POJOCategoryDetailProducts> rows;

        @Override
        protected void onPreExecute() {
            // Built on the UI thread before doInBackground starts, so the loader is visible for
            // the whole database read.
            mDialog = new ProgressDialog(CategoryDetailActivity.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setMessage(getTranslatedString("label_loading_"));
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }

        @Override
        protected Void doInBackground(String... param) {
            TableCategory tableCategory = new TableCategory();
            TableProduct tableProduct = new TableProduct();
            // Reads hasSubCategory as it was set by the click that started this task.
            if (hasSubCategory) {
                fetchCategories(tableCategory, tableProduct, param);
            } else {
                fetchArticles(tableCategory, tableProduct, param);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // If the dialog branch found no sub-categories, fetchCategories has already loaded the
            // articles, and updateCategories falls back to updateArticles.
            if (hasSubCategory) {
                updateCategories();
            } else {
                updateArticles();
            }
            mDialog.dismiss();
        }


        /////////////////////////////////////////////////////////////////
        //////   Methods For Fetching Article From Database        //////
        /////////////////////////////////////////////////////////////////

        private void fetchArticles(TableCategory tableCategory, TableProduct tableProduct, String... param) {
            // Fills new lists, so the lists on screen stay as they are until updateArticles. If no
            // product set is stored for the id, the lists stay empty.
            rows = new ArrayList<>();
            products = new ArrayList<>();
            parentChildCatIds.clear();
            String[] prodIdsWithChild = null;
            // The category-list preferences map a category id to a set of product ids. Null means
            // nothing is stored for this id, and then updateArticles shows an empty list.
            Set<String> prodList = MyApplication.getInstance().getPreferenceCategoryList().getStringSet(param[0], null);
            if (prodList == null) {
                AppLog.e("objects", "null");

            } else {
                AppLog.e("objects", "from shared preferences");
                // getAllArticles takes an array, so the set is copied into one of exactly its
                // size, in the set's iteration order.
                prodIdsWithChild = new String[prodList.size()];
                prodList.toArray(prodIdsWithChild);
                products = tableProduct.getAllArticles(prodIdsWithChild);
                // Row 0 is the loaded category itself with its own products, placed ahead of any
                // sub-category rows.
                rows.add(new POJOCategoryDetailProducts(param[0], catName, catImage, products, 0, 0));
                // Sub-categories are looked up with the same category-list preferences. A null or
                // empty result leaves row 0 as the only row.
                subCategoriesFromDB = tableCategory.getRightSubCategories(MyApplication.getInstance().getPreferenceCategoryList(), param[0]);

                if (subCategoriesFromDB != null && subCategoriesFromDB.size() > 0) {
                    rows.addAll(subCategoriesFromDB);
                }
            }
        }

        /////////////////////////////////////////////////////////////////
        //////   Methods For Fetching Category From Database       //////
        /////////////////////////////////////////////////////////////////

        private void fetchCategories(TableCategory tableCategory, TableProduct tableProduct, String... param) {
            categories.clear();
            // categories is replaced by the left sub-categories for the id, read using the
            // article-count preferences.
            categories = tableCategory.getLeftSubCategories(MyApplication.getInstance().getPreferenceCategoryArticleCount(), param[0]);

            // With no sub-categories to offer, the articles are loaded in the same background
            // pass, and updateCategories will then show them.
            if (categories == null || categories.size() == 0) {
                fetchArticles(tableCategory, tableProduct, param);
            }
        }


        /////////////////////////////////////////////////////////////////
        //////     Methods For Updating Views For Articles         //////
        /////////////////////////////////////////////////////////////////

        private void updateArticles() {

            // The new rows are swapped in on the UI thread, so the adapters see them only from
            // this point on. Example: a category with two sub-categories gives three rows and the
            // list; one with none gives a single row and the grid of its products.
            subCategories = rows;
            // Sub-category rows present: use the row list. Otherwise, if row 0 exists, use the
            // grid with row 0's products only; with no row, the empty list.
            if (subCategoriesFromDB != null && subCategoriesFromDB.size() > 0) {
                changeVisibilityOfListView(true);
                MyAdapter adapterSub = new MyAdapter();
                listCategoryProductDetail.setAdapter(adapterSub);

            } else if (subCategories != null && subCategories.size() > 0) {
                changeVisibilityOfListView(false);
                MyTwoWayAdapter adapter = new MyTwoWayAdapter();
                productDetailGrid.setAdapter(adapter);
                adapter.setData(subCategories.get(0).getProducts());
            } else {
                changeVisibilityOfListView(true);
                // An empty subCategories produces a list with zero rows, leaving only the feedback
                // footer visible.
                listCategoryProductDetail.setAdapter(new MyAdapter());
            }
        }

        /////////////////////////////////////////////////////////////////
        //////     Methods For Updating Views For Categories       //////
        /////////////////////////////////////////////////////////////////


        private void updateCategories() {
            // If getLeftSubCategories returned null or nothing, fetchCategories has already
            // fetched the articles, and they are shown instead.
            if (categories != null && categories.size() > 0) {
                showSubCategoryDialog();
            } else {
                updateArticles();
            }
        }


        //////////////////////////////////////////////////////////////////
        //////      Show Sub Categories Into Dialog Box             //////
        //////////////////////////////////////////////////////////////////


        class CategoryDialog {


            @BindView(R.id.txt_sub_category_title)
            TextView txtSubCategoryTitle;

            @BindView(R.id.sub_category_list)
            ListView subCategoryList;

            public CategoryDialog(View layout) {
                // Binding here wires clickCategory to the list's item clicks, so the layout must
                // be the one shown in the dialog.
                ButterKnife.bind(this, layout);
            }


            @OnItemClick(R.id.sub_category_list)
            void clickCategory(AdapterView<?> adapter, View view, int position, long id) {

                // The picked position indexes categories, which is the same list the dialog's
                // adapter displays.
                subCategoryDialog.dismiss();

                // The current level is pushed as id then name so that back can return to it.
                // Nothing is pushed if the id is already on the stack.
                if (!catIdsInStack.contains(catId)) {
                    catIdsInStack.push(catId);
                    catIdsInStack.push(catName);
                }
                hasSubCategory = false;
                catId = categories.get(position).getCatId();
                catName = categories.get(position).getCatName();

                // A new task, running with hasSubCategory false, loads the picked category's
                // products and rows.
                new MyTask().execute(catId);
            }
        }


        private void showSubCategoryDialog() {

            LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
            View layout = mInflater.inflate(R.layout.sub_category_dialog, null, false);
            // The inflated layout is given to the dialog, and CategoryDialog is then bound to that
            // same layout so its title and list can be filled.
            subCategoryDialog = new SubCategoryDialog(CategoryDetailActivity.this, com.talveto.sunmi.scannerlib.R.style.DialogTheme, layout, categories);

            CategoryDialog categoryDialog = new CategoryDialog(layout);
            subCategoryDialog.show();
            subCategoryDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            categoryDialog.txtSubCategoryTitle.setText(getTranslatedString("choose_category_"));
            MySubCategoryAdapter subCategAdapter = new MySubCategoryAdapter(CategoryDetailActivity.this, categories);
            categoryDialog.subCategoryList.setAdapter(subCategAdapter);
        }
    }


    ////////////////////////////////////////////////////////////////////////
    //////         Sub Category Dialog Adapter                      ////////
    ////////////////////////////////////////////////////////////////////////

    /**
     * One row per category in the sub-category dialog, showing its name. The dialog's item click
     * reads the activity's categories by the same position.
     */
    class MySubCategoryAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final ArrayList<POJOCategories> categoryList;

        MySubCategoryAdapter(Context context, ArrayList<POJOCategories> categoryList) {
            this.inflater = LayoutInflater.from(context);
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new view gets a holder stored in its tag, and a reused view
            // hands that holder back.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_sub_category, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txtSubCategoryName.setText(categoryList.get(position).getCatName());
            return convertView;
        }

        class ViewHolder {
            TextView txtSubCategoryName;

            ViewHolder(View view) {
                txtSubCategoryName = (TextView) view.findViewById(R.id.txt_sub_category_name);
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////
    //////                   Bottom FeedBack                          //////
    ////////////////////////////////////////////////////////////////////////

    class FooterViewHolder {
        @BindView(R.id.btn_feedback_bottom)
        Button btnFeedbackBottom;

        FooterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Opens the feedback dialog at full width and pinned to the top of the screen. Size and
         * gravity are set after show.
         */
        @OnClick(R.id.btn_feedback_bottom)
        public void FeedBackClick(View view) {
            // custom dialog
            final Dialog dialog = new AppFeedbackDialog(view.getContext(), com.talveto.sunmi.scannerlib.R.style.DialogTheme, R.layout.feedback_dialog);
            dialog.show();
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP);
        }

    }


    ////////////////////////////////////////////////////////////////////////
    //////         Two Way List Adapter for single products         /////////
    ////////////////////////////////////////////////////////////////////////

    class MyTwoWayAdapter extends BaseAdapter {
        /**
         * Starts empty, so getCount is 0 before setData is called. setData keeps the caller's list
         * itself, not a copy, and redraws. It must not be given null, because size is called on
         * it.
         */
        ArrayList<POJOProducts> products = new ArrayList<>();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
        public View getView(int position, View convertView, ViewGroup grid) {
            POJOProducts listData = products.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_category_detail, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                // A missing name is shown as a dash.
                holder.categoryProductName.setText(listData.getprodName() != null ? listData.getprodName() : "-");
                // When getProductPrice gives -1, the cell shows a dash. Otherwise the price is
                // computed again and formatted.
                if (Utils.getProductPrice(listData.getProdPriceOverride(), listData.getProdPriceDefault()) != -1) {
                    holder.categoryProductPrice.setText(Utils.getFormattedPrice(String.valueOf(Utils.getProductPrice(listData.getProdPriceOverride(), listData.getProdPriceDefault()))));
                } else {
                    holder.categoryProductPrice.setText("-");
                }
                MyApplication.showImage(listData.getprodImageUrl(), holder.categoryDetailItem);

            } catch (Exception e) {
                // Any failure while filling the cell is printed, and the cell is returned as far
                // as it got, so one bad product does not stop the grid.
                e.printStackTrace();
            }
            return convertView;
        }

        class ViewHolder {


            @BindView(R.id.category_detail_item)
            ImageView categoryDetailItem;
            @BindView(R.id.category_product_price)
            TextView categoryProductPrice;
            @BindView(R.id.category_product_name)
            TextView categoryProductName;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////
    //////         Two Way List Adapter For Main List          ////////////
    ////////////////////////////////////////////////////////////////////////


    class MyAdapter extends BaseAdapter implements TwoWayView.OnScrollListener {


        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            // Reads the activity's subCategories directly, so the list follows whatever
            // updateArticles last assigned.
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
        public View getView(int position, View convertView, ViewGroup grid) {
            POJOCategoryDetailProducts listData = subCategories.get(position);
            ViewHolder holder;
            // A new row gets its label, scroll listener and its own product adapter only once.
            // Recycled rows keep these and are only rebound below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_category_detail_row, null);
                holder = new ViewHolder(convertView);
                holder.btnViewAll.setText(getTranslatedString("view_all_"));
                holder.twoWayList.setOnScrollListener(this);
                holder.adapter = new MyTwoWayAdapter();
                holder.twoWayList.setAdapter(holder.adapter);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                // The row position is stored as a tag on all three views, so the click handlers
                // and onScrollStateChanged can find their entry in subCategories.
                holder.btnViewAll.setTag(position);
                holder.twoWayList.setTag(position);
                holder.txtSubCategories.setTag(position);
                holder.adapter.setData(listData.getProducts());
                // Restores the strip's scroll position saved by onScrollStateChanged. Without
                // this, a recycled strip would keep another row's position.
                holder.twoWayList.setSelectionFromOffset(listData.getIndex(), listData.getOffSet());
                Set<String> prodList = MyApplication.getInstance().getPreferenceCategoryList().getStringSet(listData.getCatId(), null);
                // Only row 0, the current category, gets the dropdown arrow, and only when more
                // than one product id is stored for it.
                if (prodList != null && prodList.size() > 1 && position == 0) {
                    holder.txtSubCategories.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.talveto.sunmi.scannerlib.R.drawable.spinner_arrow, 0);
                    holder.txtSubCategories.setCompoundDrawablePadding(5);
                } else {
                    holder.txtSubCategories.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.txtSubCategories.setCompoundDrawablePadding(5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On devices that Utils.isDeviceMk1OrMk2 does not match, names longer than 10
            // characters are cut to their first 8. Example: a 12-character name with 5 products
            // shows 8 characters, "... " and "(5)".
            if (!Utils.isDeviceMk1OrMk2()) {
                setViewAllButtonWidth(holder);
                if (subCategories.get(position).getCatName().length()>10) {
                    holder.txtSubCategories.setText(listData.getCatName().substring(0,8).toString() + "... " + "(" + listData.getProducts().size() + ")");
                } else {
                    holder.txtSubCategories.setText(listData.getCatName() + " " + "(" + listData.getProducts().size() + ")");
                }
            } else {
                holder.txtSubCategories.setText(listData.getCatName() + " " + "(" + listData.getProducts().size() + ")");
            }
            return convertView;
        }

        private void setViewAllButtonWidth(ViewHolder holder) {
            int deviceWidth = Utils.getDeviceWidth(CategoryDetailActivity.this);
            holder.btnViewAll.measure(0, 0);
            String viewCat = getTranslatedString("view_all_");
            // The button is capped at half the screen width only when the translated label is
            // longer than 18 characters. Shorter labels keep their natural width.
            if (viewCat.length() > 18) {
                holder.btnViewAll.setMaxWidth(deviceWidth / 2);
            }
        }

        @Override
        public void onScrollStateChanged(TwoWayView view, int scrollState) {
            // remember the scroll position unless the list is flinging
            if (scrollState != SCROLL_STATE_FLING) {
                int firstVisiblePosition = view.getFirstVisiblePosition();
                //Get the Left View of first visible item
                View viewItem = view.getChildAt(0);
                // The offset is the left edge of the first visible child, or 0 when there is none.
                // It is stored with the index so getView can restore the exact position.
                int offset = 0;
                if (viewItem != null) {
                    offset = viewItem.getLeft();
                }
                // The list's tag is the row position set in getView, so the right entry's index
                // and offset are updated.
                subCategories.get((Integer) view.getTag()).setIndex(firstVisiblePosition);
                subCategories.get((Integer) view.getTag()).setOffSet(offset);
            }
        }

        @Override
        public void onScroll(TwoWayView twoWayView, int i, int i1, int i2) {

        }

        class ViewHolder {
            @BindView(R.id.btn_view_all)
            TextView btnViewAll;
            @BindView(R.id.two_way_list)
            TwoWayView twoWayList;

            @BindView(R.id.txt_sub_categories)
            TextView txtSubCategories;

            MyTwoWayAdapter adapter;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }


            /**
             * Tapping row 0's title reloads the current category with hasSubCategory true, which
             * offers its left sub-categories in a dialog. Tapping any other row's title pushes the
             * current level and opens that sub-category's products directly.
             */
            @OnClick(R.id.txt_sub_categories)
            public void onClickCategory(View view) {
                int position = (Integer) view.getTag();

                if (position == 0) {
                    hasSubCategory = true;
                } else {
                    hasSubCategory = false;
                    if (!catIdsInStack.contains(catId)) {
                        catIdsInStack.push(catId);
                        catIdsInStack.push(catName);
                    }
                }

                catId = subCategories.get(position).getCatId();
                catName = subCategories.get(position).getCatName();

                task = new MyTask();
                task.execute(catId);
            }


            @OnClick(R.id.btn_view_all)
            public void onClickAll(View view) {


                int position = (Integer) view.getTag();
                ((MyApplication) getApplicationContext()).setProducts(subCategories.get(position).getProducts());
                Constants.SEARCH_TEXT = "";
                Intent intent = new Intent(CategoryDetailActivity.this, SearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("IS_SEARCH", true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }


            @OnItemClick(R.id.two_way_list)
            public void onDetailItemClick(AdapterView<?> adapter, View item, int position, long id) {
                // The strip's tag is its row index, so both the tapped product and its row reach
                // onDetailClick. Example: the third product of row 2 gives onDetailClick(2, 2).
                int prodListGridPos = (Integer) adapter.getTag();
                onDetailClick(position, prodListGridPos);
            }
        }
    }
}
