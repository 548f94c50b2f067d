/*
 * Keeps extra product images in the multiple_products table, keyed by product number, together
 * with a download flag. Rows enter with the flag at 0, getDataForMultipleArticleImages lists rows
 * still at 0, and UpdateMultipleArticleImageStatus sets the flag to 1 by image name.
 * getImagesByArticleNo returns all rows for one product.
 */
package com.talveto.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talveto.app.global.MyApplication;
import com.talveto.app.util.AppLog;

public class TableMultipleProducts {

	// Table Name
	public static final String TBL_MULTIPLE_PRODUCTS = "multiple_products";

	// Column Names
	private static final String COL_PROD_NO = "prod_no";
	private static final String COL_PROD_IMAGE_URL = "prod_image_url";
	private static final String COL_PROD_IMAGE = "prod_image";
	private static final String COL_IS_IMAGE_DOWNLOADED = "is_image_downloaded";

	/**
	 * @param productNo
	 * @param imageUrl
	 * @param productImage
	 * @param isImageDownloaded
	 */
	public void insertIntoMultipleProducts(String productNo,
			String imageUrl, String productImage, boolean isImageDownloaded) {

		SQLiteStatement compiledStmt = MyApplication
				.getApplicationDatabase()
				.compileStatement(
						"Insert or Replace into " + TBL_MULTIPLE_PRODUCTS + " ("
								+ COL_PROD_NO + ", " + COL_PROD_IMAGE_URL
								+ ", " + COL_PROD_IMAGE + ", "
								+ COL_IS_IMAGE_DOWNLOADED
								+ ") values(?,?,?,?)");

		try {
			compiledStmt.clearBindings();
			compiledStmt.bindString(1, productNo);
			compiledStmt.bindString(2, imageUrl);
			compiledStmt.bindString(3, productImage);
			// Stores 0 whatever isImageDownloaded holds, so each inserted row stays in
			// getDataForMultipleArticleImages until UpdateMultipleArticleImageStatus runs for its
			// image.
			compiledStmt.bindLong(4, 0);
			compiledStmt.execute();
		} catch (Exception e) {
			AppLog.e(getClass().getSimpleName(), e.toString());
			e.printStackTrace();
		}
		compiledStmt.close();
	}

	/**
	 * It used to get the article images that are not downloaded yet.
	 * 
	 * @return
	 */
	public Cursor getDataForMultipleArticleImages() {

		// Selects image name, URL and flag for rows still at 0; the caller closes the cursor.
		Cursor cursor = MyApplication
				.getApplicationDatabase()
				.rawQuery(
						"select " + COL_PROD_IMAGE + ","
								+ COL_PROD_IMAGE_URL + ","
								+ COL_IS_IMAGE_DOWNLOADED + " from "
								+ TBL_MULTIPLE_PRODUCTS + " where "
								+ COL_IS_IMAGE_DOWNLOADED + "=?",
						new String[] { "0" });
		return cursor;
	}

	/**
	 * It used to update image status based on product image.
	 * 
	 * @param productImage
	 */
	public void UpdateMultipleArticleImageStatus(String productImage) {

		// Matches on the image name, not the product number, so every row sharing that image name
		// is marked downloaded at once.
		MyApplication.getApplicationDatabase().execSQL(
				"update " + TBL_MULTIPLE_PRODUCTS + " set "
						+ COL_IS_IMAGE_DOWNLOADED + "=1" + " where "
						+ COL_PROD_IMAGE + "=?",
				new String[] { productImage });
	}

	/**
	 * It used to get article images based on article number.
	 * 
	 * @return
	 */
	public Cursor getImagesByArticleNo(String articleNo) {
		Cursor cursor = MyApplication
				.getApplicationDatabase()
				.rawQuery(
						"select * from " + TBL_MULTIPLE_PRODUCTS + " where "
								+ COL_PROD_NO + "=?",
						new String[] { articleNo });
		return cursor;
	}

}
