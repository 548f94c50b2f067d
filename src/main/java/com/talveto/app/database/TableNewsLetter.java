/*
 * Stores newsletter sign-up details in the news_letter table and reads or deletes them. The insert
 * binds sixteen text values, one per listed column, and replaces any conflicting row.
 * getAllNewsLetterDetails returns an open cursor the caller must close, and
 * deleteNewsLetterDetailsByID removes a row by news_id.
 */
package com.talveto.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talveto.app.global.MyApplication;
import com.talveto.app.util.AppLog;

public class TableNewsLetter {

	// Table Name
	public static final String TBL_NEWS_LETTER = "news_letter";

	// Column Names
	public static final String COL_NEWS_ID = "news_id";
	public static final String COL_TITLE = "title";
	public static final String COL_FIRST_NAME = "firstname";
	public static final String COL_LAST_NAME = "lastname";
	public static final String COL_EMAIL = "email";
	public static final String COL_USER_NAME = "username";
	public static final String COL_TAN = "tan";
	public static final String COL_SYSTEM_NUMBER = "systemnumber";
	public static final String COL_SALES_PRICE = "salesprice";
	public static final String COL_PRODUCT_NUMBER = "productnumber";
	public static final String COL_MANUFACTURER = "manufacturer";
	public static final String COL_CURRENCY_TEXT = "currencytext";
	public static final String COL_COUNTRY = "country";
	public static final String COL_CATEGORY_KEY = "categorykey";
	public static final String COL_TRANSACTION_DATE = "transactiondate";
	public static final String COL_TRANSACTION_TIME = "transactiontime";
	public static final String COL_LANGUAGE = "language";

	/**
	 * Insert news letter values into table.
	 * 
	 * @param title
	 * @param firstname
	 * @param lastname
	 * @param email
	 * @param username
	 * @param tan
	 * @param systemnumber
	 * @param salesprice
	 * @param productnumber
	 * @param manufacturer
	 * @param currencytext
	 * @param country
	 * @param categorykey
	 * @param transactiondate
	 * @param language
	 */
	public void insertNewsLetterDetails(String title,
			String firstname, String lastname, String email, String username,
			String tan, String systemnumber, String salesprice,
			String productnumber, String manufacturer, String currencytext,
			String country, String categorykey,
			String transactiondate,
			String language) {

		// news_id is not among the sixteen listed columns, so the insert never sets it. The id
		// used for deletion comes from the table itself.
		SQLiteStatement compiledStmt = MyApplication
				.getApplicationDatabase()
				.compileStatement(
						"Insert or Replace into "
								+ TBL_NEWS_LETTER
								+ " ("
								+ COL_TITLE
								+ ", "
								+ COL_FIRST_NAME
								+ ", "
								+ COL_LAST_NAME
								+ ", "
								+ COL_EMAIL
								+ ", "
								+ COL_USER_NAME
								+ ", "
								+ COL_TAN
								+ ", "
								+ COL_SYSTEM_NUMBER
								+ ", "
								+ COL_SALES_PRICE
								+ ", "
								+ COL_PRODUCT_NUMBER
								+ ", "
								+ COL_MANUFACTURER
								+ ", "
								+ COL_CURRENCY_TEXT
								+ ", "
								+ COL_COUNTRY
								+ ", "
								+ COL_CATEGORY_KEY
								+ ", "
								+ COL_TRANSACTION_DATE
								+ ", "
								+ COL_TRANSACTION_TIME
								+ ", "
								+ COL_LANGUAGE + ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		try {

			compiledStmt.clearBindings();
			// Every bind is bindString, which throws on null. A null argument ends up in the catch
			// below, is logged, and no row is written.
			compiledStmt.bindString(1, title);
			compiledStmt.bindString(2, firstname);
			compiledStmt.bindString(3, lastname);
			compiledStmt.bindString(4, email);
			compiledStmt.bindString(5, username);
			compiledStmt.bindString(6, tan);
			compiledStmt.bindString(7, systemnumber);
			compiledStmt.bindString(8, salesprice);
			compiledStmt.bindString(9, productnumber);
			compiledStmt.bindString(10, manufacturer);
			compiledStmt.bindString(11, currencytext);
			compiledStmt.bindString(12, country);
			compiledStmt.bindString(13, categorykey);
			compiledStmt.bindString(14, transactiondate);
			compiledStmt.bindString(15, transactiondate);
			compiledStmt.bindString(16, language);
			compiledStmt.execute();

		} catch (Exception e) {
			AppLog.e(getClass().getSimpleName(), e.toString());
			e.printStackTrace();
		}
		compiledStmt.close();
	}

	/**
	 * This function is used to delete news letter values from
	 * {@link #TBL_NEWS_LETTER} table
	 * 
	 * @param newsId
	 */
	public void deleteNewsLetterDetailsByID(String newsId) {
		// Deletes the row whose news_id equals the given text; an unknown id deletes nothing.
		MyApplication.getApplicationDatabase().execSQL(
				"delete from " + TBL_NEWS_LETTER + " where " + COL_NEWS_ID
						+ "=?", new String[] { newsId });
	}

	/**
	 * It used to get all news letter details.
	 * 
	 * @return
	 */
	public Cursor getAllNewsLetterDetails() {
		// Returns every row, unfiltered and unordered, as an open cursor.
		Cursor cursor = MyApplication.getApplicationDatabase().rawQuery(
				"select * from " + TBL_NEWS_LETTER, null);
		return cursor;
	}
}
