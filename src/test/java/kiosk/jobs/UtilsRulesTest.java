/*
 * Pins down Utils rules that the sale screens depend on: how an override price is chosen, how
 * prices are formatted from the configuration preferences, and what storeConfiguration writes from
 * a parsed KioskConfiguration.
 */
package kiosk.jobs;

import static org.junit.Assert.assertEquals;

import com.talveto.app.global.GlobalSharedPreferences;
import com.talveto.app.global.MyApplication;
import com.talveto.app.https.parsers.KioskConfiguration;
import com.talveto.app.util.Utils;

import kiosk.host.KioskHostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The rules in Utils that the jobs rest on.
 */
@RunWith(KioskHostRunner.class)
public class UtilsRulesTest {

    @Test
    public void theOverridePriceWinsUnlessItIsMissing() {
        // 8.5 overrides 10.0, while "-1" or an empty override falls back to the base price; with a
        // null base, "-1.0" comes back as -1.
        assertEquals(8.5, Utils.getProductPrice("8.5", "10.0"), 0);
        assertEquals(10.0, Utils.getProductPrice("-1", "10.0"), 0);
        assertEquals(10.0, Utils.getProductPrice("", "10.0"), 0);
        assertEquals(-1, Utils.getProductPrice("-1.0", null), 0);
    }

    @Test
    public void pricesFollowTheConfiguredSeparatorsAndDecimals() {
        // Default format: comma decimals, dot grouping, two decimals and the euro sign after the
        // amount.
        assertEquals("1.234,50 €", Utils.getFormattedPrice("1234.5"));
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_CONFIGURATION", "DECIMAL_SEPARATOR", ".");
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_CONFIGURATION", "GROUPING_SEPARATOR", ",");
        assertEquals("1,234.50 €", Utils.getFormattedPrice("1234.5"));
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_CONFIGURATION", "ROUNDUP_OR_HIDING_DECIMAL", "ROUNDUP");
        // ROUNDUP goes up to a whole number, not to the nearest: 1234.01 becomes 1,235.
        assertEquals("1,235 €", Utils.getFormattedPrice("1234.01"));
    }

    @Test
    public void storingTheConfigurationLeavesTheDatabaseLocationToTheDownload() {
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_CONFIGURATION", "DB_LOCATION", "https://old/db.zip");
        KioskConfiguration configuration = MyApplication.getGson().fromJson("{\"result\":true,\"data\":{\"appId\":\"a\","
                + "\"timestamp\":42,\"priceConfiguration\":\"1:UVP|2:KIOSK\",\"kioskDbMapping\":{\"dbLocation\":\"https://new/db.zip\","
                + "\"dbVersion\":\"2\",\"databaseSize\":10}}}", KioskConfiguration.class);

        Utils.storeConfiguration(configuration);

        // storeConfiguration leaves DB_LOCATION at the old value even though the parsed data
        // carries a new one. The numeric timestamp 42 is stored and read back as "42", and the
        // price configuration string is stored unchanged.
        assertEquals("https://old/db.zip", GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "DB_LOCATION", null));
        assertEquals("42", Utils.getConfigurationTimestamp());
        assertEquals("1:UVP|2:KIOSK", GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "PRICE_CONFIGURATION", null));
    }
}
