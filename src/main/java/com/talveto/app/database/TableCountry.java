/*
 * Stores and reads country rows in the country table. Inserts replace any conflicting row. Both
 * readers return open cursors that the caller must close, and getCountriesByArticleId narrows the
 * list through the product_country link table.
 */
package com.talveto.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talveto.app.global.MyApplication;
import com.talveto.app.util.AppLog;

public class TableCountry {

	// Table Name
	public static final String TBL_COUNTRY = "country";

	// Column Names
	public static final String COL_COUNTRY_ID = "country_id";
	public static final String COL_COUNTRY_NAME = "country_name";
	public static final String COL_PHONE_CODE = "phone_code";
	public static final String COL_LANGUAGE_ID = "language_id";
	public static final String COL_COUNTRY_KEY = "country_key";
	public static final String COL_LANGUAGE_KEY = "language_key";

	/**
	 * @param country_id
	 * @param country_name
	 * @param phone_code
	 * @param language_id
	 * @param country_key
	 * @param language_key
	 */
	public void insertIntoCountry(String country_id, String country_name, String phone_code, String language_id,
			String country_key, String language_key) {
		SQLiteStatement compiledStmt = MyApplication.getApplicationDatabase()
				.compileStatement(
						"Insert or Replace into " + TBL_COUNTRY + " (" + COL_COUNTRY_ID + ", " + COL_COUNTRY_NAME
								+ ", " + COL_PHONE_CODE + ", " + COL_LANGUAGE_ID + ", " + COL_COUNTRY_KEY + ", "
								+ COL_LANGUAGE_KEY + ") values(?,?,?,?,?,?)");
		try {

			compiledStmt.clearBindings();
			compiledStmt.bindString(1, country_id);
			compiledStmt.bindString(2, country_name);

			// bindString rejects null, so a missing phone code is stored as an empty string; the
			// other fields get no such guard.
			if (phone_code != null)
				compiledStmt.bindString(3, phone_code);
			else
				compiledStmt.bindString(3, "");

			compiledStmt.bindString(4, language_id);
			compiledStmt.bindString(5, country_key);
			compiledStmt.bindString(6, language_key);
			compiledStmt.execute();

		} catch (Exception e) {
			AppLog.e(getClass().getSimpleName(), e.toString());
			e.printStackTrace();
		}
		compiledStmt.close();
	}

	/**
	 * It used to get all active countries.
	 * 
	 * @return
	 */
	public Cursor getAllCountries() {

		// Returns every row, unfiltered and unordered, as an open cursor.
		Cursor cursor = MyApplication.getApplicationDatabase().rawQuery("select * from " + TBL_COUNTRY, null);
		return cursor;
	}

	/**
	 * It used to get countries based upon article id.
	 * 
	 * @return
	 */
	public Cursor getCountriesByArticleId(String strArticleId) {

		// The subquery collects the country ids linked to the product id in product_country, and
		// the outer query returns the full country rows for them. A product with no links yields
		// an empty cursor.
		Cursor cursor = MyApplication.getApplicationDatabase().rawQuery(
				"select * from " + TBL_COUNTRY + " where " + COL_COUNTRY_ID
						+ " IN(select country_id from product_country where prod_id=?)",
				new String[] { strArticleId });
		return cursor;
	}
}
