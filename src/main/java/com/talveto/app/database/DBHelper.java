/*
 * Copies a database bundled in the app's assets into a folder under the external files directory,
 * named after the package. createDatabaseFile builds the path, creates the folder and copies only
 * when no file exists yet, so an existing database is never overwritten. onCreate and onUpgrade do
 * nothing.
 */
package com.talveto.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talveto.app.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade, which does nothing
	 * here.
	 */
	private static int DB_VERSION = 1;
	public static String DB_NAME = "contentcardapp.db";
	public static String DB_SHM_FILE = "contentcardapp.db-shm";
	public static String DB_WAL_FILE = "contentcardapp.db-wal";
	private Context mContext;

	public DBHelper(Context cntxt) {
		super(cntxt, DB_NAME, null, DB_VERSION);
		mContext = cntxt;
	}

	/**
	 * For package a.b the result is "<external files dir>/databases/a.b/", ending in a slash so
	 * callers append DB_NAME directly.
	 */
	public static String getDatabasePath(Context context) {
		return context.getExternalFilesDir(null).toString() + "/databases/"
				+ context.getPackageName() + "/";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * mkdirs creates every missing parent, and its result is not checked; if the folder cannot be
	 * made, createNewFile in copyDatabase throws and the copy is logged as failed.
	 */
	private void createDatabaseDirectory(String path) {
		File dataBaseFile = new File(getDatabasePath(mContext));
		if (!dataBaseFile.isDirectory())
			dataBaseFile.mkdirs();
	}

	public void createDatabaseFile() {
		String databasePath = getDatabasePath(mContext) + DB_NAME;
		createDatabaseDirectory(databasePath);
		File dbFile = new File(databasePath);
		AppLog.e(getClass().getSimpleName(), dbFile.getAbsolutePath());

		// Only existence is checked, so an outdated file already on disk is kept as it is.
		if (dbFile.exists())
			AppLog.d(getClass().getSimpleName(), "File already exists");
		else
			copyDatabase(dbFile);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Copies the asset named DB_NAME in 1 KB chunks. An IOException is logged and the file removed,
	 * so a later call copies again; callers get no signal that the copy failed.
	 */
	private void copyDatabase(File databaseFile) {
		InputStream oInputStream = null;
		OutputStream oOutputStream = null;
		int nLength;
		byte[] sBuffer = new byte[1024];

		try {
			databaseFile.createNewFile();
			oInputStream = mContext.getAssets().open(DB_NAME);
			oOutputStream = new FileOutputStream(databaseFile);

			// read returns -1 at the end of the asset, and each write uses only the count read: a
			// 2348-byte asset is written as 1024, 1024, then 300 bytes.
			while ((nLength = oInputStream.read(sBuffer)) > 0) {
				oOutputStream.write(sBuffer, 0, nLength);
			}

			oInputStream.close();
			oOutputStream.close();
			AppLog.d(getClass().getSimpleName(),
					"File does not exists & Newly created");
		} catch (IOException e) {
			AppLog.e(getClass().getSimpleName(), e.toString());
			e.printStackTrace();
			databaseFile.delete();
		}

	}
}
