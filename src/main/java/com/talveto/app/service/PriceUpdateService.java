/*
 * Downloads article prices page by page and writes them into the product table, first for an
 * override price list and then for the default one. onHandleIntent reads PRICE_CONFIGURATION to
 * pick system ids and price list keys and resets the progress flags. It starts the update only
 * when the device is online and Utils reports the app version code as updated. getPriceUpdateData
 * writes each page in one database transaction. The flag fields is_overriden_price_updated and
 * is_default_price_updated choose which list and which stored cursor a page belongs to. The paging
 * cursor and last-updated times are kept in the preferences from getPreferenceAllDataDownloaded,
 * so an interrupted list resumes after its last full page.
 */
package com.talveto.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteStatement;

import com.talveto.app.database.TableProduct;
import com.talveto.app.global.GlobalSharedPreferences;
import com.talveto.app.global.MyApplication;
import com.talveto.app.parser.MyGsonParser;
import com.talveto.app.priceupdate.ArticleSalesPrice;
import com.talveto.app.priceupdate.PriceUpdateResponse;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

import common.enums.RequestType;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PriceUpdateService extends IntentService {

    private static final String TAG = PriceUpdateService.class.getSimpleName();
    /**
     * Used only to format the times written to the log.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.getDefault());
    private SharedPreferences prefSettings;
    /**
     * Set in onHandleIntent from PRICE_CONFIGURATION or from defaults; the override pair stays
     * unset when only one price system is configured.
     */
    private String overrideSystemId, defaultSystemId, overridePriceListKey, defaultPriceListKey;

    /**
     * Holds the highest lastUpdatedDate seen so far, starting from the stored time. It is saved
     * when a price list finishes and reloaded when the next list starts.
     */
    private long lastUpdatedTime = 0;
    private boolean is_overriden_price_updated, is_default_price_updated;
    private boolean isPriceOverrideRunning, isManualUpdate;
    /**
     * Set by onDestroy on the main thread and read by the paging loop on the worker thread, hence
     * volatile; the loop checks it once per page.
     */
    private volatile boolean stopped;

    public PriceUpdateService() {
        super(TAG);
        stopped = false;
    }

    /**
     * stopped stays false here through its field default.
     */
    public PriceUpdateService(String name) {
        super(name);

    }

    @Override
    protected void onHandleIntent(Intent intent) {

        prefSettings = MyApplication.getInstance().getPreferenceAllDataDownloaded();

        String priceConfiguration = GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION",
                "PRICE_CONFIGURATION", null);
        int priceCount = 0;
        if (priceConfiguration != null) {

            // The value is split on | into price systems and each system on : into system id and
            // list key. For A:X|B:Y, the default list is X of system A and the override list is Y
            // of system B; any system past the second is ignored.
            String[] configureSystem = priceConfiguration.split("\\|");
            priceCount = configureSystem.length;

            for (int count = 0; count < configureSystem.length; count++) {
                if (count == 0) {
                    String[] defaultPriceConfig = configureSystem[count].split(":");
                    defaultSystemId = defaultPriceConfig[0];
                    defaultPriceListKey = defaultPriceConfig[1];
                } else if (count == 1) {
                    String[] overridePriceConfig = configureSystem[count].split(":");
                    overrideSystemId = overridePriceConfig[0];
                    overridePriceListKey = overridePriceConfig[1];
                }

            }
        } else {
            // Without configuration, a single default list of system 1 is used.
            priceCount = 1;
            defaultSystemId = "1";
            defaultPriceListKey = "UVP";
        }


        SharedPreferences.Editor editor = prefSettings.edit();

        // With one system, the override is marked done so startPriceUpdate goes straight to the
        // default list. Any count other than one or two leaves the stored override flag as it was.
        if (priceCount == 1) {
            editor.putBoolean("IS_OVERRIDDEN_PRICE_UPDATED", true);

        } else if (priceCount == 2) {

            editor.putBoolean("IS_OVERRIDDEN_PRICE_UPDATED", false);
        }
        // The default list is always marked pending, so every intent fetches it again.
        editor.putBoolean("IS_DEFAULT_PRICE_UPDATED", false);

        editor.commit();

        // The flags above are reset even when this check fails and no update starts.
        if (MyApplication.isOnline() && Utils.isAppVersionCodeUpdated(this))
            startPriceUpdate();

    }

    private void startPriceUpdate() {
        // The flags are copied into fields, which getPriceUpdateData uses to choose the update
        // statement and the cursor key.
        is_overriden_price_updated = prefSettings.getBoolean("IS_OVERRIDDEN_PRICE_UPDATED", false);
        is_default_price_updated = prefSettings.getBoolean("IS_DEFAULT_PRICE_UPDATED", false);
        if (!is_overriden_price_updated) {
            startOverridePriceUpdate();
        } else {
            if (!is_default_price_updated) {
                startDefaultPriceUpdate();
            }
        }
    }

    private void startOverridePriceUpdate() {
        // Marks the run so that a failed override page switches to the default list.
        isPriceOverrideRunning = true;
        int size = getResources().getInteger(R.integer.PRICE_UPDATE_SIZE);
        // Without a stored time, the current UTC time from Utils becomes the starting timestamp.
        lastUpdatedTime = prefSettings.getLong("GET_LAST_UPDATED_TIME_PRICE_OVERRIDE", Utils.getTimeInUTC());
        AppLog.e("start price update", sdf.format(lastUpdatedTime));
        // The literal text null stands for no cursor and is sent as the uuid parameter, which
        // requests the first page.
        String currentPageUUID = prefSettings.getString("LAST_UUID_OVERRIDE_PRICE", "null");
        AppLog.e(TAG, "**********startOverridePriceUpdate **********");
        getPriceUpdateData(size, lastUpdatedTime, overrideSystemId, currentPageUUID, overridePriceListKey);

    }

    private void startDefaultPriceUpdate() {
        isPriceOverrideRunning = false;
        // These fields decide which statement and uuid key getPriceUpdateData uses. The override
        // counts as done here even when its request failed, so the default list goes to prod_price.
        is_overriden_price_updated = true;
        is_default_price_updated = prefSettings.getBoolean("IS_DEFAULT_PRICE_UPDATED", false);
        int size = getResources().getInteger(R.integer.PRICE_UPDATE_SIZE);
        lastUpdatedTime = prefSettings.getLong("GET_LAST_UPDATED_TIME_PRICE_DEFAULT", Utils.getTimeInUTC());
        AppLog.e("price update started ", sdf.format(lastUpdatedTime));
        String currentPageUUID = prefSettings.getString("LAST_UUID_DEFAULT_PRICE", "null");
        AppLog.e(TAG, "**********startDefaultPriceUpdate **********");
        getPriceUpdateData(size, lastUpdatedTime, defaultSystemId, currentPageUUID, defaultPriceListKey);

    }

    /**
     * Resets the cursor to the literal null text, so the next run of that list starts from its
     * first page.
     */
    private void setUUIDToNull(String key) {
        SharedPreferences.Editor editor = prefSettings.edit();
        editor.putString(key, "null");
        editor.commit();
    }

    private void setUUID(String key, String uuid) {
        SharedPreferences.Editor editor = prefSettings.edit();
        editor.putString(key, uuid);
        editor.commit();
    }

    /**
     * Pages through the price list; a full page continues with the uuid of its last entry,
     * a shorter page finishes the current price list.
     */
    private void getPriceUpdateData(int size, long timestamp, String systemId, String uuid, String pricelistkey) {
        boolean retry;
        TableProduct tableProduct = new TableProduct();
        // N.A is sent as appId when no app id is stored.
        String appId = GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION",
                "APP_ID", "N.A");

        // Each pass fetches one page. The loop ends through a break, or through stopped being set
        // by onDestroy.
        while (!stopped) {
            retry = false;

            String currentPageUrl = String.format("https://articlepriceservice.example/catalog/price/%s?size=%s&timestamp=%s&appId=%s&uuid=%s&pricelistkey=%s", systemId, size, timestamp, appId, uuid, pricelistkey);

            AppLog.e("url", currentPageUrl);


            PriceUpdateResponse priceUpdateResponse = (PriceUpdateResponse) MyGsonParser.getRequestData(currentPageUrl, new PriceUpdateResponse(), RequestType.PRICE_UPDATE);

            if (priceUpdateResponse != null) {

                if (priceUpdateResponse.result) {
                    List<PriceUpdateResponse.ArticlePrice> data = priceUpdateResponse.data;

                    // All writes of one page share this transaction and are committed together
                    // after the page.
                    MyApplication.getApplicationDatabase().beginTransaction();
                    SQLiteStatement statement = null;
                    // Override pages use the override update statement and default pages the
                    // default one, as chosen by the flag fields.
                    if (!is_overriden_price_updated) {
                        statement = MyApplication.getApplicationDatabase().compileStatement(tableProduct.updateArticleOverridePrice());
                    } else {
                        if (!is_default_price_updated) {
                            statement = MyApplication.getApplicationDatabase().compileStatement(tableProduct.updateArticleDefaultPrice());
                        }
                    }


                    int listSize = data.size();
                    if (listSize > 0) {
                        for (int i = 0; i < listSize; i++) {
                            boolean priceFound = false;
                            // Keeps the newest date: a stored 1000 with entries dated 900 and 1200
                            // leaves 1200.
                            lastUpdatedTime = data.get(i).lastUpdatedDate > lastUpdatedTime ? data.get(i).lastUpdatedDate : lastUpdatedTime;
                            List<ArticleSalesPrice> articleSalesPrices = data.get(i).articleSalesPrices;

                            if (articleSalesPrices != null) {
                                // Each price runs the update with the price as parameter 1 and the
                                // article number as parameter 2, so an article with several prices
                                // is updated once per price, in list order.
                                for (ArticleSalesPrice articleSalesPrice : articleSalesPrices) {
                                    priceFound = true;
                                    // A failed write is logged and skipped, so the rest of the
                                    // page is still written.
                                    try {
                                        if (data.get(i).articleNumber != null) {
                                            statement.bindString(1, articleSalesPrice.getPrice());
                                            statement.bindString(2, data.get(i).articleNumber);
                                            statement.execute();
                                        } else {
                                            AppLog.e(TAG, "Article No. is null");
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // An empty price list writes -1 for the article, while a null list
                                // writes nothing.
                                if (!priceFound) {
                                    if (data.get(i).articleNumber != null) {
                                        statement.bindString(1, "-1");
                                        statement.bindString(2, data.get(i).articleNumber);
                                        statement.execute();
                                    } else {
                                        AppLog.e(TAG, "Article No. is null");
                                    }

                                }
                            }


                            // A full page ends at index size - 1, so its last uuid is saved as the
                            // cursor and the loop fetches the next page. With size 100, a page of
                            // 100 entries saves the uuid of entry 99 and continues, while 40
                            // entries leave retry false and finish the list.
                            if (i == size - 1) {
                                uuid = data.get(i).uuid;
                                if (!is_overriden_price_updated) {
                                    setUUID("LAST_UUID_OVERRIDE_PRICE", uuid);
                                } else {
                                    if (!is_default_price_updated) {
                                        setUUID("LAST_UUID_DEFAULT_PRICE", uuid);
                                    }
                                }
                                retry = true;
                            } else {
                                retry = false;
                            }
                        }
                    } else {
                        retry = false;
                    }

                    // The transaction is committed even when single writes failed, which keeps the
                    // prices already written.
                    statement.close();
                    MyApplication.getApplicationDatabase().setTransactionSuccessful();
                    MyApplication.getApplicationDatabase().endTransaction();

                } else {

                    AppLog.e(TAG, "error in price update " + priceUpdateResponse.message);
                    // An error on the override list moves on to the default list. An error on the
                    // default list ends the run and keeps its cursor for the next run.
                    if (isPriceOverrideRunning)
                        startDefaultPriceUpdate();
                    break;

                }
            } else {

                AppLog.e(TAG, "error in price update - exception in priceupdate - server doesn't respond");
                // A null response is handled in the same way as an error result.
                if (isPriceOverrideRunning)
                    startDefaultPriceUpdate();
                break;
            }

            if (retry)
                continue;

            // Reached only after a page that was not full, which means the current list is
            // complete.
            if (!is_overriden_price_updated) {
                setUUIDToNull("LAST_UUID_OVERRIDE_PRICE");
                // The override time is saved here, before startDefaultPriceUpdate overwrites
                // lastUpdatedTime with the default list's stored time.
                Utils.updateLastUpdatedOverridePriceTime(getApplicationContext(), prefSettings, lastUpdatedTime);
                // The nested call pages through the whole default list; the break then ends this
                // loop once it returns.
                startDefaultPriceUpdate();
                break;
            }
            if (!is_default_price_updated) {
                // Clearing the cursor and saving the time finish the default list, so the next run
                // starts from its first page with the new timestamp.
                setUUIDToNull("LAST_UUID_DEFAULT_PRICE");
                Utils.updateLastUpdatedDefaultPriceTime(getApplicationContext(), prefSettings, lastUpdatedTime);
                AppLog.e(TAG, "Prices updated successfully..." + sdf.format(lastUpdatedTime));
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // This stops the paging loop before its next page request; a page already being written
        // finishes first.
        stopped = true;
        super.onDestroy();
    }
}
