/*
 * Shows a password prompt over a SettingsDialog and, once the password matches, applies the
 * settings that dialog collected. The constructor captures every pending value: the auto-update
 * time, and for most toggles both the value before editing and the value the user chose. The
 * Submit button and the keyboard Done action both lead to validatePassword. On a match it runs the
 * save steps in a fixed order and then dismisses the settings dialog and itself. Cancel closes
 * only this prompt, leaving the settings dialog open with nothing saved.
 */
package com.talveto.app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.talveto.app.global.BaseDialog;
import com.talveto.app.global.DeliveryOptionChangeMessageEvent;
import com.talveto.app.global.GlobalSharedPreferences;
import com.talveto.app.global.MyApplication;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.ConstantCodesProductFlavor;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class AskPasswordDialog extends BaseDialog
{

    /**
     * Used only as the log tag in saveConfigurationAutoUpdateTime.
     */
    private static final String TAG = AskPasswordDialog.class.getSimpleName();
    @BindView(R.id.edtEnterPassword)
    EditText edtEnterPassword;
    @BindView(R.id.tvEnterPassword)
    TextView tvEnterPassword;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.feedback_header_icon)
    ImageView feedbackHeaderIcon;
    @BindView(R.id.label_feedback_header)
    TextView labelFeedbackHeader;
    @BindView(R.id.btnShowPassword)
    ImageView btnShowPassword;
    private Context context;
    /**
     * Read only in setValuesforLabels, where only ASK_PASSWORD_SETTINGS replaces the layout's
     * header text.
     */
    private ConstantCodesProductFlavor.AskPasswordType askPasswordType;
    /**
     * True while the field shows plain text; it starts false, so the first tap on the eye icon
     * reveals the password.
     */
    private boolean passwordShow = false;
    /**
     * Dismissed together with this dialog after a successful password, never on Cancel.
     */
    private SettingsDialog settingsDialog;
    /**
     * Changed in place when the time is saved; a null calendar means the auto-update schedule is
     * left untouched.
     */
    private Calendar mcurrentTime;
    private int selectedHour;
    private int selectedMinute;
    /**
     * Each Enabled/Checked pair (and the Previous/plain pairs below) holds the value before
     * editing and the chosen value; a setting is written only when they differ, e.g. Enabled=false
     * and Checked=true writes true and starts the service.
     */
    private boolean isBackgroundServiceEnabled;
    private boolean isBackgroundServiceChecked;
    private boolean isStartAppAutomaticallyEnabled;
    private boolean isStartAppAutomaticallyChecked;
    private boolean isAutoLogOff;
    private boolean isAutoLogChecked;
    /**
     * Unlike the other toggles this has no previous value, so it is written on every successful
     * submit.
     */
    private boolean isNewsLetterChecked;
    private boolean isPrintPreviousChecked;
    private boolean isPrintChecked;
    private boolean isEmailPreviousChecked;
    private boolean isEmailChecked;

    /**
     * The order is required: the window feature must be requested before setContentView, binding
     * needs the inflated layout, and the labels need the bound views. Because the dialog is not
     * cancelable, Back and outside taps do not close it.
     */
    public AskPasswordDialog(@NonNull Context context, SettingsDialog settingsDialog, ConstantCodesProductFlavor.AskPasswordType askPasswordType, Calendar mcurrentTime, int selectedHour, int selectedMinute, boolean isBackgroundServiceEnabled, boolean isBackgroundServiceChecked, boolean isStartAppAutomaticallyEnabled, boolean isStartAppAutomaticallyChecked, boolean isAutoLogOff, boolean isAutoLogChecked, boolean isNewsLetterChecked, boolean isPrintPreviousChecked, boolean isPrintChecked, boolean isEmailPreviousChecked, boolean isEmailChecked)
    {
        super(context, com.talveto.sunmi.scannerlib.R.style.DialogTheme);
        this.context = context;
        this.askPasswordType = askPasswordType;
        this.settingsDialog = settingsDialog;
        this.mcurrentTime = mcurrentTime;
        this.selectedHour = selectedHour;
        this.selectedMinute = selectedMinute;
        this.isBackgroundServiceEnabled = isBackgroundServiceEnabled;
        this.isBackgroundServiceChecked = isBackgroundServiceChecked;
        this.isStartAppAutomaticallyEnabled = isStartAppAutomaticallyEnabled;
        this.isStartAppAutomaticallyChecked = isStartAppAutomaticallyChecked;
        this.isAutoLogOff = isAutoLogOff;
        this.isAutoLogChecked = isAutoLogChecked;
        this.isNewsLetterChecked = isNewsLetterChecked;
        this.isPrintPreviousChecked = isPrintPreviousChecked;
        this.isPrintChecked = isPrintChecked;
        this.isEmailPreviousChecked = isEmailPreviousChecked;
        this.isEmailChecked = isEmailChecked;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        getWindow().setGravity(Gravity.TOP);
        setContentView(R.layout.ask_password_dialog);
        ButterKnife.bind(this);
        setValuesforLabels();
    }

    private void setValuesforLabels()
    {
        // Puts keyboard input straight into the password field.
        edtEnterPassword.requestFocus();
        if (askPasswordType == ConstantCodesProductFlavor.AskPasswordType.ASK_PASSWORD_SETTINGS)
        {
            labelFeedbackHeader.setText(getTranslatedString("store_settings_"));
        }
        tvEnterPassword.setText(getTranslatedString("exit_app_enter_password_"));
        btnCancel.setText(getTranslatedString("button_cancel_"));
        btnSubmit.setText(getTranslatedString("btn_text_submit_"));
    }

    /**
     * Each touch-down resets the application's idle time to 0, so using this dialog counts as
     * activity; the event still goes to super so the views receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            ((MyApplication) getContext().getApplicationContext()).setIdleTime(0L);
        }
        return super.dispatchTouchEvent(event);
    }

    @OnClick(R.id.btnCancel)
    public void onCancelClick()
    {
        dismiss();
    }

    @OnClick(R.id.btnSubmit)
    public void onSubmitClick()
    {
        validatePassword();
    }

    /**
     * Swaps the eye icon and the input type together, then moves the cursor to the end of the
     * existing text after the input-type change.
     */
    @OnClick(R.id.btnShowPassword)
    public void onClickOfPasswordVisibility()
    {
        if (passwordShow)
        {
            passwordShow = false;
            btnShowPassword.setImageResource(R.drawable.icn_eye_off);
            edtEnterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edtEnterPassword.setSelection(edtEnterPassword.getText().length());
        }
        else
        {
            passwordShow = true;
            btnShowPassword.setImageResource(R.drawable.icn_eye);
            edtEnterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            edtEnterPassword.setSelection(edtEnterPassword.getText().length());
        }
    }

    /**
     * Only the Done action is consumed (true); any other action id returns false so the default
     * handling still runs.
     */
    @OnEditorAction(R.id.edtEnterPassword)
    public boolean onEditorPasswordAction(int actionId)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            validatePassword();
            return true;
        }
        return false;
    }

    /**
     * Save steps run in this order: schedule, background service, automatic start, auto log-off,
     * newsletter, delivery options, then the settings dialog is dismissed before this one.
     */
    private void validatePassword()
    {
        String passwd = Utils.sha256Hex(edtEnterPassword.getText().toString());
        // The digest of what was typed must equal either of the two resource digests, so case
        // counts. On a mismatch nothing is saved and the dialog stays open with an error on the
        // field.
        if (passwd.equals(context.getString(R.string.exit_app_password_0)) || passwd.equals(context.getString(R.string.exit_app_password_1)))
        {
            saveConfigurationAutoUpdateTime();
            setBackgroundServiceSetting();
            setStartAppAutomaticallySetting();
            setAutoLogOffSetting();
            saveNewsLetterSetting();
            setDeliveryOptionsSetting();
            settingsDialog.dismiss();
            dismiss();
        }
        else
        {
            edtEnterPassword.setError(this.getTranslatedString("exit_app_invalid_password_"));
        }
    }

    /**
     * Keeps the calendar's date and replaces the time of day; e.g. a calendar at 14:12:45 with
     * hour 3 and minute 30 becomes 03:30:00 on the same date. Milliseconds are not reset. The
     * running scheduler is stopped before the new start time is passed in.
     */
    private void saveConfigurationAutoUpdateTime()
    {
        if (mcurrentTime != null)
        {
            mcurrentTime.set(Calendar.HOUR_OF_DAY, selectedHour);
            mcurrentTime.set(Calendar.MINUTE, selectedMinute);
            mcurrentTime.set(Calendar.SECOND, 0);
            AppLog.e(TAG, "Auto update Time set to => " + Utils.getTimeFormatAutoUpdateConfig().format(mcurrentTime.getTimeInMillis()));
            Utils.stopAutoUpdateConfigurationDatabaseScheduler(context);
            Utils.startAutoUpdateConfigurationDatabaseScheduler(context, mcurrentTime.getTimeInMillis(), true);
        }
    }

    /**
     * Writes the preference and starts or stops the service only when the choice changed; an
     * unchanged choice does nothing.
     */
    private void setBackgroundServiceSetting()
    {
        if (isBackgroundServiceEnabled != isBackgroundServiceChecked)
        {
            if (isBackgroundServiceChecked)
            {
                GlobalSharedPreferences.putBoolean("CONFIGURATION", "BACKGROUND_SERVICE", true);
                Utils.startBackgroundService(context);
            }
            else
            {
                GlobalSharedPreferences.putBoolean("CONFIGURATION", "BACKGROUND_SERVICE", false);
                Utils.stopBackgroundService(context);
            }
        }
    }

    /**
     * Only the preference is written; nothing is started or stopped here.
     */
    private void setStartAppAutomaticallySetting()
    {
        if (isStartAppAutomaticallyEnabled != isStartAppAutomaticallyChecked)
        {
            if (isStartAppAutomaticallyChecked)
            {
                GlobalSharedPreferences.putBoolean("CONFIGURATION", "START_APP_AUTOMATICALLY", true);
            }
            else
            {
                GlobalSharedPreferences.putBoolean("CONFIGURATION", "START_APP_AUTOMATICALLY", false);
            }
        }
    }

    /**
     * On a change, stores the flag and registers or unregisters the auto log-off broadcast to
     * match.
     */
    private void setAutoLogOffSetting()
    {
        if (isAutoLogOff != isAutoLogChecked)
        {
            if (isAutoLogChecked)
            {
                GlobalSharedPreferences.putBoolean("CONFIGURATION", "AUTO_LOG_OFF", true);
                Utils.registerBroadcastForAutoLogoff(context);
            }
            else
            {
                GlobalSharedPreferences.putBoolean("CONFIGURATION", "AUTO_LOG_OFF", false);
                Utils.unregisterBroadcastForAutoLogoff(context);
            }
        }
    }

    /**
     * Uses the application's own preference store rather than GlobalSharedPreferences; commit()
     * writes synchronously before returning.
     */
    private void saveNewsLetterSetting()
    {
        SharedPreferences.Editor editor = MyApplication.getInstance().getPreferenceSettings().edit();
        editor.putBoolean("IS_NEWS_LETTER_TO_BE_SHOWN", isNewsLetterChecked);
        editor.commit();
    }

    /**
     * Print and e-mail are checked separately, and each changed option posts its own event after
     * its preference is written: two changes post two events, no change posts none.
     */
    private void setDeliveryOptionsSetting()
    {
        if (isPrintPreviousChecked != isPrintChecked)
        {
            if (isPrintChecked)
            {
                GlobalSharedPreferences.putBoolean("CONFIGURATION", "DELIVERY_PRINT", true);
            }
            else
            {
                GlobalSharedPreferences.putBoolean("CONFIGURATION", "DELIVERY_PRINT", false);
            }
            EventBus.getDefault().post(new DeliveryOptionChangeMessageEvent());
        }

        if (isEmailPreviousChecked != isEmailChecked)
        {
            if (isEmailChecked)
            {
                GlobalSharedPreferences.putBoolean("CONFIGURATION", "DELIVERY_EMAIL", true);
            }
            else
            {
                GlobalSharedPreferences.putBoolean("CONFIGURATION", "DELIVERY_EMAIL", false);
            }
            EventBus.getDefault().post(new DeliveryOptionChangeMessageEvent());
        }
    }
}
