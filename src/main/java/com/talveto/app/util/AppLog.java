package com.talveto.app.util;

import android.util.Log;

import common.commons.Constants;

/**
 * Log calls of the app, written only while Constants.DEBUG is on. A null message is logged as
 * "null".
 */
public class AppLog {

    public static void e(String tag, String msg) {
        if (Constants.DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (Constants.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (Constants.DEBUG) Log.i(tag, String.valueOf(msg));
    }
}
