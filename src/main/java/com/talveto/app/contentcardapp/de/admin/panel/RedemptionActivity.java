/*
 * Runs one voucher redemption as a chain of steps. redeem checks the form and then either makes up
 * a reservation in training mode or starts RedemptionReservationTask. A product the service
 * confirms opens the two-step dialog, whose confirm button calls deliver; deliver makes up or
 * fetches the delivery, and onRedeemed leads through the optional newsletter dialog to
 * deliverReceipt. The fields voucherCode, productId, productName, productInstructions,
 * emailAddress, isEmailDelivery and redemptionDelivery carry the state between these steps and the
 * background tasks, so each step relies on the earlier ones having set them. Receipts are built by
 * ReceiptPrinter in PrintReceiptTask or mailed by SendReceiptTask, and the dialog holders end each
 * path: print again, send again, retry the delivery, or finishRedemption.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.talveto.app.database.TableProduct;
import com.talveto.app.dialog.NewsLetterDialog;
import com.talveto.app.global.BaseActivity;
import com.talveto.app.global.DeliveryOptionChangeMessageEvent;
import com.talveto.app.global.GlobalSharedPreferences;
import com.talveto.app.global.MyApplication;
import com.talveto.app.https.parsers.PrintAPIParser;
import com.talveto.app.https.parsers.RedemptionReservationDelivery.RedemptionDelivery;
import com.talveto.app.https.parsers.RedemptionReservationDelivery.RedemptionReservation;
import com.talveto.app.parser.TransactionRequest;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.FirebaseEvent;
import com.talveto.app.util.NewsLetterListener;
import com.talveto.app.util.SunMiPrinterAidlUtil;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

import common.commons.Constants;
import common.custom.view.CustomScrollView;
import common.enums.HTTPSRequestType;
import common.enums.PrinterStatus;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Redeems a voucher code. The code is typed or scanned; the vendor's service reserves it and names
 * its product (by EAN), the user confirms, the service delivers the PIN, and the receipt is
 * printed (MK1/MK2 Aclas printer, MK3 built-in printer) or e-mailed, after the newsletter offer
 * when that is on. In training mode nothing goes to a server: the voucher and its PIN are made up
 * and the receipt says so.
 */
public class RedemptionActivity extends BaseActivity implements NewsLetterListener {

    /**
     * Tag for the log lines that printReceipt writes when a receipt line cannot be built.
     */
    private static final String TAG = "RedemptionActivity";

    /**
     * The code field. ButterKnife binds no static field, so onCreate assigns it; BaseActivity
     * writes a scanned code into it (request code 2).
     */
    public static EditText etEnterYourCode;

    /**
     * These views are set by ButterKnife.bind in onCreate and are null until then, so nothing may
     * touch them before setContentView and bind have run.
     */
    @BindView(R.id.product_detail_scroll_view)
    CustomScrollView productDetailScrollView;
    @BindView(R.id.redeem_receipt_image)
    ImageView redeemReceiptImage;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.txt_enter_your_code)
    TextView txtEnterYourCode;
    @BindView(R.id.btnScanRedeem)
    Button btnScanRedeem;
    @BindView(R.id.vertical_scanner_divider_redeeem)
    View verticalScannerDividerRedeeem;
    @BindView(R.id.btn_redeem_voucher)
    Button btnRedeemVoucher;
    @BindView(R.id.rlLineView)
    RelativeLayout rlLineView;
    @BindView(R.id.tvLeftDashLine)
    TextView tvLeftDashLine;
    @BindView(R.id.tvOR)
    TextView tvOR;
    @BindView(R.id.tvRightDashLine)
    TextView tvRightDashLine;
    @BindView(R.id.tlMicroKioskRedeemVoucher)
    TableLayout tlMicroKioskRedeemVoucher;
    @BindView(R.id.txtRedeemShareReceiptTo)
    TextView txtRedeemShareReceiptTo;
    /**
     * Address for the e-mail receipt; onCreate prefills it for a logged-in user, and each redeem
     * call reads it again as it then stands.
     */
    @BindView(R.id.et_rv_activation_email)
    EditText etRvActivationEmail;
    @BindView(R.id.btn_redeem_voucher_microkiosk)
    Button btnRedeemVoucherMicrokiosk;
    /**
     * The header include and the back-button include are handed to initComponents and
     * initBackComponents in onCreate.
     */
    @BindView(R.id.redemption_heder_layout_id)
    View idHeaderInclude;
    @BindView(R.id.back_button_include_redeemption)
    View backInclude;

    // The redemption under way: its code and product, how the receipt goes, and what was delivered.
    private String voucherCode, productId, productName, productInstructions, emailAddress;
    /**
     * Set by the button that started redeem; deliverReceipt reads it much later, after the
     * confirmation and the newsletter, to choose printing or mailing.
     */
    private boolean isEmailDelivery;
    /**
     * Set only when a delivery with a non-empty PIN arrives or training mode makes one up;
     * printReceipt, SendReceiptTask and the newsletter details read it, and finishRedemption
     * clears it.
     */
    private RedemptionDelivery redemptionDelivery;
    /**
     * Written on the background thread by printReceipt and read on the main thread in
     * PrintReceiptTask.onPostExecute; null unless the last print succeeded on an MK1/MK2, since
     * getImage returns null on an MK3.
     */
    private Bitmap receiptBitmap;
    /**
     * One reference shared by every task; showProgressDialog replaces it each time, so
     * closeProgressDialog dismisses only the most recent dialog.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redemption_screen);
        ButterKnife.bind(this);
        etEnterYourCode = findViewById(R.id.et_enter_your_code);

        initComponents(idHeaderInclude);
        initBackComponents(backInclude);
        // Labels, hints and button texts come from getTranslatedString, not from the layout's own
        // text.
        setValueForLabels();
        // Visibility comes from the stored settings; onDeliveryOptionChange runs it again when the
        // settings change while the screen is open.
        showDeliveryOptions();

        // The models whose header has no camera scan (built-in scanner) have none here either.
        if (mainholder.btnScan.getVisibility() == View.GONE) {
            btnScanRedeem.setVisibility(View.GONE);
            // The divider is hidden together with the scan button so that no stray line is left
            // beside the code field.
            verticalScannerDividerRedeeem.setVisibility(View.GONE);
        }
        // Only a prefill: the user may overwrite the address, and redeem reads the field as it
        // stands at that moment.
        if (MyApplication.getInstance().isUserLoggedIn()) {
            etRvActivationEmail.setText(MyApplication.getInstance().getLoggedInUserLoginEmail());
        }
        // Sets the buttons' enabled state once for whatever the field holds now; later edits and
        // scan results arrive through the text-changed callback.
        afterTextChanged(etEnterYourCode.getText());
    }

    private void setValueForLabels() {
        txtEnterYourCode.setText(getTranslatedString("redeem_enter_your_code_"));
        etEnterYourCode.setHint(getTranslatedString("redeem_code_hint_"));
        btnScanRedeem.setText(getTranslatedString("sale_scan_"));
        btnRedeemVoucher.setText(getTranslatedString("redeem_and_print_"));
        tvOR.setText(getTranslatedString("sale_or_"));
        txtRedeemShareReceiptTo.setText(getTranslatedString("sale_send_to_"));
        etRvActivationEmail.setHint(getTranslatedString("news_letter_email_id_"));
        btnRedeemVoucherMicrokiosk.setText(getTranslatedString("redeem_and_send_"));
    }

    /**
     * Print and e-mail as the store settings say (print only on a kiosk with a printer by
     * default); the "or" line only when both are offered.
     */
    private void showDeliveryOptions() {
        // The Utils defaults are passed as the fallback for when the CONFIGURATION preference
        // holds no value yet.
        boolean print = GlobalSharedPreferences.getBoolean("CONFIGURATION", "DELIVERY_PRINT", Utils.getDefaultValueOfDeliveryOptionPrint());
        boolean email = GlobalSharedPreferences.getBoolean("CONFIGURATION", "DELIVERY_EMAIL", Utils.getDefaultValueOfDeliveryOptionEmail());
        btnRedeemVoucher.setVisibility(print ? View.VISIBLE : View.GONE);
        tlMicroKioskRedeemVoucher.setVisibility(email ? View.VISIBLE : View.GONE);
        // Example: print true and e-mail false shows only the print button, hides the e-mail table
        // and hides the "or" line.
        rlLineView.setVisibility(print && email ? View.VISIBLE : View.GONE);
    }

    /**
     * Delivered on the main thread, because it changes the visibility of views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeliveryOptionChange(DeliveryOptionChangeMessageEvent event) {
        showDeliveryOptions();
    }

    /**
     * Runs on typing and on a scan result (setText): the redeem buttons work once there is a code.
     */
    @OnTextChanged(value = R.id.et_enter_your_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        // Whitespace-only text counts as no code, matching the trim in redeem; for example "   "
        // leaves both redeem buttons disabled.
        boolean hasCode = editable.toString().trim().length() > 0;
        btnRedeemVoucher.setEnabled(hasCode);
        btnRedeemVoucherMicrokiosk.setEnabled(hasCode);
    }

    @OnClick({R.id.btnScanRedeem, R.id.btn_redeem_voucher, R.id.btn_redeem_voucher_microkiosk})
    void RedeemOnClick(View view) {
        switch (view.getId()) {
            case R.id.btnScanRedeem:
                startScan(this, 2);
                break;
            case R.id.btn_redeem_voucher:
                // false means print and true means e-mail; redeem stores the flag only after its
                // checks pass.
                redeem(false);
                break;
            case R.id.btn_redeem_voucher_microkiosk:
                redeem(true);
                break;
        }
    }

    /**
     * Enter or "done" on the e-mail field redeems and sends, as the e-mail button does (once for
     * the key's down and up).
     */
    @OnEditorAction(R.id.et_rv_activation_email)
    boolean onEditEmail(int actionId, KeyEvent event) {
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                redeem(true);
            }
            // Returning true consumes the action, including the key-up event that does not redeem.
            return true;
        }
        return false;
    }

    /**
     * Checks the code (and the e-mail address), then reserves the code: made up in training mode,
     * else at the vendor's service for the logged-in user.
     */
    private void redeem(boolean byEmail) {
        // Both fields are read on every attempt, so edits between attempts replace the earlier
        // values; the address is stored even when the receipt will be printed.
        voucherCode = etEnterYourCode.getText().toString().trim();
        emailAddress = etRvActivationEmail.getText().toString().trim();
        // Checked even though the buttons are disabled without a code, because the e-mail field's
        // editor action reaches redeem too.
        if (voucherCode.isEmpty()) {
            etEnterYourCode.requestFocus();
            etEnterYourCode.setError(getTranslatedString("redeem_enter_code_error_"));
            return;
        }
        // Only e-mail delivery needs a valid address; a printed receipt ignores the field.
        if (byEmail && !Utils.validateEmail(emailAddress)) {
            etRvActivationEmail.requestFocus();
            etRvActivationEmail.setError(getTranslatedString("feed_back_email_error_message_"));
            return;
        }
        // Stored only after both checks pass, so a rejected attempt leaves the earlier choice in
        // place.
        isEmailDelivery = byEmail;
        // Training skips the login check, the network check and the reservation task; the empty
        // instruction text makes ReceiptPrinter.instructions add nothing to the receipt.
        if (MyApplication.getInstance().isTrainingMode()) {
            productId = "0";
            productName = getTranslatedString("redeem_training_product_");
            productInstructions = "";
            showTwoStepDialog();
        } else if (!MyApplication.getInstance().isUserLoggedIn()) {
            showErrorAlertLogin(this, getTranslatedString("alert_"), getErrorMessage("1003"));
        } else if (!MyApplication.isOnline()) {
            showNetworkDialog(this, getTranslatedString("network_error_"), getTranslatedString("internet_connection_title_"),
                    getTranslatedString("internet_connection_content_"), getTranslatedString("internet_connection_desc_"));
        } else {
            // The task reads voucherCode on its background thread; it was set above, before
            // execute.
            new RedemptionReservationTask().execute();
        }
    }

    /** After the confirmation: the delivery, made up in training mode. */
    private void deliver() {
        // Both branches end in onRedeemed with redemptionDelivery set, the server branch only when
        // a PIN came back.
        if (MyApplication.getInstance().isTrainingMode()) {
            RedemptionDelivery delivery = new RedemptionDelivery();
            delivery.responseTan = "0";
            delivery.responseTimestamp = Constants.training_date;
            delivery.responseSerial = "000000000000";
            // The first ten characters of the training date become the valid-thru value.
            delivery.responseValidThru = Constants.training_date.substring(0, 10);
            delivery.responsePPU = "0.00";
            delivery.responsePIN = "0000000000000000";
            delivery.responseDescription = productName;
            redemptionDelivery = delivery;
            // Called directly on the main thread, the same point that
            // RedemptionDeliveryTask.onPostExecute reaches after a good answer.
            onRedeemed();
        } else {
            new RedemptionDeliveryTask().execute();
        }
    }

    /**
     * The newsletter offer first when it is on (never in training mode, which sends nothing),
     * then the receipt.
     */
    private void onRedeemed() {
        // Logged as successful before any receipt goes out, so a later print or mail failure does
        // not change this event.
        logRedemption(true);
        // Defaults to false when the preference was never stored, so no newsletter is offered
        // then.
        boolean isNewsLetterShown = MyApplication.getInstance().getPreferenceSettings().getBoolean(Constants.IS_NEWS_LETTER_TO_BE_SHOWN, false);
        if (isNewsLetterShown && !MyApplication.getInstance().isTrainingMode()) {
            NewsLetterDialog newsLetterDialog = new NewsLetterDialog(this, com.talveto.sunmi.scannerlib.R.style.DialogTheme, R.layout.news_letter_dialog);
            newsLetterDialog.setListener(this);
            // The dialog takes the TAN, value and timestamp from redemptionDelivery, which must
            // therefore be set before onRedeemed runs.
            newsLetterDialog.addNewsLetterDetails(REDEMPTION, MyApplication.getInstance().getLoggedInUserName(), redemptionDelivery.responseTan,
                    MyApplication.getInstance().getLoggedInUserSystemId(), redemptionDelivery.responsePPU, productId, "", "EUR",
                    GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "COUNTRY_ISO", Constants.DEFAULT_COUNTRY_ISO_CODE),
                    "", redemptionDelivery.responseTimestamp, GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "LANGUAGE_ISO", ""));
            newsLetterDialog.show();
            // Size and gravity are set after show(); the window spans the full width and sits at
            // the top of the screen.
            Window window = newsLetterDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP);
        } else {
            deliverReceipt();
        }
    }

    @Override
    public void onNewsLetterDialogListener(int transactionType) {
        // The listener may report other transaction types; only REDEMPTION continues to the
        // receipt here.
        if (transactionType == REDEMPTION) {
            deliverReceipt();
        }
    }

    private void deliverReceipt() {
        // Anything but e-mail is printed; this first print is not a reprint, so a good print leads
        // to the success dialog.
        if (!isEmailDelivery) {
            new PrintReceiptTask(false).execute();
        } else if (MyApplication.getInstance().isTrainingMode()) {
            // Training sends no mail, yet the transaction dialog still opens, and its send-again
            // button returns here and shows the same message again.
            showTransactionDialog(getTranslatedString("redeem_email_training_"));
        } else {
            new SendReceiptTask().execute();
        }
    }

    /** Ready for the next voucher: no code, no receipt on the screen. */
    private void finishRedemption() {
        // Clearing the code also disables both redeem buttons through afterTextChanged; the other
        // fields are overwritten by the next redeem.
        redemptionDelivery = null;
        redeemReceiptImage.setImageBitmap(null);
        etEnterYourCode.setText("");
    }

    private void logRedemption(boolean successful) {
        // One analytics event per outcome, its name and label chosen by the flag and stamped with
        // the current time in the inherited date format.
        MyApplication.logFirebaseAnalyticsEventsWithAppId(successful ? FirebaseEvent.FirebaseEventName.REDEMPTION_SUCCESSFUL
                        : FirebaseEvent.FirebaseEventName.REDEMPTION_NOT_SUCCESSFUL, successful ? "redemption_successful" : "redemption_not_successful",
                firebaseAnalyticsDateTimeFormat.format(System.currentTimeMillis()));
    }

    /** An error answer: a login error sends the user to log in again. */
    private void showTransactionError(PrintAPIParser.PPError error) {
        // The constant is compared first, so a null error code falls to the general alert instead
        // of throwing.
        if ("1003".equals(error.code)) {
            showErrorAlertLogin(this, getTranslatedString("alert_"), getErrorMessage(error.code));
        } else {
            showErrorAlert(this, getTranslatedString("alert_"), getErrorMessage(error.code));
        }
    }

    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setMessage(getTranslatedString("label_loading_"));
        // Neither the back key nor a touch outside closes it, so the user waits until a task's
        // onPostExecute dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    private void closeProgressDialog() {
        // Does nothing when no dialog exists or it is already gone, so every task can call it
        // without checking.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Reserves voucherCode at the service; onPostExecute decides between the confirmation dialog
     * and a refusal.
     */
    private class RedemptionReservationTask extends AsyncTask<Void, Void, PrintAPIParser> {

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected PrintAPIParser doInBackground(Void... params) {
            // LinkedHashMap keeps the parameters in the order they are put.
            Map<String, String> parameters = new LinkedHashMap<>();
            parameters.put("code", voucherCode);
            String xml = TransactionRequest.send(HTTPSRequestType.REDEMPTION_RESERVATION, parameters);
            // A null answer means no XML came back; onPostExecute shows it as a server connection
            // problem, without logging a failed redemption.
            if (xml == null) {
                return null;
            }
            PrintAPIParser parser = new PrintAPIParser();
            parser.parseRedemptionReservationXml(xml);
            return parser;
        }

        /**
         * A valid code (status 4275 or 4269) names the EAN of a product in the catalogue, which the
         * user confirms; any other status is refused with the service's text.
         */
        @Override
        protected void onPostExecute(PrintAPIParser parser) {
            closeProgressDialog();
            if (parser == null) {
                showNetworkDialog(RedemptionActivity.this, getTranslatedString("network_error_"), getTranslatedString("server_connection_title_"),
                        getTranslatedString("server_connection_content_"), getTranslatedString("server_connection_desc_"));
                return;
            }
            if (parser.isError()) {
                logRedemption(false);
                showTransactionError(parser.getError());
                return;
            }
            RedemptionReservation reservation = parser.getRedemReservation();
            // A missing reservation leaves status null, which matches neither success code and
            // falls through to the undefined-error text below.
            String status = reservation == null ? null : reservation.returnStatusCodeAttribute;
            if (Constants.REDEMPTION_SUCCESS_STATUS_CODE_0.equals(status) || Constants.REDEMPTION_SUCCESS_STATUS_CODE_1.equals(status)) {
                // The product is looked up in the local catalogue by the reservation's EAN; entry
                // 0 is used as the instructions and entry 1 as the name.
                List<String> details = new TableProduct().getProductDetailsByEAN(reservation.responseEAN);
                if (!details.isEmpty()) {
                    productInstructions = details.get(0);
                    productName = details.get(1);
                    productId = reservation.responseProdId;
                    showTwoStepDialog();
                    return;
                }
                // A valid code whose EAN is not in the catalogue is refused with the text of error
                // 2001 instead of the service's status text.
                status = "2001";
            }
            logRedemption(false);
            // Message order: the text of 2001, then the service's status value, then the
            // undefined-error text; a refused code with a status value shows that value, and with
            // none the undefined text.
            String message = "2001".equals(status) ? getErrorMessage(status)
                    : reservation != null && reservation.returnStatusValue != null ? reservation.returnStatusValue
                    : getTranslatedString("_CAT_ERRORCODE_UNDEFINED_");
            showErrorAlert(RedemptionActivity.this, getTranslatedString("redeem_error_title_"), message);
        }
    }

    /**
     * Asks the service to deliver the confirmed product for voucherCode and returns the parsed
     * answer, or null when nothing came back.
     */
    private class RedemptionDeliveryTask extends AsyncTask<Void, Void, PrintAPIParser> {

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected PrintAPIParser doInBackground(Void... params) {
            Map<String, String> parameters = new LinkedHashMap<>();
            parameters.put("code", voucherCode);
            // productId was set from the reservation before the two-step dialog opened.
            parameters.put("productid", productId);
            String xml = TransactionRequest.send(HTTPSRequestType.REDEMPTION_DELIVERY, parameters);
            if (xml == null) {
                return null;
            }
            PrintAPIParser parser = new PrintAPIParser();
            parser.parseRedemptionDeliveryXml(xml);
            return parser;
        }

        /**
         * No answer, an error or no PIN leaves the redemption unknown: the unknown dialog offers
         * to send the delivery again.
         */
        @Override
        protected void onPostExecute(PrintAPIParser parser) {
            closeProgressDialog();
            // A login error gets the login alert instead of the unknown dialog and is not logged
            // as a failed redemption.
            if (parser != null && parser.isError() && "1003".equals(parser.getError().code)) {
                showTransactionError(parser.getError());
                return;
            }
            // Null for no answer and for any error, so both fall into the unknown case below.
            RedemptionDelivery delivery = parser == null || parser.isError() ? null : parser.getRedemDelivery();
            if (delivery == null || TextUtils.isEmpty(delivery.responsePIN)) {
                logRedemption(false);
                // An error shows the text for its code; no answer or a missing PIN shows the
                // general unknown message.
                showUnknownDialog(parser != null && parser.isError() ? getErrorMessage(parser.getError().code)
                        : getTranslatedString("redeem_unknown_message_"));
                return;
            }
            redemptionDelivery = delivery;
            onRedeemed();
        }
    }

    /** Prints the receipt in the background; the dialogs follow on the printer's state. */
    private class PrintReceiptTask extends AsyncTask<Void, Void, PrinterStatus> {

        /**
         * true for copies and for prints after a printer fault; only a first print that succeeds
         * leads to the success dialog.
         */
        private final boolean isReprint;

        PrintReceiptTask(boolean isReprint) {
            this.isReprint = isReprint;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
            // The built-in printer's service may be gone (or not bound yet): initPrinter binds it again.
            if (Utils.isDeviceMk3() && !SunMiPrinterAidlUtil.getInstance().isConnect()) {
                SunMiPrinterAidlUtil.getInstance().initPrinter();
            }
        }

        @Override
        protected PrinterStatus doInBackground(Void... params) {
            // printReceipt runs on the background thread and writes receiptBitmap, which
            // onPostExecute reads once it has returned.
            return printReceipt();
        }

        @Override
        protected void onPostExecute(PrinterStatus status) {
            closeProgressDialog();
            // Set even after a failure, where receiptBitmap is null and the image beside the form
            // is cleared.
            redeemReceiptImage.setImageBitmap(receiptBitmap);
            if (status != PrinterStatus.CONNECTED) {
                // The error dialog's OK leads to the reprint dialog, so the user can print once
                // the printer is ready.
                showPrintErrorDialog(status);
            } else if (isReprint) {
                showReprintDialog(getTranslatedString("redeem_reprint_message_"));
            } else {
                showSuccessDialog();
            }
        }
    }

    /**
     * The receipt on the kiosk's printer; an MK1/MK2 receipt is also shown beside the form.
     */
    private PrinterStatus printReceipt() {
        // The delivery is read without a null check, so this runs only after onRedeemed has set
        // it.
        RedemptionDelivery delivery = redemptionDelivery;
        boolean training = MyApplication.getInstance().isTrainingMode();
        // Cleared first, so a print that fails leaves no earlier receipt to show.
        receiptBitmap = null;
        // Checked before anything is added: a printer out of paper, with its cover open or offline
        // returns here and nothing is built.
        PrinterStatus status = ReceiptPrinter.getStatus(this);
        if (status != PrinterStatus.CONNECTED) {
            return status;
        }
        // A new ReceiptPrinter for each print, copies included, so every receipt is added line by
        // line again.
        ReceiptPrinter receipt = new ReceiptPrinter();
        // On the MK1/MK2 printer the size also sets the characters per line, 384 * 2 / size: size
        // 30 gives 25, size 22 gives 34, size 16 gives 48.
        receipt.text(getTranslatedString("redeem_receipt_title_"), 30, true, true);
        receipt.text(Constants.print_header_line_seperator, 16, false, false);
        receipt.text(productName, 26, true, false);
        // Training prints the fixed training date so that the date matches the made-up delivery.
        receipt.text(getTranslatedString("receipt_date_") + " " + (training ? Constants.training_date : getLocalDeviceTiming()), 22, false, false);
        receipt.text(getTranslatedString("redeem_label_code_") + " " + voucherCode, 22, false, false);
        receipt.text(getTranslatedString("receipt_serial_") + " " + delivery.responseSerial, 22, false, false);
        receipt.text(getTranslatedString("receipt_tan_") + " " + delivery.responseTan, 22, false, false);
        receipt.text(getTranslatedString("receipt_valid_thru_") + " " + delivery.responseValidThru, 22, false, false);
        // If formatting responsePPU throws, only this line is left out and the receipt still
        // prints.
        try {
            receipt.text(getTranslatedString("redeem_label_value_") + " " + Utils.getFormattedPrice(delivery.responsePPU), 22, false, false);
        } catch (RuntimeException e) {
            AppLog.e(TAG, "no value on the receipt: " + e);
        }
        receipt.text(Constants.print_line_seperator, 16, false, false);
        receipt.text(getTranslatedString("receipt_pin_"), 24, true, true);
        // The PIN is printed large here and again below as a barcode.
        receipt.text(delivery.responsePIN, 32, true, true);
        receipt.text(Constants.print_line_seperator, 16, false, false);
        receipt.barcode(delivery.responsePIN);
        // Instructions come after the barcode; on the MK1/MK2 printer they become a picture of the
        // text.
        receipt.instructions(productInstructions);
        if (training) {
            receipt.text(getTranslatedString("receipt_training_"), 24, true, true);
        }
        // print reports OFFLINE when the MK1/MK2 printer does not open; on the built-in printer it
        // reports CONNECTED.
        status = receipt.print();
        if (status == PrinterStatus.CONNECTED) {
            // Taken only after a successful print; it stays null on an MK3.
            receiptBitmap = receipt.getImage();
        }
        return status;
    }

    /**
     * The receipt e-mail: a Mail through the mail service with the transaction template; the
     * service answers "1" when it took the mail.
     */
    private class SendReceiptTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A local copy of the shared delivery, read for every receipt value below.
            RedemptionDelivery delivery = redemptionDelivery;
            Map<String, String> values = new HashMap<>();
            values.put("transactionType", "REDEMPTION");
            values.put("productName", productName);
            values.put("voucherCode", voucherCode);
            values.put("pin", delivery.responsePIN);
            values.put("serial", delivery.responseSerial);
            values.put("tan", delivery.responseTan);
            values.put("timestamp", delivery.responseTimestamp);
            values.put("validThru", delivery.responseValidThru);
            values.put("price", delivery.responsePPU);
            values.put("instructions", productInstructions);
            values.put("email", emailAddress);
            // When no APP_ID is stored, the default null is put into the map as the tablet id.
            values.put("tabletid", GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "APP_ID", null));
            // The subject and the values go to sendReceiptMail, and its answer decides the message
            // in onPostExecute.
            return TransactionRequest.sendReceiptMail(emailAddress, getTranslatedString("redeem_email_subject_"), values);
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            closeProgressDialog();
            // Either message ends with the address it was sent to, and the same dialog offers to
            // send it again.
            showTransactionDialog(getTranslatedString(sent ? "sale_mail_sent_" : "sale_mail_not_sent_") + " " + emailAddress);
        }
    }

    private View inflate(int layoutId) {
        // Inflated with no parent view; the dialog's setContentView gives it its place.
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    /** A dialog in the app's style that only its buttons close. */
    private Dialog createDialog(View view) {
        Dialog dialog = new Dialog(this, com.talveto.sunmi.scannerlib.R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Not cancelable, so the back key cannot close it; each holder's buttons dismiss it
        // themselves.
        dialog.setCancelable(false);
        return dialog;
    }

    private void showTwoStepDialog() {
        View view = inflate(R.layout.redeem_two_step_dialog);
        // The holder binds the layout's buttons and keeps the dialog, so its click handlers can
        // dismiss it.
        RedeemptionTwoStepDialogHolder holder = new RedeemptionTwoStepDialogHolder(view, createDialog(view));
        holder.tvTitle.setText(getTranslatedString("redeem_confirm_title_"));
        // Two lines, the code and then the product name, so the user can check both before
        // confirming.
        holder.tvMessage.setText(getTranslatedString("redeem_label_code_") + " " + voucherCode + "\n"
                + getTranslatedString("redeem_label_product_") + " " + productName);
        holder.btnCancel.setText(getTranslatedString("button_cancel_"));
        holder.btnConfirm.setText(getTranslatedString("redeem_confirm_button_"));
        holder.mdDialog.show();
    }

    private void showSuccessDialog() {
        View view = inflate(R.layout.redeem_success_dialog);
        SuccessDialogHolder holder = new SuccessDialogHolder(view, createDialog(view));
        holder.txtPrintSuccessTitle.setText(getTranslatedString("redeem_success_title_"));
        holder.sucessMessage1.setText(getTranslatedString("redeem_success_message_"));
        holder.btnRedeemYes.setText(getTranslatedString("redeem_yes_"));
        holder.btnRedeemThanks.setText(getTranslatedString("redeem_no_thanks_"));
        holder.mdDialog.show();
    }

    private void showReprintDialog(String message) {
        View view = inflate(R.layout.redeem_reprint_dialog);
        ReprintDialogHolder holder = new ReprintDialogHolder(view, createDialog(view));
        holder.txtReprintTitle.setText(getTranslatedString("redeem_reprint_title_"));
        holder.reprintMessage1.setText(message);
        holder.btnRedeemReprint.setText(getTranslatedString("redeem_print_again_"));
        holder.btnRedeemPrintReceived.setText(getTranslatedString("redeem_receipt_received_"));
        holder.mdDialog.show();
    }

    private void showPrintErrorDialog(PrinterStatus status) {
        View view = inflate(R.layout.redeem_print_error_dialog);
        DialogHolder holder = new DialogHolder(view, createDialog(view));
        holder.txtPrintErrorTitle.setText(getTranslatedString("printer_error_title_"));
        // The text key follows the printer's state: EMPTY_PAPER and COVER_IS_OPEN have their own
        // text, every other state the offline text.
        holder.errorMessage1.setText(getTranslatedString(ReceiptPrinter.getStatusMessageKey(status)));
        holder.btnPrintError.setText(getTranslatedString("Ok_"));
        holder.mdDialog.show();
    }

    private void showTransactionDialog(String message) {
        View view = inflate(R.layout.redeem_transaction_dialog);
        RedeemptionTransactionDialogHolder holder = new RedeemptionTransactionDialogHolder(view, createDialog(view));
        // One title for every outcome of the e-mail, sent, not sent or training.
        holder.tvTitle.setText(getTranslatedString("redeem_email_title_"));
        holder.tvMessage.setText(message);
        holder.btnReSendReceipt.setText(getTranslatedString("sale_mail_send_again_"));
        holder.btnOk.setText(getTranslatedString("Ok_"));
        holder.mdDialog.show();
    }

    private void showUnknownDialog(String message) {
        View view = inflate(R.layout.redeem_unknown_dialog);
        UnknownDialogHolder holder = new UnknownDialogHolder(view, createDialog(view));
        holder.txtPrintUnknownErrorTitle.setText(getTranslatedString("redeem_unknown_title_"));
        holder.unknownErrorMessage1.setText(message);
        holder.btnRedeemUnknownErrorClose.setText(getTranslatedString("button_close_"));
        // Try again repeats the delivery only; the reservation is not made again.
        holder.btnRedeemUnknownErrorTryAgain.setText(getTranslatedString("redeem_try_again_"));
        holder.mdDialog.show();
    }

    /** The printer is not ready: OK leads to the reprint dialog, so the PIN is not lost. */
    class DialogHolder {
        @BindView(R.id.txt_print_error_title)
        TextView txtPrintErrorTitle;
        @BindView(R.id.horizontal_line_error_dialog)
        View horizontalLineErrorDialog;
        @BindView(R.id.error_message1)
        TextView errorMessage1;
        @BindView(R.id.btn_print_error)
        Button btnPrintError;

        Dialog mdDialog;

        DialogHolder(View v, Dialog dialog) {
            ButterKnife.bind(this, v);
            this.mdDialog = dialog;
        }

        @OnClick(R.id.btn_print_error)
        void buttonClick() {
            mdDialog.dismiss();
            // The reprint dialog that follows carries the after-error message, and its print
            // button starts a reprint task.
            showReprintDialog(getTranslatedString("redeem_reprint_after_error_"));
        }
    }

    /** After the receipt e-mail: send it again, or OK. */
    class RedeemptionTransactionDialogHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.horizontal_line_error_dialog)
        View horizontalLineErrorDialog;
        @BindView(R.id.tvMessage)
        TextView tvMessage;
        @BindView(R.id.btnReSendReceipt)
        Button btnReSendReceipt;
        @BindView(R.id.btnOk)
        Button btnOk;

        Dialog mdDialog;

        RedeemptionTransactionDialogHolder(View v, Dialog dialog) {
            ButterKnife.bind(this, v);
            this.mdDialog = dialog;
        }

        @OnClick(R.id.btnReSendReceipt)
        void buttonRedeemClick() {
            mdDialog.dismiss();
            // Sends again through deliverReceipt, which still sees isEmailDelivery and uses the
            // address kept in emailAddress.
            deliverReceipt();
        }

        @OnClick(R.id.btnOk)
        void buttonClick() {
            mdDialog.dismiss();
            // OK ends the redemption and clears the form for the next voucher.
            finishRedemption();
        }
    }

    /** Confirms the voucher's product before the code is redeemed. */
    class RedeemptionTwoStepDialogHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.horizontal_line_error_dialog)
        View horizontalLineErrorDialog;
        @BindView(R.id.tvMessage)
        TextView tvMessage;
        @BindView(R.id.btnCancel)
        Button btnCancel;
        @BindView(R.id.btnConfirm)
        Button btnConfirm;

        Dialog mdDialog;

        RedeemptionTwoStepDialogHolder(View v, Dialog dialog) {
            ButterKnife.bind(this, v);
            this.mdDialog = dialog;
        }

        @OnClick(R.id.btnCancel)
        void buttonClick() {
            // Cancel only closes the dialog; the code stays in the field and the next redeem
            // overwrites the stored product.
            mdDialog.dismiss();
        }

        @OnClick(R.id.btnConfirm)
        void buttonRedeemClick() {
            mdDialog.dismiss();
            // Confirm starts the delivery with the voucherCode and productId of this reservation.
            deliver();
        }
    }

    /** After a reprint (or a printer fault): print again, or the receipt was received. */
    class ReprintDialogHolder {
        @BindView(R.id.txt_reprint_title)
        TextView txtReprintTitle;
        @BindView(R.id.horizontal_line_error_dialog)
        View horizontalLineErrorDialog;
        @BindView(R.id.reprint_message1)
        TextView reprintMessage1;
        @BindView(R.id.btn_redeem_reprint)
        Button btnRedeemReprint;
        @BindView(R.id.btn_redeem_print_received)
        Button btnRedeemPrintReceived;

        Dialog mdDialog;

        ReprintDialogHolder(View v, Dialog dialog) {
            ButterKnife.bind(this, v);
            this.mdDialog = dialog;
        }

        @OnClick(R.id.btn_redeem_reprint)
        void buttonClick() {
            mdDialog.dismiss();
            // A reprint task: success opens this reprint dialog again, not the success dialog.
            new PrintReceiptTask(true).execute();
        }

        @OnClick(R.id.btn_redeem_print_received)
        void buttonRedeemClick() {
            mdDialog.dismiss();
            // Received ends the redemption and clears the code and the receipt image.
            finishRedemption();
        }
    }

    /** The receipt is printed: yes prints another copy, no thanks ends the redemption. */
    class SuccessDialogHolder {
        @BindView(R.id.txt_print_success_title)
        TextView txtPrintSuccessTitle;
        @BindView(R.id.horizontal_line_error_dialog)
        View horizontalLineErrorDialog;
        @BindView(R.id.sucess_message1)
        TextView sucessMessage1;
        @BindView(R.id.btn_redeem_yes)
        Button btnRedeemYes;
        @BindView(R.id.btn_redeem_thanks)
        Button btnRedeemThanks;

        Dialog mdDialog;

        SuccessDialogHolder(View v, Dialog dialog) {
            ButterKnife.bind(this, v);
            this.mdDialog = dialog;
        }

        @OnClick(R.id.btn_redeem_yes)
        void buttonRedeemClick() {
            mdDialog.dismiss();
            // Another copy runs as a reprint task, so its success leads to the reprint dialog.
            new PrintReceiptTask(true).execute();
        }

        @OnClick(R.id.btn_redeem_thanks)
        void buttonClick() {
            mdDialog.dismiss();
            finishRedemption();
        }
    }

    /** The delivery failed or is unknown: close, or send it again. */
    class UnknownDialogHolder {
        @BindView(R.id.txt_print_unknown_error_title)
        TextView txtPrintUnknownErrorTitle;
        @BindView(R.id.horizontal_line_error_dialog)
        View horizontalLineErrorDialog;
        @BindView(R.id.unknown_error_message1)
        TextView unknownErrorMessage1;
        @BindView(R.id.btn_redeem_unknown_error_close)
        Button btnRedeemUnknownErrorClose;
        @BindView(R.id.btn_redeem_unknown_error_try_again)
        Button btnRedeemUnknownErrorTryAgain;

        Dialog mdDialog;

        UnknownDialogHolder(View v, Dialog dialog) {
            ButterKnife.bind(this, v);
            this.mdDialog = dialog;
        }

        @OnClick(R.id.btn_redeem_unknown_error_close)
        void buttonClick() {
            // Close only dismisses the dialog; the code stays in the field and nothing is cleared.
            mdDialog.dismiss();
        }

        @OnClick(R.id.btn_redeem_unknown_error_try_again)
        void buttontryAgainClick() {
            mdDialog.dismiss();
            // Retries the delivery with the same code and product, in training mode making one up
            // again.
            deliver();
        }
    }
}
