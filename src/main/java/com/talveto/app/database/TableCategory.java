/*
 * Reads and writes the category table of the app's SQLite database, which it gets from
 * MyApplication. Private read* helpers run raw queries and return open cursors. Public get*
 * methods walk those cursors into POJOCategories lists or strings and close them, while
 * readAllCategories and getStatusForDownloadedImages hand their open cursor to the caller, who
 * must close it. Two SharedPreferences objects passed in by callers steer filtering: product
 * counts that getCountOfCategoriesAndSubCategories stores under a category id decide what
 * getLeftSubCategories shows, and string sets of ids stored under a child id decide which articles
 * getRightSubCategories loads. The image-download flag moves from 0 at insert to 1 through
 * updateStatusForDownloadedImages.
 */
package com.talveto.app.database;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talveto.app.global.MyApplication;
import com.talveto.app.util.AppLog;

import common.commons.Constants;
import common.pojo.POJOCategories;
import common.pojo.POJOCategoryDetailProducts;
import common.pojo.POJOProducts;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TableCategory {

    // Table Name
    public static final String TBL_CATEGORY = "category";

    // Column Names
    public static final String COL_CATEGORY_ID = "cat_id";
    public static final String COL_CATEGORY_NAME = "cat_name";
    /**
     * The sort number is bound as text on insert, so every ordered query sorts by ABS(sort_no),
     * which SQLite turns into a number; "10" then comes after "9" instead of before it, as it
     * would in text order.
     */
    public static final String COL_CATEGORY_SORT_NO = "cat_sort_no";
    public static final String COL_CATEGORY_IMAGE = "cat_image";
    public static final String COL_PRODUCT_COUNT = "prod_count";
    public static final String COL_CATEGORY_IMAGE_URL = "cat_image_url";
    public static final String COL_PARENT_ID = "parent_id";
    public static final String COL_LEVEL = "level";
    /**
     * Holds 0 or 1; only rows at 0 are returned by getStatusForDownloadedImages.
     */
    public static final String COL_IS_IMAGE_DOWNLOADED = "is_image_downloaded";
    public static final String COL_CATEGORY_KEY = "cat_key";
    /**
     * Rows with 1 here are left out of readParentCategories.
     */
    public static final String COL_IS_POSA = "is_posa";

    public TableCategory() {
    }

    /**
     * Reads the number of distinct products linked to the given categories.
     *
     * @param categoryIds
     */
    private Cursor readCountOfCategoriesAndSubCategories(String[] categoryIds) {

        // One "?" is built per id, so the placeholder count always matches the bound array.
        // DISTINCT counts a product once even when it sits in several of the listed categories:
        // ids {3,4} with one product in both gives 1. Being an aggregate, the query yields one row
        // even when nothing matches, with the value 0.
        Cursor cursor = MyApplication
                .getApplicationDatabase()
                .rawQuery(
                        "select count(DISTINCT prod_id) as prod_count from " + TableCategoryProduct.TBL_CATEGORY_PRODUCT
                                + " where " + COL_CATEGORY_ID + " IN("
                                + Constants.getSeperatedWithCommas(categoryIds.length) + ")", categoryIds);
        return cursor;

    }

    /**
     * Read category ids based on parent_id column.
     *
     * @param parentId
     * @return
     */
    private Cursor readCatIdsByParentId(String parentId) {
        Cursor cursor = MyApplication.getApplicationDatabase().rawQuery(
                "select cat_id from " + TBL_CATEGORY + " where " + COL_PARENT_ID + "=?", new String[]{parentId});

        return cursor;
    }

    /**
     * Read parent category
     *
     * @return Cursor
     */
    private Cursor readParentCategories() {

        // Keeps level 1 rows whose is_posa is not 1. A NULL is_posa makes the comparison NULL, so
        // such rows are dropped as well.
        Cursor cursor = MyApplication.getApplicationDatabase().rawQuery(
                "select * from " + TBL_CATEGORY + " where " + COL_LEVEL + "=?" + " and not " + COL_IS_POSA
                        + "=1 order by ABS(" + COL_CATEGORY_SORT_NO + ")", new String[]{"1"});

        return cursor;
    }

    public Cursor readAllCategories() {

        Cursor cursor = MyApplication.getApplicationDatabase().rawQuery(
                "select * from " + TBL_CATEGORY + " order by ABS(" + COL_CATEGORY_SORT_NO + ")", null);

        return cursor;
    }

    /**
     * Read right sub categories
     *
     * @param leftSelected
     * @return Cursor
     */
    private Cursor readRightSubCategories(String leftSelected) {

        // Only name, id and image are selected, so getRightSubCategories cannot read any other
        // column from this cursor.
        Cursor cursor = MyApplication.getApplicationDatabase().rawQuery(
                "select " + COL_CATEGORY_NAME + ", " + COL_CATEGORY_ID + ", " + COL_CATEGORY_IMAGE + " from "
                        + TBL_CATEGORY + " where " + COL_PARENT_ID + "=?" + " order by ABS(" + COL_CATEGORY_SORT_NO
                        + ")", new String[]{leftSelected});

        return cursor;
    }

    /**
     * Read left sub categories
     *
     * @param parentId
     * @return Cursor
     */
    private Cursor readLeftSubCategories(String parentId) {

        Cursor cursor = MyApplication.getApplicationDatabase().rawQuery(
                "select * from " + TBL_CATEGORY + " where " + COL_PARENT_ID + "=?" + " order by ABS("
                        + COL_CATEGORY_SORT_NO + ")", new String[]{parentId});

        return cursor;
    }

    /**
     * It used to read not downloaded category image.
     *
     * @return
     */
    public Cursor getStatusForDownloadedImages() {

        // Lists the id and image URL of each category whose image flag is still 0; the caller
        // closes the cursor.
        Cursor cursor = MyApplication
                .getApplicationDatabase()
                .rawQuery(
                        "select " + COL_CATEGORY_ID + "," + COL_CATEGORY_IMAGE_URL + "," + COL_IS_IMAGE_DOWNLOADED
                                + " from " + TBL_CATEGORY + " where " + COL_IS_IMAGE_DOWNLOADED + "=?",
                        new String[]{"0"});
        return cursor;
    }

    /**
     * It used to update downloaded category image status to one.
     *
     * @param categoryID
     */
    public void updateStatusForDownloadedImages(String categoryID) {

        // Sets the flag to 1 for the given id, which removes that row from
        // getStatusForDownloadedImages' result.
        MyApplication.getApplicationDatabase().execSQL(
                "update " + TBL_CATEGORY + " set "
                        + COL_IS_IMAGE_DOWNLOADED + "=1" + " where " + COL_CATEGORY_ID + "=?",
                new String[]{categoryID});
    }

    /**
     * Inserts or replaces a category row; the image is always stored as not downloaded.
     */
    public void insertIntoCategories(String category_id, String category_name, String category_sort_order,
                                     String category_image, String category_product_count, String category_imageurl, String parent_id, String level,
                                     boolean defaultImageDownloaded, String key, int isposa) {

        // The eleven placeholders follow the column order listed here, and the binds below must
        // keep that order. On a uniqueness conflict the old row is replaced instead of failing.
        SQLiteStatement compiledStmt = MyApplication
                .getApplicationDatabase()
                .compileStatement(
                        "Insert or Replace into " + TBL_CATEGORY + " (" + COL_CATEGORY_ID + ", " + COL_CATEGORY_NAME
                                + ", " + COL_CATEGORY_SORT_NO + ", " + COL_CATEGORY_IMAGE + ", " + COL_PRODUCT_COUNT
                                + ", " + COL_CATEGORY_IMAGE_URL + ", " + COL_PARENT_ID + ", " + COL_LEVEL + ", "
                                + COL_IS_IMAGE_DOWNLOADED + ", " + COL_CATEGORY_KEY + ", " + COL_IS_POSA
                                + ") values(?,?,?,?,?,?,?,?,?,?,?)");
        try {

            // Long.valueOf throws NumberFormatException for a null or non-numeric id, count,
            // parent or level. The catch below logs it and no row is written.
            compiledStmt.bindLong(1, Long.valueOf(category_id));
            compiledStmt.bindString(2, category_name);
            compiledStmt.bindString(3, category_sort_order);
            compiledStmt.bindString(4, category_image);
            compiledStmt.bindLong(5, Long.valueOf(category_product_count));

            // bindString rejects null, so a missing URL is stored as an empty string.
            if (category_imageurl != null)
                compiledStmt.bindString(6, category_imageurl);
            else
                compiledStmt.bindString(6, "");

            compiledStmt.bindLong(7, Long.valueOf(parent_id));
            compiledStmt.bindLong(8, Long.valueOf(level));
            // The 0 keeps the new row in getStatusForDownloadedImages until
            // updateStatusForDownloadedImages marks it.
            compiledStmt.bindLong(9, 0);
            compiledStmt.bindString(10, key);
            compiledStmt.bindLong(11, isposa);

            compiledStmt.execute();
        } catch (Exception e) {
            AppLog.e(getClass().getSimpleName(), e.toString());
            e.printStackTrace();
        }
        // Sits after the catch, so the statement is closed whether or not the insert failed.
        compiledStmt.close();

    }

    /**
     * Stores the product count of the given categories in the preferences
     * under the given key.
     *
     * @param preferenceCategoryArticleCount
     * @param categoryId
     * @param categoryIds
     */
    public void getCountOfCategoriesAndSubCategories(SharedPreferences preferenceCategoryArticleCount, String categoryId, String[] categoryIds) {

        Cursor cursor = readCountOfCategoriesAndSubCategories(categoryIds);

        SharedPreferences.Editor editor = preferenceCategoryArticleCount.edit();
        // The aggregate query returns exactly one row, so the loop below runs once and stores that
        // single total under categoryId, not under each id in categoryIds.
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                editor.putString(categoryId,
                        cursor.getString(cursor.getColumnIndex(COL_PRODUCT_COUNT)));
                cursor.moveToNext();
            }
        }

        // commit writes the preferences synchronously, so the count can be read as soon as this
        // method returns.
        editor.commit();
        cursor.close();
    }

    /**
     * Returns the product count of the given categories, "0" if none.
     *
     * @param categoryIds
     */
    public String getProductCountOfCategoriesAndSubCategories(String[] categoryIds) {

        // Starts at "0" and is overwritten by the single row of the count query; "0" is also what
        // comes back when nothing matches.
        String productCount = "0";
        Cursor cursor = readCountOfCategoriesAndSubCategories(categoryIds);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                productCount = cursor.getString(cursor.getColumnIndex(COL_PRODUCT_COUNT));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return productCount;
    }

    /**
     * This function is used to get parent category values.
     *
     * @return
     */
    public ArrayList<POJOCategories> getParentCategories() {

        ArrayList<POJOCategories> categories = new ArrayList<POJOCategories>();
        Cursor cursor = readParentCategories();
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                String cat_id = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_ID));
                // The test-product category is skipped here, in getAllCategories and in
                // getLeftSubCategories, but not in getRightSubCategories or getCatIdsByParentId.
                if (!cat_id.equals(Constants.TESTPRODUCT_CAT_ID)) {
                    String cat_image = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_IMAGE));
                    String cat_name = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_NAME));
                    String cat_sort_no = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_SORT_NO));
                    int cat_product_count = cursor.getInt(cursor.getColumnIndex(COL_PRODUCT_COUNT));
                    String cat_parent_id = cursor.getString(cursor.getColumnIndex(COL_PARENT_ID));
                    String cat_key = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_KEY));
                    int cat_is_posa = cursor.getInt(cursor.getColumnIndex(COL_IS_POSA));
                    String cat_image_url = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_IMAGE_URL));

                    categories.add(new POJOCategories(cat_id, cat_image, cat_name, cat_sort_no, cat_product_count,
                            cat_parent_id, cat_key, cat_is_posa, cat_image_url));
                }

                cursor.moveToNext();
            }
        }

        cursor.close();
        return categories;
    }

    /**
     * This function is used to get all category values.
     *
     * @return
     */
    public ArrayList<POJOCategories> getAllCategories() {

        ArrayList<POJOCategories> categories = new ArrayList<POJOCategories>();
        // Covers every level in one flat list, ordered by numeric sort number.
        Cursor cursor = readAllCategories();
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                String cat_id = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_ID));
                if (!cat_id.equals(Constants.TESTPRODUCT_CAT_ID)) {
                    String cat_image = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_IMAGE));
                    String cat_name = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_NAME));
                    String cat_sort_no = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_SORT_NO));
                    int cat_product_count = cursor.getInt(cursor.getColumnIndex(COL_PRODUCT_COUNT));
                    String cat_parent_id = cursor.getString(cursor.getColumnIndex(COL_PARENT_ID));
                    String cat_key = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_KEY));
                    int cat_is_posa = cursor.getInt(cursor.getColumnIndex(COL_IS_POSA));
                    String cat_image_url = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_IMAGE_URL));

                    categories.add(new POJOCategories(cat_id, cat_image, cat_name, cat_sort_no, cat_product_count,
                            cat_parent_id, cat_key, cat_is_posa, cat_image_url));
                }

                cursor.moveToNext();
            }
        }

        cursor.close();
        return categories;
    }

    /**
     * For each child of leftSelectedId, category ids are read from a string set stored under the
     * child's id. A child whose ids match no article, or with no stored set, is left out of the
     * result.
     */
    public List<POJOCategoryDetailProducts> getRightSubCategories(SharedPreferences preferenceCategoryList, String leftSelectedId) {
        TableProduct tblProducts = new TableProduct();
        List<POJOCategoryDetailProducts> pojoCategoryDetailProducts = new ArrayList<POJOCategoryDetailProducts>();
        ArrayList<POJOProducts> pojoProducts = new ArrayList<POJOProducts>();

        Cursor cursor = readRightSubCategories(leftSelectedId);
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                String category_name = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_NAME));
                String category_id = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_ID));
                String category_image = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_IMAGE));
                // A child with no stored set gets an empty set, which becomes a zero-length id
                // array. The array is sized to the set, so toArray fills it in place.
                Set<String> categoryIds = preferenceCategoryList.getStringSet(category_id, new HashSet<String>());
                String[] ids = new String[categoryIds.size()];
                categoryIds.toArray(ids);
                pojoProducts = tblProducts.getAllArticles(ids);
                // Only children with at least one article are added; the two zeros are passed
                // unchanged to the result object.
                if (pojoProducts.size() > 0) {
                    pojoCategoryDetailProducts.add(new POJOCategoryDetailProducts(category_id, category_name,
                            category_image, pojoProducts, 0, 0));
                }
                cursor.moveToNext();
            }
        }

        cursor.close();
        return pojoCategoryDetailProducts;
    }

    /**
     * This function is used to get left sub category values.
     *
     * @param leftSelectedId
     * @return
     */
    public ArrayList<POJOCategories> getLeftSubCategories(SharedPreferences preferenceCategoryArticleCount, String leftSelectedId) {

        ArrayList<POJOCategories> categories = new ArrayList<POJOCategories>();
        Cursor cursor = readLeftSubCategories(leftSelectedId);
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                String cat_id = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_ID));
                if (!cat_id.equals(Constants.TESTPRODUCT_CAT_ID)) {
                    String cat_image = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_IMAGE));
                    String cat_name = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_NAME));
                    String cat_sort_no = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_SORT_NO));
                    int cat_product_count = cursor.getInt(cursor.getColumnIndex(COL_PRODUCT_COUNT));
                    String cat_parent_id = cursor.getString(cursor.getColumnIndex(COL_PARENT_ID));
                    String cat_key = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_KEY));
                    int cat_is_posa = cursor.getInt(cursor.getColumnIndex(COL_IS_POSA));
                    String cat_image_url = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_IMAGE_URL));

                    // A missing key reads as "0", so children never counted are hidden along with
                    // those counted as zero. The counts come from
                    // getCountOfCategoriesAndSubCategories, provided the caller passes the same
                    // preferences.
                    if (!preferenceCategoryArticleCount.getString(cat_id, "0").equalsIgnoreCase("0")) {
                        categories.add(new POJOCategories(cat_id, cat_image, cat_name, cat_sort_no, cat_product_count,
                                cat_parent_id, cat_key, cat_is_posa, cat_image_url));
                    }
                }

                cursor.moveToNext();
            }
        }

        cursor.close();
        return categories;
    }

    /**
     * This method is used to read category ids based on parent id.
     *
     * @param parentId
     * @return
     */
    public ArrayList<String> getCatIdsByParentId(String parentId) {

        ArrayList<String> catIds = new ArrayList<String>();
        // Returns the direct children only, in query order, with no sort and no test-category
        // filter.
        Cursor cursor = readCatIdsByParentId(parentId);
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {

                String catId = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_ID));
                catIds.add(catId);
                cursor.moveToNext();
            }
        }

        cursor.close();
        return catIds;
    }

    public String getCategoryKey(String categoryId) {

        String catKey = null;

        // If several rows share the id, the last one read wins. With no match the key stays null.
        Cursor cursor = MyApplication.getApplicationDatabase().rawQuery(
                "select " + COL_CATEGORY_KEY + " from " + TBL_CATEGORY + " where " + COL_CATEGORY_ID + "=?",
                new String[]{categoryId});
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                catKey = cursor.getString(cursor.getColumnIndex(COL_CATEGORY_KEY));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return catKey;
    }

    public String updateProductCount() {
        // Returns only the SQL text. The caller compiles it and binds the new count at position 1
        // and the category id at position 2.
        String sql = "update " + TBL_CATEGORY + " set " + COL_PRODUCT_COUNT + "=? where " + COL_CATEGORY_ID + "=?";

        return sql;
    }
}
