/*
 * Drives a newly created KioskDevice through its first launch against KioskServer and checks where
 * it ends up. It should reach the category home with the downloaded catalogue, or show the
 * up-to-date message on a forced update, or show the login screen's messages when the server can't
 * be reached or doesn't register the kiosk. A test switches server behaviour before launch(), so
 * the very first start already meets it. Downloads are counted from the request log KioskServer
 * keeps.
 */
package kiosk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talveto.app.contentcardapp.de.admin.panel.CategoryActivity;
import com.talveto.app.contentcardapp.de.admin.panel.LoginActivity;
import com.talveto.app.global.GlobalSharedPreferences;
import com.talveto.app.util.Utils;

import kiosk.host.KioskDevice;
import kiosk.host.KioskHostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.server.KioskServer;

/**
 * A new kiosk fetches its configuration and catalogue and opens the category home.
 */
@RunWith(KioskHostRunner.class)
public class FirstStartTest {

    private KioskDevice device;

    @Before
    public void setUp() {
        KioskServer.reset();
        device = new KioskDevice();
    }

    @Test
    public void aNewKioskDownloadsTheCatalogueAndShowsItsCategoriesAndProducts() {
        device.launch();

        assertEquals(CategoryActivity.class, device.top().getClass());
        assertTrue(device.screen().containsAll(java.util.Arrays.asList("Gaming", "Mobilfunk", "Geschenkkarten", "Streaming & Musik")));
        assertTrue(device.screen().contains("Konsole Nord Guthaben 10 EUR"));
        assertEquals(KioskServer.dbLocation(), GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "DB_LOCATION", null));
        assertTrue(Utils.isAppVersionCodeUpdated(device.app));
    }

    @Test
    public void updatingWithNothingChangedShowsUpToDateThenTheHome() {
        device.launch();
        // Counts the archive downloads made by the first start, so the update below can be shown
        // to fetch nothing more.
        int downloads = downloads();

        // NEW_TASK is required when starting an activity from the application context;
        // IS_UPDATE_DATA asks LoginActivity for the update flow instead of a first start.
        device.app.startActivity(new Intent(device.app, LoginActivity.class).putExtra("IS_UPDATE_DATA", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        device.settle();

        assertTrue(device.screen().contains(Utils.getString("config_message_app_is_up_to_date_")));
        // Equal counts mean the update check ended without downloading another archive.
        assertEquals(downloads, downloads());
        device.tap(Utils.getString("Ok_"));
        assertEquals(CategoryActivity.class, device.top().getClass());
    }

    @Test
    public void aServerThatCannotBeReachedIsReported() {
        KioskServer.setReachable(false);

        device.launch();

        assertEquals(LoginActivity.class, device.top().getClass());
        assertTrue(device.screen().contains(Utils.getString("server_connection_content_")));
    }

    @Test
    public void aKioskTheServerDoesNotKnowGetsItsAnswer() {
        KioskServer.setRegistrationOpen(false);

        device.launch();

        // The refusal text is matched exactly, so it must equal what KioskServer answers when
        // registration is closed.
        assertTrue(device.screen().contains("1002-tablet not registered"));
    }

    private int downloads() {
        int count = 0;
        // Each logged request ending in ".zip" counts as one download; for example, a single
        // catalogue archive fetched at first start gives 1.
        for (String request : KioskServer.received("request")) {
            if (request.endsWith(".zip")) count++;
        }
        return count;
    }
}
