/*
 * Shows a non-cancelable dialog that counts down 60 seconds before logging the user out, and lets
 * the user either log out at once or stay logged in. onCreate builds the dialog and starts the
 * timer, and each tick rewrites the dialog's text view. Every exit path cancels the timer,
 * dismisses the dialog and finishes the activity. Logging out clears the stored user details and
 * opens CategoryActivity, while staying logged in unregisters and then registers the auto-logoff
 * broadcast again.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.talveto.app.global.BaseActivity;
import com.talveto.app.global.MyApplication;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

public class AutoLogoutActivity extends BaseActivity {
    private static final String TAG = AutoLogoutActivity.class.getSimpleName();
    /**
     * Total countdown in milliseconds, 60 seconds; ticks arrive every 1000 ms.
     */
    private static final long COUNT_DOWN_LOGOUT_TIME_PERIOD = 60000;

    AlertDialog alertDialog;
    TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showAlert(this, getTranslatedString("alert_"));
    }

    /**
     * Created with the activity but started only at the end of showAlert, after mTextView exists,
     * so onTick never sees a null view.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(COUNT_DOWN_LOGOUT_TIME_PERIOD, 1000) {
        public void onTick(long millisecondsUntilDone) {
            // Integer division floors the seconds: a tick with 59999 ms left shows 59.
            mTextView.setText(getTranslatedString("you_will_be_logged_out_in_") + millisecondsUntilDone / 1000 + getTranslatedString("_seconds_"));
            mTextView.invalidate();
        }

        public void onFinish() {
            Utils.unregisterBroadcastForAutoLogoff(AutoLogoutActivity.this);
            stopCountDownTimerAndCloseDialog();
            logoutUser();
        }
    };


    public void showAlert(Context context, String Msg) {
        mTextView = new TextView(context);
        mTextView.setTextSize(18);
        mTextView.setPadding(10, 10, 10, 10);

        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle(Msg);

        // Not cancelable, so back or outside taps cannot close it; only the two buttons or the end
        // of the timer do.
        adb.setCancelable(false);
        adb.setView(mTextView);

        adb.setPositiveButton(Utils.getString("ok_"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utils.unregisterBroadcastForAutoLogoff(AutoLogoutActivity.this);
                stopCountDownTimerAndCloseDialog();
                logoutUser();
            }
        });

        // Staying logged in differs from the OK path only by registering the broadcast again and
        // skipping logoutUser.
        adb.setNegativeButton(Utils.getString("keep_me_logged_in_"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utils.unregisterBroadcastForAutoLogoff(AutoLogoutActivity.this);
                Utils.registerBroadcastForAutoLogoff(AutoLogoutActivity.this);
                stopCountDownTimerAndCloseDialog();
            }
        });

        alertDialog = adb.create();
        alertDialog.show();
        mCountDownTimer.start();
    }

    private void stopCountDownTimerAndCloseDialog() {
        mCountDownTimer.cancel();
        alertDialog.dismiss();
        // In both logout paths finish() runs before logoutUser starts CategoryActivity.
        finish();
    }

    private void logoutUser() {
        MyApplication.clearLoggedInUserDetails();

        Intent intent = new Intent(getApplicationContext(), CategoryActivity.class);
        // CLEAR_TOP closes the activities above an existing CategoryActivity in the task instead
        // of stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onDestroy() {
        // Cancelling and dismissing here also covers the activity being destroyed without a button
        // press or the end of the timer.
        mCountDownTimer.cancel();
        alertDialog.dismiss();
        super.onDestroy();
    }

}
