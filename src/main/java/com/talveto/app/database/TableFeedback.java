/*
 * Stores feedback entries in the feedback table and reads or deletes them. The insert binds twelve
 * text values in the order of its column list. getAllFeedbacks hands back an open cursor, or null
 * if the query threw, and deleteFeedbackByID removes a row by its feed_id.
 */
package com.talveto.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talveto.app.global.MyApplication;
import com.talveto.app.util.AppLog;

public class TableFeedback {

	// Table Name
	public static final String TBL_FEEDBACK = "feedback";

	// Column Names
	public static final String COL_FEED_ID = "feed_id";
	public static final String COL_FEED_PROD_ID = "feed_prod_id";
	public static final String COL_FEED_PROD_NAME = "feed_prod_name";
	public static final String COL_FEED_PROD_CODE = "feed_prod_code";
	public static final String COL_FEED_PROD_IMAGE_URL = "feed_prod_image_url";
	public static final String COL_FEED_PROD_NO = "feed_prod_no";
	public static final String COL_FEED_PROD_PRICE = "feed_prod_price";
	public static final String COL_FEED_TYPE = "feed_type";
	public static final String COL_FEED_EMAIL = "feed_email";
	public static final String COL_FEED_RATING_IMAGE = "feed_rating_image";
	public static final String COL_FEED_RATING_TEXT = "feed_rating_text";
	public static final String COL_FEED_SUBIMITED_ON = "feed_submitted_on";
	public static final String COL_FEED_COMMENT = "feed_comment";

	/**
	 * This function is used to insert feedback values into
	 * {@link #TBL_FEEDBACK} table.
	 */
	public void insertIntoFeedback(String feed_comment, String feed_email, String feed_rating_image,
			String feed_rating_text, String feed_submitted_on, String feed_prod_id, String feed_prod_image_url,
			String feed_prod_name, String feed_prod_code, String feed_prod_no, String feed_prod_price, String feed_type) {

		// feed_id is not in the column list, so the insert never sets it. The value that
		// deleteFeedbackByID matches on comes from the table itself.
		SQLiteStatement compiledStmt = MyApplication
				.getApplicationDatabase()
				.compileStatement(
						"Insert or Replace into " + TBL_FEEDBACK + " (" + COL_FEED_COMMENT + ", " + COL_FEED_EMAIL
								+ ", " + COL_FEED_RATING_IMAGE + ", " + COL_FEED_RATING_TEXT + ", "
								+ COL_FEED_SUBIMITED_ON + ", " + COL_FEED_PROD_ID + ", " + COL_FEED_PROD_IMAGE_URL
								+ ", " + COL_FEED_PROD_NAME + ", " + COL_FEED_PROD_CODE + ", " + COL_FEED_PROD_NO
								+ ", " + COL_FEED_PROD_PRICE + ", " + COL_FEED_TYPE + ") "
								+ "values(?,?,?,?,?,?,?,?,?,?,?,?)");
		try {

			compiledStmt.clearBindings();
			// Every field uses bindString, which throws on null. Any null argument is caught
			// below, logged, and the row is not written; the statement is still closed after the
			// catch.
			compiledStmt.bindString(1, feed_comment);
			compiledStmt.bindString(2, feed_email);
			compiledStmt.bindString(3, feed_rating_image);
			compiledStmt.bindString(4, feed_rating_text);
			compiledStmt.bindString(5, feed_submitted_on);
			compiledStmt.bindString(6, feed_prod_id);
			compiledStmt.bindString(7, feed_prod_image_url);
			compiledStmt.bindString(8, feed_prod_name);
			compiledStmt.bindString(9, feed_prod_code);
			compiledStmt.bindString(10, feed_prod_no);
			compiledStmt.bindString(11, feed_prod_price);
			compiledStmt.bindString(12, feed_type);
			compiledStmt.execute();

		} catch (Exception e) {
			AppLog.e(getClass().getSimpleName(), e.toString());
			e.printStackTrace();
		}
		compiledStmt.close();
	}

	/**
	 * This function is used to delete feedback values from {@link #TBL_FEEDBACK}
	 * table
	 * 
	 * @param feedId
	 */
	public void deleteFeedbackByID(String feedId) {
		// Removes the row whose feed_id equals the given text; an unknown id deletes nothing.
		MyApplication.getApplicationDatabase().execSQL(
				"delete from " + TBL_FEEDBACK + " where " + COL_FEED_ID + "=?", new String[] { feedId });
	}

	/**
	 * It used to get all feedbacks
	 * 
	 * @return
	 */
	public Cursor getAllFeedbacks() {
		// Stays null if rawQuery throws, and that null is returned, so callers must check for it
		// before use and close the cursor otherwise.
		Cursor cursor = null;
		try {

			cursor = MyApplication.getApplicationDatabase().rawQuery("select * from " + TBL_FEEDBACK, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
}
