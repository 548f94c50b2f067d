package com.talveto.app.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.talveto.app.contentcardapp.de.admin.panel.CategoryActivity;
import com.talveto.app.global.MyApplication;
import com.talveto.app.util.AppLog;
import com.talveto.minikiosk.de.german.R;

import java.util.List;

/**
 * Periodically checks the running tasks and brings CategoryActivity back to the front
 * when the idle period has passed or another app's task is on top.
 */
public class BackgroundService extends Service {
    private final String TAG = BackgroundService.class.getSimpleName();

    /**
     * class name of the top activity of the first running task
     */
    private static String currentActivityName = "";

    /**
     * idle time after which CategoryActivity is reopened, taken from PERIOD_PARAM
     */
    private int IdlePeriod = 0;

    /**
     * The handler is created with the service on the main thread, so the check runs on the main
     * looper.
     */
    private Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reads the idle period from the intent and schedules the periodic check.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a START_STICKY restart the intent is null, so the default idle period applies
        // then.
        if (intent != null)
            IdlePeriod = intent.getIntExtra("PERIOD_PARAM", getResources().getInteger(R.integer.DEFAULT_IDLE_PERIOD));
        else
            IdlePeriod = getResources().getInteger(R.integer.DEFAULT_IDLE_PERIOD);

        AppLog.e(TAG, "service started and period = " + IdlePeriod);
        // Removing first keeps repeated start commands from stacking several pending checks.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, getResources().getInteger(R.integer.APP_CHECKER_INTERVAL));

        return START_STICKY;
    }

    /**
     * Adds the check interval to the idle time, checks the running tasks and reopens
     * CategoryActivity once the idle period has passed, then schedules itself again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Idle time grows by one interval per tick. With an interval of 5000 and a period
                // of 60000, the twelfth tick reaches the period.
                MyApplication.getInstance().setIdleTime(((MyApplication) getApplicationContext()).getIdleTime() + getResources().getInteger(R.integer.APP_CHECKER_INTERVAL));
                long currentIdle = MyApplication.getInstance().getIdleTime();

                AppLog.e(TAG, "currentIdle and IdlePeriod "+ currentIdle + " " + IdlePeriod +
                            " currentActivityName=>"+currentActivityName);

                // This runs before the period check and may itself reset the idle time and reopen
                // CategoryActivity.
                fetchRecentAppList();
                if (currentIdle >= IdlePeriod) {
                    if (currentActivityName.equalsIgnoreCase(CategoryActivity.class.getCanonicalName())){
                        AppLog.e("ActivityName", currentActivityName);
                        AppLog.e("ActivityName", CategoryActivity.class.getCanonicalName());
                        startCategoryActivity();
                    }else {

                        currentActivityName = CategoryActivity.class.getCanonicalName();

                        startCategoryActivity();
                    }

                    // Resetting after the reopen means the next reopen needs a full idle period
                    // again.
                    MyApplication.getInstance().setIdleTime(0);

                }

            } catch (Exception ex) {
                AppLog.e(this.getClass().getSimpleName(), ex.toString());
                ex.printStackTrace();
            } finally {
                // The next check is scheduled even after a failed one.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, getResources().getInteger(R.integer.APP_CHECKER_INTERVAL));
            }
        }
    };

    /**
     * Records the top activity and reopens CategoryActivity when another task is in front,
     * unless that task is the USB permission dialog.
     */
    private void fetchRecentAppList() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(Integer.MAX_VALUE);

        for (int i = 0; i < taskList.size(); i++) {
            // Always records the top of the first task, whatever the index.
            currentActivityName = taskList.get(0).topActivity.getClassName();

            if (i==1 && taskList.get(i).baseActivity.toShortString().indexOf(getPackageName()) > -1) {
                // The system USB permission dialog is exempt and stays in front.
                if(!taskList.get(0).baseActivity.toShortString().equalsIgnoreCase("{com.android.systemui/com.android.systemui.usb.UsbPermissionActivity}")) {
                    //our app's task lies behind another task: reset the idle timer and bring CategoryActivity back
                    MyApplication.getInstance().setIdleTime(0);
                    startCategoryActivity();
                    return;
                }
            }
            // another app's task is on top of the activity stack
            else if (!taskList.get(0).baseActivity.getPackageName().equalsIgnoreCase(getPackageName()) ) {

                 if(!taskList.get(0).baseActivity.toShortString().equalsIgnoreCase("{com.android.systemui/com.android.systemui.usb.UsbPermissionActivity}")) {
                     MyApplication.getInstance().setIdleTime(0);
                     startCategoryActivity();
                     return;
                 }

            }
        }
    }

    private void startCategoryActivity() {
        Intent intent = new Intent(this, CategoryActivity.class);

        // start in a new task and clear the activities above CategoryActivity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void onDestroy() {
        super.onDestroy();
        // Removing the callback stops the self-rescheduling check; otherwise the handler keeps
        // running it after destroy.
        handler.removeCallbacks(runnable);
        MyApplication.getInstance().setIdleTime(0);
    }
}
