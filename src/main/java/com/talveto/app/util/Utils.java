/*
 * Static helpers for the kiosk, most of which read or write the configuration, settings and
 * permission preference files through GlobalSharedPreferences. storeConfiguration writes the
 * fields of a configuration received from the server, and storeDbConfiguration writes its database
 * fields separately. The stored keys are read later by getSelectedLaunguage, getFormattedPrice and
 * the schedulers. Alarms go through AlarmManager, and each start and its matching stop build the
 * PendingIntent in the same way, so a stop call cancels the alarm that its start set. The only
 * static state is the download progress dialog, which is tied to the activity that owns it.
 */
package com.talveto.app.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Patterns;

import androidx.core.content.ContextCompat;

import com.talveto.app.contentcardapp.de.admin.panel.CategoryActivity;
import com.talveto.app.database.TableUpdatedTime;
import com.talveto.app.expansion.ExpansionUtility;
import com.talveto.app.global.AutoLogoffBroadcastReceiver;
import com.talveto.app.global.GlobalSharedPreferences;
import com.talveto.app.global.MyApplication;
import com.talveto.app.https.parsers.KioskConfiguration;
import com.talveto.app.service.AutoUpdateConfigurationDatabaseService;
import com.talveto.app.service.BackgroundService;
import com.talveto.app.service.PriceUpdateService;
import com.talveto.minikiosk.de.german.BuildConfig;
import com.talveto.minikiosk.de.german.R;

import common.commons.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import static com.talveto.app.util.SharedPrefConstant.SharedPrefName.SHARED_PREFERENCE_CONFIGURATION;
import static com.talveto.app.util.SharedPrefConstant.SharedPrefName.SHARED_PREFERENCE_PERMISSION;
import static com.talveto.app.util.SharedPrefConstant.SharedPrefName.SHARED_PREFERENCE_SETTINGS;

/**
 * Static helpers of the kiosk: translated texts, device type, configuration, navigation to the
 * category screen, schedulers, prices, permissions and the shared dialogs.
 */
public class Utils {

    private static final String TAG = "Utils";
    /**
     * 10 × 60 × 1000 = 600,000 ms, ten minutes, counted on elapsedRealtime, so changes to the wall
     * clock do not move the logoff.
     */
    private static final long AUTO_LOG_OFF_PERIOD = 10 * 60 * 1000L;
    /**
     * Holds a reference to its owner activity; a request from another activity replaces it, and
     * dismissDatabaseDownloadProgressDialog sets it back to null.
     */
    private static ProgressDialog databaseDownloadProgressDialog;

    /**
     * The text of a translation key: the string resource of that name, or the key itself when
     * there is none.
     */
    public static String getString(String key) {
        MyApplication context = MyApplication.getInstance();
        // getIdentifier returns 0 when no string resource has that name, so an unknown key shows
        // up as itself. The lookup by name happens at runtime on every call.
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }

    /**
     * 0 for German, else the default language index (English pages).
     */
    public static int getSelectedLaunguage() {
        String languageIso = GlobalSharedPreferences.getString(SHARED_PREFERENCE_CONFIGURATION, "LANGUAGE_ISO", "");
        // The empty default covers a kiosk without stored configuration, which gets the non-German
        // index; "DE" matches too, since case is ignored.
        return "de".equalsIgnoreCase(languageIso) ? 0 : Constants.DEFAULT_LANGUAGE_STRING_INDEX;
    }

    // Device type: the MK3 is a Sunmi device (its six variants by model), the MK1/MK2 an Aclas
    // device. The flavour of a build for one device type decides as well.

    public static boolean isDeviceMk3() {
        // The flavour decides first; any SUNMI manufacturer matches, so the three
        // isDeviceMK3Sunmi* model checks need no call here. The three MK3-V1s model names count
        // whatever the manufacturer is.
        return "mk3".equals(BuildConfig.FLAVOR) || "SUNMI".equalsIgnoreCase(Build.MANUFACTURER)
                || isDeviceMK3V1S() || isDeviceMK3V1SG() || isDeviceMK3V1SUB();
    }

    public static boolean isDeviceMk1OrMk2() {
        // Aclas devices match by manufacturer alone, with no model check.
        return "mk1".equals(BuildConfig.FLAVOR) || "mk2".equals(BuildConfig.FLAVOR)
                || "ACLAS".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isDeviceMinikiosk() {
        // True for either device family; getDefaultValueOfDeliveryOptionPrint uses it to turn
        // printing on by default.
        return isDeviceMk3() || isDeviceMk1OrMk2();
    }

    public static boolean isDeviceMK3SunmiV1S() {
        // Both manufacturer and model must match, with case ignored on each.
        return "SUNMI".equalsIgnoreCase(Build.MANUFACTURER) && "V1s".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isDeviceMK3SunmiV1SG() {
        return "SUNMI".equalsIgnoreCase(Build.MANUFACTURER) && "V1s-G".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isDeviceMK3SunmiV1SUB() {
        return "SUNMI".equalsIgnoreCase(Build.MANUFACTURER) && "V1s-UB".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isDeviceMK3V1S() {
        // Matches by model name only, so a device of any manufacturer with this model name counts.
        return "MK3-V1s".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isDeviceMK3V1SG() {
        return "MK3-V1s-G".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isDeviceMK3V1SUB() {
        return "MK3-V1s-UB".equalsIgnoreCase(Build.MODEL);
    }

    public static int getDeviceWidth(Context context) {
        // The current width in raw pixels, not dp, which changes with the screen's orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // Identity and network

    /**
     * The kiosk's app id: the stored one, or a new UUID that is stored for good.
     */
    public static String fetchAppId() {
        // storeConfiguration overwrites APP_ID with the server's id whenever the server sends one,
        // and later calls return that id.
        String appId = GlobalSharedPreferences.getString(SHARED_PREFERENCE_CONFIGURATION, "APP_ID", null);
        if (appId == null) {
            // A random version-4 UUID in its 36-character text form, hex groups of 8-4-4-4-12
            // joined by hyphens.
            appId = UUID.randomUUID().toString();
            GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "APP_ID", appId);
        }
        return appId;
    }

    /**
     * The Wi-Fi MAC address, or "-1" when there is none.
     */
    public static String getMacAddress(Context context) {
        // Looked up by the interface name wlan0; a device that gives its Wi-Fi interface another
        // name gets "-1".
        return getHardwareAddress("wlan0");
    }

    /**
     * The Ethernet MAC address, or "-1" when there is none.
     */
    public static String getLANMacAddress() {
        return getHardwareAddress("eth0");
    }

    private static String getHardwareAddress(String interfaceName) {
        try {
            // getByName returns null when no interface has that name, and the address can be null
            // or empty, as for loopback; both cases end in "-1".
            NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
            byte[] address = networkInterface == null ? null : networkInterface.getHardwareAddress();
            if (address != null && address.length > 0) {
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    // A colon goes before every byte except the first, and %02X prints a negative
                    // byte as two unsigned digits, so the bytes 0x0A, -1 give "0A:FF".
                    mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return mac.toString();
            }
        } catch (Exception e) {
            // Any exception, such as a SocketException, is only logged, and the method still
            // returns "-1".
            AppLog.e(TAG, "getHardwareAddress " + e);
        }
        return "-1";
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getLanguageISOFromLocale() {
        // Only the language code of the default locale, such as "de", without any country part.
        return Locale.getDefault().getLanguage();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The own package is normally always found; the build-time version name is kept as the
            // fallback.
            return BuildConfig.VERSION_NAME;
        }
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 8, getRunningServices lists only the caller's own services, which is
        // enough for checking one of this app's service classes.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True unless a process of this app runs in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, which is read here as being in the background.
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                // The process name must equal the package name exactly, so a separate process of
                // the app named package:suffix does not count as foreground.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }

    // Configuration

    /**
     * The stored configuration timestamp, "0" when none.
     */
    public static String getConfigurationTimestamp() {
        // The string "0" is returned until a configuration with a timestamp has been stored.
        return GlobalSharedPreferences.getString(SHARED_PREFERENCE_CONFIGURATION, "TIMESTAMP", "0");
    }

    /**
     * Stores the configuration's fields. DB_LOCATION is left alone: the callers compare the stored
     * one with the server's right after, and storeDbConfiguration writes it once the database is
     * in place.
     */
    public static void storeConfiguration(KioskConfiguration kioskConfiguration) {
        KioskConfiguration.Data data = kioskConfiguration.getData();
        // Only the app id and the timestamp are guarded against null; each other field is written
        // with whatever the server sent.
        if (data.getAppId() != null) {
            GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "APP_ID", data.getAppId());
        }
        if (data.getTimestamp() != null) {
            // Kept as text and returned as text by getConfigurationTimestamp.
            GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "TIMESTAMP", String.valueOf(data.getTimestamp()));
        }
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "LANGUAGE_KEY", data.getLanguageKey());
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "CATEGORY_KEY", data.getCategoryKey());
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "POSA_CATEGORY_KEY", data.getPosaCategoryKey());
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "PRICELIST_KEY", data.getPriceListKey());
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "PRICELIST_SYSTEM_ID", data.getPricelistSystemId());
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "CHANNEL", data.getChannel());
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "PRICE_FORMAT", data.getPriceFormat());
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "COUNTRY_ISO", data.getCountryIso());
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "LANGUAGE_ISO", data.getLanguageIso());
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "ROUNDUP_OR_HIDING_DECIMAL", data.getRoundupOrHidingDecimal());
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "GROUPING_SEPARATOR", data.getGroupingSeparator());
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "DECIMAL_SEPARATOR", data.getDecimalSeparator());
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "STOCK_SYSTEM_ID", data.getStockSystemId());
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "STOCK_ID", data.getStockId());
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "WIFI_MACADDRESS", data.getWifiMacAddress());
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "LAN_MACADDRESS", data.getLanMacAddress());
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "PRICE_CONFIGURATION", data.getPriceConfiguration());
        GlobalSharedPreferences.putBoolean(SHARED_PREFERENCE_CONFIGURATION, "IS_CONFIGURATION_UPDATED", data.isConfigurationUpdated());
        GlobalSharedPreferences.putBoolean(SHARED_PREFERENCE_CONFIGURATION, "IS_DEFAULT_CONFIGURATION", data.isDefaultConfiguration());
    }

    public static void storeDbConfiguration(KioskConfiguration kioskConfiguration) {
        // The configuration must carry a database mapping, or this line throws
        // NullPointerException.
        KioskConfiguration.KioskDbMapping dbMapping = kioskConfiguration.getData().getKioskDbMapping();
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "DB_LOCATION", dbMapping.getDbLocation());
        GlobalSharedPreferences.putLong(SHARED_PREFERENCE_CONFIGURATION, "DB_SIZE", dbMapping.getDatabaseSize());
        GlobalSharedPreferences.putString(SHARED_PREFERENCE_CONFIGURATION, "DB_VERSION", dbMapping.getDbVersion());
    }

    /**
     * True when the data was set up by this version of the app.
     */
    public static boolean isAppVersionCodeUpdated(Context context) {
        // The default -1 cannot equal a version code, so a fresh install or an upgrade reads as
        // not updated until updateVersionCode runs.
        return GlobalSharedPreferences.getInt(SHARED_PREFERENCE_CONFIGURATION, "APP_VERSION_CODE", -1) == BuildConfig.VERSION_CODE;
    }

    public static void updateVersionCode(Context context) {
        // Call this only once the data is set up, or isAppVersionCodeUpdated reports true too
        // early.
        GlobalSharedPreferences.putInt(SHARED_PREFERENCE_CONFIGURATION, "APP_VERSION_CODE", BuildConfig.VERSION_CODE);
    }

    // Navigation

    /**
     * Opens the category screen and finishes the calling screen. When a screen has set the
     * redirectUserToCategoryScreen flag (login, update data, permissions), the category screen
     * starts a new task of its own and the flag is cleared; otherwise an open category screen
     * comes back to the top.
     */
    public static void redirectUserToCategoryScreen(Context context) {
        // The flag is read and then cleared before the screen starts, so each set flag affects
        // only one redirect.
        boolean newTask = GlobalSharedPreferences.getBoolean(SHARED_PREFERENCE_SETTINGS, "redirectUserToCategoryScreen", false);
        GlobalSharedPreferences.putBoolean(SHARED_PREFERENCE_SETTINGS, "redirectUserToCategoryScreen", false);
        Intent intent = new Intent(context, CategoryActivity.class);
        if (newTask) {
            // NEW_TASK together with CLEAR_TASK drops every screen under the category screen, so
            // pressing back from it leaves the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            // CLEAR_TOP brings an existing category screen back and finishes the screens above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // A start from a context that is not an activity, such as a service or receiver, needs
        // NEW_TASK, or Android throws AndroidRuntimeException.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Finishing the caller keeps it from staying under the category screen when CLEAR_TOP does
        // not remove it.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Sets the redirectUserToCategoryScreen flag as given, then opens the category screen.
     */
    public static void moveToCategoryScreen(boolean redirectUserToCategoryScreen, Activity activity) {
        // The flag is written before the redirect reads it, and the redirect clears it again.
        GlobalSharedPreferences.putBoolean(SHARED_PREFERENCE_SETTINGS, "redirectUserToCategoryScreen", redirectUserToCategoryScreen);
        redirectUserToCategoryScreen(activity);
    }

    // Schedulers

    private static PendingIntent getServicePendingIntent(Context context, Class<?> serviceClass) {
        // Request code 0 and an explicit intent for the class make the start and the cancel for
        // one service build matching PendingIntents. Different service classes still get distinct
        // ones. FLAG_IMMUTABLE is required for apps that target Android 12 or later.
        return PendingIntent.getService(context, 0, new Intent(context, serviceClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Runs PriceUpdateService now and every quarter of an hour.
     */
    public static void startPriceScheduler(Context context) {
        // The first run is due now. RTC does not wake a sleeping device, and the inexact alarm
        // lets the system batch the runs, so the gaps are about fifteen minutes.
        getAlarmManager(context).setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(),
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, getServicePendingIntent(context, PriceUpdateService.class));
    }

    public static void stopPriceUpdateScheduler(Context context) {
        getAlarmManager(context).cancel(getServicePendingIntent(context, PriceUpdateService.class));
    }

    /**
     * Runs AutoUpdateConfigurationDatabaseService every day at the time of day of timeInMillis,
     * from the next such time on. storeTime keeps it as CONF_AUTO_UPDATE_TIME for the next boot.
     */
    public static void startAutoUpdateConfigurationDatabaseScheduler(Context context, long timeInMillis, boolean storeTime) {
        // Only the hour and minute of timeInMillis are used; its date is ignored.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeInMillis);
        Calendar trigger = Calendar.getInstance();
        trigger.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        trigger.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        trigger.set(Calendar.SECOND, 0);
        trigger.set(Calendar.MILLISECOND, 0);
        // Example: for 03:30 at 10:00 today, today's 03:30 has passed, so the first run is
        // tomorrow at 03:30; at 02:00 it would be today. A trigger equal to now also moves to the
        // next day.
        if (trigger.getTimeInMillis() <= System.currentTimeMillis()) {
            trigger.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (storeTime) {
            // Stores the trigger moment; startBackgroundSchedulers hands it back in, and only its
            // hour and minute are reused.
            GlobalSharedPreferences.putLong(SHARED_PREFERENCE_CONFIGURATION, "CONF_AUTO_UPDATE_TIME", trigger.getTimeInMillis());
        }
        // RTC_WAKEUP wakes the device. Since Android 4.4, repeating alarms are inexact, so the
        // daily run can drift from the set minute.
        getAlarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, trigger.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                getServicePendingIntent(context, AutoUpdateConfigurationDatabaseService.class));
    }

    public static void stopAutoUpdateConfigurationDatabaseScheduler(Context context) {
        getAlarmManager(context).cancel(getServicePendingIntent(context, AutoUpdateConfigurationDatabaseService.class));
    }

    /**
     * The price scheduler, the daily configuration update (at the stored time, else half an hour
     * from now) and, when the setting is on, the background service.
     */
    public static void startBackgroundSchedulers(Context context) {
        startPriceScheduler(context);
        // -1 means no time has been stored yet.
        long autoUpdateTime = GlobalSharedPreferences.getLong(SHARED_PREFERENCE_CONFIGURATION, "CONF_AUTO_UPDATE_TIME", -1L);
        if (autoUpdateTime == -1L) {
            autoUpdateTime = System.currentTimeMillis() + Constants.FIRST_CONFIG_AUTO_UPDATE_TRIGGER_TIME_INTERVAL;
        }
        // false keeps the fallback time unstored, so until a time is stored each start works the
        // time out again from the current time.
        startAutoUpdateConfigurationDatabaseScheduler(context, autoUpdateTime, false);
        // The service starts only when the setting is on; getDefaultValueOfBackgroudService leaves
        // it off for a kiosk that never saved the setting.
        if (GlobalSharedPreferences.getBoolean("CONFIGURATION", "BACKGROUND_SERVICE", getDefaultValueOfBackgroudService())) {
            startBackgroundService(context);
        }
    }

    public static void startBackgroundService(Context context) {
        Intent intent = new Intent(context, BackgroundService.class);
        // The idle period comes from an integer resource and reaches the service as the
        // PERIOD_PARAM extra.
        intent.putExtra(Constants.PERIOD_PARAM, context.getResources().getInteger(R.integer.DEFAULT_IDLE_PERIOD));
        context.startService(intent);
    }

    public static void stopBackgroundService(Context context) {
        context.stopService(new Intent(context, BackgroundService.class));
    }

    private static PendingIntent getAutoLogoffPendingIntent(Context context) {
        // Built in the same way for setting and for cancelling, so
        // unregisterBroadcastForAutoLogoff cancels the alarm that was set here.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, AutoLogoffBroadcastReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * With the auto logoff setting on and a user logged in, an alarm reaches
     * AutoLogoffBroadcastReceiver after the auto logoff period. The settings dialog may turn the
     * setting on while nobody is logged in: then the next login sets the alarm.
     */
    public static void registerBroadcastForAutoLogoff(Context context) {
        if (MyApplication.getInstance().isUserLoggedIn()
                && GlobalSharedPreferences.getBoolean("CONFIGURATION", "AUTO_LOG_OFF", getDefaultValueOfAutoLogOff())) {
            // A one-shot alarm. Setting it again with a matching PendingIntent replaces the
            // earlier one, so each call starts the ten minutes afresh.
            getAlarmManager(context).set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + AUTO_LOG_OFF_PERIOD, getAutoLogoffPendingIntent(context));
        }
    }

    public static void unregisterBroadcastForAutoLogoff(Context context) {
        getAlarmManager(context).cancel(getAutoLogoffPendingIntent(context));
    }

    // Settings defaults

    public static boolean getDefaultValueOfBackgroudService() {
        // These defaults are the fallbacks passed to GlobalSharedPreferences, as in the
        // background-service and auto-logoff reads above. A change here affects only kiosks that
        // never saved the setting.
        return false;
    }

    public static boolean getDefaultValueOfStartAppAutomatically() {
        return true;
    }

    public static boolean getDefaultValueOfAutoLogOff() {
        return true;
    }

    /**
     * Printing needs the printer of a kiosk device.
     */
    public static boolean getDefaultValueOfDeliveryOptionPrint() {
        return isDeviceMinikiosk();
    }

    public static boolean getDefaultValueOfDeliveryOptionEmail() {
        return true;
    }

    // Permissions

    public static boolean isExternalPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isStoragePermissionDenyWithDoNotShowAgainCheckbox() {
        // Read from the permission preference file; it stays false until something stores it
        // there.
        return GlobalSharedPreferences.getBoolean(SHARED_PREFERENCE_PERMISSION, "DENY_STORAGE_PERMISSION_WITH_CHECKBOX", false);
    }

    public static boolean isExternalCameraPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCameraPermissionDenyWithDoNotShowAgainCheckbox() {
        return GlobalSharedPreferences.getBoolean(SHARED_PREFERENCE_PERMISSION, "DENY_CAMERA_PERMISSION_WITH_CHECKBOX", false);
    }

    // Time, prices and formats

    public static long getTimeInUTC() {
        return TableUpdatedTime.getTimeInUTC();
    }

    /**
     * Now as dd-MMM-yyyy HH:mm, in UTC when inUTC is set, else in the device's time zone.
     */
    public static String getDeviceDateTime24HrsFormat(boolean inUTC) {
        // Locale.US keeps the month abbreviation in English in any device language. A new
        // formatter is built on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
        format.setTimeZone(inUTC ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
        return format.format(new Date());
    }

    public static String getCurrentDate() {
        // Uses the device's time zone.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date());
    }

    public static String formatDateTime(long timeInMillis) {
        // Uses the device's time zone, with dots between the parts of the date.
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(timeInMillis));
    }

    public static SimpleDateFormat getTimeFormatAutoUpdateConfig() {
        // A new instance on each call, so that callers do not share a formatter that is not
        // thread-safe.
        return new SimpleDateFormat("HH:mm", Locale.US);
    }

    /**
     * Override marks the override price list done: the price update moves on to the default list.
     */
    public static void updateLastUpdatedOverridePriceTime(Context context, SharedPreferences preferences, long lastUpdatedTime) {
        // commit() writes synchronously, so the time and the flag are on disk before the caller
        // goes on.
        preferences.edit().putLong(Constants.GET_LAST_UPDATED_TIME_PRICE_OVERRIDE, lastUpdatedTime)
                .putBoolean(Constants.IS_OVERRIDEN_PRICE_UPDATED, true).commit();
    }

    public static void updateLastUpdatedDefaultPriceTime(Context context, SharedPreferences preferences, long lastUpdatedTime) {
        // Marks the default list done in the same way, with a synchronous commit.
        preferences.edit().putLong(Constants.GET_LAST_UPDATED_TIME_PRICE_DEFAULT, lastUpdatedTime)
                .putBoolean(Constants.IS_DEFAULT_PRICE_UPDATED, true).commit();
    }

    /**
     * The override price unless it is -1 or empty, else the default price; -1 for no price.
     */
    public static double getProductPrice(String overridePrice, String defaultPrice) {
        // Example: an override of "" or "abc" parses to -1, so a default of " 4.50 " gives 4.5; if
        // both fail, the result is -1.
        double price = parsePrice(overridePrice);
        return price != -1 ? price : parsePrice(defaultPrice);
    }

    private static double parsePrice(String price) {
        try {
            // Surrounding spaces are trimmed. A comma decimal such as "9,99" fails to parse and
            // gives -1.
            return price == null || price.trim().isEmpty() ? -1 : Double.parseDouble(price.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Formats a price with the configured format (default #,##0.00 €) and separators. A
     * ROUNDUP_OR_HIDING_DECIMAL of ROUNDUP rounds up to whole units, HIDE drops zero decimals.
     */
    public static String getFormattedPrice(String price) {
        // German symbols are the base, then replaced by the first character of each stored
        // separator, so a stored ", " uses ','.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.GERMANY);
        String decimalSeparator = GlobalSharedPreferences.getString(SHARED_PREFERENCE_CONFIGURATION, "DECIMAL_SEPARATOR", ",");
        String groupingSeparator = GlobalSharedPreferences.getString(SHARED_PREFERENCE_CONFIGURATION, "GROUPING_SEPARATOR", ".");
        if (decimalSeparator != null && !decimalSeparator.isEmpty()) symbols.setDecimalSeparator(decimalSeparator.charAt(0));
        if (groupingSeparator != null && !groupingSeparator.isEmpty()) symbols.setGroupingSeparator(groupingSeparator.charAt(0));
        String pattern = GlobalSharedPreferences.getString(SHARED_PREFERENCE_CONFIGURATION, "PRICE_FORMAT", "");
        DecimalFormat format = new DecimalFormat(pattern == null || pattern.isEmpty() ? "#,##0.00 €" : pattern, symbols);
        // price must be a plain decimal such as "9.99"; text that is not a number throws
        // NumberFormatException.
        BigDecimal value = new BigDecimal(price);
        String decimals = GlobalSharedPreferences.getString(SHARED_PREFERENCE_CONFIGURATION, "ROUNDUP_OR_HIDING_DECIMAL", "");
        // Example: with ROUNDUP, "9.01" is rounded by CEILING to 10 and gives "10 €". With HIDE,
        // "9.00" strips to scale 0 and gives "9 €", while "9.50" has scale 1 and stays "9,50 €".
        if ("ROUNDUP".equalsIgnoreCase(decimals) || ("HIDE".equalsIgnoreCase(decimals) && value.stripTrailingZeros().scale() <= 0)) {
            value = value.setScale(0, RoundingMode.CEILING);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
        }
        // A price with more decimals than the pattern allows is rounded half-even by
        // DecimalFormat.
        return format.format(value);
    }

    // Validation and streams

    public static boolean validateEmail(String email) {
        // null gives false instead of throwing.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The SHA-256 digest of the text's UTF-8 bytes in lower-case hex, as the admin password is stored. */
    public static String sha256Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // A 32-byte digest gives 64 hex characters; a null text throws NullPointerException.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String convertStreamToString(InputStream inputStream) throws IOException {
        StringBuilder text = new StringBuilder();
        // Always decoded as UTF-8, whatever charset the sender used.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            // readLine strips \n or \r\n, and each line gets '\n' back, the last one included.
            text.append(line).append('\n');
        }
        // Closing the reader also closes the given stream.
        reader.close();
        return text.toString();
    }

    /**
     * As convertStreamToString, without line breaks: the mail service's answer is compared with
     * "1".
     */
    public static String convertStreamToStringForFeedback(InputStream inputStream) throws IOException {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            // Lines are joined with no separator, so an answer of "1\n" reads as "1".
            text.append(line);
        }
        reader.close();
        return text.toString();
    }

    // Dialogs and files

    public static void showAlert(Context context, String title, String message, String buttonText) {
        // Not cancelable, so only the button closes the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * The one download and unzip progress dialog: a horizontal bar of 0 to 100.
     */
    public static ProgressDialog getDatabaseDownloadAndExtractionProgressDialog(Activity activity) {
        // A dialog can only be shown in the window of its own activity, so a request from another
        // activity gets a new dialog.
        if (databaseDownloadProgressDialog == null || databaseDownloadProgressDialog.getOwnerActivity() != activity) {
            databaseDownloadProgressDialog = new ProgressDialog(activity);
            databaseDownloadProgressDialog.setOwnerActivity(activity);
            databaseDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // With a maximum of 100, the progress value is a percentage.
            databaseDownloadProgressDialog.setMax(100);
            databaseDownloadProgressDialog.setCancelable(false);
            databaseDownloadProgressDialog.setCanceledOnTouchOutside(false);
        }
        return databaseDownloadProgressDialog;
    }

    public static void showDatabaseDownloadProgressDialog(Activity activity) {
        ProgressDialog dialog = getDatabaseDownloadAndExtractionProgressDialog(activity);
        // Each show resets the message and sets the progress back to 0, also when the dialog is
        // reused.
        dialog.setMessage(getString("label_loading_"));
        dialog.setProgress(0);
        dialog.show();
    }

    public static void dismissDatabaseDownloadProgressDialog() {
        if (databaseDownloadProgressDialog != null && databaseDownloadProgressDialog.isShowing()) {
            databaseDownloadProgressDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, which drops the activity reference and
        // makes the next show build a new dialog.
        databaseDownloadProgressDialog = null;
    }

    /**
     * Makes the folder of the expansion (database) file and deletes every other file in it, so
     * that old downloads go.
     */
    public static void createAndDeleteDirectoriesForObbFile(Activity activity, String obbFileName) {
        File obbDir = ExpansionUtility.getObbFolder(activity);
        if (!obbDir.isDirectory()) {
            // If mkdirs fails, listFiles below returns null and nothing is deleted.
            obbDir.mkdirs();
        }
        File[] files = obbDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only an exact name match is kept. delete() removes a subfolder only when it is
                // empty, and its result is only logged.
                if (!file.getName().equals(obbFileName)) {
                    AppLog.e(TAG, "deleted " + file.getName() + " " + file.delete());
                }
            }
        }
    }
}
