/*
 * Offers a data update behind a password while showing device configuration: MAC addresses, app
 * id, app and database versions, and the last update time. The constructor binds the views, fills
 * the configuration rows and labels, and shows a network error if the device is offline.
 * Confirming with the button or the keyboard's done action runs updateApp. If the password digest
 * matches and the device is online, it starts a background server check behind a progress dialog.
 * If the server answers, the dialog closes, background work stops and LoginActivity starts for the
 * update; a server failure is shown and logged, and an offline attempt is only logged.
 */
package com.talveto.app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.talveto.app.contentcardapp.de.admin.panel.LoginActivity;
import com.talveto.app.global.BaseDialog;
import com.talveto.app.global.GlobalSharedPreferences;
import com.talveto.app.global.MyApplication;
import com.talveto.app.parser.MyGsonParser;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

/**
 * Dialog for Updating App.
 */
public class UpdateDataDialog extends BaseDialog {
    @BindView(R.id.et_update_password)
    EditText etUpdatePassword;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.btn_update_app_ok)
    Button btnUpdateAppOk;
    @BindView(R.id.btn_update_app_cancel)
    Button btnUpdateAppCancel;
    @BindView(R.id.update_label_enter_password)
    TextView updateLabelEnterPassword;
    @BindView(R.id.update_network_error)
    TextView updateNetworkError;
    @BindView(R.id.label_feedback_header)
    TextView labelFeedbackHeader;
    @BindView(R.id.config_wifi_macaddress)
    TextView configWifiMacaddress;
    @BindView(R.id.config_lan_macaddress)
    TextView configLanMacaddress;
    @BindView(R.id.config_app_id)
    TextView configAppId;
    @BindView(R.id.config_app_version)
    TextView configAppVersion;
    @BindView(R.id.config_database_version)
    TextView configDatabaseVersion;
    @BindView(R.id.last_update_time)
    TextView lastUpdateTime;
    @BindView(R.id.btnShowPassword)
    ImageView btnShowPassword;

    /**
     * Created in initDialog from onPreExecute and dismissed in onPostExecute, so it stays null
     * until the first accepted password.
     */
    ProgressDialog mDialog;

    /**
     * Kept as an Activity because startActivity, the string resource lookups and the
     * ProgressDialog all use it.
     */
    private Activity context;
    /**
     * Tracks whether the password is currently shown in clear text; it starts false, and each tap
     * on btnShowPassword flips it.
     */
    private boolean passwordShow = false;


    /**
     * Instantiates a new update data dialog.
     *
     * @param context     the context
     * @param theme       the theme
     * @param layoutResId the layout id
     */
    public UpdateDataDialog(Activity context, int theme, int layoutResId) {
        super(context, theme);
        this.context = context;
        // Window features must be requested before setContentView, and the binding below needs the
        // content view in place.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        this.getWindow().setGravity(Gravity.TOP);

        this.setContentView(layoutResId);
        ButterKnife.bind(this);

        // These three steps read the bound fields, so they must run after ButterKnife.bind.
        showConfigDetails();
        setValuesForLabels();
        setErrorViewVisibility();
    }

    private void setErrorViewVisibility() {
        // Connectivity is checked here only once, at construction; updateApp checks it again when
        // the user confirms.
        if (MyApplication.isOnline()) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            updateNetworkError.setText(getTranslatedString("update_network_error_"));
        }
    }

    private void setValuesForLabels() {
        updateLabelEnterPassword.setText(getTranslatedString("exit_app_enter_password_"));
        // On a minikiosk device the label and time share one line separated by a space, and
        // elsewhere the time goes on a new line; with no stored time, the empty fallback leaves
        // only the label.
        if (!Utils.isDeviceMinikiosk()) {
            lastUpdateTime.setText(getTranslatedString("last_updated_time_") + "\n" + GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "LAST_UPDATED_TIME", ""));
        } else {
            lastUpdateTime.setText(getTranslatedString("last_updated_time_") + " " + GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "LAST_UPDATED_TIME", ""));
        }
        btnUpdateAppOk.setText(getTranslatedString("button_update_app_"));
        btnUpdateAppCancel.setText(getTranslatedString("button_cancel_"));
        labelFeedbackHeader.setText(getTranslatedString("update_data_header_text_"));
        etUpdatePassword.requestFocus();
    }

    private void showConfigDetails() {
        // From Android 11 (API 30, VERSION_CODES.R) on, the Wi-Fi MAC row is hidden entirely;
        // below that it shows the stored value or N.A.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            configWifiMacaddress.setVisibility(View.GONE);
        } else {
            configWifiMacaddress.setVisibility(View.VISIBLE);
            configWifiMacaddress.setText(Html.fromHtml(getTranslatedString("config_wifi_macaddress_") + GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "WIFI_MACADDRESS", "N.A")));
        }
        configLanMacaddress.setText(Html.fromHtml(getTranslatedString("config_lan_macaddress_") + GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "LAN_MACADDRESS", "N.A")));
        // Html.fromHtml renders the <br> as a line break, putting the app id under its label; the
        // other rows append the value directly to the label.
        configAppId.setText(Html.fromHtml(getTranslatedString("config_app_id_") + "<br>" + GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "APP_ID", "N.A")));
        configAppVersion.setText(Html.fromHtml(getTranslatedString("config_app_version_") + Utils.getAppVersionName(context)));
        configDatabaseVersion.setText(Html.fromHtml(getTranslatedString("config_database_version_") + GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "DB_VERSION", "N.A")));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch anywhere in the dialog counts as activity and resets the application idle time
        // once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ((MyApplication) getContext().getApplicationContext()).setIdleTime(0L);
        }
        return super.dispatchTouchEvent(ev);
    }

    @OnClick(R.id.btn_update_app_cancel)
    void onCancelClick() {
        this.dismiss();
    }

    @OnClick(R.id.btn_update_app_ok)
    void onOkClick() {
        updateApp();
    }


    @OnClick(R.id.btnShowPassword)
    public void onClickOfPasswordVisibility() {
        // Each branch swaps the icon and the input type together; changing the input type can move
        // the caret, so setSelection puts it back at the end of the typed text.
        if (passwordShow) {
            passwordShow = false;
            btnShowPassword.setImageResource(R.drawable.icn_eye_off);
            etUpdatePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etUpdatePassword.setSelection(etUpdatePassword.getText().length());
        } else {
            passwordShow = true;
            btnShowPassword.setImageResource(R.drawable.icn_eye);
            etUpdatePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etUpdatePassword.setSelection(etUpdatePassword.getText().length());
        }
    }

    @OnEditorAction(R.id.et_update_password)
    boolean onEditorPasswordAction(int actionId) {
        boolean handled = false;
        // Only the done action triggers the update; returning false for other actions leaves them
        // to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            updateApp();
            handled = true;
        }
        return handled;
    }

    private void updateApp() {
        // The typed text, even when empty, is hashed with SHA-256 into hex before the comparison.
        String password = Utils.sha256Hex(etUpdatePassword.getText().toString());

        // The digest of what was typed must equal either of two string resources, so case counts.
        // Any other entry puts an error on the field and nothing else happens.
        if (password.equals(context.getString(R.string.exit_app_password_0)) || password.equals(context.getString(R.string.exit_app_password_1))) {
            // Offline, updateApp changes no views and only logs an analytics event noting a
            // network problem.
            if (MyApplication.isOnline()){
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected void onPreExecute() {
                        // onPreExecute runs on the main thread before the check, so the progress
                        // dialog is visible while the check runs.
                        initDialog();
                    }

                    @Override
                    protected Boolean doInBackground(Void... voids) {
                        // The server check runs off the main thread, since it may wait on the
                        // network.
                        return MyGsonParser.isServerAvailable(context);
                    }

                    @Override
                    protected void onPostExecute(Boolean serverVailable) {
                        // onPostExecute runs on the main thread and closes the progress dialog
                        // before handling either outcome.
                        mDialog.dismiss();
                        if (serverVailable) {
                            redirectToLoginScreen();
                        } else {
                            errorLayout.setVisibility(View.VISIBLE);
                            updateNetworkError.setText(getTranslatedString("update_server_error_"));
                            // The event text is the current time, formatted by
                            // firebaseAnalyticsDateTimeFormat, followed by the failure reason.
                            MyApplication.logFirebaseAnalyticsEventsWithAppId("update_data_not_successful", "update_data_not_successful", firebaseAnalyticsDateTimeFormat.format(System.currentTimeMillis()) + " Server connection problem");
                        }
                    }
                }.execute();
            } else {
                MyApplication.logFirebaseAnalyticsEventsWithAppId("update_data_not_successful", "update_data_not_successful", firebaseAnalyticsDateTimeFormat.format(System.currentTimeMillis()) + " Network problem");
            }
        } else {
            // A wrong password only marks the field with a translated error, and the dialog stays
            // open for another attempt.
            etUpdatePassword.setError(getTranslatedString("exit_app_invalid_password_"));
        }
    }

    /**
     * The progress dialog cannot be cancelled by the back key or an outside touch, so it stays
     * until onPostExecute dismisses it.
     */
    private void initDialog() {
        mDialog = new ProgressDialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setMessage(getTranslatedString("label_update_latest_products_"));
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    private void redirectToLoginScreen() {
        // The dialog is dismissed first, then the keyboard is hidden and the scheduler and
        // background service are stopped, all before navigation.
        this.dismiss();
        errorLayout.setVisibility(View.GONE);
        ((MyApplication) context.getApplicationContext()).hideSoftKeyBoard(etUpdatePassword);
        Utils.stopPriceUpdateScheduler(context);
        Utils.stopBackgroundService(context);
        // The settings flag is written before LoginActivity starts, so it is already stored by the
        // time that activity runs.
        GlobalSharedPreferences.putBoolean("SHARED_PREFERENCE_SETTINGS", "redirectUserToCategoryScreen", true);
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing LoginActivity in the
        // task instead of stacking a new one on top; IS_UPDATE_DATA marks the launch as coming
        // from this update.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("IS_UPDATE_DATA", true);
        context.startActivity(intent);
    }
}
