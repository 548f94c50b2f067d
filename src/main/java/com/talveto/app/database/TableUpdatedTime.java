/*
 * Stores the time of the last price update in updated_time and reads it back, falling back to the
 * current moment when no row exists.
 */
package com.talveto.app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talveto.app.global.MyApplication;
import com.talveto.app.util.AppLog;

import java.util.Calendar;
import java.util.TimeZone;

public class TableUpdatedTime {
	private static final String LOG_TAG = TableUpdatedTime.class.getSimpleName();
	public static final String TBL_UPDATE_TIME = "updated_time";
	public static final String COL_LAST_UPDATED_PRICE_TIME = "last_updated_price_time";
	public void insertIntoTableUpdatedTime(long time ){
		ContentValues values = new ContentValues();
		values.put(COL_LAST_UPDATED_PRICE_TIME, time);
		// CONFLICT_REPLACE replaces only a row that clashes on a unique constraint of the table;
		// without such a clash each call adds another row.
		MyApplication.getApplicationDatabase().insertWithOnConflict(TBL_UPDATE_TIME, null, values, SQLiteDatabase.CONFLICT_REPLACE);	
	}	
	/**
	 * Returns the time from the first row the query yields, or the current time when the table is
	 * empty.
	 */
	public long getLastUpdatedTimeForPrice(){
		Cursor curUpdtedTime  = MyApplication.getApplicationDatabase().rawQuery("select "+ COL_LAST_UPDATED_PRICE_TIME + " from " + TBL_UPDATE_TIME, null);
		curUpdtedTime.moveToFirst();
		if (curUpdtedTime.getCount() > 0) {
			long time  = curUpdtedTime.getLong(curUpdtedTime.getColumnIndex(COL_LAST_UPDATED_PRICE_TIME));
			AppLog.e(LOG_TAG, "Time returned from db -"+ time);
			curUpdtedTime.close();
			return time;
		}else {
			curUpdtedTime.close();
			return getTimeInUTC();
		}
	}
	/**
	 * getTimeInMillis is epoch milliseconds whatever the zone, so choosing UTC does not change the
	 * value returned.
	 */
	public static long getTimeInUTC() {
        Calendar calenderUTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		return calenderUTC.getTimeInMillis();	
	}
}
