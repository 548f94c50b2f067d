/*
 * Keeps the kiosk's country and server configuration current, and tells the app through EventBus
 * when the configured database location has changed. onHandleIntent runs its requests only when
 * MyApplication reports the device online and MyGsonParser reports the server available. It first
 * asks the geo location endpoint for the country and saves the country name, country code and IP
 * to SHARED_PREFERENCE_CONFIGURATION. It then builds the configuration URL from MAC addresses,
 * package name, app id, timestamp, language and country. A configuration that carries a database
 * mapping is stored through Utils, and its location is then compared with the stored DB_LOCATION.
 * Any exception ends the run with a log entry.
 */
package com.talveto.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import com.talveto.app.global.ConfigurationDatabaseMessageEvent;
import com.talveto.app.global.GlobalSharedPreferences;
import com.talveto.app.global.MyApplication;
import com.talveto.app.https.parsers.GeoIPLocationResponse;
import com.talveto.app.https.parsers.KioskConfiguration;
import com.talveto.app.parser.MyGsonParser;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.Utils;

import common.commons.Constants;
import common.enums.RequestType;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the geo location and the kiosk configuration and posts a
 * {@link ConfigurationDatabaseMessageEvent} when the server names a different database.
 */
public class AutoUpdateConfigurationDatabaseService extends IntentService {
    private final static String TAG = AutoUpdateConfigurationDatabaseService.class.getSimpleName();

    /**
     * Android creates services through this no-argument constructor; the IntentService worker
     * thread is named after TAG.
     */
    public AutoUpdateConfigurationDatabaseService() {
        super(TAG);
    }

    /**
     * The name argument is not passed on, so this constructor also names the worker thread TAG.
     */
    public AutoUpdateConfigurationDatabaseService(String name) {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // When offline, the intent is dropped without any request being made.
        if (MyApplication.isOnline()) {
            try {
                if (MyGsonParser.isServerAvailable(this)) {

                    GeoIPLocationResponse geoIPLocationResponse = (GeoIPLocationResponse) MyGsonParser
                            .getRequestData("https://kiosk-api.example/k-api/geo/location", new GeoIPLocationResponse(), RequestType.GEOIP_LOCATION);
                    // This stays the default when the geo response has a false result or no data,
                    // so the configuration request still carries a country code.
                    String countryISoCode = Constants.DEFAULT_COUNTRY_ISO_CODE;
                    // A null geo response also skips the configuration request, since all the code
                    // below sits inside this check.
                    if (geoIPLocationResponse != null) {
                        if (geoIPLocationResponse.isResult()) {
                            if (geoIPLocationResponse.getData() != null) {

                                GlobalSharedPreferences.putString("SHARED_PREFERENCE_CONFIGURATION",
                                        "COUNTRY_NAME", geoIPLocationResponse.getData().getCountryName());

                                GlobalSharedPreferences.putString("SHARED_PREFERENCE_CONFIGURATION",
                                        "COUNTRY_CODE", geoIPLocationResponse.getData().getCountryCode());

                                GlobalSharedPreferences.putString("SHARED_PREFERENCE_CONFIGURATION",
                                        "IP", geoIPLocationResponse.getData().getIp());

                                countryISoCode = geoIPLocationResponse.getData().getCountryCode();

                            }
                        }

                        // Stored MAC addresses take precedence; the Utils lookups only supply the
                        // default when the preference is missing. Java still evaluates those
                        // lookups first, even when the preference exists.
                        String wifi_macaddress = GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION",
                                "WIFI_MACADDRESS", Utils.getMacAddress(this));
                        String lan_macaddress = GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION",
                                "LAN_MACADDRESS",
                                Utils.getLANMacAddress());

                        String appPackageName = Utils.getAppPackageName(this);
                        String appId = Utils.fetchAppId();
                        String languageISO = Utils.getLanguageISOFromLocale();
                        String timestamp = Utils.getConfigurationTimestamp();

                        // The first path segment joins both MAC addresses with a comma. For wifi
                        // W, LAN L, package pkg and app id id, this gives
                        // W,L/pkg/id?timestamp=T&languageiso=X&countryiso=Y.
                        String api_getconfiguration_url = "https://kiosk-api.example/kioskcoa-prod/coa/configuration/" + String.format("%s/%s/%s?timestamp=%s&languageiso=%s&countryiso=%s", wifi_macaddress + "," + lan_macaddress, appPackageName, appId, timestamp, languageISO, countryISoCode);

                        // from Android 11 on the app id takes the place of the wifi mac address
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // Only the first path segment changes, and the app id also stays in
                            // the third segment, so on these versions it appears twice.
                            api_getconfiguration_url = "https://kiosk-api.example/kioskcoa-prod/coa/configuration/" + String.format("%s/%s/%s?timestamp=%s&languageiso=%s&countryiso=%s", appId + "," + lan_macaddress, appPackageName, appId, timestamp, languageISO, countryISoCode);
                        }

                        KioskConfiguration configurationResponse = (KioskConfiguration) MyGsonParser
                                .getRequestData(api_getconfiguration_url, new KioskConfiguration(), RequestType.GET_CONFIGURATION);

                        // A null response, a false result, missing data or a missing database
                        // mapping each end the run without storing anything.
                        if (configurationResponse != null) {
                            if (configurationResponse.isResult()) {
                                if (configurationResponse.getData() != null) {

                                    if (configurationResponse.getData().getKioskDbMapping() != null) {
                                        Utils.storeConfiguration(configurationResponse);

                                        String serverDBLocation = configurationResponse.getData().getKioskDbMapping().getDbLocation();
                                        AppLog.e(TAG, "existing db - " + GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "DB_LOCATION", "") + " db on server - " + serverDBLocation);

                                        // DB_LOCATION is read after storeConfiguration has run. An
                                        // empty stored value differs from any non-empty server
                                        // location, and equalsIgnoreCase(null) is false, so both
                                        // cases post the event.
                                        if (!GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "DB_LOCATION", "").equalsIgnoreCase(serverDBLocation)) {
                                            EventBus.getDefault().post(new ConfigurationDatabaseMessageEvent(configurationResponse));
                                        }
                                    }
                                }
                            }
                        }//Response not null
                    }
                }
            } catch (Exception ex) {
                AppLog.e(TAG, "AutoUpdateConfigurationDatabaseService Exception=>" + ex);
                ex.printStackTrace();
            }
        }
    }
}
