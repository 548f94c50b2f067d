package kiosk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talveto.app.contentcardapp.de.admin.panel.CategoryActivity;
import com.talveto.app.contentcardapp.de.admin.panel.CategoryDetailActivity;
import com.talveto.app.global.GlobalSharedPreferences;
import com.talveto.app.service.AutoUpdateConfigurationDatabaseService;
import com.talveto.app.service.PriceUpdateService;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

import java.time.Duration;
import java.util.List;

import kiosk.host.KioskDevice;
import kiosk.host.KioskHostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.server.KioskServer;

/**
 * What the kiosk does by itself: price updates and the configuration auto-update
 * (alarms), start at boot and the idle watchdog.
 */
@RunWith(KioskHostRunner.class)
public class BackgroundTest {

    private KioskDevice device;

    @Before
    public void setUp() {
        KioskServer.reset();
        device = new KioskDevice();
    }

    @Test
    public void priceChangesOnTheServerReachTheHomeOverTwoPages() {
        device.launch();
        int firstRun = priceRequests("UVP");
        int pageSize = device.app.getResources().getInteger(R.integer.PRICE_UPDATE_SIZE);
        for (int i = 0; i < pageSize; i++) {
            KioskServer.addPriceChange("UVP", "410002", "30.00");
        }
        KioskServer.addPriceChange("UVP", "410002", "19.95");

        // The price alarm comes due again a quarter of an hour after the first start's run.
        device.wait(Duration.ofMinutes(15));
        assertEquals(2, priceRequests("UVP") - firstRun);

        // 410001 from the override list (prices.txt), 410002 from the default list's second page
        List<String> home = home();
        assertEquals("9,50", priceOf(home, "Konsole Nord Guthaben 10 EUR"));
        assertEquals("19,95", priceOf(home, "Konsole Nord Guthaben 25 EUR"));
    }

    @Test
    public void aFailedOverrideRequestLeavesTheOverridePricesAlone() {
        device.launch();
        // The configuration names an override list that the price service does not have.
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_CONFIGURATION", "PRICE_CONFIGURATION", "1:UVP|2:KIOSK-NEXT");
        KioskServer.addPriceChange("UVP", "410002", "22.00");
        device.fireAlarms(PriceUpdateService.class);
        // The next configuration names KIOSK again; the default price changes once more.
        device.fireAlarms(AutoUpdateConfigurationDatabaseService.class);
        KioskServer.addPriceChange("UVP", "410002", "21.00");

        device.fireAlarms(PriceUpdateService.class);

        // The default price, not the one of the failed run, and the override changes not skipped
        List<String> home = home();
        assertEquals("21,00", priceOf(home, "Konsole Nord Guthaben 25 EUR"));
        assertEquals("9,50", priceOf(home, "Konsole Nord Guthaben 10 EUR"));
    }

    @Test
    public void aNewDatabaseOnTheServerIsOfferedAndUpdateNowDownloadsIt() {
        device.launch();
        KioskServer.publishNewCatalogueVersion();

        device.fireAlarms(AutoUpdateConfigurationDatabaseService.class);
        assertTrue(device.screen().contains(Utils.getString("dialog_auto_update_conf_database_title_")));
        device.tap(Utils.getString("dialog_auto_update_conf_database_btn_update_data_now_"));

        assertEquals(CategoryActivity.class, device.top().getClass());
        assertEquals(KioskServer.dbLocation(), GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "DB_LOCATION", null));
    }

    @Test
    public void aBootOpensTheKioskOnlyWithAutoStartAndSchedulesItsJobs() {
        device.launch();

        device.reboot();
        // Auto-start is on by default; no auto-update time is stored yet.
        assertEquals(CategoryActivity.class, device.top().getClass());
        assertEquals(1, device.fireAlarms(PriceUpdateService.class));
        assertEquals(0, device.fireAlarms(AutoUpdateConfigurationDatabaseService.class));

        // Settings: a daily update time (the picker's OK), auto-start off.
        openSettings();
        device.tap("btn_update_config_data_time");
        device.tap("OK");
        device.tap("tb_start_app_automatically");
        saveSettings();
        device.reboot();

        assertNull(device.top());
        assertEquals(1, device.fireAlarms(PriceUpdateService.class));
        assertEquals(1, device.fireAlarms(AutoUpdateConfigurationDatabaseService.class));
    }

    @Test
    public void theIdlePeriodBringsTheHomeBack() {
        device.launch();
        openSettings();
        device.tap("tb_background_service");
        saveSettings();
        device.tap("Gaming");
        Duration half = Duration.ofMillis(device.app.getResources().getInteger(R.integer.DEFAULT_IDLE_PERIOD) / 2);

        device.wait(half);
        assertEquals(CategoryDetailActivity.class, device.top().getClass());
        // A tap is the user's doing: the idle period starts again.
        device.tap("btn_clear_search");
        device.wait(half);
        assertEquals(CategoryDetailActivity.class, device.top().getClass());
        device.wait(half);
        assertEquals(CategoryActivity.class, device.top().getClass());
    }

    /** The home as a user comes back to it: a category, then the header's logo. */
    private List<String> home() {
        device.tap("Gaming");
        device.tap("category_header_logo");
        return device.screen();
    }

    private static String priceOf(List<String> screen, String productName) {
        return screen.get(screen.indexOf(productName) + 1);
    }

    private static int priceRequests(String listKey) {
        int count = 0;
        for (String request : KioskServer.received("request")) {
            if (request.contains("/catalog/price/") && request.endsWith("pricelistkey=" + listKey)) count++;
        }
        return count;
    }

    private void openSettings() {
        device.tap("btn_header_exit_app");
        device.menu(Utils.getString("store_settings_"));
    }

    private void saveSettings() {
        device.tap("btn_save_settings");
        device.type("edtEnterPassword", "kiosk-admin");
        device.tap("btnSubmit");
    }
}
