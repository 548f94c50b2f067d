/*
 * Keeps one process-wide instance that shares a single SQLiteDatabase by reference count: the
 * first openDatabase gets a writable database from the helper, and the call to closeDatabase that
 * brings the count back to zero closes it. initializeInstance must run before getInstance, which
 * otherwise throws. insertProductInfo and getProducts each open, work on the product table and
 * close again, using the column names in DbTableConstants.
 */
package com.talveto.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.talveto.app.models.ProductDetails;
import com.talveto.app.util.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    private static final String TAG = "DatabaseManager";

    /**
     * Counts outstanding opens; it changes only inside the synchronized openDatabase and
     * closeDatabase.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    /**
     * Set once; later initializeInstance calls with another helper are ignored and keep the first
     * one.
     */
    private static DatabaseManager instance;
    private SQLiteOpenHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;

    /**
     * When a new row breaks a UNIQUE or PRIMARY KEY constraint of the table, SQLite deletes the
     * old row and inserts this one. Placeholders 1 to 8 match the binds in insertProductInfo.
     */
    private static final String SQL_PRODUCT_INSERT = "Insert or Replace into product (app_id,no,name, sales_price, image_url, timestamp, purchase_price, margin) values(?,?,?,?,?,?,?,?)";

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager(helper);
        }
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }

        return instance;
    }

    private DatabaseManager(SQLiteOpenHelper helper) {
        mDatabaseHelper = helper;
    }

    private synchronized SQLiteDatabase openDatabase() {
        // Example: count 0 to 1 opens the database; a second caller going 1 to 2 reuses mDatabase.
        if(mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        AppLog.d(TAG, "Database open counter: " + mOpenCounter.get());
        return mDatabase;
    }

    private synchronized void closeDatabase() {
        // Each openDatabase needs exactly one matching call here; closes going 2 to 1 keep the
        // connection open and only 1 to 0 closes it.
        if (mOpenCounter.decrementAndGet() == 0) {

            // Closing database
            mDatabase.close();
        }

        AppLog.d(TAG, "Database close counter: " + mOpenCounter.get());
    }

    public void insertProductInfo(ProductDetails productDetails) {
        SQLiteDatabase liteDatabase = openDatabase();
        // If a bind or execute throws, setTransactionSuccessful is skipped, so endTransaction
        // rolls the insert back and the failure is only logged; the caller gets no signal.
        liteDatabase.beginTransaction();
        SQLiteStatement stmt = liteDatabase.compileStatement(SQL_PRODUCT_INSERT);
        try {
            stmt.clearBindings();
            // bindString throws for a null value, so a missing getter value ends in that logged
            // rollback.
            stmt.bindString(1, productDetails.getAppId());
            stmt.bindString(2, productDetails.getNo());
            stmt.bindString(3, productDetails.getName());
            stmt.bindString(4, productDetails.getSalesprice());
            stmt.bindString(5, productDetails.getImageurl());
            // Stored as a long; getProducts orders by this column, newest first.
            stmt.bindLong(6, productDetails.getTimestamp());
            stmt.bindString(7, productDetails.getPurchaseprice());
            stmt.bindString(8, productDetails.getMargin());
            stmt.execute();
            liteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            AppLog.e(TAG, "catch block insertProductInfo() Exception()" + e.toString());
            e.printStackTrace();
        } finally {
            stmt.close();
            liteDatabase.endTransaction();
        }
        closeDatabase();
    }

    /*
        This method returns configured products list
     */
    public List<ProductDetails> getProducts() {
        Cursor cursor;
        SQLiteDatabase liteDatabase;
        List<ProductDetails> productDetailsList = new ArrayList<>();
        liteDatabase = openDatabase();
        AppLog.e(TAG, "query=>" + "select * from product order by timestamp DESC");
        cursor = liteDatabase.rawQuery("select * from product order by timestamp DESC", null);
        while (cursor.moveToNext()) {
            // The constructor order differs from the insert order (app_id, name, sales_price, no,
            // ...), so it must follow ProductDetails' constructor, not the SQL.
            ProductDetails productDetails = new ProductDetails(
                    cursor.getString(cursor.getColumnIndex(DbTableConstants.TABLE_PRODUCT.APP_ID)),
                    cursor.getString(cursor.getColumnIndex(DbTableConstants.TABLE_PRODUCT.NAME)),
                    cursor.getString(cursor.getColumnIndex(DbTableConstants.TABLE_PRODUCT.SALES_PRICE)),
                    cursor.getString(cursor.getColumnIndex(DbTableConstants.TABLE_PRODUCT.NO)),
                    cursor.getString(cursor.getColumnIndex(DbTableConstants.TABLE_PRODUCT.IMAGE_URL)),
                    cursor.getLong(cursor.getColumnIndex(DbTableConstants.TABLE_PRODUCT.TIMESTAMP)),
                    cursor.getString(cursor.getColumnIndex(DbTableConstants.TABLE_PRODUCT.PURCHASE_PRICE)),
                    cursor.getString(cursor.getColumnIndex(DbTableConstants.TABLE_PRODUCT.MARGIN)));
            productDetailsList.add(productDetails);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        closeDatabase();
        // An empty table gives an empty list.
        return productDetailsList;
    }
}
