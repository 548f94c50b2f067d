/*
 * Each test launches a kiosk, logs staff in and opens RedemptionActivity from the category home,
 * then redeems a voucher code against KioskServer and checks the receipt. Depending on the
 * annotated device model, the receipt is text captured by PrinterService, a print job file in a
 * temporary folder, or, when the model has no printer, a mail in KioskServer's log. deliveredPin()
 * takes the PIN from the last logged transaction request, so receipts are compared with what the
 * server returned. tearDown clears the printer directory property so later tests don't inherit it.
 */
package kiosk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talveto.app.contentcardapp.de.admin.panel.RedemptionActivity;
import com.talveto.app.util.Utils;
import com.talveto.sunmi.scannerlib.ScanActivity;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * A staff member with the redemption right (or in training mode) redeems a voucher code from
 * the category home and gets its receipt printed or e-mailed.
 */
@RunWith(KioskHostRunner.class)
public class RedemptionTest {

    /**
     * A fresh folder for each test, passed to the app through kiosk.printer.dir in the print-job
     * test.
     */
    @Rule
    public TemporaryFolder printerDir = new TemporaryFolder();

    private KioskDevice device;

    @Before
    public void setUp() {
        KioskServer.reset();
        device = new KioskDevice();
    }

    @After
    public void tearDown() {
        System.clearProperty("kiosk.printer.dir");
    }

    @Test
    @DeviceModel(manufacturer = "SUNMI", model = "V1s")
    public void aKnownCodeIsRedeemedToAPrintedReceipt() {
        openRedemptionLoggedIn();
        device.type("et_enter_your_code", "RDM10000001");
        device.tap("btn_redeem_voucher");
        // shows() matches substrings, so a text holding the label followed by the product name is
        // found.
        assertTrue(shows(Utils.getString("redeem_label_product_") + " Film-Streaming 1 Monat"));
        device.tap("btnConfirm");

        String receipt = String.join("", PrinterService.texts());
        // The receipt is all printed text joined together, and must contain the delivered PIN, the
        // code and the product name.
        assertTrue(receipt, receipt.contains(deliveredPin()) && receipt.contains("RDM10000001") && receipt.contains("Film-Streaming 1 Monat"));
        device.tap("btn_redeem_thanks");
        // Closing the thank-you screen empties the code field for the next redemption.
        assertEquals("", text("et_enter_your_code"));
    }

    @Test
    public void aKnownCodeIsRedeemedToAnEmailThatCanBeSentAgain() {
        openRedemptionLoggedIn();
        // no printer on this device: e-mail only
        assertEquals(View.GONE, device.view("btn_redeem_voucher").getVisibility());
        device.type("et_enter_your_code", "RDM10000002");
        device.type("et_rv_activation_email", "kunde@mail.example");
        device.action("et_rv_activation_email", EditorInfo.IME_ACTION_DONE);
        device.tap("btnConfirm");

        assertTrue(shows(Utils.getString("sale_mail_sent_") + " kunde@mail.example"));
        List<String> mails = KioskServer.received("mail");
        assertEquals(1, mails.size());
        assertTrue(mails.get(0), mails.get(0).contains("kunde@mail.example") && mails.get(0).contains(deliveredPin())
                && mails.get(0).contains("contentminikiosk_template_transaction.html"));
        // Sending the receipt again adds a second mail request.
        device.tap("btnReSendReceipt");
        assertEquals(2, KioskServer.received("mail").size());
    }

    @Test
    public void anUnknownCodeIsRefusedWithTheServersMessage() {
        openRedemptionLoggedIn();
        device.type("et_enter_your_code", "RDM99999999");
        device.tap("btn_redeem_voucher_microkiosk");

        assertTrue(device.screen().contains("unknown code"));
        // Exactly one transaction request was made, and the refusal text shown is the one the
        // server returned.
        assertEquals(1, KioskServer.received("transaction").size());
    }

    @Test
    @DeviceModel(manufacturer = "ACLAS", model = "MK2")
    public void aScannedCodeIsRedeemedToTheMk2Printer() {
        System.setProperty("kiosk.printer.dir", printerDir.getRoot().getPath());
        openRedemptionLoggedIn();
        // The scan screen writes its result back into the code field before the code is redeemed.
        device.tap("btnScanRedeem");
        assertEquals(ScanActivity.class, device.top().getClass());
        device.type("scan_input", "RDM10000003");
        device.tap("scan_ok");
        assertEquals("RDM10000003", text("et_enter_your_code"));
        device.tap("btn_redeem_voucher");
        device.tap("btnConfirm");

        File[] jobs = printerDir.getRoot().listFiles();
        assertEquals(1, jobs.length);
        // The job file must be larger than 48 * 400 = 19200 bytes.
        assertTrue(jobs[0].length() > 48 * 400);
        assertTrue(shows(Utils.getString("redeem_success_title_")));
    }

    @Test
    @DeviceModel(manufacturer = "SUNMI", model = "V1s")
    public void aDeliveryThatFailsIsTriedAgain() {
        openRedemptionLoggedIn();
        device.type("et_enter_your_code", "RDM10000004");
        device.tap("btn_redeem_voucher");
        // The server is cut only after the code was accepted, so the failure hits delivery:
        // nothing is printed, and trying again with the server back prints the PIN.
        KioskServer.setReachable(false);
        device.tap("btnConfirm");
        assertTrue(shows(Utils.getString("redeem_unknown_title_")));
        assertTrue(PrinterService.texts().isEmpty());

        KioskServer.setReachable(true);
        device.tap("btn_redeem_unknown_error_try_again");
        assertTrue(String.join("", PrinterService.texts()).contains(deliveredPin()));
    }

    @Test
    @DeviceModel(manufacturer = "SUNMI", model = "V1s")
    public void aPrinterOutOfPaperKeepsTheReceiptToPrintAgain() {
        openRedemptionLoggedIn();
        // With no paper a printer error is shown; once paper is back, reprint must print the kept
        // PIN.
        PrinterService.setPrinterState(device.app, PrinterService.STATE_OUT_OF_PAPER);
        device.type("et_enter_your_code", "RDM10000005");
        device.tap("btn_redeem_voucher");
        device.tap("btnConfirm");
        assertTrue(shows(Utils.getString("printer_out_of_paper_")));

        device.tap("btn_print_error");
        PrinterService.setPrinterState(device.app, PrinterService.STATE_NORMAL);
        device.tap("btn_redeem_reprint");
        assertTrue(String.join("", PrinterService.texts()).contains(deliveredPin()));
    }

    @Test
    public void trainingModeRedeemsWithoutTheServer() {
        device.launch();
        device.tap("btn_header_login");
        device.tap("btn_training_mode");
        device.tap("btn_redeem_voucher");
        device.type("et_enter_your_code", "RDM10000001");
        device.type("et_rv_activation_email", "kunde@mail.example");
        device.tap("btn_redeem_voucher_microkiosk");
        device.tap("btnConfirm");

        assertTrue(shows(Utils.getString("redeem_email_training_")));
        // In training mode neither a transaction nor a mail request reaches the server.
        assertTrue(KioskServer.received("transaction").isEmpty() && KioskServer.received("mail").isEmpty());
    }

    private void openRedemptionLoggedIn() {
        device.launch();
        device.tap("btn_header_login");
        device.type("et_username", "kasse1");
        device.type("et_password", "Kasse-123");
        device.tap("btn_login");
        device.tap("btn_redeem_voucher");
        assertEquals(RedemptionActivity.class, device.top().getClass());
    }

    /** The PIN of the last redemption the server delivered. */
    private String deliveredPin() {
        List<String> calls = KioskServer.received("transaction");
        // Finds the first <pin>digits</pin> in the last transaction request; if there is none, the
        // assert fails with that request as its message.
        Matcher pin = Pattern.compile("<pin>(\\d+)</pin>").matcher(calls.get(calls.size() - 1));
        assertTrue(calls.get(calls.size() - 1), pin.find());
        return pin.group(1);
    }

    /**
     * True if any text on screen contains the given text as a substring.
     */
    private boolean shows(String text) {
        for (String shown : device.screen()) {
            if (shown.contains(text)) return true;
        }
        return false;
    }

    private String text(String idName) {
        return ((TextView) device.view(idName)).getText().toString();
    }
}
