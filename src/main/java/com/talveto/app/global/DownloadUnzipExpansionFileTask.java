/*
 * Background task that gets the database archive and unpacks it while a progress dialog is shown.
 * With no KioskConfiguration, it only unpacks the file already at mainFilePath. With one, it
 * prepares the obb directories and downloads from the configured location. On success it then
 * records the update time and database configuration, unpacks, and closes the open database. A
 * progress value of -1 switches the dialog to the unzip phase. On success onPostExecute clears
 * three preference caches and starts StoreSubCategoryIdTask; otherwise it shows an error dialog.
 */
package com.talveto.app.global;

import android.app.Activity;
import android.os.AsyncTask;

import com.talveto.app.expansion.ExpansionUtility;
import com.talveto.app.https.parsers.KioskConfiguration;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.UIThread;
import com.talveto.app.util.Utils;
import com.talveto.app.util.ZipUtility;
import com.talveto.minikiosk.de.german.R;

/**
 * This class is used to download and extract the database
 */

public class DownloadUnzipExpansionFileTask extends AsyncTask<Void, Integer, Boolean> {

    private static final String TAG = DownloadUnzipExpansionFileTask.class.getSimpleName();
    private Activity context;
    private KioskConfiguration kioskConfiguration;
    private String mainFilePath;
    private String obbFileName;

    public DownloadUnzipExpansionFileTask(Activity ctx, KioskConfiguration kioskConfiguration, String mainFilePath, String obbFileName) {
        this.context = ctx;
        this.kioskConfiguration = kioskConfiguration;
        this.mainFilePath = mainFilePath;
        this.obbFileName = obbFileName;
    }

    @Override
    protected void onPreExecute() {

        Utils.showDatabaseDownloadProgressDialog(context);
    }

    /**
     * publishProgress is protected, so this public wrapper is how the download and unzip helpers,
     * which receive this task, report progress.
     */
    public void setProgress(int progress) {
        this.publishProgress(progress);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean success = false;


        // Without a configuration no download happens; the existing file at mainFilePath is only
        // unpacked.
        if(kioskConfiguration == null) {
            setProgress(-1);
            success = ZipUtility.copyUnzippedFile(context, mainFilePath,this);
        } else {
            // Create directories for expansion file
            Utils.createAndDeleteDirectoriesForObbFile(context, obbFileName);

            // To download a file from server
            success = ExpansionUtility.downloadExpansionFile(this,
                    kioskConfiguration.getData().getKioskDbMapping().getDbLocation(), mainFilePath,
                    kioskConfiguration.getData().getKioskDbMapping().getDatabaseSize());

            // The update time and configuration are stored right after a successful download,
            // before unpacking, so they are kept even if the unpack step then returns false.
            if(success) {
                GlobalSharedPreferences.putString("SHARED_PREFERENCE_CONFIGURATION", "LAST_UPDATED_TIME",
                        Utils.getDeviceDateTime24HrsFormat(false));

                Utils.storeDbConfiguration(kioskConfiguration);
                setProgress(-1);

                success = ZipUtility.copyUnzippedFile(context, mainFilePath, this);

                if(success) {
                    MyApplication.closeDatabase();
                }
            }
        }
        return success;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // -1 resets the dialog to 0 of 100 and shows the unzipping message; any other value is set
        // directly, so 45 puts the bar at 45.
        if(values[0] == -1) {
            Utils.getDatabaseDownloadAndExtractionProgressDialog(context).setMax(100);
            Utils.getDatabaseDownloadAndExtractionProgressDialog(context).setProgress(0);
            Utils.getDatabaseDownloadAndExtractionProgressDialog(context).setMessage(Utils.getString("unzipping_"));
        } else {
            Utils.getDatabaseDownloadAndExtractionProgressDialog(context).setProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Dismissed before either outcome, so the error dialog or the follow-up task does not run
        // under it.
        Utils.dismissDatabaseDownloadProgressDialog();

        if (!success) {
            showErrorDialog();
        } else  {
            AppLog.e(TAG, "Database downloaded and extracted successfully.");
            // The three preference files are cleared with synchronous commit, so they are empty
            // before StoreSubCategoryIdTask starts.
            MyApplication.getInstance().getPreferenceAllDataDownloaded().edit().clear().commit();
            MyApplication.getInstance().getPreferenceCategoryList().edit().clear().commit();
            MyApplication.getInstance().getPreferenceCategoryArticleCount().edit().clear().commit();
            new StoreSubCategoryIdTask(context).execute();
        }
    }

    /**
     * Show error message
     */
    private void showErrorDialog() {
        // onPostExecute already runs on the UI thread, so runOnUiThread runs this UIThread
        // runnable at once rather than posting it.
        context.runOnUiThread(new UIThread(context,
                Utils.getString("expansion_error_"),
                Utils.getString("expansion_error_fetching_data_"),
                Utils.getString("expansion_error_while_fetching_expansion_file_"),
                Utils.getString("expansion_please_retry_later_"), R.drawable.print_error_changed, true));
    }
}
