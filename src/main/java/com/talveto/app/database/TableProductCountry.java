/*
 * Adds one product-to-country link to product_country, replacing any conflicting row, without
 * opening a transaction of its own.
 */
package com.talveto.app.database;

import android.database.sqlite.SQLiteStatement;

import com.talveto.app.global.MyApplication;
import com.talveto.app.util.AppLog;

public class TableProductCountry {

	public static final String TBL_PRODUCT_COUNTRY = "product_country";

	public void insertIntoProductCountry(String prodId, String countryId) {
		SQLiteStatement insertStmt = MyApplication.getApplicationDatabase().compileStatement("Insert or Replace into "
				+ TBL_PRODUCT_COUNTRY
				+ " (prod_id, country_id) values(?,?)");
		try
		{
			insertStmt.clearBindings();
			insertStmt.bindString(1, prodId);
			insertStmt.bindString(2, countryId);
			insertStmt.execute();			
		} catch (Exception e) {
			AppLog.e(getClass().getSimpleName(), e.toString());
			e.printStackTrace();	
		}
		// Runs after the try, so the statement is closed even after a logged failure, such as a
		// null id that bindString rejects.
		insertStmt.close();
	}
}
