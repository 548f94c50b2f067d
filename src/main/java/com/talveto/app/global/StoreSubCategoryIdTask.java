package com.talveto.app.global;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;

import com.talveto.app.database.TableCategory;
import com.talveto.app.database.TableUpdatedTime;
import com.talveto.app.util.Utils;

import java.text.SimpleDateFormat;

/**
 * Stores sub-category ids off the main thread behind a non-cancellable progress dialog, then
 * records price update times and opens the category screen. The context must be able to show a
 * dialog, as an Activity context can.
 */
public class StoreSubCategoryIdTask extends AsyncTask<Void, Void, Void> {

    private ProgressDialog mUpdatingDialog;
    private SimpleDateFormat firebaseAnalyticsDateTimeFormat = new SimpleDateFormat(
            "dd-MMM-yyyy HH:mm:ss");
    private Context context;

    public StoreSubCategoryIdTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        mUpdatingDialog = new ProgressDialog(context);
        mUpdatingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mUpdatingDialog.setMessage(Utils.getString("label_update_latest_products_"));
        mUpdatingDialog.setCancelable(false);
        mUpdatingDialog.setCanceledOnTouchOutside(false);
        mUpdatingDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Get list of category from DB and store all sub category ids
        new DatabaseDownloadingTask(context).storeAllSubCategoryIds(new TableCategory().getAllCategories());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Dismissed before the redirect below, so the dialog does not outlive its screen.
        mUpdatingDialog.dismiss();
        // Update app version code here
        Utils.updateVersionCode(context);
        // Get TableUpdate Time instance
        TableUpdatedTime mTableUpdatedTime = new TableUpdatedTime();
        // Update override price in last update time shared preference
        Utils.updateLastUpdatedOverridePriceTime(context, MyApplication.getInstance().getPreferenceAllDataDownloaded(), 1L);
        // Update default price in last update time shared preference
        Utils.updateLastUpdatedDefaultPriceTime(context, MyApplication.getInstance().getPreferenceAllDataDownloaded(), mTableUpdatedTime.getLastUpdatedTimeForPrice());
        // A data update stops the price scheduler and the background service; with the new data
        // they start again, as after an up-to-date configuration.
        Utils.startBackgroundSchedulers(context);
        // Redirect user to category page
        Utils.redirectUserToCategoryScreen(context);
        // Firebase analytics messaging
        MyApplication.logFirebaseAnalyticsEventsWithAppId("update_data_successful", "update_data_successful", firebaseAnalyticsDateTimeFormat.format(System.currentTimeMillis()));
    }
}
