/*
 * A WorkManager worker that, on each run, brings CategoryActivity to the front in a new task when
 * the BACKGROUND_SERVICE flag in the CONFIGURATION preferences is set, and does nothing otherwise.
 */
package com.talveto.app.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talveto.app.contentcardapp.de.admin.panel.CategoryActivity;
import com.talveto.app.global.GlobalSharedPreferences;

public class BackgroundWorker extends Worker {

   private static final String TAG = BackgroundWorker.class.getSimpleName();
   private Context mcontext;

   public BackgroundWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
      super(context, workerParams);
      mcontext = context;
   }

   @NonNull
   @Override
   public ListenableWorker.Result doWork() {

      startCategoryActivityIfEnabled();
      // Success is reported whether or not an activity was started, so WorkManager never retries
      // this work.
      return ListenableWorker.Result.success();
   }

   private void startCategoryActivityIfEnabled() {
      // A missing preference reads as false, which leaves the worker doing nothing.
      boolean backgroundServiceEnabled = GlobalSharedPreferences.getBoolean("CONFIGURATION", "BACKGROUND_SERVICE", false);

      if (backgroundServiceEnabled) {

         //Open Activity class
         startCategoryActivity();
      }
   }

   private void startCategoryActivity() {
      Intent intent = new Intent(mcontext, CategoryActivity.class);

      // start in a new task and clear the activities above CategoryActivity
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      mcontext.startActivity(intent);
   }
}
