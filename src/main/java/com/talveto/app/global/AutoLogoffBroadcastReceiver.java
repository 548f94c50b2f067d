/*
 * Starts AutoLogoutActivity for any broadcast it receives, ignoring the intent's contents.
 */
package com.talveto.app.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talveto.app.contentcardapp.de.admin.panel.AutoLogoutActivity;

/**
 * Used for auto logoff user broad-cast receiver class
 */
public class AutoLogoffBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = AutoLogoffBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent i) {
        Intent autoLogoutIntent = new Intent(context, AutoLogoutActivity.class);
        // This flag is needed when an activity is started from a non-activity context, such as the
        // one a receiver is given.
        autoLogoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(autoLogoutIntent);
    }
}
