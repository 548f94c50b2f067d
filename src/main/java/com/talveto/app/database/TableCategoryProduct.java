/*
 * Keeps the links between categories and products in the category_product table, one row per pair.
 * Each insert runs in its own transaction, and getProductCount counts the links for a single
 * category id.
 */
package com.talveto.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talveto.app.global.MyApplication;
import com.talveto.app.util.AppLog;

public class TableCategoryProduct {

	// Table Name
	public static final String TBL_CATEGORY_PRODUCT = "category_product";

	// Column Names
	private static final String COL_CATEGORY_ID = "cat_id";
	private static final String COL_PRODUCT_ID = "prod_id";

	public TableCategoryProduct() {
	}

	/**
	 * This method is used to insert category products values into
	 * {@link #TBL_CATEGORY_PRODUCT} table.
	 * 
	 * @param category_id
	 * @param product_id
	 */
	@SuppressWarnings("deprecation")
	public void insertIntoCategoryProduct(String category_id,
			String product_id) {
		// The transaction is marked successful only after execute succeeds, so a failed bind or
		// insert is rolled back by endTransaction in the finally block.
		MyApplication.getApplicationDatabase().beginTransaction();
		SQLiteStatement compiledSqlStmt = MyApplication
				.getApplicationDatabase()
				.compileStatement(
						"Insert or Replace into " + TBL_CATEGORY_PRODUCT + " ("
								+ COL_CATEGORY_ID + ", " + COL_PRODUCT_ID
								+ ") values(?,?)");
		try {

			compiledSqlStmt.clearBindings();
			compiledSqlStmt.bindString(1, category_id);
			compiledSqlStmt.bindString(2, product_id);
			compiledSqlStmt.execute();
			MyApplication.getApplicationDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			AppLog.e(getClass().getSimpleName(), e.toString());
			e.printStackTrace();
		} finally {
			compiledSqlStmt.close();
			MyApplication.getApplicationDatabase().endTransaction();
		}
	}
	
	/**
	 * Count products by category Id.
	 * @param categoryId
	 * @return
	 */
	public int getProductCount(String categoryId) {
		
		int productCount = 0;
		// count(prod_id) counts every non-null link row for the id. Unlike TableCategory's count,
		// it does not merge duplicate products. The single aggregate row gives 0 when nothing
		// matches.
		Cursor cursor = MyApplication.getApplicationDatabase().rawQuery(
				"select count(" + COL_PRODUCT_ID + ") from "
						+ TBL_CATEGORY_PRODUCT + " where " + COL_CATEGORY_ID
						+ "=?", new String[] { categoryId });
		
		if (cursor.moveToFirst()) {
			productCount = cursor.getInt(0);
		}
		
		cursor.close();
		return productCount;
	}

}
