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

/**
 * Opens companion.db. On first use the constructor copies it from assets and then opens it for
 * writing.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";

    /**
     * Static, and reassigned by every constructor call, so copyDataBase() writes to the path set
     * by the most recently built helper.
     */
    private static String DB_PATH = "";

    private static final String DB_NAME = "companion.db";

    private static final int DB_VERSION = 1;
    private Context mContext;
    private boolean mUpgradeFromAssets;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context;
        // Must be set before copyDataBase() runs, because the copy writes to this path.
        DB_PATH = context.getDatabasePath(DB_NAME).getAbsolutePath();

        if (!checkDataBase()) {
            copyDataBase();
        }
        // Opening after the copy lets SQLiteOpenHelper compare the copied file's stored version
        // with DB_VERSION. A failed copy leaves no file, and nothing is opened, since opening
        // would create an empty database in its place; createDataBase() copies it again.
        if (checkDataBase()) {
            getWritableDatabase();
        }
        // onUpgrade runs on the open connection inside a transaction, so it only marks the file
        // as older; the file is replaced here, once that connection is closed.
        if (mUpgradeFromAssets) {
            close();
            copyDataBase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        AppLog.e(TAG, "**onCreate()**");

    }

    public void createDataBase() {
        if (!checkDataBase())
            copyDataBase();
    }

    /**
     * Returns true only if the file exists. Otherwise it makes sure the parent directory exists so
     * the copy can create the file.
     */
    private boolean checkDataBase() {
        File dbFile = new File(mContext.getDatabasePath(DB_NAME).getPath());

        AppLog.d(TAG, "DB Path is " + dbFile.getPath());

        if (dbFile.exists())
            return true;
        else {
            File parent = dbFile.getParentFile();
            if (!parent.exists()) {
                dbFile.getParentFile().mkdirs();
                parent.mkdirs();
            }
        }
        return false;
    }

    //Copies the bundled database from assets to the device
    private void copyDataBase() {

        AppLog.e(TAG,"New database is being copied to device!");
        byte[] buffer = new byte[1024];
        OutputStream myOutput = null;
        int length;
        InputStream myInput = null;
        // Leftover -wal and -shm files are deleted so SQLite does not pair an old journal with the
        // newly copied file.
        File srcDir = new File(new File(DB_PATH).getParent());
        File wal = new File(srcDir.getPath() + File.separator + DB_NAME + "-wal");
        if(wal.exists()) {
            wal.delete();
        }

        File shm = new File(srcDir.getPath() + File.separator + DB_NAME + "-shm");
        if(shm.exists()) {
            shm.delete();
        }

        try {
            myInput = mContext.getAssets().open(DB_NAME);
            myOutput = new FileOutputStream(DB_PATH);

            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.close();
            myOutput.flush();
            myInput.close();

            AppLog.e(TAG,"New database has been copied to device!");

        } catch (IOException e) {
            e.printStackTrace();
            new File(DB_PATH).delete();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        // The two versions are joined with no separator; going from 1 to 2 logs "12".
        AppLog.e(TAG, "*****onUpgrade()****"+i+i1);
        //If database version is upgraded then the constructor copies the database from assets
        if (i1 > i) {
            mUpgradeFromAssets = true;
        }
    }

}
