/*
 * Runs the employee login screen of a kiosk app, together with the device setup that comes before
 * login. On creation it reads intent flags and then either starts the write-storage permission
 * check or sends the user straight to the category screen. The permission check leads, through a
 * system prompt or an informative dialog, to fetching the device configuration. The configuration
 * task asks the server for the kiosk's database mapping in the background; on the main thread it
 * stores the mapping and, when the database location changed, starts a download-and-unzip task.
 * Login uses separate tasks: a token check when the username loses focus decides whether the token
 * field shows, and the login task sends the credentials, checks redemption rights and stores the
 * user details.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import com.talveto.app.expansion.ExpansionUtility;
import com.talveto.app.global.BaseActivity;
import com.talveto.app.global.DownloadUnzipExpansionFileTask;
import com.talveto.app.global.GlobalSharedPreferences;
import com.talveto.app.global.MyApplication;
import com.talveto.app.https.parsers.GeoIPLocationResponse;
import com.talveto.app.https.parsers.KioskConfiguration;
import com.talveto.app.parser.MyGsonParser;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.UIThread;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;
import com.google.firebase.perf.metrics.AddTrace;

import common.commons.TalvetoDataObject;
import common.commons.TalvetoParameter;
import common.commons.Constants;
import common.commons.Header;
import common.commons.UserDataObject;
import common.enums.RequestType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Employee login screen of the Application
 */
public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";

    /**
     * These fields are bound by ButterKnife.bind in onCreate, so they are null before that call
     * and every method reading them must run after it.
     */
    @BindView(R.id.login_heder_layout)
    View idHeaderInclude;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_token)
    EditText etToken;
    @BindView(R.id.btnShowPassword)
    ImageView btnShowPassword;
    @BindView(R.id.btnGoToCatalog)
    public Button btnGoToCatalog;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_training_mode)
    Button btnTrainingMode;
    @BindView(R.id.btnSignUp)
    Button btnSignUp;
    @BindView(R.id.txt_login_error)
    TextView txtLoginError;
    @BindView(R.id.tvSignUpText)
    TextView tvSignUpText;
    @BindView(R.id.txt_problem_with_login)
    TextView txtProblemWithLogin;
    @BindView(R.id.txt_username)
    TextView txtUsername;
    @BindView(R.id.txt_password)
    TextView txtPassword;
    @BindView(R.id.txt_token)
    TextView txtToken;
    @BindView(R.id.image_token)
    ImageView imageToken;
    /**
     * context and activity both point to this activity. activity is set in onCreate before the
     * permission check, which passes it on to the permission helpers, dialogs and tasks.
     */
    public Context context;
    private Activity activity;
    /**
     * Progress dialog of the configuration task, opened by showProgressDialog and closed by
     * closeProgressDialog. TaskLogin keeps its own dialog in a field of the same name.
     */
    private ProgressDialog mDialog;
    private ProgressDialog mProgressDialog;
    /**
     * Intent flags read by setBundleData. Both take part in onCreate's choice of whether to leave
     * the login screen, and redirectToProductDetail also decides after login whether the screen
     * simply finishes.
     */
    private boolean redirectToProductDetail = false;
    private boolean loginButtonPressed = false;
    /**
     * Tracks whether the password field currently shows plain text; buttonClick flips it together
     * with the eye icon and the input type.
     */
    private boolean passwordShow = false;
    private GetDeviceConfigurationTask getDeviceConfigurationTask = null;
    /**
     * obbFileName and mainFilePath are set in the configuration task's onPostExecute when the
     * database location changed, and are then handed to the download task.
     */
    public String obbFileName;
    public String mainFilePath;
    private Dialog dialogStoragePermissionInformative;
    /**
     * Set from the IS_UPDATE_DATA intent extra. When true, onCreate starts the permission check
     * whatever the version-code check would say.
     */
    boolean isUpdateDataRequested;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.e(TAG, "TEST***onCreate()***");
        context = this;
        // The layout must be set before ButterKnife.bind below, which finds the annotated views in
        // it. initHomeScreenUI then writes texts into those bound views.
        setContentView(R.layout.login_screen);
        // ButterKnife is a library which avoids typing a lot of codes for simple
        // UI logics, such as clicking a button, typecasting to view etc.
        ButterKnife.bind(this);
        // Initialize the components for login screen
        initHomeScreenUI();
        // activity: is used to get context of this activity
        activity = this;
        // The flags must be read before the branch below, which depends on all three of them.
        setBundleData();

        // The cases run in order. An update request starts the permission check, and so does
        // Utils.isAppVersionCodeUpdated reporting false. Otherwise the user goes straight to the
        // category screen, unless the intent asked to return to a product or came from a login
        // button. Example: with IS_UPDATE_DATA false, the version check true and
        // loginButtonPressed true, no branch runs and the login form stays shown.
        if (isUpdateDataRequested) {
            checkExternalStoragePermission();
        } else if (!Utils.isAppVersionCodeUpdated(this)) {
            checkExternalStoragePermission();
        } else if (!redirectToProductDetail && !loginButtonPressed) {
            Utils.redirectUserToCategoryScreen(this);
        }
        // Create the database when the companion rights are enabled
        if (MyApplication.isCompanionRightsEnable()) {
            MyApplication.getInstance().getDatabaseHelper().createDataBase();
        }
    }

    private void setBundleData() {
        // Each flag defaults to false when the intent lacks the extra.
        redirectToProductDetail = getIntent().getBooleanExtra("redirectToProductDetail", false);
        loginButtonPressed = getIntent().getBooleanExtra("loginButtonPressed", false);
        isUpdateDataRequested = getIntent().getBooleanExtra("IS_UPDATE_DATA", false);
    }

    /***
     * Method to check the SD Card permission
     * If device supports external SD card and permission enable, then user directly goes further for fetching configuration from the server
     * Else if permission is denied using "Don't ask again" check box, we are showing an informative dialog with description and button to open Application details settings page
     * Else we are requesting for the permission.
     */
    private void checkExternalStoragePermission() {

        // On a granted permission this marks in preferences that the user should be redirected to
        // the category screen, then fetches the configuration. The same two steps follow a grant
        // in onRequestPermissionsResult and in onActivityResult.
        if (Utils.isExternalPermissionGranted(activity)) {

            GlobalSharedPreferences.putBoolean("SHARED_PREFERENCE_SETTINGS",
                    "redirectUserToCategoryScreen", true);
            fetchConfiguration();

        } else {
            // After a permanent denial the system prompt no longer appears, so the dialog with a
            // button to the app settings is shown instead. The flag behind this check is written
            // in onRequestPermissionsResult.
            if (Utils.isStoragePermissionDenyWithDoNotShowAgainCheckbox()) {
                showStoragePermissionInformativeDialog();
            } else {
                requestForExternalStoragePermission();
            }
        }

    }

    /***
     * Dialog to show the Storage permission denied with Do not show again checkbox checked informative message
     */
    private void showStoragePermissionInformativeDialog() {

        // The dialog is kept in a field so the holder's buttons can dismiss it and
        // onActivityResult can see whether it is still showing. A new dialog is built on each
        // call.
        dialogStoragePermissionInformative = new Dialog(activity, com.talveto.sunmi.scannerlib.R.style.DialogTheme);
        dialogStoragePermissionInformative.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with a null parent and becomes the dialog's content. DialogHolder
        // then binds the title and button views of this layout.
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.informative_item_dialog, null, false);
        dialogStoragePermissionInformative.setContentView(dialogView);
        DialogHolder dialogHolder = new DialogHolder(dialogView);

        // The dialog is not cancelable, so the user can only leave it through the two buttons: one
        // closes the app, the other opens the settings screen.
        dialogStoragePermissionInformative.setCancelable(false);

        dialogHolder.mainTitle.setText(getTranslatedString("write_permission_title_"));
        dialogHolder.permissionTitle.setText(getTranslatedString("permission_title_"));
        dialogHolder.btnPermissionCloseApp.setText(getTranslatedString("close_app_"));
        dialogHolder.btnPermissionAllowAccess.setText(getTranslatedString("allow_access_"));

        dialogStoragePermissionInformative.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Only the storage request code is handled; results for any other code are ignored.
        switch (requestCode) {
            case Constants.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE: {
                // A single permission is requested, so this loop normally runs once. grantResults
                // is indexed in step with permissions.
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // user rejected the permission
                        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                        if (!showRationale) {
                            // user also CHECKED "never ask again"
                            GlobalSharedPreferences.putBoolean("SHARED_PREFERENCE_PERMISSION",
                                    "DENY_STORAGE_PERMISSION_WITH_CHECKBOX", true);
                            showStoragePermissionInformativeDialog();
                        } else {
                            // user did NOT check "never ask again", so ask again
                            requestForExternalStoragePermission();
                        }
                    } else {
                        // Granted: the same steps as checkExternalStoragePermission takes when the
                        // permission is already held.
                        GlobalSharedPreferences.putBoolean("SHARED_PREFERENCE_SETTINGS",
                                "redirectUserToCategoryScreen", true);
                        fetchConfiguration();
                    }
                }
            }
        }
    }

    protected void requestForExternalStoragePermission() {
        // The answer arrives in onRequestPermissionsResult under
        // WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE.
        ActivityCompat
                .requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        Constants.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }

    /***
     * Method executes when user comes back from the Application Details Settings
     * Here we again need to check permission granted, if permission granted then fetch configuration from the server
     * else show informative dialog and button on dialog will open Application details settings again until user grant permission to the Application.
     * @param requestCode request code to identify it, which activity result user comes back from.
     * @param resultCode tells the states, RESULT_CANCEL or RESULT_OK, default is RESULT_CANCEL
     * @param data intent data as a input reference
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only returns from the settings screen opened by DialogHolder.clickAllowApp are handled.
        // resultCode and data are not read, because the permission state is checked again
        // directly.
        if (requestCode == Constants.APP_PERMISSION_SETTING_REQUEST_CODE) {
            try {
                if (Utils.isExternalPermissionGranted(this)) {
                    GlobalSharedPreferences.putBoolean("SHARED_PREFERENCE_SETTINGS",
                            "redirectUserToCategoryScreen", true);
                    fetchConfiguration();
                } else {
                    // clickAllowApp dismissed the dialog before opening settings, so normally it
                    // is shown again here. The isShowing check keeps a second copy from stacking
                    // over one that is still open.
                    if (dialogStoragePermissionInformative == null || !dialogStoragePermissionInformative.isShowing()) {
                        showStoragePermissionInformativeDialog();
                    }
                }
            } catch (Exception e) {
                // Any failure here is only logged, and the screen stays as it is.
                AppLog.e(TAG, "Exception=>" + e);
            }
        }
    }

    /***
     * Method to fetch the Device configuration from the cloud server.
     * It will basically consist of all the information required for tablet to start application normally by loading all necessary data from the sqlite database with respect to the data related to business.
     * If network is not available in the tablet device then it will show appropriate message regarding network.
     */
    private void fetchConfiguration() {
        // A saved timestamp of "0" is treated as no timestamp. It becomes null, which
        // String.format later writes into the URL as the text null.
        String timestamp = Utils.getConfigurationTimestamp();
        timestamp = timestamp.equalsIgnoreCase("0") ? null : timestamp;
        // When offline, a translated no-internet message is posted to the UI thread instead of
        // starting the task.
        if (MyApplication.isOnline()) {
            getDeviceConfigurationTask = new GetDeviceConfigurationTask(this, timestamp);
            getDeviceConfigurationTask.execute();
        } else {
            runOnUiThread(new UIThread(this, getTranslatedString("label_error_fetching_data_"), getTranslatedString("internet_connection_title_"),
                    getTranslatedString("internet_connection_content_"), getTranslatedString("internet_connection_desc_"),
                    R.drawable.print_error_changed, true));
        }
    }

    /***
     * Async task to fetch the {@link KioskConfiguration} from the server, which contains database configuration data, like DbLocation, App version etc.
     * The request uses the WIFI and LAN mac addresses (the app id instead of the WIFI mac address on Android 11 and higher)
     * and the saved configuration timestamp, if it is available.
     */
    private class GetDeviceConfigurationTask extends AsyncTask<String, Void, Object> {

        /**
         * Shadows the outer activity field; both refer to the activity that started the task.
         */
        private Activity activity;
        private String timestamp;

        /***
         * Constructor for GetDeviceConfigurationTask.
         * @param activity activity which calls this task
         * @param timestamp saved timestamp of configuration
         */
        public GetDeviceConfigurationTask(Activity activity, String timestamp) {
            this.activity = activity;
            this.timestamp = timestamp;
        }

        @Override
        protected void onPreExecute() {

            // Runs on the main thread before the request. The dialog stays open until
            // onPostExecute or an error path in doInBackground closes it.
            showProgressDialog(activity, getTranslatedString("fetching_configuration_"), getTranslatedString("label_loading_"));

        }

        @Override
        protected Object doInBackground(String... strings) {

            // Initialize KioskConfiguration object
            KioskConfiguration kioskConfiguration = null;

            try {
                // Any existing entry at CATEGORIESPATH is deleted before the request. File.delete
                // removes a file or an empty directory, and its result is only logged.
                File folder = new File(Constants.CATEGORIESPATH);
                if (folder.exists()) {
                    AppLog.e(TAG, "folder deleted=> " + folder.delete());
                }

                // check server connection
                if (MyGsonParser.isServerAvailable(activity)) {

                    String countryIso = null;
                    // The location lookup supplies the country ISO code that is sent with the
                    // configuration request, and stores the country name, country code and IP in
                    // preferences.
                    GeoIPLocationResponse geoipResponse = (GeoIPLocationResponse) MyGsonParser.getRequestData("https://api.vendor.example/k-api/geo/location", new GeoIPLocationResponse(), RequestType.GEOIP_LOCATION);

                    // There are three outcomes. A successful response with data supplies the
                    // country code. A null or unsuccessful response falls back to
                    // DEFAULT_COUNTRY_ISO_CODE. A successful response without data leaves
                    // countryIso null, which reaches the URL as null.
                    if (geoipResponse != null && geoipResponse.isResult()) {
                        if (geoipResponse.isResult() && geoipResponse.getData() != null) {

                            GlobalSharedPreferences.putString("SHARED_PREFERENCE_CONFIGURATION", "COUNTRY_NAME", geoipResponse.getData().getCountryName());
                            GlobalSharedPreferences.putString("SHARED_PREFERENCE_CONFIGURATION", "COUNTRY_CODE", geoipResponse.getData().getCountryCode());
                            GlobalSharedPreferences.putString("SHARED_PREFERENCE_CONFIGURATION", "IP", geoipResponse.getData().getIp());

                            countryIso = geoipResponse.getData().getCountryCode();

                        }
                    } else {
                        countryIso = Constants.DEFAULT_COUNTRY_ISO_CODE;
                    }

                    // get wifi mac address from shared preference
                    String wifiMacAddress = GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "WIFI_MACADDRESS", Utils.getMacAddress(LoginActivity.this));
                    // get LAN mac address from shared preference
                    String lanMacAddress = GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "LAN_MACADDRESS", Utils.getLANMacAddress());

                    // The stored Wi-Fi and LAN MAC addresses come first; the device lookups above
                    // serve only as defaults when nothing is stored.
                    String appPackageName = Utils.getAppPackageName(LoginActivity.this);

                    String appid = Utils.fetchAppId();

                    String languageiso = Utils.getLanguageISOFromLocale();

                    String url = null;

                    // From Android 11 (API R) the first path segment starts with the app id
                    // instead of the Wi-Fi MAC address; the rest matches the other branch. Example
                    // with app id A, LAN MAC L, package P, null timestamp, language de and country
                    // DE: coa/configuration/A,L/P/A?timestamp=null&languageiso=de&countryiso=DE.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        String mainURL = "https://api.vendor.example/kioskcoa-prod/";

                        String subURL = "coa/configuration/";
                        String finalParameters = String.format("%s/%s/%s?timestamp=%s&languageiso=%s&countryiso=%s", appid + "," + lanMacAddress, appPackageName, appid, timestamp, languageiso, countryIso);

                        url = mainURL + subURL + finalParameters;

                    } else {
                        String mainURL = "https://api.vendor.example/kioskcoa-prod/";

                        String subURL = "coa/configuration/";
                        String finalParameters = String.format("%s/%s/%s?timestamp=%s&languageiso=%s&countryiso=%s", wifiMacAddress + "," + lanMacAddress, appPackageName, appid, timestamp, languageiso, countryIso);

                        url = mainURL + subURL + finalParameters;
                    }

                    // The empty instance is given to the parser as its target type. The call's
                    // return value, the parsed configuration or null, replaces it.
                    kioskConfiguration = new KioskConfiguration();

                    kioskConfiguration = (KioskConfiguration) MyGsonParser.getRequestData(url, kioskConfiguration, RequestType.GET_CONFIGURATION);

                    // Error paths close the progress dialog and post their message through
                    // runOnUiThread, because this code runs on a background thread.
                    if (kioskConfiguration != null) {

                        if (kioskConfiguration.isResult() && kioskConfiguration.getData() != null) {

                            // A configuration marked updated but without a database mapping is
                            // reported as an error. It still reaches the final return, but
                            // onPostExecute does nothing for a null mapping. A configuration not
                            // marked updated is returned at once, and an updated one with a
                            // mapping falls through to the same final return.
                            if (kioskConfiguration.getData().isConfigurationUpdated()) {

                                if (kioskConfiguration.getData().getKioskDbMapping() == null) {
                                    closeProgressDialog();
                                    showSomethingWentWrongDialog(activity, getTranslatedString("label_error_fetching_data_"), getTranslatedString("something_went_wrong_"),
                                            getTranslatedString("config_message_database_not_available_"), getTranslatedString("config_message_something_went_wrong_"));
                                }
                            } else {
                                return kioskConfiguration;
                            }
                        } else {
                            // The server answered with an error result. Its code and message,
                            // joined by a hyphen, become the dialog text, for example 404-Not
                            // found.
                            closeProgressDialog();
                            showSomethingWentWrongDialog(activity, getTranslatedString("label_error_fetching_data_"), getTranslatedString("something_went_wrong_"),
                                    kioskConfiguration.getCode() + "-" + kioskConfiguration.getMessage(), getTranslatedString("config_message_something_went_wrong_"));
                        }
                    } else {
                        closeProgressDialog();
                        showTabletNotConnectedToServerDialog(activity);
                    }

                } else {

                    // No server was reachable. The result stays null, so onPostExecute only closes
                    // the dialog.
                    closeProgressDialog();
                    showTabletNotConnectedToServerDialog(activity);

                    kioskConfiguration = null;
                }
            } catch (Exception e) {
                // Exceptions are logged, and whatever kioskConfiguration holds at that moment is
                // returned.
                AppLog.e(TAG, "GetDeviceCountryTask doInBackground() Exception=>" + e);
                e.printStackTrace();
            }

            return kioskConfiguration;
        }

        @Override
        protected void onPostExecute(Object object) {
            AppLog.e(TAG, "***GetDeviceConfigurationTask::onPostExecute()***");

            // Runs on the main thread. The progress dialog is closed first on every path,
            // including a null result.
            closeProgressDialog();

            KioskConfiguration response = (KioskConfiguration) object;

            if (response != null) {

                // Only a successful result that carries a database mapping is acted on here; the
                // other outcomes were already reported in doInBackground.
                if (response.isResult() && response.getData() != null) {

                    if (response.getData().getKioskDbMapping() != null) {

                        // The configuration is stored for every result that reaches this point,
                        // whether or not the database location changed.
                        Utils.storeConfiguration(response);

                        String dbLocation = response.getData().getKioskDbMapping().getDbLocation();
                        long dbSize = response.getData().getKioskDbMapping().getDatabaseSize();

                        AppLog.e(TAG, "dbLocation=>" + dbLocation + " dbSize=>" + dbSize);

                        // A database location that differs from the stored DB_LOCATION, compared
                        // ignoring case, means a new database file is needed. An unchanged
                        // location skips any download.
                        if (!GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION",
                                "DB_LOCATION", "").equalsIgnoreCase(dbLocation)) {

                            // The expansion file name joins, with dots, the category key, the
                            // language key, the price list system id, the price list key and the
                            // last path segment of dbLocation. Example: keys C and de, ids 7 and
                            // P1, and dbLocation x/y/db.zip give C.de.7.P1.db.zip.
                            obbFileName = response.getData().getCategoryKey() + "." + response.getData().getLanguageKey() + "." +
                                    response.getData().getPricelistSystemId() + "." + response.getData().getPriceListKey() + "." +
                                    dbLocation.substring(dbLocation.lastIndexOf("/") + 1, dbLocation.length());
                            mainFilePath = ExpansionUtility.getMainFilePath(activity, obbFileName);

                            // check whether the expansion file has already been delivered
                            if (!ExpansionUtility.expansionFilesDelivered(activity, obbFileName, dbSize)) {
                                // Not yet delivered: the download task receives the full response.
                                new DownloadUnzipExpansionFileTask(LoginActivity.this, response, mainFilePath, obbFileName).execute();
                            } else {

                                // Already delivered: the database configuration and the
                                // last-updated time are stored here, and the task is started with
                                // a null response instead of the configuration.
                                Utils.storeDbConfiguration(response);
                                GlobalSharedPreferences.putString("SHARED_PREFERENCE_CONFIGURATION",
                                        "LAST_UPDATED_TIME", Utils.getDeviceDateTime24HrsFormat(false));
                                new DownloadUnzipExpansionFileTask(LoginActivity.this, null
                                        , mainFilePath, obbFileName).execute();
                            }

                        } else {

                            // The location is unchanged, so nothing is downloaded. A configuration
                            // not marked updated tells the user the app is up to date and starts
                            // the background schedulers. An updated one sends the user to the
                            // category screen.
                            AppLog.e(TAG, " isConfigurationUpdated= " + response.getData().isConfigurationUpdated());
                            if (!response.getData().isConfigurationUpdated()) {

                                // Configuration is up to date
                                runOnUiThread(new UIThread(activity, getTranslatedString("config_message_app_is_up_to_date_"),
                                        getTranslatedString("config_message_no_update_is_available_app_is_up_to_date_"),
                                        getTranslatedString("config_message_app_version_is_") + Utils.getAppVersionName(LoginActivity.this),
                                        getTranslatedString("config_message_database_version_is_") +
                                                GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION",
                                                        "DB_VERSION", ""), R.drawable.app_up_to_date, false, getTranslatedString("Ok_")));

                                Utils.startBackgroundSchedulers(LoginActivity.this);
                            } else {
                                Utils.redirectUserToCategoryScreen(LoginActivity.this);
                            }

                            // Runs after either case of an unchanged location; a changed location
                            // does not reach this call.
                            Utils.updateVersionCode(LoginActivity.this);
                        }
                    }
                }
            }
        }
    }


    /**
     * Checks whether a token is required once the username field loses the focus.
     *
     * @param isUserNameFocused type of check on OnFocusChangeListener
     */
    @OnFocusChange(R.id.et_username)
    public void onFocusChange(boolean isUserNameFocused) {
        // A token check starts only when the username field loses focus, the device is online and
        // the username is not empty. Each such loss of focus starts a new TaskToken.
        if (!isUserNameFocused) {
            if (MyApplication.isOnline()) {
                if (!TextUtils.isEmpty(etUsername.getText().toString())) {
                    new TaskToken().execute();
                }
            }
        }
    }

    /**
     * Project Specific Progress Dialog
     */
    private void showProgressDialog(Context context, String title, String msg) {
        // Each call creates a new dialog and overwrites mDialog, so closeProgressDialog reaches
        // only the latest one. The message is always the translated loading text.
        mDialog = new ProgressDialog(context);
        if (title != null) {
            mDialog.setTitle(title);
        }
        mDialog.setMessage(getTranslatedString("label_loading_"));
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Dismisses the progress dialog if it is showing.
     */
    private void closeProgressDialog() {
        // Does nothing when no dialog exists yet or it is already closed, so both the error paths
        // and onPostExecute may call it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /***
     * Method to show something went wrong error message with reason and status code on the dialog.
     * @param activity is a activity from where it is called
     * @param errorHeader header of the dialog
     * @param title title of the dialog
     * @param message description of the actual error message
     * @param infoText information text to the developer regarding status code or exception type
     */
    private void showSomethingWentWrongDialog(final Activity activity, String errorHeader, String title, String message, String infoText) {
        // Posted with runOnUiThread so that doInBackground can call it from its background thread.
        runOnUiThread(new UIThread(activity, errorHeader, title, message, infoText, R.drawable.print_error_changed, true));
    }

    /***
     * Method to print an appropriate message to the UI thread, regarding tablet is not paired to server for further usage of application.
     * @param activity is a activity from where it is called
     */
    private void showTabletNotConnectedToServerDialog(final Activity activity) {
        runOnUiThread(new UIThread(activity, getTranslatedString("label_error_fetching_data_"), getTranslatedString("server_connection_title_"),
                getTranslatedString("server_connection_content_"), getTranslatedString("server_connection_desc_"), R.drawable.print_error_changed, true));
    }

    private void loginSuccessFull() {
        // When the screen was opened to return to a product detail, finishing goes back to the
        // previous activity. Otherwise the user moves to the category screen with a slide
        // transition, and the login is logged as an analytics event.
        if (redirectToProductDetail) {
            finish();
        } else {
            ((MyApplication) getApplicationContext()).hideSoftKeyBoard(etUsername);

            Utils.redirectUserToCategoryScreen(this);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            // Logs an app event.
            MyApplication.logFirebaseAnalyticsEventsWithAppId("login_successful",
                    "login_successful", firebaseAnalyticsDateTimeFormat.format(System.currentTimeMillis()));
        }
    }

    private void loginHeader() {
        // Turns the shared header into a login header. The divider and the login and exit buttons
        // are hidden, and the non-clickable logo replaces the clickable one.
        mainholder.verticalHeaderDivider.setVisibility(View.GONE);
        mainholder.btnHeaderLogin.setVisibility(View.GONE);
        mainholder.btnHeaderExitApp.setVisibility(View.GONE);
        mainholder.categoryHeaderLogoWithoutClickEvent.setVisibility(View.VISIBLE);
        mainholder.categoryHeaderLogo.setVisibility(View.GONE);
    }

    /**
     * validates the login fields
     *
     * @return true if validations satisfied else false
     */
    private boolean validateLoginFields() {

        // Checks run in order and stop at the first failure, which gets focus and an error
        // message: username first, then password, then the token, but the token only while its
        // field is visible. Input is trimmed, so a field holding only whitespace counts as blank.
        // Example: an empty password with the token hidden marks the password and returns false.
        if (TextUtils.isEmpty(etUsername.getText().toString().trim())) {
            etUsername.requestFocus();
            etUsername.setError(getTranslatedString("user_name_cant_be_blank_"));
        } else if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            etPassword.requestFocus();
            etPassword.setError(getTranslatedString("password_cant_be_blank_"));
        } else if (etToken.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(etToken.getText().toString().trim())) {
                etToken.requestFocus();
                etToken.setError(getTranslatedString("token_cant_be_blank_"));
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;

    }

    /**
     * Handles the click events
     *
     * @param v as a input view clicked
     */
    @OnClick({R.id.btnGoToCatalog, R.id.btn_login, R.id.btn_training_mode, R.id.rlSignUp, R.id.btnSignUp,
            R.id.btnShowPassword})
    public void buttonClick(View v) {

        switch (v.getId()) {

            // Catalog and training mode take the same steps and differ only in the training-mode
            // flag and the logged event. Both clear the stored user before opening the category
            // screen.
            case R.id.btnGoToCatalog:

                MyApplication.clearLoggedInUserDetails();
                MyApplication.getInstance().setTrainingMode(false);
                MyApplication.getInstance().hideSoftKeyBoard(etUsername);

                Utils.moveToCategoryScreen(false, this);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                // Logs an app event.
                MyApplication.logFirebaseAnalyticsEventsWithAppId("go_to_catalog",
                        "go_to_catalog", firebaseAnalyticsDateTimeFormat.format(System.currentTimeMillis()));
                break;
            case R.id.btnSignUp:
            case R.id.rlSignUp:
                showRegistrationScreen();
                break;
            case R.id.btnShowPassword:
                // Each tap swaps the eye icon and switches the input type between hidden and
                // visible password. setSelection then puts the cursor back at the end of the text
                // after the type change.
                if (passwordShow) {
                    passwordShow = false;
                    btnShowPassword.setImageResource(R.drawable.icn_eye_off);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etPassword.setSelection(etPassword.getText().length());
                } else {
                    passwordShow = true;
                    btnShowPassword.setImageResource(R.drawable.icn_eye);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etPassword.setSelection(etPassword.getText().length());
                }
                break;
            case R.id.btn_login:

                performLogin();
                break;

            case R.id.btn_training_mode:

                MyApplication.clearLoggedInUserDetails();
                MyApplication.getInstance().setTrainingMode(true);
                MyApplication.getInstance().hideSoftKeyBoard(etUsername);

                Utils.moveToCategoryScreen(false, this);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                // Logs an app event.
                MyApplication.logFirebaseAnalyticsEventsWithAppId("training_mode",
                        "training_mode", firebaseAnalyticsDateTimeFormat.format(System.currentTimeMillis()));
                break;
            default:
                break;
        }
    }

    /**
     * Checks whether the entered user has the given right
     */
    private boolean checkRightsForRedeemption(String userRights) {
        // Sends a HASRIGHT request with the trimmed username and the given right to the login
        // endpoint. It returns true only when the STATUS parameter reads true, ignoring case, and
        // false for a null response. Because it blocks on the network, it is called only from
        // TaskLogin's background work.
        TalvetoDataObject<UserDataObject> talvetoDataRequest = new TalvetoDataObject<>();
        Header header = new Header();
        header.setActionName(Constants.ACTION.HASRIGHT);

        talvetoDataRequest.setHeader(header);
        talvetoDataRequest.addTalvetoParameter(new TalvetoParameter("USERNAME", etUsername.getText().toString().trim()));
        talvetoDataRequest.addTalvetoParameter(new TalvetoParameter("RIGHT", userRights));

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("request", MyApplication.getJSONFromTalvetoDataObject(talvetoDataRequest)));
        AppLog.e("request", MyApplication.getJSONFromTalvetoDataObject(talvetoDataRequest));

        TalvetoDataObject<UserDataObject> hasRightResponse = (TalvetoDataObject<UserDataObject>) MyGsonParser.getData("https://api.vendor.example/tajet1/cashdesk/CashdeskService/login", nameValuePairs, null, RequestType.LOGIN);
        if (hasRightResponse != null) {
            AppLog.e("user has rights?", "***** " + hasRightResponse.getTalvetoParameter("STATUS").getValue().toString() + " *****");
            return hasRightResponse.getTalvetoParameter("STATUS").getValue().toString().equalsIgnoreCase("true");
        }
        return false;
    }

    @AddTrace(enabled = true, name = "ui_login")
    private void initHomeScreenUI() {
        // Initialize the Header.
        initComponents(idHeaderInclude);
        // The header is prepared from the included layout first, then adjusted for login, and its
        // search bar is hidden.
        loginHeader();
        mainholder.headerSearchBarLayout.setVisibility(View.GONE);

        // Set the translated texts
        txtProblemWithLogin.setText(getTranslatedString("label_problem_with_your_login_"));
        txtLoginError.setText(getTranslatedString("label_login_details_are_incorrect_please_try_again_"));
        txtUsername.setText(getTranslatedString("label_username_"));
        txtPassword.setText(getTranslatedString("label_password_"));
        txtToken.setText(getTranslatedString("label_token_"));
        btnGoToCatalog.setText(getTranslatedString("go_to_catalog_"));
        btnLogin.setText(getTranslatedString("btn_text_login_"));
        btnTrainingMode.setText(getTranslatedString("enter_training_mode_"));

        etUsername.requestFocus();

        mainholder.actionbarText.setText(getTranslatedString("employee_login_"));
        // The sign-up text is parsed as HTML, so the translation may carry markup.
        tvSignUpText.setText(Html.fromHtml(getTranslatedString("txt_signup_")));
        btnSignUp.setText(getTranslatedString("btn_signup_"));


        // Makes txtProblemWithLogin clickable
        txtProblemWithLogin.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnEditorAction({R.id.et_password, R.id.et_token})
    boolean OnEditActionChanged(EditText view, int actionId, KeyEvent event) {

        // Enter key or the "done" action performs the login; a hardware Enter comes down and up
        // and logs in once, on the way down
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                || actionId == EditorInfo.IME_ACTION_DONE) {

            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                performLogin();
            }
            // Handled key and action events are consumed so the editor does not also act on them.
            // Anything else returns false and keeps its default handling.
            return true;
        }
        return false;
    }

    /**
     * Opens the login problem screen
     */
    @OnClick(R.id.txt_problem_with_login)
    public void txtproblemClicked() {
        // Logs an app event.
        MyApplication.logFirebaseAnalyticsEventsWithAppId("problem_with_login",
                "problem_with_login", firebaseAnalyticsDateTimeFormat.format(System.currentTimeMillis()));

        // Checks the internet network
        if (MyApplication.isOnline()) {
            ((MyApplication) getApplicationContext()).hideSoftKeyBoard(etUsername);

            startActivity(new Intent(this, LoginProblemActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            // When offline, a network dialog is shown and the screen stays.
            showNetworkDialog(this, getTranslatedString("network_error_"), getTranslatedString("internet_connection_title_"),
                    getTranslatedString("internet_connection_content_"), getTranslatedString("internet_connection_desc_"));
        }
    }

    /*
     * Activity lifecycle method override
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppLog.e(TAG, "TEST***onResume()***");
    }

    private void performLogin() {
        // Checks the internet network
        if (validateLoginFields()) {
            // Validation runs first, so a form that fails validation never reaches the network
            // check.
            if (MyApplication.isOnline()) {

                // requestFocusFromTouch takes focus even in touch mode, moving it off the field
                // being edited before the task starts.
                btnLogin.requestFocusFromTouch();

                new TaskLogin().execute();

            } else {
                showNetworkDialog(this, getTranslatedString("network_error_"), getTranslatedString("internet_connection_title_"),
                        getTranslatedString("internet_connection_content_"), getTranslatedString("internet_connection_desc_"));
            }
        }
    }

    private void showRegistrationScreen() {

        // Checks the internet network
        if (MyApplication.isOnline()) {
            ((MyApplication) getApplicationContext()).hideSoftKeyBoard(etUsername);

            startActivity(new Intent(this, RegistrationActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            showNetworkDialog(this, getTranslatedString("network_error_"), getTranslatedString("internet_connection_title_"),
                    getTranslatedString("internet_connection_content_"), getTranslatedString("internet_connection_desc_"));
        }
    }

    /**
     * Set SHA login details in the sharePreferences
     *
     * @param loginResponse login details from response
     */
    private void storeLoggedInUserDetails(TalvetoDataObject<UserDataObject> loginResponse) {

        // Writes the logged-in flag and the user's fields from the response body under
        // SHARED_PREFERENCE_SETTINGS. The password comes from the response's PASSWORD parameter,
        // not from the form. Numeric fields are turned into strings by appending an empty string.
        GlobalSharedPreferences.putBoolean("SHARED_PREFERENCE_SETTINGS", "isUserLoggedIn", true);
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_SETTINGS", "username", loginResponse.getBody().getDataObjects().getUsername());
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_SETTINGS", "password", loginResponse.getTalvetoParameter("PASSWORD").getValue().toString());
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_SETTINGS", "personno", loginResponse.getBody().getDataObjects().getPersonno());
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_SETTINGS", "bmcno", loginResponse.getBody().getDataObjects().getBmcno());
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_SETTINGS", "loginEmail", loginResponse.getBody().getDataObjects().getLoginEmail());
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_SETTINGS", "systemid", loginResponse.getBody().getDataObjects().getSystemid() + "");
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_SETTINGS", "cspid", loginResponse.getBody().getDataObjects().getCspid() + "");
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_SETTINGS", "userlevel", loginResponse.getBody().getDataObjects().getUserlevel() + "");
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_SETTINGS", "admintype", loginResponse.getBody().getDataObjects().getAdmintype() + "");
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_SETTINGS", "customerno", loginResponse.getBody().getDataObjects().getCustomerno());
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_SETTINGS", "firstname", loginResponse.getBody().getDataObjects().getFirstname());
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_SETTINGS", "lastname", loginResponse.getBody().getDataObjects().getLastname());
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_SETTINGS", "countryCode", loginResponse.getBody().getDataObjects().getCountryCode());
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_SETTINGS", "privateEmail", loginResponse.getBody().getDataObjects().getPrivateEmail());

    }

    /**
     * Task for login into the application
     */
    private class TaskLogin extends AsyncTask<Void, Void, Void> {

        /**
         * The field values are copied on the main thread in onPreExecute, because views are read
         * only on the UI thread. doInBackground works from these copies.
         */
        String uName, passWord, token;
        TalvetoDataObject<UserDataObject> loginResponse;
        /**
         * This task's own progress dialog, separate from the activity's mDialog used by the
         * configuration task.
         */
        ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = new ProgressDialog(LoginActivity.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setMessage(getTranslatedString("label_loading_"));
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            uName = etUsername.getText().toString().trim();
            passWord = etPassword.getText().toString().trim();
            token = etToken.getText().toString().trim();
        }

        @Override
        protected Void doInBackground(Void... params) {

            TalvetoDataObject<UserDataObject> talvetoDataRequest = new TalvetoDataObject<>();
            Header header = new Header();
            header.setActionName(Constants.ACTION.LOGIN);

            talvetoDataRequest.setHeader(header);
            talvetoDataRequest.addTalvetoParameter(new TalvetoParameter("USERNAME", uName));
            talvetoDataRequest.addTalvetoParameter(new TalvetoParameter("PASSWORD", passWord));
            talvetoDataRequest.addTalvetoParameter(new TalvetoParameter("TOKEN", token));

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("request", MyApplication.getJSONFromTalvetoDataObject(talvetoDataRequest)));


            // Blocking call on the background thread. The result is kept in a field so
            // onPostExecute can read it.
            loginResponse = (TalvetoDataObject<UserDataObject>) MyGsonParser.getData("https://api.vendor.example/tajet1/cashdesk/CashdeskService/login", nameValuePairs, loginResponse, RequestType.LOGIN);

            // check user have rights or not for redeemption
            if (loginResponse != null && loginResponse.getTalvetoParameter("STATUS").getValue().toString().equalsIgnoreCase("SUCCESS")) {
                // Redemption rights are true when the user has CONSUMECODE, or failing that
                // CHECKCONSUMESTAT. The second request is sent only when the first returns false.
                // Example: first false and second true stores true.
                boolean hasRights = checkRightsForRedeemption("HTTP2CASHUP/CONSUMECODE");

                if (!hasRights) {
                    // check second right
                    hasRights = checkRightsForRedeemption("HTTP2CASHUP/CHECKCONSUMESTAT");
                    if (hasRights) {
                        GlobalSharedPreferences.putBoolean("SHARED_PREFERENCE_SETTINGS",
                                "redemption_rights", true);
                    } else {
                        GlobalSharedPreferences.putBoolean("SHARED_PREFERENCE_SETTINGS",
                                "redemption_rights", false);
                    }
                } else {
                    GlobalSharedPreferences.putBoolean("SHARED_PREFERENCE_SETTINGS",
                            "redemption_rights", true);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // There are four outcomes. SUCCESS logs the user in. FAILURE clears the password and
            // token and shows the error. Any other status only closes the dialog. A null response
            // shows the error and clears the stored user details.
            if (loginResponse != null) {
                String loginStatus = loginResponse.getTalvetoParameter("STATUS").getValue().toString();
                if (loginStatus.equalsIgnoreCase("SUCCESS")) {

                    // Login is Successful
                    txtLoginError.setVisibility(View.GONE);
                    ((MyApplication) getApplicationContext()).hideSoftKeyBoard(etUsername);
                    ((MyApplication) getApplicationContext()).setTrainingMode(false);
                    // set SHA login details in the sharePreferences
                    storeLoggedInUserDetails(loginResponse);
                    // Registers the Autologoff alarm Receiver
                    Utils.registerBroadcastForAutoLogoff(LoginActivity.this);
                    // To redirect user to Category screen and Product detail screen after checking redirectToProductDetail
                    loginSuccessFull();

                } else if (loginStatus.equalsIgnoreCase("FAILURE")) {
                    // Login Failed
                    txtLoginError.setVisibility(View.VISIBLE);
                    // Focus returns to the username for the next attempt, and the username text is
                    // kept.
                    etUsername.requestFocus();
                    etPassword.setText("");
                    etToken.setText("");

                    // Logs an app event.
                    MyApplication.logFirebaseAnalyticsEventsWithAppId("login_not_successful",
                            "login_not_successful", firebaseAnalyticsDateTimeFormat.format(System.currentTimeMillis()));
                }
            } else {
                txtLoginError.setVisibility(View.VISIBLE);
                MyApplication.clearLoggedInUserDetails();

                // Logs an app event.
                MyApplication.logFirebaseAnalyticsEventsWithAppId("login_not_successful",
                        "login_not_successful", firebaseAnalyticsDateTimeFormat.format(System.currentTimeMillis()));
            }
            // Dismissed after every outcome, as the last step.
            mDialog.dismiss();
        }
    }

    /**
     * Task for check username token
     */
    private class TaskToken extends AsyncTask<Void, Void, Void> {

        /**
         * The username is read on the main thread before the background request.
         */
        String uName;
        TalvetoDataObject<UserDataObject> loginTokenResponse;

        @Override
        protected void onPreExecute() {
            uName = etUsername.getText().toString().trim();
        }

        @Override
        protected Void doInBackground(Void... params) {

            TalvetoDataObject<UserDataObject> talvetoDataRequest = new TalvetoDataObject<>();
            Header header = new Header();
            header.setActionName(Constants.ACTION.ISTOKEN);

            talvetoDataRequest.setHeader(header);
            talvetoDataRequest.addTalvetoParameter(new TalvetoParameter("USERNAME", uName));

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("request", MyApplication.getJSONFromTalvetoDataObject(talvetoDataRequest)));
            AppLog.e("request", MyApplication.getJSONFromTalvetoDataObject(talvetoDataRequest));

            // Asks the login endpoint, with the ISTOKEN action, whether this user needs a token.
            loginTokenResponse = (TalvetoDataObject<UserDataObject>) MyGsonParser.getData("https://api.vendor.example/tajet1/cashdesk/CashdeskService/login", nameValuePairs, loginTokenResponse, RequestType.TOKEN);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // A null response leaves the token fields unchanged. When STATUS is true, the token
            // views appear and the keyboard actions become Next on the password and Done on the
            // token, so Done on the token field logs in. Otherwise Done on the password logs in.
            if (loginTokenResponse != null) {
                // 2FA token enable.
                if ((boolean) loginTokenResponse.getTalvetoParameter("STATUS").getValue()) {
                    etToken.setVisibility(View.VISIBLE);
                    txtToken.setVisibility(View.VISIBLE);
                    imageToken.setVisibility(View.VISIBLE);
                    etPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    etToken.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    etToken.setVisibility(View.GONE);
                    txtToken.setVisibility(View.GONE);
                    imageToken.setVisibility(View.GONE);
                    etPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
            }
        }
    }

    /**
     * Views of the storage permission informative dialog
     */
    public class DialogHolder {
        /**
         * These fields are filled by the generated LoginActivity$DialogHolder_ViewBinding when
         * ButterKnife.bind runs in the constructor.
         */
        @BindView(R.id.btn_permission_allow_access)
        Button btnPermissionAllowAccess;
        @BindView(R.id.btn_permission_close_app)
        Button btnPermissionCloseApp;
        @BindView(R.id.main_title)
        TextView mainTitle;
        @BindView(R.id.permission_title)
        TextView permissionTitle;

        DialogHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.btn_permission_close_app)
        void clickCloseApp() {
            // Dismisses the dialog, stops the background service through the context field set in
            // onCreate, and broadcasts EXIT_APP_ACTION. Closing the app is left to whatever
            // receives that broadcast.
            dialogStoragePermissionInformative.dismiss();
            Utils.stopBackgroundService(context);
            context.sendBroadcast(new Intent("EXIT_APP_ACTION"));
        }

        @OnClick(R.id.btn_permission_allow_access)
        void clickAllowApp() {
            // The dialog is dismissed before the settings screen opens; onActivityResult shows it
            // again if the permission is still missing.
            dialogStoragePermissionInformative.dismiss();
            Utils.stopBackgroundService(LoginActivity.this);
            // Open the application details settings to let the user grant the permission
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            // APP_PERMISSION_SETTING_REQUEST_CODE routes the return from the settings screen to
            // onActivityResult.
            startActivityForResult(intent, Constants.APP_PERMISSION_SETTING_REQUEST_CODE);
        }
    }
}
