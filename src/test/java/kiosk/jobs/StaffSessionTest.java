/*
 * Checks staff login, logout and auto-logoff on the launched kiosk app. setUp resets KioskServer,
 * launches the device and taps the header login text, so every test begins on the login screen.
 * Tests type credentials through login(), then check the top activity, the header button label,
 * the redeem button's visibility and MyApplication's logged-in user; text and redeemShown read
 * views by id name. The logoff tests fire AutoLogoffBroadcastReceiver alarms through the device
 * and compare how many fire.
 */
package kiosk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.talveto.app.contentcardapp.de.admin.panel.AutoLogoutActivity;
import com.talveto.app.contentcardapp.de.admin.panel.CategoryActivity;
import com.talveto.app.contentcardapp.de.admin.panel.LoginActivity;
import com.talveto.app.contentcardapp.de.admin.panel.LoginProblemActivity;
import com.talveto.app.contentcardapp.de.admin.panel.RegistrationActivity;
import com.talveto.app.global.AutoLogoffBroadcastReceiver;
import com.talveto.app.global.MyApplication;
import com.talveto.app.util.Utils;

import java.time.Duration;

import kiosk.host.KioskDevice;
import kiosk.host.KioskHostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.server.KioskServer;

/**
 * A staff user logs in from the header's login button of the category home,
 * fails, is asked for the token, logs out, and is logged out by the auto-logoff alarm.
 */
@RunWith(KioskHostRunner.class)
public class StaffSessionTest {

    private KioskDevice device;

    @Before
    public void setUp() {
        KioskServer.reset();
        device = new KioskDevice();
        device.launch();
        // Tapped by its label text, so each test starts on LoginActivity.
        device.tap(Utils.getString("btn_text_login_"));
    }

    private void login(String username, String password) {
        device.type("et_username", username);
        device.type("et_password", password);
        device.tap("btn_login");
    }

    private String text(String idName) {
        return ((TextView) device.view(idName)).getText().toString();
    }

    private boolean redeemShown() {
        // isShown is false if this view or any of its ancestors is not visible, so a hidden
        // container also counts as no redeem right.
        return device.view("btn_redeem_voucher").isShown();
    }

    @Test
    public void aStaffUserWithTheRedemptionRightLogsInAndSeesTheRedeemButton() {
        login("kasse1", "Kasse-123");

        assertEquals(CategoryActivity.class, device.top().getClass());
        assertTrue(redeemShown());
        // After a login, the header button reads logout.
        assertEquals(Utils.getString("label_logout_"), text("btn_header_login"));
        assertEquals("kasse1", MyApplication.getInstance().getLoggedInUserName());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndClearsThePassword() {
        login("kasse1", "Kasse-999");

        assertEquals(LoginActivity.class, device.top().getClass());
        assertTrue(device.screen().contains(Utils.getString("label_login_details_are_incorrect_please_try_again_")));
        assertEquals("kasse1", text("et_username"));
        // A failed login keeps the username but empties the password field.
        assertEquals("", text("et_password"));
        assertFalse(MyApplication.getInstance().isUserLoggedIn());
    }

    @Test
    public void aUserWithATokenIsAskedForItAndGetsTheRedeemButtonThroughTheSecondRight() {
        // The token field appears only once the credentials of a user that has a token are typed.
        assertFalse(device.view("et_token").isShown());
        device.type("et_username", "kasse2");
        device.type("et_password", "Kasse-456");
        assertTrue(device.view("et_token").isShown());

        device.tap("btn_login");
        // A blank token sets an error on the field and keeps the user on the login screen.
        assertEquals(Utils.getString("token_cant_be_blank_"), ((TextView) device.view("et_token")).getError().toString());
        device.type("et_token", "246810");
        device.tap("btn_login");

        assertEquals(CategoryActivity.class, device.top().getClass());
        assertTrue(redeemShown());
        // The token goes to the server as a name/value pair in the login request.
        assertTrue(KioskServer.received("login").toString().contains("{\"name\":\"TOKEN\",\"value\":\"246810\"}"));
    }

    @Test
    public void aLinkOnTheHelpOrSignUpPageOpensThePageItNames() {
        device.tap("txt_problem_with_login");
        assertEquals(LoginProblemActivity.class, device.top().getClass());
        follow("webview_forgot_login", "https://www.kiosk-portal.example/index.php/mpath/reset_password");
        device.back();
        device.tap("btnSignUp");
        assertEquals(RegistrationActivity.class, device.top().getClass());
        follow("wvRegistration", "https://www.retailer-portal.example/de/haendler/registrierung-schritt-2");
    }

    /** The user taps a link to url on the page: the WebView asks the app's client first. */
    private void follow(String idName, String url) {
        WebView page = (WebView) device.view(idName);
        // true means the app's client handles the link itself; after settling, the page's last
        // loaded URL must be the link.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url));
        device.settle();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void logoutFromTheHeaderClearsTheUserAndItsRights() {
        login("kasse1", "Kasse-123");

        device.tap(Utils.getString("label_logout_"));

        assertEquals(LoginActivity.class, device.top().getClass());
        assertFalse(MyApplication.getInstance().isUserLoggedIn());
        // No alarm fires after logout, so logging out cancels the auto-logoff alarm.
        assertEquals(0, device.fireAlarms(AutoLogoffBroadcastReceiver.class));
        login("aushilfe", "Aushilfe-789");
        assertEquals(CategoryActivity.class, device.top().getClass());
        // This user lacks the redemption right, so the button stays hidden and no right carries
        // over from the user before.
        assertFalse(redeemShown());
    }

    @Test
    public void theAutoLogoffAlarmCountsDownAndLogsOutUnlessKeptLoggedIn() {
        login("kasse1", "Kasse-123");

        // Login arms one alarm; it opens AutoLogoutActivity, and keeping the session returns to
        // the category screen.
        assertEquals(1, device.fireAlarms(AutoLogoffBroadcastReceiver.class));
        assertEquals(AutoLogoutActivity.class, device.top().getClass());
        device.tap(Utils.getString("keep_me_logged_in_"));
        assertEquals(CategoryActivity.class, device.top().getClass());
        assertTrue(MyApplication.getInstance().isUserLoggedIn());

        // Keeping the session arms the alarm again; this time the countdown shows, starting at 59
        // seconds.
        assertEquals(1, device.fireAlarms(AutoLogoffBroadcastReceiver.class));
        assertTrue(device.screen().contains(Utils.getString("you_will_be_logged_out_in_") + 59 + Utils.getString("_seconds_")));
        // After 60 seconds the countdown has run out: the user is logged out on the category
        // screen, the label reads login again and no alarm is left.
        device.wait(Duration.ofSeconds(60));

        assertEquals(CategoryActivity.class, device.top().getClass());
        assertFalse(MyApplication.getInstance().isUserLoggedIn());
        assertFalse(redeemShown());
        assertEquals(Utils.getString("btn_text_login_"), text("btn_header_login"));
        assertEquals(0, device.fireAlarms(AutoLogoffBroadcastReceiver.class));
    }
}
