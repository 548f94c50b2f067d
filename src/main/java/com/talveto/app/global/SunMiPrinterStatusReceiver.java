/*
 * Turns Sunmi printer status broadcasts into the static flag BaseActivity.isSunMiMK3PrinterNormal.
 * The NORMAL_ACTION action, compared ignoring case, sets the flag to true, and any other action
 * received sets it to false.
 */
package com.talveto.app.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talveto.app.util.AppLog;

public class SunMiPrinterStatusReceiver extends BroadcastReceiver {
    private static final String TAG = "SunMiPrinterStatusReceiver";
    public static boolean isPaperAvail = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLog.i(TAG, "SunMiPrinterStatusReceiver=>" + action);
        if (action.equalsIgnoreCase("woyou.aidlservice.jiuv5.NORMAL_ACTION")) {
            BaseActivity.isSunMiMK3PrinterNormal = true;
        } else {
            BaseActivity.isSunMiMK3PrinterNormal = false;
        }
    }
}
