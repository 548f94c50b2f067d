/*
 * Process-wide Application subclass that holds shared singletons and helpers for the rest of the
 * app. onCreate stores the instance first, because the static accessors (database, Firebase, image
 * loading, preferences, online check) reach the context through getInstance(), which returns null
 * before that point. The SQLite connection, Gson, the two DB helpers and the Firebase handle are
 * static and created lazily on first use, and getApplicationDatabase reopens the connection
 * whenever it finds it closed. Logged-in user details are read from and cleared in the
 * SHARED_PREFERENCE_SETTINGS preferences through GlobalSharedPreferences, while product lists,
 * media lists, training mode and idle time are kept only in memory for the life of the process.
 */
package com.talveto.app.global;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.multidex.MultiDex;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.talveto.app.database.DBHelper;
import com.talveto.app.database.DatabaseHelper;
import com.talveto.app.database.DatabaseManager;
import com.talveto.app.service.PriceUpdateService;
import com.talveto.app.service.SendDeviceFcmTokenWorker;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.SunMiPrinterAidlUtil;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.commons.TalvetoDataObject;
import common.pojo.POJOProductMultipleImages;
import common.pojo.POJOProducts;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    /**
     * Constant for Enabling Database Write Ahead Logging.
     */
    //  True -> Enable & False ->Disable
    private static final boolean walModeEnabled = true;
    private static final String TAG = "MyApplication";
    /**
     * Singleton application instance
     */
    private static MyApplication instance;
    /**
     * One connection shared by every caller; closeDatabase closes it, and the next
     * getApplicationDatabase call opens a new one.
     */
    private static SQLiteDatabase database;
    private static DBHelper mApplicationDbHelper;
    private static Gson gson;
    private static DatabaseHelper mdbHelper;
    // For Firebase implementation
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * These instance fields are held only in memory and are not persisted, so they start again
     * from these defaults whenever the process restarts.
     */
    private boolean trainingMode = false;
    private List<POJOProductMultipleImages> videoAndimages = new ArrayList<>();
    private BootReceiverBroadCast bootReceiverBroadCast;
    private List<POJOProducts> products = new ArrayList<>();
    private long idleTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, because getDatabaseHelper below and every static accessor
        // reach the context through instance.
        instance = this;
        // Initialize DatabaseManager
        DatabaseManager.initializeInstance(this.getDatabaseHelper());
        // The Sunmi printer service is bound only on devices that Utils identifies as MK3.
        if (Utils.isDeviceMk3()) {
            SunMiPrinterAidlUtil.getInstance().connectSunMiPrinterService(this);
        }
        // Applies to every thread that has no handler of its own, so their uncaught exceptions go
        // to BaseActivity.MyExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new BaseActivity.MyExceptionHandler());
        // Register broadcast receiver for connectivity, wifi and boot events
        registerBootBroadcastReceiver();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded during the rest of startup.
        MultiDex.install(this);
    }

    /**
     * Lazily creates one receiver and reuses it, so every registration uses the same instance.
     */
    private BootReceiverBroadCast getBootBroadcastReceiver() {
        if (bootReceiverBroadCast == null) {
            bootReceiverBroadCast = new BootReceiverBroadCast();
        }
        return bootReceiverBroadCast;
    }

    private void registerBootBroadcastReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(Intent.ACTION_BOOT_COMPLETED);
            // Registered from the application, so it stays registered for the life of the process;
            // an exception is only logged and startup carries on without the receiver.
            registerReceiver(getBootBroadcastReceiver(), filter);
        } catch (Exception e) {
            AppLog.e(TAG, e.getMessage());
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Kept in a static field and created on the first call; onCreate calls this first to hand the
     * helper to DatabaseManager.
     */
    public DatabaseHelper getDatabaseHelper() {
        if (mdbHelper == null) {
            mdbHelper = new DatabaseHelper(this);
        }
        return mdbHelper;
    }

    public static void showImage(String productImagePath, ImageView productImage) {
        String imageUrl = productImagePath;
        Log.e(TAG, "Before imageUrl : " + imageUrl);
        // On API 21 and above the path is loaded unchanged. The drawable serves as both
        // placeholder and error image, and DiskCacheStrategy.SOURCE caches the downloaded
        // original.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Glide.with(MyApplication.getInstance())
                    .load(imageUrl)
                    .placeholder(R.drawable.no_image_product)
                    .error(R.drawable.no_image_product)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .into(productImage);
        } else {
            // Below API 21 the URL is loaded only when it contains "https" or the dynamic media
            // host: every "https" becomes "http" and that host is swapped for the storage host. A
            // URL with neither is not loaded, so the view keeps what it showed before.
            if (imageUrl.contains("https") || imageUrl.contains("www.shop-media.example/dynamic")) {
                imageUrl = imageUrl.replace("https", "http");
                imageUrl = imageUrl.replace("www.shop-media.example/dynamic", "media-dynamic2.storage.example");

                Log.e("AAA", "After IN imageUrl : " + imageUrl);
                Glide.with(MyApplication.getInstance())
                        .load(imageUrl)
                        .placeholder(R.drawable.no_image_product)
                        .error(R.drawable.no_image_product)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(productImage);
            }
        }
        Log.e(TAG, "After imageUrl : " + imageUrl);
    }

    /**
     * Initialize FirebaseAnalytics singleton.
     *
     * @return FirebaseAnalytics instance.
     */
    public static synchronized FirebaseAnalytics getFirebaseInstance() {
        // Created on the first call from the application context; synchronized so that concurrent
        // first callers share one instance.
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(MyApplication.getInstance());
        }
        return mFirebaseAnalytics;
    }

    /**
     * Example: a 45-character event name is cut to its first 40 characters and a 120-character
     * value to its first 100. The app id is read from the configuration preferences and falls back
     * to the device MAC address, or to the LAN MAC when Utils returns "-1".
     */
    public static void logFirebaseAnalyticsEventsWithAppId(String eventName, String key, String value) {
        // Firebase analytics allow maximum limit of 40 char which is for event name
        if (eventName.length() > 40) {
            eventName = eventName.substring(0, 40);
        }
        // Firebase analytics allow maximum limit of 40 char which is for key name
        if (key.length() > 40) {
            key = key.substring(0, 40);
        }
        // Firebase analytics allow maximum limit of 100 char which is for value
        if (value.length() > 100) {
            value = value.substring(0, 100);
        }
        String macAddress = Utils.getMacAddress(MyApplication.getInstance());
        if (macAddress.equalsIgnoreCase("-1")) {
            macAddress = Utils.getLANMacAddress();
        }
        String APP_ID = GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "APP_ID", macAddress);

        FirebaseAnalytics mFirebaseAnalytics = getFirebaseInstance();
        Bundle params = new Bundle();

        // The caller's pair goes into the same bundle as app_id and content_type, which are put
        // afterwards, so a key equal to either of those is overwritten.
        params.putString(key, value);
        params.putString("app_id", APP_ID);
        params.putString("content_type", "text");
        // Only log when the app id has the full length of 36 characters
        int size = APP_ID.length();
        // 36 characters is the length of a UUID string; a MAC address in the usual colon-separated
        // form has 17, so with that fallback no event is logged and no user property is set.
        if (size == 36) {
            mFirebaseAnalytics.setUserProperty("userId", APP_ID);
            mFirebaseAnalytics.logEvent(eventName, params);
        }
    }

    public static DBHelper getDBHelper() {
        // Built from instance, which is still null before onCreate has run.
        if (mApplicationDbHelper == null) mApplicationDbHelper = new DBHelper(instance);
        return mApplicationDbHelper;
    }

    public static synchronized SQLiteDatabase getApplicationDatabase() {
        // A null or closed connection, for example after closeDatabase, leads to a fresh
        // openDatabase on DBHelper.getDatabasePath plus DB_NAME. Both this method and
        // closeDatabase are static synchronized, so a close and a reopen never overlap.
        if (database == null || !database.isOpen()) {

            int openFlag;

            // Both flags open read-write. Neither branch adds CREATE_IF_NECESSARY, so the database
            // file must already exist or openDatabase throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                openFlag = SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING;
            } else {
                openFlag = SQLiteDatabase.OPEN_READWRITE;
            }

            database = SQLiteDatabase.openDatabase(DBHelper.getDatabasePath(instance) + DBHelper.DB_NAME, null, openFlag);

            // Write-ahead logging is switched on after every open, on any API level and whichever
            // flag was used above.
            database.enableWriteAheadLogging();
        }
        return database;
    }

    public static synchronized void closeDatabase() {
        // The close is skipped while PriceUpdateService is running. Otherwise an open connection
        // is closed, and the next getApplicationDatabase call reopens it.
        boolean isServiceRunning = Utils.isServiceRunning(instance, PriceUpdateService.class);
        if (!isServiceRunning) {
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Get (and create if necessary) the shared preferences object.
     *
     * @return Shared preferences interface
     */

    public SharedPreferences getPreferenceAllDataDownloaded() {
        // Goes through getInstance() rather than this; once onCreate has run, both are the same
        // object.
        return getInstance().getSharedPreferences(
                "SHARED_PREFERENCE_DATA_DOWNLOAD", Context.MODE_PRIVATE);
    }

    /**
     * Get (and create if necessary) the shared preferences object.
     *
     * @return Shared preferences interface
     */
    public SharedPreferences getPreferenceSettings() {
        return getInstance().getSharedPreferences("SHARED_PREFERENCE_SETTINGS", Context.MODE_PRIVATE);
    }
    public boolean isTrainingMode() { return trainingMode;   }
    public void setTrainingMode(boolean trainingMode) { this.trainingMode = trainingMode; }
    public List<POJOProductMultipleImages> getVideoAndimages() { return videoAndimages; }
    public void setVideoAndimages(List<POJOProductMultipleImages> videoAndimages) { this.videoAndimages = videoAndimages; }
    public long getIdleTime() {
            return idleTime;
    }
    public void setIdleTime(long idleTime) {
            this.idleTime = idleTime;
    }
    public void clearSearch(EditText txtSearchProductsArticleNos) {
        txtSearchProductsArticleNos.setText("");
    }

    /**
     * Null is ignored. The hide runs 200 ms later on the view's message queue and uses the window
     * token the view has at that moment; restartInput then resets the input method's connection to
     * that field.
     */
    public void hideSoftKeyBoard(final EditText editText) {
        final long delayInMillis = 200L;
        if (null == editText) return;

        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) MyApplication.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                inputMethodManager.restartInput(editText);
            }

        }, delayInMillis);
    }

    public void showSoftKeyBoard(Dialog dialog) {
        // Asks for the soft keyboard to be shown whenever this dialog's window receives input
        // focus.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    public List<POJOProducts> getProducts() { return products; }
    public void setProducts(List<POJOProducts> products) {  this.products = products; }

    /**
     * Return JSON string from TalvetoDataObject object.
     * @param objTalvetoDataObject : TalvetoDataObject object
     * @param <T>                 : Generic type
     * @return JSON string from object type data object.
     */
    public static <T> String getJSONFromTalvetoDataObject(TalvetoDataObject<T> objTalvetoDataObject) {
        // Builds a new Gson on each call instead of using the shared instance from getGson.
        Gson gson = new Gson();
        Type type = new TypeToken<TalvetoDataObject<T>>() {
        }.getType();
        return gson.toJson(objTalvetoDataObject, type);
    }

    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network. Otherwise only a
        // network that is already connected counts, not one that is still connecting.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnected());
    }

    /**
     * Return boolean isUserLoggedIn, on the basis of boolean isUserLoggedIn return user login status
     *
     * @return boolean
     */
    public boolean isUserLoggedIn() {
        return GlobalSharedPreferences.getBoolean("SHARED_PREFERENCE_SETTINGS", "isUserLoggedIn", false);
    }

    public boolean isUserHasRedemptionRights() {
        return GlobalSharedPreferences.getBoolean("SHARED_PREFERENCE_SETTINGS", "redemption_rights", false);
    }

    public String getLoggedInUserLoginEmail() {
        return GlobalSharedPreferences.getString("SHARED_PREFERENCE_SETTINGS", "loginEmail", null);
    }

    public String getLoggedInUserName() {
        return GlobalSharedPreferences.getString("SHARED_PREFERENCE_SETTINGS", "username", null);
    }

    public String getLoggedInUserSystemId() {
        return GlobalSharedPreferences.getString("SHARED_PREFERENCE_SETTINGS", "systemid", null);
    }

    public String getLoggedInUserBcmNo() {
        return GlobalSharedPreferences.getString("SHARED_PREFERENCE_SETTINGS", "bmcno", null);
    }

    public String getLoggedInUserPassword() {
        return GlobalSharedPreferences.getString("SHARED_PREFERENCE_SETTINGS", "password", null);
    }

    public String getLoggedInUserCspId() {
        return GlobalSharedPreferences.getString("SHARED_PREFERENCE_SETTINGS", "cspid", null);
    }

    /**
     * Removes 16 keys, including isUserLoggedIn. Afterwards isUserLoggedIn and
     * isUserHasRedemptionRights return false and the string getters above return null, while the
     * configuration preferences are left as they are.
     */
    public static void clearLoggedInUserDetails() {
        GlobalSharedPreferences.remove("SHARED_PREFERENCE_SETTINGS", "redemption_rights");
        GlobalSharedPreferences.remove("SHARED_PREFERENCE_SETTINGS", "username");
        GlobalSharedPreferences.remove("SHARED_PREFERENCE_SETTINGS", "password");
        GlobalSharedPreferences.remove("SHARED_PREFERENCE_SETTINGS", "personno");
        GlobalSharedPreferences.remove("SHARED_PREFERENCE_SETTINGS", "bmcno");
        GlobalSharedPreferences.remove("SHARED_PREFERENCE_SETTINGS", "loginEmail");
        GlobalSharedPreferences.remove("SHARED_PREFERENCE_SETTINGS", "systemid");
        GlobalSharedPreferences.remove("SHARED_PREFERENCE_SETTINGS", "cspid");
        GlobalSharedPreferences.remove("SHARED_PREFERENCE_SETTINGS", "userlevel");
        GlobalSharedPreferences.remove("SHARED_PREFERENCE_SETTINGS", "admintype");
        GlobalSharedPreferences.remove("SHARED_PREFERENCE_SETTINGS", "customerno");
        GlobalSharedPreferences.remove("SHARED_PREFERENCE_SETTINGS", "firstname");
        GlobalSharedPreferences.remove("SHARED_PREFERENCE_SETTINGS", "lastname");
        GlobalSharedPreferences.remove("SHARED_PREFERENCE_SETTINGS", "countryCode");
        GlobalSharedPreferences.remove("SHARED_PREFERENCE_SETTINGS", "privateEmail");
        GlobalSharedPreferences.remove("SHARED_PREFERENCE_SETTINGS", "isUserLoggedIn");
    }

    /**
     * Get (and create if necessary) the shared preferences object.
     *
     * @return Shared preferences interface
     */
    public SharedPreferences getPreferenceCategoryList() {
        return getInstance().getSharedPreferences("SHARED_PREFERENCE_CATEGORY_LIST", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferenceCategoryArticleCount() {
        return getInstance().getSharedPreferences("SHARED_PREFERENCE_CATEGORY_ARTICLE_COUNT", Context.MODE_PRIVATE);
    }

    public static boolean isCompanionRightsEnable() {
        // Unlike the login flags, this defaults to true when the key has never been stored.
        return GlobalSharedPreferences.getBoolean("SHARED_PREFERENCE_CONFIGURATION", "IS_COMPANION_RIGHTS_ENABLE", true);
    }

    /**
     * Store details into shared preference.
     * @param deviceToken : Device token.
     */
    public static void storeDetailsIntoPref(String deviceToken) {
        // Stored under device_token, the same key that createData uses for the worker's input.
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_CONFIGURATION", "device_token", deviceToken);
    }

    /**
     * Send token id to firebase server.
     *
     * @param deviceToken : Token id
     */
    public static void sendTokenToFirebase(String deviceToken) {
        // Use WorkManager to schedule a one-time work request to execute the worker
        OneTimeWorkRequest oneTimeTokenWorkRequest = new OneTimeWorkRequest.Builder(SendDeviceFcmTokenWorker.class).setInputData(createData(deviceToken)).build();
        // The token reaches SendDeviceFcmTokenWorker as input data; WorkManager runs the request
        // once, and enqueue returns without waiting for it to finish.
        WorkManager.getInstance().enqueue(oneTimeTokenWorkRequest);
    }

    /**
     * Create data for work request.
     *
     * @param deviceToken : Device token id.
     * @return input data to work request.
     */
    private static Data createData(String deviceToken) {
        return new Data.Builder().putString("device_token", deviceToken).build();
    }
}
