/*
 * Drives the kiosk app on a simulated device through sales and checks what each sale leaves
 * behind. Each test taps and types on screens through KioskDevice, then reads back several
 * records: the transaction calls KioskServer received (parsed as JSON with op, params and reply),
 * the calls PrinterService kept, print files in a temporary folder, and the app's database and
 * preferences. setUp resets the server and points the kiosk.printer.dir property at this test's
 * folder before launch; tearDown clears the property. The helpers logIn, search, transactions,
 * param and element are shared by the tests, and element cuts a tag's text out of an XML reply.
 */
package kiosk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talveto.app.contentcardapp.de.admin.panel.LoginActivity;
import com.talveto.app.contentcardapp.de.admin.panel.ProductDetailActivity;
import com.talveto.app.global.GlobalSharedPreferences;
import com.talveto.app.global.MyApplication;
import com.talveto.app.util.Utils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kiosk.host.DeviceModel;
import kiosk.host.KioskDevice;
import kiosk.host.KioskHostRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import stub.device.PrinterService;
import stub.server.KioskServer;

/**
 * The sales and their receipts: a staff user sells a PIN, a top-up and a card activation on
 * the product screen, through the vendor's transaction service, to a printed or e-mailed receipt.
 */
@RunWith(KioskHostRunner.class)
public class SalesTest {

    /**
     * Name tapped to open the PIN product screen, and expected again in the printed receipt text.
     */
    private static final String PIN_PRODUCT = "Konsole Nord Guthaben 10 EUR";

    @Rule
    public TemporaryFolder printerDir = new TemporaryFolder();

    private KioskDevice device;

    @Before
    public void setUp() {
        KioskServer.reset();
        // Set before launch, so that print jobs written as files land in this test's own temporary
        // folder, where the top-up test lists and reads them.
        System.setProperty("kiosk.printer.dir", printerDir.getRoot().getPath());
        device = new KioskDevice();
        device.launch();
    }

    @After
    public void tearDown() {
        // Cleared so the property does not point past the end of this test at a folder the rule
        // deletes.
        System.clearProperty("kiosk.printer.dir");
    }

    @Test
    @DeviceModel(manufacturer = "SUNMI", model = "V1s")
    public void aPinSoldAfterLoggingInIsPrintedOnTheBuiltInPrinter() {
        device.tap(PIN_PRODUCT);
        // Without a login, the print tap shows the login-required message; Ok then opens
        // LoginActivity, and after logIn the product screen is back on top.
        device.tap("rv_pin_print");
        assertTrue(device.screen().contains(Utils.getString("sale_login_required_")));
        device.tap("Ok");
        assertEquals(LoginActivity.class, device.top().getClass());
        logIn();
        assertEquals(ProductDetailActivity.class, device.top().getClass());

        // This second tap, now logged in, makes the sale: exactly two transaction calls, a
        // reservation followed by a delivery.
        device.tap("rv_pin_print");

        List<JsonObject> calls = transactions();
        assertEquals(2, calls.size());
        JsonObject reservation = calls.get(0).getAsJsonObject("params");
        assertEquals("pin/reservation", calls.get(0).get("op").getAsString());
        // Joined with spaces so that one comparison checks productid, ean, articleno and username
        // in order; a missing param joins as null and fails the match.
        assertEquals("77001 2000000000107 410001 kasse1", param(reservation, "productid") + " " + param(reservation, "ean")
                + " " + param(reservation, "articleno") + " " + param(reservation, "username"));
        // The reservation must carry the APP_ID kept in the configuration preferences.
        assertEquals(GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "APP_ID", null), param(reservation, "appid"));
        String delivery = calls.get(1).get("reply").getAsString();
        // The delivery call must send back the tan from the reservation reply, which ties the two
        // calls to one sale.
        assertEquals(element(calls.get(0).get("reply").getAsString(), "tan"), param(calls.get(1).getAsJsonObject("params"), "tan"));

        String receipt = String.join("", PrinterService.texts());
        String pin = element(delivery, "pin");
        assertTrue(receipt, receipt.contains(PIN_PRODUCT) && receipt.contains(pin) && receipt.contains(element(delivery, "serial"))
                && receipt.contains(element(delivery, "valid-thru")) && receipt.contains("Code einlösen"));
        // The PIN is also printed as a barcode; in the dump line the args are symbology 8, height
        // 80, width 2 and text position 2, as Item.toString formats them.
        assertTrue(PrinterService.dump(), PrinterService.dump().contains("barcode [8, 80, 2, 2] " + pin));
    }

    @Test
    @DeviceModel(manufacturer = "SUNMI", model = "V1s")
    public void aReceiptThePrinterCouldNotPrintIsPrintedAgain() {
        logInFromTheHeader();
        // Turns the newsletter form on, so that it shows between the sale and the receipt; this
        // gives a moment to open the cover before anything prints.
        MyApplication.getInstance().getPreferenceSettings().edit().putBoolean("IS_NEWS_LETTER_TO_BE_SHOWN", true).commit();
        device.tap(PIN_PRODUCT);
        device.tap("rv_pin_print");
        // the cover is opened while the newsletter form shows
        PrinterService.setPrinterState(device.app, PrinterService.STATE_COVER_OPEN);
        // Lets the cover-open status broadcast reach the app before the receipt is requested.
        device.settle();
        device.tap(Utils.getString("news_letter_skip_andprint_receipt_"));
        // With the cover open, the app shows the cover message and PrinterService keeps nothing,
        // because it refuses print calls in any state but normal.
        assertTrue(device.screen().contains(Utils.getString("printer_cover_open_")));
        assertTrue(PrinterService.texts().isEmpty());

        PrinterService.setPrinterState(device.app, PrinterService.STATE_NORMAL);
        device.settle();
        // Printing again after the state returns to normal reuses the existing sale: the count
        // stays at two transaction calls, so no second PIN is bought.
        device.tap(Utils.getString("redeem_print_again_"));

        assertEquals(2, transactions().size());
        String receipt = String.join("", PrinterService.texts());
        assertTrue(receipt, receipt.contains(element(transactions().get(1).get("reply").getAsString(), "pin")));
    }

    @Test
    @DeviceModel(manufacturer = "ACLAS", model = "MK2")
    public void aTopUpNeedsTheNumberTwiceAndIsPrintedOnTheKioskPrinter() throws Exception {
        logInFromTheHeader();
        // Searches by EAN; search itself asserts that the product detail screen opened.
        search("2000000000602");
        Spinner countries = (Spinner) device.view("sp_country_list");
        assertEquals("Deutschland", countries.getItemAtPosition(0));
        // The list starts with Deutschland; choosing index 1 must switch the shown prefix to +43.
        countries.setSelection(1);
        device.settle();
        assertTrue(device.screen().contains("+43"));
        device.type("et_top_up_number", "0664 1234567");
        // The re-entered number differs in its last two digits, so the tap must be rejected before
        // any call reaches the server.
        device.type("et_re_enter_top_up_number", "0664 1234576");

        device.tap("rv_top_up");

        assertTrue(device.screen().contains(Utils.getString("sale_numbers_do_not_match_")));
        assertTrue(transactions().isEmpty());

        device.type("et_re_enter_top_up_number", "0664 1234567");
        device.tap("rv_top_up");

        List<JsonObject> calls = transactions();
        assertEquals("topup/reservation topup/delivery", calls.get(0).get("op").getAsString() + " " + calls.get(1).get("op").getAsString());
        JsonObject reservation = calls.get(0).getAsJsonObject("params");
        // The phone goes out exactly as typed, space included, with countryid 2 for the second
        // list entry.
        assertEquals("77006 2 0664 1234567", param(reservation, "productid") + " " + param(reservation, "countryid") + " " + param(reservation, "phone"));
        File[] jobs = printerDir.getRoot().listFiles();
        // Exactly one print job file is expected in the folder.
        assertEquals(1, jobs.length);
        byte[] pbm = Files.readAllBytes(jobs[0].toPath());
        int black = 0;
        // Counts the set bits after the first 20 bytes; more than 5000 shows the page carries
        // drawn content and is not blank.
        for (int i = 20; i < pbm.length; i++) black += Integer.bitCount(pbm[i] & 0xFF);
        assertTrue("black dots: " + black, black > 5000);
    }

    @Test
    public void aCardActivationIsConfirmedOrCancelledAndItsReceiptEMailed() {
        logInFromTheHeader();
        search("2000000000800");
        // The scan button opens the scanner screen; the code typed there must come back into the
        // serial number field.
        device.tap("btn_scan_cca");
        device.type("scan_input", "6001000000000003");
        device.tap("scan_ok");
        assertEquals("6001000000000003", ((EditText) device.view("et_content_card_serial_number")).getText().toString());
        device.type("et_cca_activation_email", "kunde@mail.example");

        // The first activation tap shows a confirmation with name and price. Cancel leaves the
        // count at one call, so cancelling sends nothing further.
        device.tap("btn_activate_contentcard_microkiosk");
        String confirmation = String.join("\n", device.screen());
        assertTrue(confirmation, confirmation.contains("Geschenkkarte Elektronik 25 EUR") && confirmation.contains("25.00 EUR"));
        device.tap("btnCancel");
        assertEquals(1, transactions().size());

        device.tap("btn_activate_contentcard_microkiosk");
        // Confirming brings the total to three calls, with the activation last; it must carry the
        // tan from the reply of the second call, which this second tap made.
        device.tap("btnConfirm");

        List<JsonObject> calls = transactions();
        assertEquals(3, calls.size());
        assertEquals("contentcard/activation", calls.get(2).get("op").getAsString());
        assertEquals(element(calls.get(1).get("reply").getAsString(), "tan"), param(calls.get(2).getAsJsonObject("params"), "tan"));
        assertEquals(1, KioskServer.received("mail").size());
        String mail = KioskServer.received("mail").get(0);
        // The mail uses the transaction template and contains the address, the serial, the PIN
        // from the activation reply and the price with a decimal comma, unlike the 25.00 shown on
        // screen.
        assertTrue(mail, mail.contains("contentminikiosk_template_transaction.html") && mail.contains("kunde@mail.example")
                && mail.contains("6001000000000003") && mail.contains(element(calls.get(2).get("reply").getAsString(), "pin"))
                && mail.contains("25,00"));
        assertTrue(device.screen().contains(Utils.getString("sale_mail_sent_title_")));
    }

    @Test
    public void anUnknownUserIsSentToLogInAndARefusedSaleShowsTheServiceAnswer() {
        logInFromTheHeader();
        device.tap(PIN_PRODUCT);
        // the user's password changed since the login
        GlobalSharedPreferences.putString("SHARED_PREFERENCE_SETTINGS", "password", "outdated");

        // The sale is refused with error 1003. The app shows that message, and Ok logs the user
        // out and opens the login screen.
        device.tap("btn_pin_print_microkiosk");

        assertTrue(device.screen().contains(Utils.getString("_CAT_ERRORCODE_1003_")));
        device.tap("Ok");
        assertEquals(LoginActivity.class, device.top().getClass());
        assertFalse(MyApplication.getInstance().isUserLoggedIn());
        logIn();
        assertEquals(ProductDetailActivity.class, device.top().getClass());

        // the server no longer knows this kiosk
        KioskServer.reset();
        // reset also cleared the recorded calls, so the single pin/reservation counted below is
        // this attempt's. With registration closed, the attempt is refused as unregistered.
        KioskServer.setRegistrationOpen(false);
        device.tap("btn_pin_print_microkiosk");

        assertTrue(device.screen().contains(Utils.getString("tablet_not_registered_sorry_")));
        assertEquals(1, transactions().size());
        assertEquals("pin/reservation", transactions().get(0).get("op").getAsString());
    }

    @Test
    public void aNewsletterSignUpIsKeptWhileTheServerIsDownAndSentOnReconnect() {
        logInFromTheHeader();
        MyApplication.getInstance().getPreferenceSettings().edit().putBoolean("IS_NEWS_LETTER_TO_BE_SHOWN", true).commit();
        device.tap(PIN_PRODUCT);
        device.type("et_por_email", "kunde@mail.example");
        // Done on the e-mail field opens the newsletter sign-up form.
        device.action("et_por_email", EditorInfo.IME_ACTION_DONE);
        assertTrue(device.screen().contains(Utils.getString("sign_up_buyer_for_news_letter_")));

        // With the server unreachable, the sign-up stays in the news_letter table and the receipt
        // mail fails, so the not-sent message shows.
        KioskServer.setReachable(false);
        device.type("et_news_letter_first_name", "Erika");
        device.type("et_news_letter_last_name", "Muster");
        device.type("et_news_letter_email_id", "erika@mail.example");
        device.tap("button_sign_up_and_continue");
        device.tap("btn_close_submit_news_letter");

        assertEquals(1, keptSignUps());
        assertTrue(device.screen().contains(Utils.getString("sale_mail_not_sent_title_")));

        KioskServer.setReachable(true);
        // The connectivity broadcast makes the app send the kept sign-up. Afterwards the table
        // must be empty and the server must hold exactly one sign-up with the address and the
        // sale's tan.
        device.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        device.settle();

        assertEquals(0, keptSignUps());
        List<String> signUps = KioskServer.received("newsletter");
        String tan = element(transactions().get(0).get("reply").getAsString(), "tan");
        assertTrue(signUps.toString(), signUps.size() == 1 && signUps.get(0).contains("erika@mail.example") && signUps.get(0).contains(tan));

        // Resending now that the server is reachable delivers the mail and shows the sent message.
        device.tap("btnReSendPIN");
        assertEquals(1, KioskServer.received("mail").size());
        assertTrue(device.screen().contains(Utils.getString("sale_mail_sent_title_")));
    }

    private void logInFromTheHeader() {
        device.tap("btn_header_login");
        logIn();
    }

    /**
     * Credentials of a user the server accepts; used both from the header and after a redirect to
     * the login screen.
     */
    private void logIn() {
        device.type("et_username", "kasse1");
        device.type("et_password", "Kasse-123");
        device.tap("btn_login");
    }

    /**
     * The IME search action submits the field; the assertion guarantees callers are on the product
     * detail screen.
     */
    private void search(String text) {
        device.type("et_search", text);
        device.action("et_search", EditorInfo.IME_ACTION_SEARCH);
        assertEquals(ProductDetailActivity.class, device.top().getClass());
    }

    private int keptSignUps() {
        // Counts rows still waiting in news_letter; try-with-resources closes the cursor.
        try (Cursor cursor = MyApplication.getApplicationDatabase().rawQuery("select * from news_letter", null)) {
            return cursor.getCount();
        }
    }

    /**
     * Builds a fresh list from the server's record, in the order received, so a test that taps
     * again must call it again to see new calls.
     */
    private static List<JsonObject> transactions() {
        List<JsonObject> calls = new ArrayList<>();
        for (String call : KioskServer.received("transaction")) {
            calls.add(JsonParser.parseString(call).getAsJsonObject());
        }
        return calls;
    }

    private static String param(JsonObject params, String name) {
        // Returns null for an absent name instead of throwing, so that joined values show null and
        // fail the comparison.
        return params.has(name) ? params.get(name).getAsString() : null;
    }

    private static String element(String xml, String name) {
        // Takes the first occurrence only. For "<tan>123</tan>" and "tan", the start is the index
        // of "<tan>" plus 3 + 2, which lands on "123". A missing closing tag gives -1 as the end,
        // and substring throws.
        return xml.substring(xml.indexOf("<" + name + ">") + name.length() + 2, xml.indexOf("</" + name + ">"));
    }
}
