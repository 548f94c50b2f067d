/*
 * Shows a kiosk settings form whose labels come from translated strings and whose initial states
 * come from shared preferences, and passes the user's choices to a password dialog when Save is
 * pressed. The constructor sets the layout, binds the views through ButterKnife, then fills the
 * labels, loads the stored settings and sets up the newsletter row, in that order. While loading,
 * the value of each setting is also kept as its previous state, so the password dialog receives
 * both the loaded value and the current one. A time picker updates the auto-update time shown on
 * its button, and on devices that are not minikiosks the delivery checkboxes are forced back to
 * their loaded state. Nothing is written to preferences in this class.
 */
package com.talveto.app.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.talveto.app.global.BaseDialog;
import com.talveto.app.global.GlobalSharedPreferences;
import com.talveto.app.global.MyApplication;
import com.talveto.app.util.ConstantCodesProductFlavor;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

import java.util.Calendar;

public class SettingsDialog extends BaseDialog {

    /**
     * Used for resources, the time picker, the alert and the password dialog.
     */
    private Context context;
    @BindView(R.id.tvDeliveryOption)
    TextView tvDeliveryOption;
    @BindView(R.id.cbPrint)
    CheckBox cbPrint;
    @BindView(R.id.cbEmail)
    CheckBox cbEmail;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.txt_store_details_auto_update_time)
    TextView txtStoreDetailsAutoUpdateTime;
    @BindView(R.id.btn_update_config_data_time)
    Button btnUpdateConfigDataTime;

    @BindView(R.id.tv_background_service)
    TextView tvBackgroundService;
    @BindView(R.id.tb_background_service)
    ToggleButton tbBackgroundService;

    @BindView(R.id.tv_start_app_automatically)
    TextView tvStartAppAutomatically;
    @BindView(R.id.tb_start_app_automatically)
    ToggleButton tbStartAppAutomatically;

    @BindView(R.id.tv_auto_log_off)
    TextView tvAutoLogOff;
    @BindView(R.id.tb_auto_log_off)
    ToggleButton tbAutoLogOff;

    @BindView(R.id.linear_new_letter)
    LinearLayout linearNewLetter;
    @BindView(R.id.news_letter_subscription_text)
    TextView newsLetterSubscriptionText;
    @BindView(R.id.toggle_news_letter)
    ToggleButton toggleNewsLetter;

    @BindView(R.id.btn_cancel_settings)
    Button btnCancelSettings;
    @BindView(R.id.btn_save_settings)
    Button btnSaveSettings;

    @BindView(R.id.label_feedback_header)
    TextView labelFeedbackHeader;

    /**
     * Set only by the first onTimeSet of a picker. Null means no time was chosen, and it is passed
     * on that way to AskPasswordDialog, together with selectedHour and selectedMinute, which then
     * stay 0.
     */
    private Calendar mcurrentTime;
    private int selectedHour;
    private int selectedMinute;
    /**
     * Stored auto-update time in milliseconds, or -1 when the preference is absent; it labels the
     * time button and seeds the picker's first hour and minute.
     */
    private long prefConfigurationAutoUpdateMillis;

    /**
     * Each holds the state loaded from preferences in loadAdminSettings, before the user can
     * change anything; validateSettings pairs it with the widget's current state.
     */
    private boolean isBackgroundServiceEnabled, isStartAppAutomaticallyEnabled, isAutoLogOff, isPrintPreviousChecked, isEmailPreviousChecked;

    public SettingsDialog(Context context, int themeResId, int layoutResID) {
        super(context, themeResId);
        this.context = context;
        // The window feature must be requested before setContentView, and setContentView must come
        // before ButterKnife.bind, which searches the window's views. The three setup calls after
        // it all use the bound fields.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(layoutResID);


        ButterKnife.bind(this);

        // Also reads prefConfigurationAutoUpdateMillis, which showTimePicker depends on.
        setValueForLabels();
        loadAdminSettings();
        showHideNewsLetterSetting();

    }

    private void setValueForLabels() {
        labelFeedbackHeader.setText(getTranslatedString("store_settings_"));
        tvDeliveryOption.setText(Html.fromHtml(getTranslatedString("settings_delivery_option_print_email_")));
        tvNote.setText(Html.fromHtml(getTranslatedString("settings_note_print_email_")));
        txtStoreDetailsAutoUpdateTime.setText(getTranslatedString("store_details_dialog_auto_update_time_"));
        newsLetterSubscriptionText.setText(getTranslatedString("news_letter_subscription_"));
        btnSaveSettings.setText(getTranslatedString("btn_store_id_header_"));
        btnCancelSettings.setText(getTranslatedString("button_cancel_"));

        tvBackgroundService.setText(getTranslatedString("settings_dialog_background_service_"));
        tvStartAppAutomatically.setText(getTranslatedString("settings_dialog_start_app_automatically_"));
        tvAutoLogOff.setText(getTranslatedString("settings_dialog_auto_log_off_"));

        cbPrint.setText(getTranslatedString("settings_delivery_option_print_"));
        cbEmail.setText(getTranslatedString("settings_delivery_option_email_"));

        prefConfigurationAutoUpdateMillis = GlobalSharedPreferences.getLong("SHARED_PREFERENCE_CONFIGURATION", "CONF_AUTO_UPDATE_TIME", -1L);
        // The stored milliseconds are formatted as they are, including -1 when the preference is
        // unset.
        btnUpdateConfigDataTime.setText(Utils.getTimeFormatAutoUpdateConfig().format(prefConfigurationAutoUpdateMillis));
    }

    /**
     * Each setting reads its key from the CONFIGURATION preferences with a default from Utils,
     * sets the widget, then records that widget state as the previous value. setChecked here can
     * fire checkPrint and checkEmail, which do nothing yet because adminSettingsLoaded is still
     * false.
     */
    private void loadAdminSettings() {
        tbBackgroundService.setChecked(GlobalSharedPreferences.getBoolean("CONFIGURATION", "BACKGROUND_SERVICE", Utils.getDefaultValueOfBackgroudService()));
        isBackgroundServiceEnabled = tbBackgroundService.isChecked();

        tbStartAppAutomatically.setChecked(GlobalSharedPreferences.getBoolean("CONFIGURATION", "START_APP_AUTOMATICALLY", Utils.getDefaultValueOfStartAppAutomatically()));
        isStartAppAutomaticallyEnabled = tbStartAppAutomatically.isChecked();

        tbAutoLogOff.setChecked(GlobalSharedPreferences.getBoolean("CONFIGURATION", "AUTO_LOG_OFF", Utils.getDefaultValueOfAutoLogOff()));
        isAutoLogOff = tbAutoLogOff.isChecked();

        cbPrint.setChecked(GlobalSharedPreferences.getBoolean("CONFIGURATION", "DELIVERY_PRINT", Utils.getDefaultValueOfDeliveryOptionPrint()));
        isPrintPreviousChecked = cbPrint.isChecked();
        cbEmail.setChecked(GlobalSharedPreferences.getBoolean("CONFIGURATION", "DELIVERY_EMAIL", Utils.getDefaultValueOfDeliveryOptionEmail()));
        isEmailPreviousChecked = cbEmail.isChecked();

        // On minikiosk devices both delivery options stay editable and the note is hidden.
        // Elsewhere Print is disabled and grayed, and the check listeners revert any change.
        if (Utils.isDeviceMinikiosk()) {
            tvNote.setVisibility(View.GONE);
        } else {
            cbPrint.setEnabled(false);
            cbPrint.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
        }
        // Set last, so only changes made after loading are reverted.
        adminSettingsLoaded = true;
    }

    /**
     * The field initializer runs before the constructor body, so the flag is false throughout
     * loadAdminSettings.
     */
    private boolean adminSettingsLoaded = false;

    // On non-minikiosk devices the delivery options are locked: any change is reverted
    @OnCheckedChanged(R.id.cbPrint)
    void checkPrint(boolean val){
        if (!Utils.isDeviceMinikiosk() && adminSettingsLoaded) {
            cbPrint.setChecked(!val);
        }
    }

    @OnCheckedChanged(R.id.cbEmail)
    void checkEmail(boolean val){
        // For example, a tap that checks Email calls checkEmail(true), which unchecks the box
        // again.
        if (!Utils.isDeviceMinikiosk() && adminSettingsLoaded) {
            cbEmail.setChecked(!val);
        }
    }

    private void showHideNewsLetterSetting() {
        linearNewLetter.setVisibility(View.GONE); // remove this line to start showing News letter setting
        // The toggle still reflects the stored flag while hidden, and its state goes to
        // AskPasswordDialog on save.
        boolean isNewsLetterShown = MyApplication.getInstance().getPreferenceSettings().getBoolean("IS_NEWS_LETTER_TO_BE_SHOWN", false);
        toggleNewsLetter.setChecked(isNewsLetterShown);
    }

    private void showTimePicker() {
        // mcurrentTime exists only after a time has been set in the picker. Until then it is null
        // and selectedHour and selectedMinute stay 0, so a picker closed with Cancel changes
        // nothing. The picker opens at the stored time in the device's default time zone.
        final Calendar storedTime = Calendar.getInstance();
        storedTime.setTimeInMillis(prefConfigurationAutoUpdateMillis);
        int hour = storedTime.get(Calendar.HOUR_OF_DAY);
        int minute = storedTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // The tag marks the picker after its first callback, so only the first onTimeSet
                // from this picker is applied and any later one is ignored. mcurrentTime keeps the
                // stored time unchanged, and the chosen hour and minute are kept separately.
                if (timePicker.getTag() == null) {
                    timePicker.setTag("TAGGED_ONCE");
                    mcurrentTime = storedTime;
                    SettingsDialog.this.selectedHour = selectedHour;
                    SettingsDialog.this.selectedMinute = selectedMinute;
                    // The button shows the chosen time, for example 9 and 5 become 09:05;
                    // prefConfigurationAutoUpdateMillis is not changed.
                    btnUpdateConfigDataTime.setText(displayTime(SettingsDialog.this.selectedHour, SettingsDialog.this.selectedMinute));
                }
            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.setTitle(getTranslatedString("store_settings_select_time_"));
        mTimePicker.show();
    }

    /**
     * Pads each part to two digits: 9 and 5 give 09:05, and 14 and 30 give 14:30. Values are not
     * checked against 0 to 23 or 0 to 59.
     */
    private String displayTime(int hours, int minutes) {
        return (hours < 10 ? ("0" + hours) : ("" + hours)) + ":" + (minutes < 10 ? ("0" + minutes) : ("" + minutes));
    }

    /**
     * Shared by three buttons through the bindings; the view id selects the action, and any other
     * id is ignored.
     */
    @OnClick({R.id.btn_update_config_data_time, R.id.btn_cancel_settings, R.id.btn_save_settings})
    public void btnClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel_settings) {
            dismiss();
        } else if (id == R.id.btn_save_settings) {
            validateSettings();
        } else if (id == R.id.btn_update_config_data_time) {
            showTimePicker();
        }
    }

    /**
     * Save needs at least one delivery option. With both unchecked, an alert titled with the app
     * name is shown and this dialog stays open. Otherwise AskPasswordDialog receives, for each
     * setting, the loaded value followed by the current one. It also gets the picked time
     * (mcurrentTime null and 0:00 when none was picked) and the newsletter toggle, which has no
     * loaded value.
     */
    private void validateSettings() {
        if (!cbPrint.isChecked() && !cbEmail.isChecked()) {
            Utils.showAlert(context, context.getString(com.talveto.sunmi.scannerlib.R.string.app_name), getTranslatedString("settings_atleast_one_delivery_option_"), getTranslatedString("Ok_"));
        } else {
            new AskPasswordDialog(context, this, ConstantCodesProductFlavor.AskPasswordType.ASK_PASSWORD_SETTINGS, mcurrentTime, selectedHour, selectedMinute, isBackgroundServiceEnabled, tbBackgroundService.isChecked(),
                    isStartAppAutomaticallyEnabled, tbStartAppAutomatically.isChecked(), isAutoLogOff, tbAutoLogOff.isChecked(), toggleNewsLetter.isChecked(),
                    isPrintPreviousChecked, cbPrint.isChecked(), isEmailPreviousChecked, cbEmail.isChecked()).show();
        }
    }
}
