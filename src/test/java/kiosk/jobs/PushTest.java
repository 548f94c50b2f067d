/*
 * Simulates token refreshes and push messages on a launched kiosk through KioskDevice and checks
 * their effects. These are the token request KioskServer logs, the CompanionAppActivity list when
 * it is open, and a posted notification when the app is in the background. message() builds the
 * push data map with fixed prices, so each product appears with purchase price 9,10, sales price
 * 10,00 and margin 0,90. openList() starts the list straight from the application context.
 * Robolectric shadows expose the posted notifications and the intent behind their PendingIntent.
 */
package kiosk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.talveto.app.activity.CompanionAppActivity;
import com.talveto.app.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kiosk.host.KioskDevice;
import kiosk.host.KioskHostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.server.KioskServer;

/**
 * The device token reaches the vendor's service; pushed prices and margins reach the companion
 * list, in front by broadcast, in the background as a notification that opens the list.
 */
@RunWith(KioskHostRunner.class)
public class PushTest {

    private KioskDevice device;

    @Before
    public void setUp() {
        KioskServer.reset();
        device = new KioskDevice();
        device.launch();
    }

    @Test
    public void aNewDeviceTokenReachesTheServerWithTheKiosksAppId() {
        device.newToken("token-0815");

        List<String> received = KioskServer.received("token");
        assertEquals(1, received.size());
        // The token request holds name/value pairs as JSON, so the checks match the exact
        // serialized form for DEVICE_TOKEN and APP_ID.
        assertTrue(received.get(0).contains("\"DEVICE_TOKEN\",\"value\":\"token-0815\""));
        assertTrue(received.get(0).contains("\"APP_ID\",\"value\":\"" + Utils.fetchAppId() + "\""));
    }

    @Test
    public void messagesInFrontReachTheOpenListNewestFirst() {
        openList();
        // An empty list shows the no-data text until the first message arrives.
        assertTrue(device.screen().contains(Utils.getString("no_product_data_")));

        device.push(message("Konsole Nord Guthaben 10 EUR", "410001", "1700000000000"));
        device.push(message("Streaming Guthaben 25 EUR", "410002", "1700000060000"));

        List<String> screen = device.screen();
        assertFalse(screen.contains(Utils.getString("no_product_data_")));
        assertTrue(screen.containsAll(List.of("9,10", "10,00", "0,90", "410002", Utils.fetchAppId(), Utils.formatDateTime(1700000060000L))));
        // 1700000060000 is larger than 1700000000000, so the second message must be listed above
        // the first, and its formatted timestamp is the one shown.
        assertTrue(screen.indexOf("Streaming Guthaben 25 EUR") < screen.indexOf("Konsole Nord Guthaben 10 EUR"));
    }

    @Test
    public void aMessageWithoutATimestampIsListedAndStored() {
        openList();
        // Map.of is immutable, so the map is copied before the timestamp key is removed altogether
        // rather than left empty.
        Map<String, String> noTimestamp = new HashMap<>(message("Streaming Guthaben 25 EUR", "410002", ""));
        noTimestamp.remove("timestamp");

        device.push(noTimestamp);
        assertTrue(device.screen().contains("Streaming Guthaben 25 EUR"));
        // a list opened now reads the stored messages
        openList();
        assertTrue(device.screen().contains("Streaming Guthaben 25 EUR"));
    }

    @Test
    public void aMessageInTheBackgroundPostsANotificationThatOpensTheList() throws Exception {
        // With the app in the background the push must turn into a notification instead of a list
        // entry.
        device.home();
        device.push(message("Konsole Nord Guthaben 10 EUR", "410001", "1700000000000"));

        Notification product = null;
        // Keeps the last notification whose text is the product name; its title joins purchase
        // price and margin.
        for (Notification posted : shadowOf((NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if ("Konsole Nord Guthaben 10 EUR".equals(String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)))) product = posted;
        }
        assertEquals("9,10 | Margin: 0,90", String.valueOf(product.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(CompanionAppActivity.class.getName(), shadowOf(product.contentIntent).getSavedIntent().getComponent().getClassName());
        // Sending the content intent must open CompanionAppActivity showing the pushed product.
        product.contentIntent.send();
        device.settle();

        assertEquals(CompanionAppActivity.class, device.top().getClass());
        assertTrue(device.screen().contains("Konsole Nord Guthaben 10 EUR"));
    }

    @Test
    public void theDeviceDetailsShowTheTokenAndAppIdAndShareTheToken() {
        device.newToken("token-0815");
        openList();

        device.tap(Utils.getString("menu_show_details_"));
        List<String> screen = device.screen();
        // Each label is followed on screen by its value, so the value is read at the label's index
        // plus one; label() strips the string resource's HTML so it matches the displayed text.
        assertEquals("token-0815", screen.get(screen.indexOf(label("device_fcm_token_")) + 1));
        assertEquals(Utils.fetchAppId(), screen.get(screen.indexOf(label("config_app_id_")) + 1));
        device.tap(Utils.getString("share_"));

        // Sharing ends as the newest system screen, a chooser wrapping an ACTION_SEND that carries
        // the token as its text.
        Intent chooser = device.systemScreens.get(device.systemScreens.size() - 1);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("token-0815", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The list, as the notification or the menu opens it. */
    private void openList() {
        device.app.startActivity(new Intent(device.app, CompanionAppActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        device.settle();
    }

    private static String label(String key) {
        return Html.fromHtml(Utils.getString(key)).toString().trim();
    }

    /**
     * The kiosk's own app id goes into each message; name and product number vary, prices are
     * fixed, and the image URL is built from the product number.
     */
    private static Map<String, String> message(String name, String productNo, String timestamp) {
        return Map.of("app_id", Utils.fetchAppId(), "product_name", name, "product_no", productNo,
                "product_salesprice", "10,00", "product_purchaseprice", "9,10", "product_margin", "0,90",
                "timestamp", timestamp, "product_image_url", "https://www.kiosk.example/images/product/" + productNo + "_1.png");
    }
}
