/*
 * Handles two system broadcasts and ignores any other action. On a connectivity change, if the
 * device is online and Utils.isAppVersionCodeUpdated is true, it enqueues unique feedback-sending
 * work and starts a newsletter-details task unless one is still running. On boot completed, it may
 * launch LoginActivity, depending on the START_APP_AUTOMATICALLY preference. It then always starts
 * the price scheduler and restarts the auto-update scheduler when a time has been stored.
 */
package com.talveto.app.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.talveto.app.contentcardapp.de.admin.panel.LoginActivity;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.SendNewsLetterDetailsTask;
import com.talveto.app.util.Utils;
import com.talveto.app.workers.SendFeedbackWorker;

/**
 * This broadcaste receiver is used to hit the feedback api
 * when internet is available again.
 *
 */
public class BootReceiverBroadCast extends BroadcastReceiver {

    private static final String TAG = BootReceiverBroadCast.class.getSimpleName();
    private static final String JOB_TAG_SEND_FEEDBACK = "JOB_TAG_SEND_FEEDBACK";
    /**
     * Lets this receiver start a new task only when none exists yet or the previous one has
     * reached FINISHED.
     */
    private SendNewsLetterDetailsTask sendNewsLetterDetailsTask; 
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")) {
            AppLog.e(TAG, "***android.net.conn.CONNECTIVITY_CHANGE***");
            if(MyApplication.isOnline() && Utils.isAppVersionCodeUpdated(context)) {

                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SendFeedbackWorker.class).addTag(JOB_TAG_SEND_FEEDBACK).build();
                // With KEEP, if work under this unique name is already pending or running, the new
                // request is dropped, so repeated connectivity broadcasts do not queue duplicates.
                WorkManager.getInstance().enqueueUniqueWork(JOB_TAG_SEND_FEEDBACK, ExistingWorkPolicy.KEEP, request);

                if(sendNewsLetterDetailsTask == null ||
                        sendNewsLetterDetailsTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                    sendNewsLetterDetailsTask = new SendNewsLetterDetailsTask(context, 0); 
                    sendNewsLetterDetailsTask.execute();
                }
            }

            } else if (action.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
          AppLog.e(TAG, "***android.intent.action.BOOT_COMPLETED***");

          // When the preference has never been written, the default comes from Utils.
          if(GlobalSharedPreferences.getBoolean("CONFIGURATION","START_APP_AUTOMATICALLY",Utils.getDefaultValueOfStartAppAutomatically())) {
              Intent i = new Intent(context, LoginActivity.class);
              i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              context.startActivity(i);
          }

          // Runs on every boot, whether or not the login screen was launched.
          Utils.startPriceScheduler(context);
          
            long autoUpdateTime = GlobalSharedPreferences.getLong("SHARED_PREFERENCE_CONFIGURATION", "CONF_AUTO_UPDATE_TIME", -1);
            // -1 is the default returned when no auto-update time is stored, so the scheduler is
            // restarted only for a saved value.
            if(autoUpdateTime != -1) {
                Utils.startAutoUpdateConfigurationDatabaseScheduler(context,autoUpdateTime,false);
            }
        }
    }
}
