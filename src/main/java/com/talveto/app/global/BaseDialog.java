/*
 * Base dialog that counts user activity toward the application's idle timer. Each touch-down and
 * each beforeTextChanged call sets MyApplication's idle time to 0. The text callbacks fire only on
 * fields where a subclass registers this dialog as the TextWatcher. On attach it shows the soft
 * keyboard for every dialog except SettingsDialog. It also offers translated strings through
 * Utils.getString and can fill an email field with the logged-in user's email.
 */
package com.talveto.app.global;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.EditText;

import com.talveto.app.dialog.SettingsDialog;
import com.talveto.app.util.Utils;

import java.text.SimpleDateFormat;

public class BaseDialog extends Dialog implements TextWatcher {

    
    public SimpleDateFormat firebaseAnalyticsDateTimeFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
    
    public BaseDialog(Context context, int themeResId) {
        super(context,themeResId);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN resets the timer, so a gesture resets it once rather than on every
        // move; the event is always passed on unchanged.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            MyApplication myApplication = (MyApplication)getContext().getApplicationContext();
            myApplication.setIdleTime(0);
        }
        return super.dispatchTouchEvent(event);
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        MyApplication myApplication = (MyApplication)getContext().getApplicationContext();
        
        // Resetting here makes typing count as activity, for fields that subclasses attach this
        // watcher to.
        myApplication.setIdleTime(0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public String getTranslatedString(String key) {
        return Utils.getString(key);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // SettingsDialog is the one subclass that does not get the keyboard opened automatically.
        if(!(this instanceof SettingsDialog))
            ((MyApplication)getContext().getApplicationContext()).showSoftKeyBoard(this);
    }

    public void showLoggedInUserEmail(EditText emailEditText) {
        // When nobody is logged in, the field is left as it is.
        if(MyApplication.getInstance().isUserLoggedIn()) {
            emailEditText.setText(MyApplication.getInstance().getLoggedInUserLoginEmail());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
