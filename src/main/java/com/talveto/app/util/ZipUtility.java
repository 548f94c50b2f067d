package com.talveto.app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;

import com.talveto.app.database.DBHelper;
import com.talveto.app.global.DownloadUnzipExpansionFileTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Helpers for unpacking the zipped database into the private database
 * directory and removing an existing database there.
 **/
public class ZipUtility {
	private static final String TAG = "ZipUtility";

	/**
	 * Copies pre extracted zip file from assets to private database directory.
	 * 
	 * @param mContext the {@link Context} of calling class.
	 */
	public static void copyUnzippedFileFromAssets(final Context mContext) {
		// The copy runs off the UI thread and this method returns at once, before the database
		// file exists.
		new AsyncTask<Void, Integer, Void>() {
			ProgressDialog mProgressDialog = null;

			@Override
			protected void onPreExecute() {
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
					mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					// The dialog cannot be dismissed by the user; only onPostExecute closes it.
					mProgressDialog.setCancelable(false);
					mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					mProgressDialog.setMessage(Utils.getString("label_loading_"));
					// The maximum of 100 matches the percentage computed in doInBackground.
					mProgressDialog.setMax(100);
					mProgressDialog.show();
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				mProgressDialog.setProgress(values[0]);
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					File fileRoot = new File(DBHelper.getDatabasePath(mContext));
					// The path is built by plain string concatenation, so the directory path from
					// getDatabasePath must end with a separator.
					File file = new File(DBHelper.getDatabasePath(mContext) + DBHelper.DB_NAME);
					if (!fileRoot.isDirectory()) {
						fileRoot.mkdirs();
					}
					// An existing database file is left as it is; the asset is unpacked only on
					// first run.
					if (!file.exists()) {
						try {
							file.createNewFile();

							ZipInputStream mZipInputStream = new ZipInputStream(mContext.getAssets().open("hardwareapp.zip"));
							ZipEntry mZipEntry = null;

							// loop through the entries
							while ((mZipEntry = mZipInputStream.getNextEntry()) != null) {
								AppLog.e("mZipEntry.getName()", mZipEntry.getName());
								long entrySize = mZipEntry.getSize();

								// Every entry is written from the start of the same file, so the
								// asset archive is expected to hold just the database.
								BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(file));
								byte[] buffer = new byte[8192];
								long downloaded = 0;
								int count = 0;
								while ((count = mZipInputStream.read(buffer)) > 0) {
									downloaded += count;
									// Multiplying before dividing keeps the percentage precise,
									// and the long keeps it from overflowing. For example,
									// 4,096,000 of 8,192,000 bytes gives 50. An unknown size (-1)
									// shows 0.
									int progress = entrySize > 0 ? (int) (downloaded * 100 / entrySize) : 0;
									AppLog.e("downloaded", String.valueOf(progress));
									publishProgress(progress);// call
									// onProgressUpdate()
									bout.write(buffer, 0, count);
								}
								// Close current entry and read next entry.
								bout.close();
							}

							mZipInputStream.closeEntry();
							mZipInputStream.close();

						} catch (IOException ioException) {
							ioException.printStackTrace();
							// A partial database must not stay, or the next run would take it as
							// unpacked.
							file.delete();
						}
					} else {
						AppLog.e(TAG, "File already exists");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}

		}.execute();
	}

	/**
	 * Delete database from private database directory.
	 * 
	 * @param databaseLocation database directory
	 */
	private static void deleteExternalDatabase(String databaseLocation) {
		final String DB_FILE = DBHelper.DB_NAME;
		final String DB_SHM_FILE = DBHelper.DB_SHM_FILE;
		final String DB_WAL_FILE = DBHelper.DB_WAL_FILE;
		String dbFile = databaseLocation + DB_FILE;
		String dbFileshm = databaseLocation + DB_SHM_FILE;
		String db_wal = databaseLocation + DB_WAL_FILE;
		File oldDatabaseFile = new File(dbFile);
		File oldDatabaseFileshm = new File(dbFileshm);
		File oldDatabaseFileWall = new File(db_wal);
		// The -shm and -wal files are removed only when the main database file exists. This keeps
		// the old database's sidecars from staying beside the new file.
		if (oldDatabaseFile.exists()) {
			AppLog.e("file deleted", "" + oldDatabaseFile.delete());
			AppLog.e("file deleted dbFileshm", "" + oldDatabaseFileshm.delete());
			AppLog.e("file deleted db_wal", "" + oldDatabaseFileWall.delete());
		}
	}

	/**
	 * Extract zipped database from public directory to private database
	 * directory.
	 * 
	 * @param mContext the {@link Context} of calling class.
	 * @param zipFilePath pre extracted file path.
	 * @param mDownloadUnzipTask {@link DownloadUnzipExpansionFileTask} object
	 *        to post progress
	 */
	public static boolean copyUnzippedFile(Context mContext, String zipFilePath, DownloadUnzipExpansionFileTask mDownloadUnzipTask) {
		try {
			String databaseLocation = DBHelper.getDatabasePath(mContext);
			File fileRoot = new File(databaseLocation);
			// The database is unpacked into a "_temp" file first, so the current database stays in
			// place until the unpacking has finished.
			File file = new File(databaseLocation + DBHelper.DB_NAME + "_temp");
			if (!fileRoot.isDirectory()) {
				fileRoot.mkdirs();
			}
			try {
				file.createNewFile();
				InputStream inputStream = new FileInputStream(zipFilePath);
				ZipInputStream mZipInputStream = new ZipInputStream(inputStream);
				// Only the first entry of the archive is read.
				ZipEntry mZipEntry = mZipInputStream.getNextEntry();

				if (mZipEntry != null) {
					long size = mZipEntry.getSize();
					AppLog.e(TAG, mZipEntry.getName() + " - " + mZipEntry.getSize());

					BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(file));
					byte[] buffer = new byte[8192];
					long downloaded = 0;
					int count = 0;
					AppLog.e("unzipped", "started");
					while ((count = mZipInputStream.read(buffer)) > 0) {
						downloaded += count;
						int progress = size > 0 ? (int) (downloaded * 100 / size) : 0;
						mDownloadUnzipTask.setProgress(progress);
						bout.write(buffer, 0, count);
					}
					bout.close();
					AppLog.e("unzipped", "completed");
					mZipInputStream.closeEntry();
					mZipInputStream.close();
					// The old database and its sidecar files are deleted before the rename, so the
					// target name is free.
					deleteExternalDatabase(databaseLocation);
					file.renameTo(new File(databaseLocation + DBHelper.DB_NAME));
					return true;
				}
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns false when the archive has no entry or when any exception occurs.
		return false;
	}
}
