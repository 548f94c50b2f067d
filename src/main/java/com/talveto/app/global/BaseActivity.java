/*
 * Base class for the kiosk's screens: it keeps the screen on, listens for an app-wide exit
 * broadcast, requests an FCM token when none is stored, and builds the shared header through
 * initComponents, whose MainHolder later calls depend on. Searches from the header, the keyboard
 * or barcode scans all end in performSearch, which hands the text to SearchActivity. Scans pass
 * through the camera permission check, ScanActivity and onActivityResult, with the scan type
 * carried as the request code. The header's popup menu opens settings, update and exit dialogs,
 * and EventBus events, received only between onStart and onStop, can raise an update dialog.
 */
package com.talveto.app.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.talveto.app.activity.CompanionAppActivity;
import com.talveto.app.contentcardapp.de.admin.panel.CategoryActivity;
import com.talveto.app.contentcardapp.de.admin.panel.LoginActivity;
import com.talveto.app.contentcardapp.de.admin.panel.LoginProblemActivity;
import com.talveto.app.contentcardapp.de.admin.panel.ProductDetailActivity;
import com.talveto.app.contentcardapp.de.admin.panel.RedemptionActivity;
import com.talveto.app.contentcardapp.de.admin.panel.RegistrationActivity;
import com.talveto.app.contentcardapp.de.admin.panel.SearchActivity;
import com.talveto.app.database.DBHelper;
import com.talveto.app.dialog.ExitAppDialog;
import com.talveto.app.dialog.SettingsDialog;
import com.talveto.app.dialog.UpdateDataDialog;
import com.talveto.app.https.parsers.KioskConfiguration;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;
import com.talveto.sunmi.scannerlib.ScanActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import common.commons.Constants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class BaseActivity extends FragmentActivity implements PopupMenu.OnMenuItemClickListener {
    /**
     * Set by initComponents. It stays null in screens that never call that method, yet onResume
     * and the search paths read it.
     */
    public MainHolder mainholder;
    /**
     * Item ids for the header popup menu. initComponents adds SETTINGS, UPDATE_DATA_NOW and EXIT,
     * and onMenuItemClick dispatches on all six.
     */
    public static final int UPDATE_DATA_NOW = 1;
    public static final int EXIT = 2;
    public static final int LOGIN = 3;
    public static final int LOGOUT = 4;
    public static final int SETTINGS = 5;
    public static final int MENU_COMPANION_APP = 6;
    private static final String TAG = "BaseActivity";
    /**
     * Static reference to the most recently created BaseActivity, set in onCreate.
     * MyExceptionHandler uses it to build the database path and to start LoginActivity.
     */
    public static Context context;
    private PopupMenu popupMenu;
    /**
     * Public formatters: sdf stops at minutes and firebaseAnalyticsDateTimeFormat adds seconds,
     * both in the device's default time zone.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
    public SimpleDateFormat firebaseAnalyticsDateTimeFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
    /**
     * Action string for the broadcast that ExitAppBroadcastReceiver listens for; every
     * BaseActivity registers for it in onCreate.
     */
    public static final String EXIT_APP_ACTION = "EXIT_APP_ACTION";
    private Dialog dialogCameraPermissionInformative;
    public static boolean isSunMiMK3PrinterNormal = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Updated on each onCreate, so context always points to the latest screen created.
        context = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registered here and unregistered in onDestroy, so each instance receives EXIT_APP_ACTION
        // until it is destroyed.
        registerReceiver(ExitAppBroadcastReceiver, new IntentFilter(EXIT_APP_ACTION));
        generateNewFcmTokenAndSendToFirebase();
    }

    /**
     * On Android O and later without overlay permission, the system overlay settings screen opens
     * instead of the dialog, and after granting the user has to choose Settings again. Below O, or
     * when the permission is already granted, the settings dialog opens at once.
     */
    public void getDrawOverAppPermission(final Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //If the draw over permission is not available open the settings screen
            //to grant the permission.
            if (!Settings.canDrawOverlays(context)) {
                Intent intent = new Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                // Request code 0 matches none of the branches in onActivityResult, so returning
                // from this screen triggers nothing here.
                context.startActivityForResult(intent, 0);
            } else {
                openSettingDialog();
            }
        } else {
            openSettingDialog();
        }
    }


    private void openSettingDialog() {
        // The dialog is shown first and then resized, so the full-width, top-anchored layout is
        // applied to its created window.
        SettingsDialog settingsDialog = new SettingsDialog(BaseActivity.this, com.talveto.sunmi.scannerlib.R.style.DialogTheme, R.layout.settings_dialog);
        settingsDialog.show();
        Window window = settingsDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);
    }

    private void generateNewFcmTokenAndSendToFirebase() {
        // If a token is already stored under device_token, the request is skipped, so a new token
        // is fetched only when none has been saved.
        String validFcmToken = GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "device_token", null);
        if (validFcmToken == null) {
            // Passing the activity scopes the success listener to it: the listener is removed when
            // the activity stops, so a token that arrives after that is neither stored nor sent.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(BaseActivity.this, new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    String token = instanceIdResult.getToken();
                    Log.e("FCM_TOKEN", token);
                    MyApplication.storeDetailsIntoPref(token);
                    MyApplication.sendTokenToFirebase(token);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        enableLightMode();

        // mainholder is null when initComponents was never called. The NullPointerException raised
        // by mainholder.etSearch is then caught and printed, and the header is left untouched.
        try {
            if (mainholder.etSearch != null) {
                // Focus returns to the search field on every resume.
                mainholder.etSearch.requestFocus();
            }
            if (mainholder.btnHeaderLogin != null) {
                // The login button shows one of three states: logged in gives the logout label
                // with the login icon, training mode gives the end-training label with no icon,
                // and otherwise the login label with the login icon. clickLogin later tells these
                // states apart by comparing this text.
                if (MyApplication.getInstance().isUserLoggedIn()) {
                    mainholder.btnHeaderLogin.setBackgroundResource(R.drawable.logout_training);
                    mainholder.btnHeaderLogin.setPadding(10, 10, 10, 10);
                    mainholder.btnHeaderLogin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_icon, 0, 0, 0);
                    mainholder.btnHeaderLogin.setText(getTranslatedString("label_logout_"));
                } else {
                    if (((MyApplication) getApplicationContext()).isTrainingMode()) {
                        mainholder.btnHeaderLogin.setBackgroundResource(R.drawable.logout_training);
                        mainholder.btnHeaderLogin.setPadding(10, 10, 10, 10);
                        mainholder.btnHeaderLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        mainholder.btnHeaderLogin.setText(getTranslatedString("end_training_"));
                        if (!Utils.isDeviceMk1OrMk2()) {
                            // Only devices that are not MK1 or MK2 cap the width of the
                            // end-training label.
                            setEndTrainingButtonWidth();
                        }
                    } else {
                        mainholder.btnHeaderLogin.setBackgroundResource(R.drawable.login);
                        mainholder.btnHeaderLogin.setPadding(10, 10, 10, 10);
                        mainholder.btnHeaderLogin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_icon, 0, 0, 0);
                        mainholder.btnHeaderLogin.setText(getTranslatedString("btn_text_login_"));
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * measure(0, 0) measures with unspecified size, giving the text's natural width. If that is
     * more than half the device width, it is capped at a third: on a device 1080 pixels wide, a
     * measured 600 exceeds 540, so the maximum width becomes 360.
     */
    private void setEndTrainingButtonWidth() {
        mainholder.btnHeaderLogin.measure(0, 0);
        int width = Utils.getDeviceWidth(this);
        if (mainholder.btnHeaderLogin.getMeasuredWidth() > width / 2) {
            mainholder.btnHeaderLogin.setMaxWidth(width / 3);
        }
    }

    /**
     * The second setSystemUiVisibility call replaces the first, so the decor view ends with only
     * SYSTEM_UI_FLAG_LOW_PROFILE set, which dims the system bars.
     */
    public void enableLightMode() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    /**
     * The BackHolder is not stored; the click listener bound to rlBack refers to it and keeps it
     * reachable.
     */
    public void initBackComponents(View view) {
        BackHolder mBackHolder = new BackHolder(view);
        mBackHolder.btnBack.setText(getTranslatedString("back_"));
    }

    public String getTranslatedString(String key) {
        return Utils.getString(key);
    }

    /**
     * Must run after the screen's layout is inflated and before onResume, a search or a scan uses
     * mainholder. The view passed must contain every header id that MainHolder binds, or binding
     * throws.
     */
    public void initComponents(View view) {

        mainholder = new MainHolder(view, this);

        mainholder.etSearch.setHint(getTranslatedString("epin_seller_search_hint_"));

        mainholder.btnHeaderLogin.setText(getTranslatedString("btn_text_login_"));

        // The popup is anchored to the exit icon, and clickExit only shows it.
        popupMenu = new PopupMenu(this, mainholder.btnHeaderExitApp);

        //set the pop-up menu items
        popupMenu.getMenu().add(0, SETTINGS, 0, Html.fromHtml(getTranslatedString("store_settings_")));
        // The first two titles pass through Html.fromHtml, so their translations may carry markup;
        // the exit title is used as plain text.
        popupMenu.getMenu().add(0, UPDATE_DATA_NOW, 0, Html.fromHtml(getTranslatedString("update_app_header_contentkiosk_")));
        popupMenu.getMenu().add(0, EXIT, 0, getTranslatedString("exit_app_header_contentkiosk_"));
        popupMenu.setOnMenuItemClickListener(this);

        // The action bar text shows only on the login, login-problem and registration screens.
        // Elsewhere it is INVISIBLE, so it still takes up its space.
        if (this instanceof LoginActivity || this instanceof LoginProblemActivity || this instanceof RegistrationActivity) {
            mainholder.actionbarText.setVisibility(View.VISIBLE);
        } else {
            mainholder.actionbarText.setVisibility(View.INVISIBLE);
        }

        // When any of these six MK3 checks matches, the scan button and its divider are removed
        // from the layout with GONE.
        if (Utils.isDeviceMK3SunmiV1SG() || Utils.isDeviceMK3SunmiV1S() || Utils.isDeviceMK3SunmiV1SUB()
                || Utils.isDeviceMK3V1S() || Utils.isDeviceMK3V1SUB() || Utils.isDeviceMK3V1SG()) {
            mainholder.btnScan.setVisibility(View.GONE);
            mainholder.verticalScannerDivider.setVisibility(View.GONE);
        }


    }

    /**
     * scanType serves as the request code both for the permission request and for ScanActivity,
     * which is how onActivityResult later knows where the scanned text belongs.
     */
    public void startScan(Activity context, int scanType) {
        checkExternalCameraPermission(context, scanType);
    }

    /**
     * There are three outcomes. Permission granted starts ScanActivity at once. Denied with the
     * stored do-not-ask state shows the informative dialog that points to app settings. Otherwise
     * the system permission prompt is shown, and onRequestPermissionsResult continues from there.
     */
    private void checkExternalCameraPermission(Activity context, int scanType) {
        if (!Utils.isExternalCameraPermissionGranted(BaseActivity.this)) {
            if (Utils.isCameraPermissionDenyWithDoNotShowAgainCheckbox()) {
                showCameraPermissionInformativeDialog();
            } else {
                requestForCameraPermission(scanType);
            }
        } else {
            Intent intent = new Intent(context, ScanActivity.class);
            startActivityForResult(intent, scanType);
        }
    }

    /**
     * Holds the camera-permission dialog's views together with the dialog itself, so each button
     * can dismiss it.
     */
    class CameraHolder {
        @BindView(R.id.camera_main_title)
        TextView cameraMainTitle;
        @BindView(R.id.camera_permission_title)
        TextView cameraPermissionTitle;
        @BindView(R.id.btn_camera_permission_allow_access)
        Button btnCameraPermissionAllowAccess;
        @BindView(R.id.btn_camera_permission_close_app)
        Button btnCameraPermissionCloseApp;

        Dialog mdDialog;

        CameraHolder(View v, Dialog dialog) {
            ButterKnife.bind(this, v);
            this.mdDialog = dialog;
        }

        @OnClick(R.id.btn_camera_permission_close_app)
        void closeApp() {
            // Only the dialog closes; the activity and the app stay open.
            mdDialog.dismiss();
        }


        @OnClick(R.id.btn_camera_permission_allow_access)
        void allowApp() {
            // The dialog is dismissed before leaving for the system's app details screen, where
            // the camera permission can be granted by hand.
            mdDialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
            // Request code 1002 matches no branch in any onActivityResult (1001 is the storage
            // settings' return), so coming back from settings does not start a scan.
            startActivityForResult(intent, 1002);
        }
    }

    private void showCameraPermissionInformativeDialog() {
        dialogCameraPermissionInformative = new Dialog(this, com.talveto.sunmi.scannerlib.R.style.DialogTheme);
        dialogCameraPermissionInformative.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Layout as Dialog Content View
        View view = LayoutInflater.from(this).inflate(R.layout.informative_camera_dialog, null);
        dialogCameraPermissionInformative.setContentView(view);
        // Not cancelable, so neither back nor a tap outside closes it; only its two buttons do.
        dialogCameraPermissionInformative.setCancelable(false);

        CameraHolder holder = new CameraHolder(view, dialogCameraPermissionInformative);

        holder.cameraMainTitle.setText(getTranslatedString("write_permission_title_"));

        holder.cameraPermissionTitle.setText(getTranslatedString("camera_permission_title_"));

        holder.btnCameraPermissionCloseApp.setText(getTranslatedString("close_dialog_"));

        holder.btnCameraPermissionAllowAccess.setText(getTranslatedString("allow_camera_access_"));

        dialogCameraPermissionInformative.show();
    }

    /**
     * The answer arrives in onRequestPermissionsResult under this same code, which is also the
     * scan type.
     */
    protected void requestForCameraPermission(int scanType) {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, scanType);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Intent intent;
        for (int index = 0, len = permissions.length; index < len; index++) {
            String permission = permissions[index];

            // A denial with no rationale to show means the system will not prompt again, for
            // example after the user ticked don't ask again. In that case a flag recording this
            // state is persisted under SHARED_PREFERENCE_PERMISSION.
            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                boolean showRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, permission);
                if (!showRequestPermissionRationale) {
                    GlobalSharedPreferences.putBoolean("SHARED_PREFERENCE_PERMISSION", "DENY_CAMERA_PERMISSION_WITH_CHECKBOX", true);
                }
            } else {
                // On a grant the scan starts straight away, and requestCode is reused as the
                // activity request code, so a grant for scan type 2 returns its result to the
                // code-2 branch of onActivityResult.
                intent = new Intent(this, ScanActivity.class);
                startActivityForResult(intent, requestCode);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results that carry an Intent are handled; the scanned text is read from its "data"
        // extra.
        if (data != null) {

            String data_str = data.getExtras().getString("data");

            // Request codes are scan types. Code 1 is the header scan from clickScan, which fills
            // the search field and searches at once. Codes 2 and 3 write the text into static
            // EditText fields of RedemptionActivity and ProductDetailActivity. Any other code,
            // such as 1002 from the settings screen, is ignored.
            if (requestCode == 1) {

                Constants.SEARCH_TEXT = data_str;


                mainholder.etSearch.setText(Constants.SEARCH_TEXT);

                performSearch(BaseActivity.this);

            } else if (requestCode == 2) {

                RedemptionActivity.etEnterYourCode.setText(data_str);

            } else if (requestCode == 3) {

                ProductDetailActivity.etContentCardSerialNumber.setText(data_str);

            }
        }

        // super is called after the branches for every request code, so fragments still receive
        // their results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUserInteraction() {
        // Every touch or key on any of these screens resets the application's idle counter to 0.
        super.onUserInteraction();
        AppLog.e(TAG, "onUserInteraction called");
        ((MyApplication) this.getApplicationContext()).setIdleTime(0);
    }

    /**
     * Holds the shared header and search-bar views. Its click and editor handlers call back into
     * the enclosing activity for search, login, menu and scan actions.
     */
    public class MainHolder {

        @BindView(R.id.category_header_logo)
        public ImageView categoryHeaderLogo;
        @BindView(R.id.category_header_logo_without_click_event)
        public ImageView categoryHeaderLogoWithoutClickEvent;
        @BindView(R.id.actionbar_text)
        public TextView actionbarText;
        @BindView(R.id.btn_header_login)
        public TextView btnHeaderLogin;
        @BindView(R.id.vertical_header_divider)
        public View verticalHeaderDivider;
        @BindView(R.id.btn_header_exit_app)
        public ImageView btnHeaderExitApp;
        @BindView(R.id.header_search_bar_layout)
        public RelativeLayout headerSearchBarLayout;
        @BindView(R.id.btn_scan)
        public Button btnScan;
        @BindView(R.id.vertical_scanner_divider)
        public View verticalScannerDivider;
        @BindView(R.id.et_search)
        public EditText etSearch;

        /**
         * The context passed at construction; clickLogin hands it to the auto-logoff helper.
         */
        Context mContext;

        public MainHolder(View v, Context mContext) {
            ButterKnife.bind(this, v);
            this.mContext = mContext;

        }

        @OnEditorAction(R.id.et_search)
        boolean OnEditActionChanged(EditText view, int actionId, KeyEvent event) {
            // A hardware or scanner Enter comes down and up, with IME_NULL or (newer Android, on a
            // single-line field) the field's IME action: it searches once, on the way down.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    performSearch(view.getContext());
                }
                // True is returned for both the down and the up event, so neither one reaches the
                // field's default Enter handling.
                return true;
            }
            // The soft keyboard's search key arrives as IME_ACTION_SEARCH with a null event, so it
            // gets past the key-event check above.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch(view.getContext());
                return true;
            }
            // The space kiosk searches as soon as a 13-digit entry is present
            if (getPackageName().equals("com.talveto.microkiosk.de.space") && TextUtils.isDigitsOnly(etSearch.getText())) {
                // Any other digit count returns false and leaves the action to the field's default
                // handling.
                if (etSearch.getText().length() == 13) {
                    performSearch(view.getContext());
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }


        /**
         * The button's current text decides the cleanup: the logout label unregisters auto-logoff,
         * the end-training label turns training mode off, and the login label needs no cleanup. In
         * all three cases the redirect flag is set, and startLoginActivity clears the user details
         * and finishes this screen.
         */
        @OnClick(R.id.btn_header_login)
        void clickLogin() {
            String buttonText = btnHeaderLogin.getText().toString();
            if (!buttonText.equalsIgnoreCase(getTranslatedString("btn_text_login_"))) {
                if (buttonText.equalsIgnoreCase(getTranslatedString("label_logout_"))) {
                    Utils.unregisterBroadcastForAutoLogoff(mContext);
                } else if (buttonText.equalsIgnoreCase(getTranslatedString("end_training_"))) {
                    ((MyApplication) getApplicationContext()).setTrainingMode(false);
                }
            }
            GlobalSharedPreferences.putBoolean("SHARED_PREFERENCE_SETTINGS", "redirectUserToCategoryScreen", true);
            startLoginActivity();
        }

        @OnClick(R.id.btn_header_exit_app)
        void clickExit() {
            // popupMenu is created in initComponents right after this holder, so it exists by the
            // time a tap reaches this method.
            popupMenu.show();
        }

        @OnClick(R.id.category_header_logo)
        void clickHeader() {
            Intent i = new Intent(getApplicationContext(), CategoryActivity.class);
            // CLEAR_TOP closes any screens above an existing CategoryActivity in the task.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

        @OnClick(R.id.btn_clear_search)
        void clickClear() {
            if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                ((MyApplication) getApplicationContext()).clearSearch(etSearch);
            }
        }

        @OnClick(R.id.btn_search)
        void clickSearch(View v) {
            performSearch(v.getContext());
        }

        @OnClick(R.id.btn_scan)
        void clickScan() {
            // Scan type 1 sends the result to the search branch of onActivityResult.
            startScan(BaseActivity.this, 1);
        }

    }

    /**
     * Clears the logged-in user, opens LoginActivity marked as reached from the login button, and
     * finishes this screen so that back does not return to it.
     */
    private void startLoginActivity() {
        MyApplication.clearLoggedInUserDetails();
        Intent refresh = new Intent(getApplicationContext(), LoginActivity.class);
        refresh.putExtra("loginButtonPressed", true);
        refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(refresh);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * Empty or whitespace-only input does nothing. A 32-character all-digit value is split: the
     * first 13 characters become the search text and the remaining 19 go to SearchActivity as
     * SERIAL_STRING. Any other value is searched as a whole. The search text travels in the static
     * Constants.SEARCH_TEXT, not in the Intent.
     */
    private void performSearch(Context contex) {

        String searchValue = mainholder.etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(searchValue)) {

            int searchValueLength = searchValue.length();

            ((MyApplication) getApplicationContext()).hideSoftKeyBoard(mainholder.etSearch);

            /* Check whether searchValue is epincode batch number or not */
            if (searchValueLength == 32 && TextUtils.isDigitsOnly(searchValue)) {

                // For example, digits 0 to 12 of a 32-digit scan become the prefix and digits 13
                // to 31 become the 19-character serial string.
                String serial_prefix = searchValue.substring(0, 13);
                String serial_string = searchValue.substring(13, searchValue.length());

                Constants.SEARCH_TEXT = serial_prefix;
                Intent i = new Intent(contex, SearchActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("SERIAL_STRING", serial_string);
                i.putExtra("IS_SEARCH", true);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            } else {
                Constants.SEARCH_TEXT = searchValue;
                Intent i = new Intent(contex, SearchActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("IS_SEARCH", true);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

            // The logged term is read again from the field and is not trimmed, unlike searchValue.
            MyApplication.logFirebaseAnalyticsEventsWithAppId("search_term", "search_term", mainholder.etSearch.getText().toString());
        }

    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // LOGIN, LOGOUT and MENU_COMPANION_APP are not among the items that initComponents adds.
        switch (item.getItemId()) {

            case UPDATE_DATA_NOW:

                UpdateDataDialog updateDataDialog = new UpdateDataDialog(this, com.talveto.sunmi.scannerlib.R.style.DialogTheme, R.layout.update_data_dialog);
                updateDataDialog.show();

                break;

            case EXIT:

                ExitAppDialog exitAppDialog = new ExitAppDialog(this, com.talveto.sunmi.scannerlib.R.style.DialogTheme, R.layout.exit_app_dialog);
                exitAppDialog.show();
                break;

            case LOGIN:

                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                break;

            case SETTINGS:
                // Settings go through the overlay permission check first.
                getDrawOverAppPermission(BaseActivity.this);
                break;

            case MENU_COMPANION_APP:
                Intent companionAppIntent = new Intent(this, CompanionAppActivity.class);
                startActivity(companionAppIntent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;


            case LOGOUT:

                Intent intentLogout = new Intent(BaseActivity.this, LoginActivity.class);
                intentLogout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentLogout);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                break;
        }
        // Returning false for every item reports the click as not consumed; the dialogs and
        // screens above have already been started.
        return false;
    }

    /**
     * The Ok button finishes this activity as well as closing the dialog, even when context is
     * another activity. The dialog cannot be cancelled in any other way.
     */
    public void showAlert(Context context, String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        builder.create().show();
    }

    /**
     * The message is rendered as HTML, and Ok only dismisses the dialog.
     */
    public void showErrorAlert(Context context, String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setIcon(R.drawable.print_error_changed);
        builder.setMessage(Html.fromHtml(message));
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Ok clears the logged-in user and opens LoginActivity with redirectToProductDetail set; this
     * activity is not finished.
     */
    public void showErrorAlertLogin(Context context, String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setIcon(R.drawable.print_error_changed);
        builder.setMessage(Html.fromHtml(message));
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                MyApplication.clearLoggedInUserDetails();

                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("redirectToProductDetail", true);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        builder.create().show();
    }

    /**
     * Holds the connection-error dialog's views. The title id comes from the sunmi UI library's R
     * class rather than the app's.
     */
    class NetworkHolder {
        @BindView(sunmi.sunmiui.R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_internet_server_title)
        TextView txtInternetServerTitle;
        @BindView(R.id.txt_internet_server_content)
        TextView txtInternetServerContent;
        @BindView(R.id.txt_internet_server_desc)
        TextView txtInternetServerDesc;
        @BindView(R.id.btn_internet_server_close)
        Button btnInternetServerClose;

        Dialog mdDialog;

        NetworkHolder(View v, Dialog dialog) {
            ButterKnife.bind(this, v);
            this.mdDialog = dialog;
        }

        @OnClick(R.id.btn_internet_server_close)
        void clickClose() {
            mdDialog.dismiss();
        }

    }

    /**
     * Fills and shows a non-cancelable connection-error dialog whose close button is its only way
     * out. The layout is inflated with this activity's inflater, while the dialog belongs to the
     * activity passed in.
     */
    public void showNetworkDialog(Activity activity, String title,
                                  String serverTitle,
                                  String serverContent,
                                  String serverDesc) {
        Dialog dialog = new Dialog(activity, com.talveto.sunmi.scannerlib.R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(this).inflate(R.layout.internet_connection_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        NetworkHolder holder = new NetworkHolder(view, dialog);
        holder.txtInternetServerTitle.setText(serverTitle);
        holder.txtInternetServerContent.setText(serverContent);
        holder.txtInternetServerDesc.setText(serverDesc);
        holder.txtTitle.setText(title);
        holder.btnInternetServerClose.setText(getTranslatedString("button_close_"));
        dialog.show();
    }

    /**
     * Builds a new formatter on each call, giving day-month-year and 24-hour time to the second in
     * the device's default zone. The local sdf hides the field of the same name.
     */
    public String getLocalDeviceTiming() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Error code "1002" has its own message. Any other code becomes a key such as
     * _CAT_ERRORCODE_1005_ for code "1005". A null code throws inside equalsIgnoreCase, and the
     * catch then returns the undefined-code message.
     */
    protected String getErrorMessage(String Errorcode) {

        String error_message;

        try {
            if (Errorcode.equalsIgnoreCase("1002")) {
                error_message = getTranslatedString("tablet_not_registered_sorry_");
            } else {
                error_message = getTranslatedString("_CAT_ERRORCODE_" + Errorcode + "_");
            }
        } catch (Exception e) {
            e.printStackTrace();
            error_message = getTranslatedString("_CAT_ERRORCODE_UNDEFINED_");

        }

        return error_message;
    }

    /**
     * <br> tags are swapped for the word break_line before parsing, because Jsoup's text() joins
     * everything onto one line. This method returns the text with those markers still in it.
     */
    protected String htmlToText(String str) {
        str = str.replaceAll("<br>", "break_line");

        Document document = Jsoup.parse(str);
        return document.text();
    }

    /**
     * Works like htmlToText but turns the markers into newlines: "A<br>B" becomes "Abreak_lineB"
     * and then "A", a newline, "B". Only the exact lowercase <br> is matched, so forms such as
     * <br/> or <BR> do not become newlines.
     */
    public static String htmlToTextFroSunmi(String str) {
        str = str.replaceAll("<br>", "break_line");

        Document document = Jsoup.parse(str);
        String text = document.text();
        AppLog.e(TAG, "!!! finalString=>" + text);

        return text.replaceAll("break_line", "\n");
    }

    /**
     * Finishes this activity on any EXIT_APP_ACTION broadcast. Each BaseActivity registers its own
     * receiver, so one broadcast closes every live screen built on this class.
     */
    BroadcastReceiver ExitAppBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    };


    @Override
    protected void onDestroy() {
        AppLog.e(TAG, "BaseActivity **onDestroy()**");
        super.onDestroy();
        unregisterReceiver(ExitAppBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // From LoginActivity, back finishes and sets the redirect flag. Elsewhere it finishes,
        // with the slide-back animation only when no user is logged in.
        if (this instanceof LoginActivity) {
            finish();
            GlobalSharedPreferences.putBoolean("SHARED_PREFERENCE_SETTINGS", "redirectUserToCategoryScreen", true);
        } else {
            if (MyApplication.getInstance().isUserLoggedIn()) {
                finish();
            } else {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    /**
     * Uncaught exception handler that works with the static context.
     */
    public static class MyExceptionHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {

            // Uses the static context, the last BaseActivity created, because this handler has no
            // activity of its own. If the database file is missing, the stored configuration is
            // wiped and the price scheduler and background service are stopped.
            File dBFile = new File(DBHelper.getDatabasePath(context) + DBHelper.DB_NAME);

            if (!dBFile.exists()) {
                //clear all preference on crash
                GlobalSharedPreferences.clearAllPreferences("SHARED_PREFERENCE_CONFIGURATION");
                //stop price update schedular on crash
                Utils.stopPriceUpdateScheduler(context);
                //stop service on crash
                Utils.stopBackgroundService(context);
            }

            AppLog.e(TAG, throwable.toString());

            // The crash is recorded in Crashlytics under the stored APP_ID, or "n/a" when none is
            // saved.
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.setUserId(GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "APP_ID", "n/a"));
            firebaseCrashlytics.recordException(throwable);

            // LoginActivity is requested before System.exit(0) ends the process.
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);

            System.exit(0);
        }
    }

    private Thread.UncaughtExceptionHandler handleAppCrash = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable e) {

            File dBFile = new File(DBHelper.getDatabasePath(BaseActivity.this) + DBHelper.DB_NAME);
            if (!dBFile.exists()) {
                //clear all preference on crash
                GlobalSharedPreferences.clearAllPreferences("SHARED_PREFERENCE_CONFIGURATION");
                //stop price update schedular on crash
                Utils.stopPriceUpdateScheduler(BaseActivity.this);
                //stop service on crash
                Utils.stopBackgroundService(BaseActivity.this);
            }

            AppLog.e(TAG, e.toString());
            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            System.exit(0);
        }
    };

    @Override
    public void onStart() {
        AppLog.e(TAG, "BaseActivity **onStart()**");
        super.onStart();
        // Subscribed only while started, so an update event posted while the screen is stopped
        // does not show the dialog on it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        AppLog.e(TAG, "BaseActivity **onStop()**");
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the dialog can be built here even
     * when the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationDatabaseMessageEvent(ConfigurationDatabaseMessageEvent configurationDatabaseMessageEvent) {
        AppLog.e(TAG, "BaseActivity **onConfigurationDatabaseMessageEvent()**");
        showConfigurationAndDatabaseUpdateAvailableDialog(configurationDatabaseMessageEvent.getKioskConfiguration());
    }


    /**
     * Builds a non-cancelable dialog whose two buttons, handled by ConfigureHolder, either dismiss
     * it or stop background work and open LoginActivity for a data update.
     */
    private void showConfigurationAndDatabaseUpdateAvailableDialog(KioskConfiguration kioskConfigurationModel) {
        Dialog dialog = new Dialog(this, com.talveto.sunmi.scannerlib.R.style.DialogTheme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_auto_update_config_database, null);

        dialog.setContentView(view);
        dialog.setCancelable(false);
        ConfigureHolder holder = new ConfigureHolder(view, dialog);
        holder.tvTitle.setText(getTranslatedString("dialog_auto_update_conf_database_title_"));
        holder.tvSubTitle.setText(getTranslatedString("dialog_auto_update_conf_database_sub_title_"));
        holder.btnNotNow.setText(getTranslatedString("dialog_auto_update_conf_database_btn_not_now_"));
        holder.btnUpdateDataNow.setText(getTranslatedString("dialog_auto_update_conf_database_btn_update_data_now_"));
        dialog.show();
    }

    class ConfigureHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvSubTitle)
        TextView tvSubTitle;
        @BindView(R.id.btnNotNow)
        Button btnNotNow;
        @BindView(R.id.btnUpdateDataNow)
        Button btnUpdateDataNow;

        Dialog mdDialog;

        ConfigureHolder(View v, Dialog dialog) {
            ButterKnife.bind(this, v);
            this.mdDialog = dialog;
        }

        @OnClick(R.id.btnUpdateDataNow)
        void clickUpdate() {
            // The scheduler and background service are stopped before LoginActivity opens with
            // IS_UPDATE_DATA, and the redirect flag is set, as clickLogin also does.
            mdDialog.dismiss();
            Utils.stopPriceUpdateScheduler(getApplicationContext());
            Utils.stopBackgroundService(BaseActivity.this);
            GlobalSharedPreferences.putBoolean("SHARED_PREFERENCE_SETTINGS", "redirectUserToCategoryScreen", true);
            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("IS_UPDATE_DATA", true);
            startActivity(intent);
        }

        @OnClick(R.id.btnNotNow)
        void clickNot() {
            mdDialog.dismiss();
        }
    }

    /**
     * Holds the back bar; a tap anywhere on rlBack finishes this activity with the slide-back
     * animation.
     */
    public class BackHolder {
        @BindView(R.id.rlBack)
        RelativeLayout rlBack;
        @BindView(R.id.btn_back)
        TextView btnBack;

        public BackHolder(View v) {
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.rlBack)
        void onBackClick() {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
