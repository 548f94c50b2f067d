/*
 * Shows one product and runs the sale it offers, from the screen's inputs to a receipt. onCreate
 * binds the views, labels them with translated strings, reads the product from the intent (or from
 * the application's product list) and fills the film strip from the local image table. It then
 * shows one of three sale sections, chosen by the content-card flag or the TOPUP charge type. A
 * sale handler checks its inputs in startSale and hands a new Sale to TransactionTask, which
 * reserves and delivers through TransactionRequest and PrintAPIParser off the main thread, or
 * fills training values instead. On success the sale is kept in the activity's sale field across
 * the activation confirm dialog, the newsletter dialog and the receipt, which SendReceiptMailTask
 * e-mails or ReceiptPrinter prints; the transaction dialog either repeats the receipt or clears
 * the field.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemSelected;

import com.talveto.app.database.TableCategory;
import com.talveto.app.database.TableCountry;
import com.talveto.app.database.TableMultipleProducts;
import com.talveto.app.dialog.AppFeedbackDialog;
import com.talveto.app.dialog.NewsLetterDialog;
import com.talveto.app.dialog.ProductFeedbackDialog;
import com.talveto.app.global.BaseActivity;
import com.talveto.app.global.DeliveryOptionChangeMessageEvent;
import com.talveto.app.global.GlobalSharedPreferences;
import com.talveto.app.global.MyApplication;
import com.talveto.app.https.parsers.CCActivationReservationDelivery.CCADelivery;
import com.talveto.app.https.parsers.CCActivationReservationDelivery.CCAReservation;
import com.talveto.app.https.parsers.PPReservationDelivery.PPDelivery;
import com.talveto.app.https.parsers.PPReservationDelivery.PPReservation;
import com.talveto.app.https.parsers.PrintAPIParser;
import com.talveto.app.https.parsers.TopUpReservationDelivery.TopUpDelivery;
import com.talveto.app.https.parsers.TopUpReservationDelivery.TopUpReservation;
import com.talveto.app.parser.TransactionRequest;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.FirebaseEvent.FirebaseEventName;
import com.talveto.app.util.NewsLetterListener;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

import common.commons.Constants;
import common.custom.view.TwoWayView;
import common.enums.HTTPSRequestType;
import common.enums.PrinterStatus;
import common.pojo.POJOProductMultipleImages;
import common.pojo.POJOProducts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One product: its data, pictures and gallery, feedback, and the sale it offers (PIN print or
 * e-mail, direct top-up, content-card activation). A sale is reserved and delivered by the
 * vendor's transaction service, may offer the newsletter, and ends in a printed or e-mailed
 * receipt. In training mode the same steps run without any server call.
 */
public class ProductDetailActivity extends BaseActivity implements ProductDetailMultipleImagesVideosAdapter.ThumbNailListener, NewsLetterListener {

    /**
     * Log tag used when printing a receipt throws.
     */
    private static final String TAG = "ProductDetailActivity";

    /**
     * The card serial field of the activation section. Static because BaseActivity writes a
     * scanned serial into it (scan request code 3); the screen on top owns it.
     */
    public static EditText etContentCardSerialNumber;

    @BindView(R.id.img_product_image)
    ImageView imgProductImage;
    @BindView(R.id.list_flim_strip)
    TwoWayView listFlimStrip;
    @BindView(R.id.product_name)
    TextView productNameid;
    @BindView(R.id.product_manufacturer)
    TextView productManufacturerid;
    @BindView(R.id.label_price)
    TextView labelPrice;
    @BindView(R.id.product_price)
    TextView productPriceid;
    @BindView(R.id.product_code)
    TextView productCodeid;
    @BindView(R.id.btn_product_feedback)
    Button btnProductFeedback;
    @BindView(R.id.btn_feedback_bottom)
    Button btnAppFeedback;
    @BindView(R.id.label_product_desc)
    TextView labelProductDesc;
    @BindView(R.id.webview_product_description)
    WebView webviewProductDescription;
    /**
     * The print part of the PIN section; a click starts a sale with a printed receipt, since no
     * e-mail field is passed.
     */
    @BindView(R.id.rv_pin_print)
    RelativeLayout rvPinPrint;
    @BindView(R.id.tv_pin_print)
    TextView tvPinPrint;
    /**
     * The "or" line between the print part and the e-mail part; applyDeliveryOptions shows it only
     * when both parts show.
     */
    @BindView(R.id.rlPORLineView)
    RelativeLayout rlPORLineView;
    @BindView(R.id.tvOR)
    TextView tvOR;
    /**
     * The e-mail part of the PIN section, holding etPorEmail and its send button.
     */
    @BindView(R.id.tlMicroKioskPOR)
    TableLayout tlMicroKioskPOR;
    @BindView(R.id.txtSharePINTo)
    TextView txtSharePINTo;
    @BindView(R.id.et_por_email)
    EditText etPorEmail;
    @BindView(R.id.btn_pin_print_microkiosk)
    Button btnPinPrintMicrokiosk;
    @BindView(R.id.txt_top_up_on)
    TextView txtTopUpOn;
    @BindView(R.id.sp_country_list)
    Spinner spCountryList;
    @BindView(R.id.et_top_up_number)
    EditText etTopUpNumber;
    /**
     * Shows the phone code of the selected country, set in onItemSelected; the code also goes onto
     * the receipt and the mail.
     */
    @BindView(R.id.btn_confirm_country_code)
    Button btnConfirmCountryCode;
    @BindView(R.id.et_re_enter_top_up_number)
    EditText etReEnterTopUpNumber;
    @BindView(R.id.txt_please_re_enter_number)
    TextView txtPleaseReEnterNumber;
    @BindView(R.id.rv_top_up)
    RelativeLayout rvTopUp;
    @BindView(R.id.tv_top_up)
    TextView tvTopUp;
    @BindView(R.id.rlDTLineView)
    RelativeLayout rlDTLineView;
    @BindView(R.id.tlMicroKioskDT)
    TableLayout tlMicroKioskDT;
    @BindView(R.id.txtDTShareReceiptTo)
    TextView txtDTShareReceiptTo;
    @BindView(R.id.et_dt_email)
    EditText etDtEmail;
    @BindView(R.id.btn_top_up_microkiosk)
    Button btnTopUpMicrokiosk;
    @BindView(R.id.txt_cca_message)
    TextView txtCcaMessage;
    @BindView(R.id.btn_scan_cca)
    Button btnScanCca;
    @BindView(R.id.rv_activate_contentcard)
    RelativeLayout rvActivateContentcard;
    @BindView(R.id.tv_activate_contentcard)
    TextView tvActivateContentcard;
    @BindView(R.id.rlCCALineView)
    RelativeLayout rlCCALineView;
    @BindView(R.id.tlMicroKioskCCAActivation)
    TableLayout tlMicroKioskCCAActivation;
    @BindView(R.id.txtCCShareReceiptTo)
    TextView txtCCShareReceiptTo;
    @BindView(R.id.et_cca_activation_email)
    EditText etCcaActivationEmail;
    @BindView(R.id.btn_activate_contentcard_microkiosk)
    Button btnActivateContentcardMicrokiosk;
    /**
     * Hidden together with btnScanCca on the MK3 models listed in setValueForLabels.
     */
    @BindView(R.id.vertical_scanner_divider_cca)
    View verticalScannerDividerCca;
    /**
     * The three sale sections; showSaleSection makes exactly one of them visible for the product.
     */
    @BindView(R.id.pin_print_layout_include)
    View pinPrintLayoutInclude;
    @BindView(R.id.top_up_layout_include)
    View topUpLayoutInclude;
    @BindView(R.id.activate_contentcard_layout_include)
    View activateContentcardLayoutInclude;
    /**
     * Passed to BaseActivity's initComponents together with the back bar below.
     */
    @BindView(R.id.product_detail_header)
    View idHeaderInclude;
    @BindView(R.id.back_button_include_product)
    View backInclude;

    /**
     * Set in setBundleData before anything else reads it; nearly every method here uses it.
     */
    private POJOProducts product;
    /**
     * From the intent, or the product's own category; offerNewsLetter turns it into a category
     * key.
     */
    private String categoryId;
    /** The product's pictures (film strip and gallery) and the one the main picture shows. */
    private final List<POJOProductMultipleImages> images = new ArrayList<>();
    /**
     * Index into images of the last picked thumbnail; the gallery opens there. It stays 0 until a
     * thumbnail is picked.
     */
    private int selectedImage = 0;
    /** The top-up countries: id, name, phone code. */
    private final List<String[]> countries = new ArrayList<>();
    /**
     * Index into countries, kept in step with the spinner by onItemSelected.
     */
    private int selectedCountry = 0;
    /** The sale in progress, from its reservation until its receipt is done. */
    private Sale sale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_detail_screen);
        ButterKnife.bind(this);
        // Assigned by hand, since the field is static and not one of the bound fields.
        etContentCardSerialNumber = findViewById(R.id.et_content_card_serial_number);
        initComponents(idHeaderInclude);
        initBackComponents(backInclude);

        setValueForLabels();
        setBundleData();
        showProduct();
        // Only picks the section; which parts of it show (print, e-mail, "or") is decided in
        // onResume.
        showSaleSection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the static field back at this screen's view, so a scan started here writes into
        // this screen and not into one that was opened later.
        etContentCardSerialNumber = findViewById(R.id.et_content_card_serial_number);
        // The user may have logged in (showErrorAlertLogin) or changed the settings meanwhile.
        showLoggedInUserEmail(etPorEmail, etDtEmail, etCcaActivationEmail);
        // Runs on every resume, so a change made in the settings shows when the user comes back.
        applyDeliveryOptions();
    }

    /**
     * Every visible text comes from a translation key, so the labels follow the app's language and
     * not the layout.
     */
    private void setValueForLabels() {
        labelPrice.setText(getTranslatedString("product_label_price_"));
        labelProductDesc.setText(getTranslatedString("product_label_description_"));
        btnProductFeedback.setText(getTranslatedString("product_rate_this_product_"));
        btnAppFeedback.setText(getTranslatedString("feedback_"));

        tvPinPrint.setText(getTranslatedString("sale_print_pin_"));
        txtSharePINTo.setText(getTranslatedString("sale_send_to_"));
        btnPinPrintMicrokiosk.setText(getTranslatedString("sale_send_pin_"));

        txtTopUpOn.setText(getTranslatedString("sale_top_up_on_"));
        etTopUpNumber.setHint(getTranslatedString("sale_phone_number_hint_"));
        etReEnterTopUpNumber.setHint(getTranslatedString("sale_phone_number_hint_"));
        txtPleaseReEnterNumber.setText(getTranslatedString("sale_re_enter_number_"));
        tvTopUp.setText(getTranslatedString("sale_top_up_"));
        txtDTShareReceiptTo.setText(getTranslatedString("sale_send_to_"));
        btnTopUpMicrokiosk.setText(getTranslatedString("sale_top_up_and_send_"));

        txtCcaMessage.setText(getTranslatedString("sale_card_serial_message_"));
        btnScanCca.setText(getTranslatedString("sale_scan_"));
        // Needs etContentCardSerialNumber to be assigned, which onCreate does before calling this.
        etContentCardSerialNumber.setHint(getTranslatedString("sale_card_serial_hint_"));
        tvActivateContentcard.setText(getTranslatedString("sale_activate_card_"));
        txtCCShareReceiptTo.setText(getTranslatedString("sale_send_to_"));
        btnActivateContentcardMicrokiosk.setText(getTranslatedString("sale_activate_and_send_"));

        // Each include has its own "or" line; the bound tvOR is the PIN section's.
        for (View include : new View[]{pinPrintLayoutInclude, topUpLayoutInclude, activateContentcardLayoutInclude}) {
            ((TextView) include.findViewById(R.id.tvOR)).setText(getTranslatedString("sale_or_"));
        }
        // The three sections' e-mail fields share the newsletter's address hint.
        for (EditText email : new EditText[]{etPorEmail, etDtEmail, etCcaActivationEmail}) {
            email.setHint(getTranslatedString("news_letter_email_id_"));
        }

        // The MK3 models without a camera scanner hide the scan button, as the header does.
        if (Utils.isDeviceMK3SunmiV1SG() || Utils.isDeviceMK3SunmiV1S() || Utils.isDeviceMK3SunmiV1SUB()
                || Utils.isDeviceMK3V1S() || Utils.isDeviceMK3V1SUB() || Utils.isDeviceMK3V1SG()) {
            btnScanCca.setVisibility(View.GONE);
            verticalScannerDividerCca.setVisibility(View.GONE);
        }
    }

    /**
     * The product comes as PRODUCT_PARCEL; PRODUCT_POSITION indexes the list the caller stored in
     * MyApplication, used only when there is no parcel. A search keeps its text in the header, and
     * a scanned card code (EAN + serial) brings its serial along.
     */
    private void setBundleData() {
        Intent intent = getIntent();
        product = intent.getParcelableExtra(Constants.PRODUCT_PARCEL);
        if (product == null) {
            // Fallback when no parcel came. The caller must have filled MyApplication's product
            // list; a missing position extra reads the first product (index 0).
            product = ((MyApplication) getApplicationContext()).getProducts().get(intent.getIntExtra(Constants.PRODUCT_POSITION, 0));
        }
        // The intent's category wins; without one the product's own category id is used.
        categoryId = intent.getStringExtra(Constants.CATEGORY_ID) != null ? intent.getStringExtra(Constants.CATEGORY_ID) : product.getCatId();
        String categoryName = intent.getStringExtra(Constants.CATEGORY_NAME);
        if (categoryName != null) {
            mainholder.actionbarText.setText(categoryName);
        }
        // Keeps the search text in the header field when the screen was opened from a search;
        // Constants.SEARCH_TEXT is a shared static.
        if (intent.getBooleanExtra(Constants.IS_SEARCH, false) && Constants.SEARCH_TEXT != null) {
            mainholder.etSearch.setText(Constants.SEARCH_TEXT);
            // Puts the cursor at the end of the restored text.
            mainholder.etSearch.setSelection(mainholder.etSearch.getText().length());
        }
        String serial = intent.getStringExtra(Constants.SERIAL_STRING);
        if (serial != null) {
            // A scanned card code arrives with its serial, so the activation can start without
            // typing it.
            etContentCardSerialNumber.setText(serial);
        }
    }

    private void showProduct() {
        // A product without a name shows "-".
        productNameid.setText(product.getprodName() != null ? product.getprodName() : "-");
        productManufacturerid.setText(product.getprodManufacturer());
        productCodeid.setText(getTranslatedString("product_label_code_") + " " + product.getprodCode());
        productPriceid.setText(getFormattedProductPrice());

        // An empty or null description shows the translated placeholder. It is loaded as HTML with
        // no base URL.
        String description = TextUtils.isEmpty(product.getprodDesc()) ? getTranslatedString("no_description_") : product.getprodDesc();
        webviewProductDescription.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);

        MyApplication.showImage(product.getprodImageUrl(), imgProductImage);

        // The film strip: every picture stored for the article number.
        Cursor cursor = new TableMultipleProducts().getImagesByArticleNo(product.getprodNo());
        // One entry per stored picture of the article number, in cursor order. showProduct runs
        // once per screen, so images does not collect duplicates.
        while (cursor.moveToNext()) {
            images.add(new POJOProductMultipleImages(cursor.getString(cursor.getColumnIndexOrThrow("prod_image_url")), null, false));
        }
        // Closed once all rows are read; the adapter gets the copied list and not the cursor.
        cursor.close();
        // This activity is the adapter's ThumbNailListener; onThumbnailSelected handles a picked
        // thumbnail.
        listFlimStrip.setAdapter(new ProductDetailMultipleImagesVideosAdapter(this, images));
    }

    /**
     * A content card offers the activation, a TOPUP charge type the direct top-up, anything else
     * the PIN sale.
     */
    private void showSaleSection() {
        // Calling equals on the constant lets a null flag fall through to the next check.
        if (Constants.IS_CONTENT_CARD.equals(product.getProdIsContentCard())) {
            activateContentcardLayoutInclude.setVisibility(View.VISIBLE);
        } else if ("TOPUP".equalsIgnoreCase(product.getProdChargeType())) {
            topUpLayoutInclude.setVisibility(View.VISIBLE);
            // Countries are loaded only for a top-up product; for the other sales the list stays
            // empty.
            showCountries();
        } else {
            pinPrintLayoutInclude.setVisibility(View.VISIBLE);
        }
    }

    private void showCountries() {
        List<String> names = new ArrayList<>();
        Cursor cursor = new TableCountry().getCountriesByArticleId(product.getProdId());
        // countries and names are filled in the same order, so a spinner position indexes
        // countries directly. Each entry is {country id, name, phone code}.
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndexOrThrow(TableCountry.COL_COUNTRY_NAME));
            countries.add(new String[]{cursor.getString(cursor.getColumnIndexOrThrow(TableCountry.COL_COUNTRY_ID)), name,
                    cursor.getString(cursor.getColumnIndexOrThrow(TableCountry.COL_PHONE_CODE))});
            names.add(name);
        }
        cursor.close();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // With at least one country, the spinner reports position 0 once it is laid out, which
        // fills btnConfirmCountryCode. With none, startSale refuses the top-up.
        spCountryList.setAdapter(adapter);
    }

    /**
     * Print needs a kiosk's printer; e-mail shows when set, and always when print can't. The "or"
     * line shows only when both do.
     */
    private void applyDeliveryOptions() {
        // Print needs both a minikiosk device and the print setting. The setting falls back to
        // Utils' default when it was never saved.
        boolean print = Utils.isDeviceMinikiosk() && GlobalSharedPreferences.getBoolean("CONFIGURATION", "DELIVERY_PRINT",
                Utils.getDefaultValueOfDeliveryOptionPrint());
        // E-mail is forced on when print is off, so a sale can always be delivered. Example: a
        // minikiosk with print on and e-mail off gets print only; any other device gets e-mail
        // only.
        boolean email = !print || GlobalSharedPreferences.getBoolean("CONFIGURATION", "DELIVERY_EMAIL",
                Utils.getDefaultValueOfDeliveryOptionEmail());
        // All three sections are set, the hidden ones too, so the right parts already show if
        // another section is used.
        showDeliveryParts(rvPinPrint, rlPORLineView, tlMicroKioskPOR, print, email);
        showDeliveryParts(rvTopUp, rlDTLineView, tlMicroKioskDT, print, email);
        showDeliveryParts(rvActivateContentcard, rlCCALineView, tlMicroKioskCCAActivation, print, email);
    }

    private void showDeliveryParts(View printPart, View orLine, View emailPart, boolean print, boolean email) {
        printPart.setVisibility(print ? View.VISIBLE : View.GONE);
        // Example: print true and e-mail true shows print, the "or" line and e-mail; print false
        // and e-mail true shows only e-mail.
        orLine.setVisibility(print && email ? View.VISIBLE : View.GONE);
        emailPart.setVisibility(email ? View.VISIBLE : View.GONE);
    }

    /**
     * Posted by the settings when the delivery options change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeliveryOptionChangeMessageEvent(DeliveryOptionChangeMessageEvent event) {
        // Runs on the main thread because it changes view visibility.
        applyDeliveryOptions();
    }

    private void showLoggedInUserEmail(EditText... emailFields) {
        if (MyApplication.getInstance().isUserLoggedIn()) {
            for (EditText email : emailFields) {
                // Only an empty field is filled, so an address the user typed survives onResume.
                if (TextUtils.isEmpty(email.getText())) {
                    email.setText(MyApplication.getInstance().getLoggedInUserLoginEmail());
                }
            }
        }
    }

    private String getFormattedProductPrice() {
        // -1 from getProductPrice is treated as no price and shown as "-"; any other value is
        // formatted.
        double price = Utils.getProductPrice(product.getProdPriceOverride(), product.getProdPriceDefault());
        return price != -1 ? Utils.getFormattedPrice(String.valueOf(price)) : "-";
    }

    // ------------------------------------------------------------------ pictures and feedback

    @OnClick(R.id.img_product_image)
    void onProductImageClick() {
        // Without stored pictures the gallery gets a single entry made from the main product
        // picture.
        List<POJOProductMultipleImages> gallery = images.isEmpty()
                ? Collections.singletonList(new POJOProductMultipleImages(product.getprodImageUrl(), null, false)) : images;
        ((MyApplication) getApplicationContext()).setVideoAndimages(gallery);
        // Here PRODUCT_POSITION is the picture the gallery opens at.
        Intent intent = new Intent(this, ProductGalleryActivity.class);
        // The single fallback entry is at index 0, so selectedImage is ignored then.
        intent.putExtra(Constants.PRODUCT_POSITION, images.isEmpty() ? 0 : selectedImage);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onThumbnailSelected(POJOProductMultipleImages image) {
        // indexOf gives -1 for a picture not in the list; Math.max turns that into 0, so the
        // gallery index never goes negative.
        selectedImage = Math.max(0, images.indexOf(image));
        // The main picture shows the thumbnail's URL until another thumbnail is picked.
        MyApplication.showImage(image.getVideoImageThumbnail(), imgProductImage);
    }

    @OnClick(R.id.btn_product_feedback)
    void onProductFeedbkClick(View clicked) {
        ProductFeedbackDialog dialog = new ProductFeedbackDialog(this, com.talveto.sunmi.scannerlib.R.style.DialogTheme,
                R.layout.product_feedback_dialog);
        // The dialog gets the product's picture, name, code and article number, and the price as
        // shown on this screen.
        dialog.setData(this, product.getprodImageUrl(), product.getprodName(), product.getprodCode(), product.getprodNo(),
                getFormattedProductPrice());
        showAtTop(dialog);
    }

    @OnClick(R.id.btn_feedback_bottom)
    void onFeedbackClick(View clicked) {
        showAtTop(new AppFeedbackDialog(clicked.getContext(), com.talveto.sunmi.scannerlib.R.style.DialogTheme, R.layout.feedback_dialog));
    }

    /**
     * Full width, content height, pinned to the top, as the other screens' dialogs.
     */
    private void showAtTop(Dialog dialog) {
        // Layout and gravity are applied after show(), on the dialog's window.
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);
    }

    // ------------------------------------------------------------------ the sales' handlers

    @OnClick(R.id.rv_pin_print)
    void onPinPrintClick() {
        // No e-mail field is passed, so the sale takes the print route and needs a ready printer.
        startSale(PIN_PRINT, null);
    }

    @OnEditorAction(R.id.et_por_email)
    boolean onEditorEmailAction(int actionId, KeyEvent event) {
        if (isDone(actionId, event)) {
            // The keyboard action on the e-mail field sends the receipt by e-mail, just like the
            // button below.
            startSale(PIN_PRINT, etPorEmail);
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_pin_print_microkiosk)
    void onprintmicroClick() {
        startSale(PIN_PRINT, etPorEmail);
    }

    @OnItemSelected(R.id.sp_country_list)
    void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Kept for startSale, which reads the country from countries at this index.
        selectedCountry = position;
        // Index 2 of the entry is the phone code.
        btnConfirmCountryCode.setText(countries.get(position)[2]);
    }

    @OnEditorAction(R.id.et_re_enter_top_up_number)
    boolean onEditorReenterAction(int actionId, KeyEvent event) {
        if (isDone(actionId, event)) {
            // Checks both numbers; the keyboard is hidden only when they match. The action is
            // consumed either way, so the field keeps focus on a mismatch.
            if (topUpNumbersMatch()) {
                ((MyApplication) getApplicationContext()).hideSoftKeyBoard(etReEnterTopUpNumber);
            }
            return true;
        }
        return false;
    }

    @OnClick(R.id.rv_top_up)
    void onTopupClick() {
        startSale(DIRECT_TOP_UP, null);
    }

    @OnEditorAction(R.id.et_dt_email)
    boolean onEditorDtEmailAction(int actionId, KeyEvent event) {
        if (isDone(actionId, event)) {
            startSale(DIRECT_TOP_UP, etDtEmail);
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_top_up_microkiosk)
    void onTopMicroClick() {
        startSale(DIRECT_TOP_UP, etDtEmail);
    }

    @OnClick(R.id.btn_scan_cca)
    void onClickButtonscan() {
        // Request code 3 makes BaseActivity write the scanned serial into
        // etContentCardSerialNumber.
        startScan(this, 3);
    }

    @OnClick(R.id.rv_activate_contentcard)
    void onContentcardClick() {
        startSale(CONTENTCARD_ACTIVATION, null);
    }

    @OnEditorAction(R.id.et_cca_activation_email)
    boolean onEditorActivationAction(int actionId, KeyEvent event) {
        if (isDone(actionId, event)) {
            startSale(CONTENTCARD_ACTIVATION, etCcaActivationEmail);
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_activate_contentcard_microkiosk)
    void onContentMicroClick() {
        startSale(CONTENTCARD_ACTIVATION, etCcaActivationEmail);
    }

    /**
     * The keyboard's done key, or Enter from a hardware keyboard or scanner.
     */
    private boolean isDone(int actionId, KeyEvent event) {
        // A hardware Enter counts only on key down, so the matching key up does not start a second
        // sale.
        return actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
    }

    private boolean topUpNumbersMatch() {
        // Both numbers are trimmed before they are compared: "0171 " and "0171" match.
        String number = etTopUpNumber.getText().toString().trim();
        // An empty first number gets the error on the first field and stops the check.
        if (number.isEmpty()) {
            etTopUpNumber.requestFocus();
            etTopUpNumber.setError(getTranslatedString("_CAT_ERRORCODE_2005_"));
            return false;
        }
        // A mismatch shows the message in the label and on the second field, and moves the focus
        // there.
        if (!number.equals(etReEnterTopUpNumber.getText().toString().trim())) {
            txtPleaseReEnterNumber.setText(getTranslatedString("sale_numbers_do_not_match_"));
            etReEnterTopUpNumber.requestFocus();
            etReEnterTopUpNumber.setError(getTranslatedString("sale_numbers_do_not_match_"));
            return false;
        }
        // On a match the label is restored and the old error is cleared.
        txtPleaseReEnterNumber.setText(getTranslatedString("sale_re_enter_number_"));
        etReEnterTopUpNumber.setError(null);
        return true;
    }

    /**
     * Checks what the sale needs (the e-mail address or a ready printer, the top-up number or card
     * serial, a logged-in user or training mode, a network) and starts its reservation.
     */
    private void startSale(int type, EditText emailField) {
        // Each attempt builds a new Sale; the activity's sale field is changed only when
        // TransactionTask succeeds.
        Sale newSale = new Sale(type);
        // A null field means the print route; a non-null one means the e-mail route, and only that
        // route fills email.
        if (emailField != null) {
            // The trimmed text must pass Utils.validateEmail, or the sale stops with an error on
            // the field.
            newSale.email = emailField.getText().toString().trim();
            if (!Utils.validateEmail(newSale.email)) {
                emailField.requestFocus();
                emailField.setError(getTranslatedString("feed_back_email_error_message_"));
                return;
            }
        }
        if (type == DIRECT_TOP_UP) {
            // Stops on a missing or mismatched number, or when there is no country to pick.
            if (!topUpNumbersMatch() || countries.isEmpty()) {
                return;
            }
            String[] country = countries.get(selectedCountry);
            newSale.countryId = country[0];
            newSale.countryName = country[1];
            newSale.phoneCode = country[2];
            // The number goes out without the phone code; the code is kept only for the receipt
            // and the mail.
            newSale.phone = etTopUpNumber.getText().toString().trim();
        } else if (type == CONTENTCARD_ACTIVATION) {
            // The trimmed serial, typed or scanned; an empty one stops the sale.
            newSale.cardSerial = etContentCardSerialNumber.getText().toString().trim();
            if (newSale.cardSerial.isEmpty()) {
                etContentCardSerialNumber.requestFocus();
                etContentCardSerialNumber.setError(getTranslatedString("sale_card_serial_missing_"));
                return;
            }
        }
        // Training mode skips the login, the network check and every server call.
        newSale.training = ((MyApplication) getApplicationContext()).isTrainingMode();
        if (!newSale.training && !MyApplication.getInstance().isUserLoggedIn()) {
            // Its OK opens the login, which comes back here.
            showErrorAlertLogin(this, getTranslatedString("sale_login_required_title_"), getTranslatedString("sale_login_required_"));
            return;
        }
        // Checked before any request, so an offline sale stops with the network dialog and no
        // reservation is made.
        if (!newSale.training && !MyApplication.isOnline()) {
            showNetworkDialog(this, getTranslatedString("network_error_"), getTranslatedString("internet_connection_title_"),
                    getTranslatedString("internet_connection_content_"), getTranslatedString("internet_connection_desc_"));
            return;
        }
        // The print route checks the printer before the reservation, in training mode too, so
        // nothing is reserved that cannot be printed.
        if (newSale.email == null && !isPrinterReady()) {
            return;
        }
        // deliver is false: the first pass always reserves. For an activation it ends after the
        // reservation so the user can confirm.
        new TransactionTask(newSale, false).execute();
    }

    // ------------------------------------------------------------------ reservation and delivery

    /**
     * One sale: what the user gave, then what the reservation and delivery answered. errorCode
     * is set when the service refused (its code, or UNDEFINED for an answer that can't be read);
     * unreachable when it did not answer.
     */
    private static class Sale {
        /**
         * One of PIN_PRINT, DIRECT_TOP_UP or CONTENTCARD_ACTIVATION; every switch here sends
         * anything else to the PIN branch.
         */
        final int type;
        /**
         * Null for a printed receipt; deliverReceipt picks the route by it.
         */
        String email;
        boolean training;
        /**
         * Top-up inputs, copied from the chosen countries entry and the number field.
         */
        String phone, countryId, countryName, phoneCode;
        String cardSerial;
        /**
         * Filled from the reservation and delivery answers, or by fillTrainingSale; date is set in
         * onPostExecute.
         */
        String tan, timestamp, date, pin, serial, validThru, price, amount, currency, description, terminalId, traceNumber;
        /**
         * Null while every step has succeeded; answered() and deliver() set it.
         */
        String errorCode;
        /**
         * Set by each send(), so it reflects the last request made.
         */
        boolean unreachable;

        Sale(int type) {
            this.type = type;
        }
    }

    /**
     * Reserves and delivers a PIN or top-up sale; for a card activation either reserves it (the
     * user then confirms the amount) or, with deliver set, delivers the confirmed reservation.
     */
    private class TransactionTask extends AsyncTask<Void, Void, Sale> {
        /**
         * The Sale this pass fills and returns; for the confirm pass it is the activity's stored
         * sale.
         */
        private final Sale sale;
        /**
         * True only for the confirm pass of a card activation, which skips the reservation.
         */
        private final boolean deliver;
        private ProgressDialog mDialog;

        TransactionTask(Sale sale, boolean deliver) {
            this.sale = sale;
            this.deliver = deliver;
        }

        @Override
        protected void onPreExecute() {
            mDialog = new ProgressDialog(ProductDetailActivity.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setMessage(getTranslatedString("label_loading_"));
            // Not cancelable, so no second sale can start while this one runs.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }

        @Override
        protected Sale doInBackground(Void... params) {
            // True only for the first pass of a card activation: reserve, then stop for the user's
            // confirmation.
            boolean reserveOnly = sale.type == CONTENTCARD_ACTIVATION && !deliver;
            if (sale.training) {
                // Training fills the answers locally; no request is sent.
                fillTrainingSale(sale, reserveOnly);
            } else {
                PrintAPIParser parser = new PrintAPIParser();
                // With deliver set, reserve() is skipped and the TAN kept from the first pass is
                // used. Otherwise a failed reservation skips the delivery, leaving errorCode or
                // unreachable set.
                if (deliver || reserve(sale, parser)) {
                    if (!reserveOnly) {
                        deliver(sale, parser);
                    }
                }
            }
            // The same Sale is returned whether the steps failed or not; onPostExecute tells the
            // cases apart.
            return sale;
        }

        @Override
        protected void onPostExecute(Sale done) {
            mDialog.dismiss();
            // Both failure kinds are logged as not successful before their dialog.
            if (done.unreachable || done.errorCode != null) {
                logSaleEvent(done, false);
                if (done.unreachable) {
                    showNetworkDialog(ProductDetailActivity.this, getTranslatedString("label_error_fetching_data_"),
                            getTranslatedString("server_connection_title_"), getTranslatedString("server_connection_content_"),
                            getTranslatedString("server_connection_desc_"));
                } else if ("1003".equals(done.errorCode)) {
                    showErrorAlertLogin(ProductDetailActivity.this, getTranslatedString("sale_error_title_"), getErrorMessage(done.errorCode));
                } else {
                    showErrorAlert(ProductDetailActivity.this, getTranslatedString("sale_error_title_"), getErrorMessage(done.errorCode));
                }
                return;
            }
            // Stored only on success; the confirm dialog, the newsletter listener and the receipt
            // dialogs read the sale from this field.
            ProductDetailActivity.this.sale = done;
            // First activation pass: no date, log or receipt yet, only the confirm dialog.
            if (done.type == CONTENTCARD_ACTIVATION && !deliver) {
                showActivationDialog(done);
                return;
            }
            // The receipt date is the delivery time, or the fixed training date for a training
            // sale.
            done.date = done.training ? Constants.training_date : getLocalDeviceTiming();
            logSaleEvent(done, true);
            offerNewsLetter(done);
        }
    }

    /**
     * The product's parameters of a reservation.
     */
    private Map<String, String> productParameters() {
        // Insertion order is kept, so the parameters are sent as productid, ean, articleno.
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("productid", product.getProdTopUpId());
        parameters.put("ean", product.getprodCode());
        parameters.put("articleno", product.getprodNo());
        return parameters;
    }

    private String send(Sale sale, HTTPSRequestType requestType, Map<String, String> parameters) {
        // A null answer means the service did not answer at all, as opposed to answering with an
        // error.
        String answer = TransactionRequest.send(requestType, parameters);
        // Overwritten on each request, so a later success also clears an earlier false.
        sale.unreachable = answer == null;
        return answer;
    }

    /**
     * True when the service answered neither an error nor something unreadable.
     */
    private boolean answered(Sale sale, PrintAPIParser parser, Object result) {
        // An error in the answer wins; a readable answer that produced no result object becomes
        // "UNDEFINED".
        if (parser.isError()) {
            sale.errorCode = parser.getError().code;
        } else if (result == null) {
            sale.errorCode = "UNDEFINED";
        }
        // Relies on errorCode being null on entry, which holds because each step runs only after
        // the previous one left it null.
        return sale.errorCode == null;
    }

    private boolean reserve(Sale sale, PrintAPIParser parser) {
        Map<String, String> parameters = productParameters();
        String answer;
        switch (sale.type) {
            case DIRECT_TOP_UP:
                // A top-up reservation is the product parameters plus the number and the country
                // id.
                parameters.put("phone", sale.phone);
                parameters.put("countryid", sale.countryId);
                // No answer: unreachable is already set by send(), so only false is returned.
                if ((answer = send(sale, HTTPSRequestType.TOP_UP_RESERVATION, parameters)) == null) {
                    return false;
                }
                parser.parseTopUpReservationXml(answer);
                TopUpReservation topUp = parser.getTpReservation();
                if (!answered(sale, parser, topUp)) {
                    return false;
                }
                sale.tan = topUp.responseTan;
                sale.timestamp = topUp.responseTimestamp;
                sale.terminalId = topUp.responseTerminalid;
                sale.traceNumber = topUp.responseTraceNumber;
                // The top-up price is taken from the product, not from the reservation answer.
                sale.price = String.valueOf(Utils.getProductPrice(product.getProdPriceOverride(), product.getProdPriceDefault()));
                return true;
            case CONTENTCARD_ACTIVATION:
                // The activation sends its own map: the card serial, the EAN and the product id,
                // without the article number.
                Map<String, String> card = new LinkedHashMap<>();
                card.put("serial", sale.cardSerial);
                card.put("ean", product.getprodCode());
                card.put("productid", product.getProdTopUpId());
                if ((answer = send(sale, HTTPSRequestType.ACTIVATE_CC_RESERVATION, card)) == null) {
                    return false;
                }
                parser.parseCCActivationRerservationXml(answer);
                CCAReservation reservation = parser.getCcaReservation();
                if (!answered(sale, parser, reservation)) {
                    return false;
                }
                sale.tan = reservation.responseTan;
                sale.timestamp = reservation.responseTimestamp;
                sale.amount = reservation.responseAmount;
                sale.currency = reservation.responseCurrency;
                sale.description = reservation.responseDescription;
                // The reserved amount is also kept as the price; getReceiptPrice uses amount for
                // this type anyway.
                sale.price = reservation.responseAmount;
                return true;
            default:
                // A PIN reservation sends only the product parameters.
                if ((answer = send(sale, HTTPSRequestType.PP_RESERVATION, parameters)) == null) {
                    return false;
                }
                parser.parsePPReservationXml(answer);
                PPReservation pin = parser.getPpReservation();
                if (!answered(sale, parser, pin)) {
                    return false;
                }
                // Only the TAN and timestamp are kept here; the PIN, serial, validity and price
                // come with the delivery.
                sale.tan = pin.responseTan;
                sale.timestamp = pin.responseTimestamp;
                return true;
        }
    }

    private void deliver(Sale sale, PrintAPIParser parser) {
        Map<String, String> parameters = new LinkedHashMap<>();
        // Every delivery sends only the TAN from the reservation.
        parameters.put("tan", sale.tan);
        String answer;
        switch (sale.type) {
            case DIRECT_TOP_UP:
                if ((answer = send(sale, HTTPSRequestType.TOP_UP_DELIVERY, parameters)) != null) {
                    parser.parseTopUpDeliveryXml(answer);
                    TopUpDelivery topUp = parser.getTpDelivery();
                    // A readable top-up answer still fails when its XTRC code is not "0"; that
                    // code becomes the errorCode and picks the error message.
                    if (answered(sale, parser, topUp) && !"0".equals(topUp.responseXtrcResponseCode)) {
                        sale.errorCode = topUp.responseXtrcResponseCode;
                    }
                }
                break;
            case CONTENTCARD_ACTIVATION:
                if ((answer = send(sale, HTTPSRequestType.ACTIVATE_CC_DELIVERY, parameters)) != null) {
                    parser.parseCCActivationDeliveryXml(answer);
                    CCADelivery activation = parser.getCcaDelivery();
                    if (answered(sale, parser, activation)) {
                        // Return code "0" delivers the card's PIN; any other code becomes the
                        // errorCode.
                        if ("0".equals(activation.responseReturnCode)) {
                            sale.pin = activation.responsePIN;
                        } else {
                            sale.errorCode = activation.responseReturnCode;
                        }
                    }
                }
                break;
            default:
                if ((answer = send(sale, HTTPSRequestType.PP_DELIVERY, parameters)) != null) {
                    parser.parsePPDeliveryXml(answer);
                    PPDelivery pin = parser.getPpdDelivery();
                    if (answered(sale, parser, pin)) {
                        sale.pin = pin.responsePIN;
                        sale.serial = pin.responseSerial;
                        sale.validThru = pin.responseValidThru;
                        // The price on the receipt becomes the delivery's PPU.
                        sale.price = pin.responsePPU;
                        // The delivery's timestamp replaces the reservation's.
                        sale.timestamp = pin.responseTimestamp;
                    }
                }
                break;
        }
    }

    /**
     * Training: the answers the service would give, with the training date and zeros, and no call.
     */
    private void fillTrainingSale(Sale sale, boolean reserveOnly) {
        // Fixed zero values take the place of the service's answers, so the receipt and the mail
        // can be built as for a real sale.
        sale.tan = "000000000000";
        sale.timestamp = Constants.training_date;
        sale.price = String.valueOf(Utils.getProductPrice(product.getProdPriceOverride(), product.getProdPriceDefault()));
        if (sale.type == CONTENTCARD_ACTIVATION) {
            // The amount comes from the product's charge amount and the currency from the
            // configured country.
            sale.amount = product.getProdChargeAmount();
            sale.currency = getCurrencyCode();
            sale.description = product.getprodName();
            // The first activation pass stops here. The confirm pass calls again with reserveOnly
            // false, sets the same reservation fields again and adds the delivery fields below.
            if (reserveOnly) {
                return;
            }
        }
        sale.pin = "0000000000000000";
        sale.serial = "000000000000";
        // The first ten characters of the training date.
        sale.validThru = Constants.training_date.substring(0, 10);
        sale.terminalId = "T0000000";
        sale.traceNumber = "000000";
    }

    private void logSaleEvent(Sale sale, boolean successful) {
        String event;
        // Each type maps to its successful and not-successful event names; an unknown type counts
        // as a PIN sale.
        switch (sale.type) {
            case DIRECT_TOP_UP:
                event = successful ? FirebaseEventName.DIRECT_TOPUP_SUCCESSFUL : FirebaseEventName.DIRECT_TOPUP_NOT_SUCCESSFUL;
                break;
            case CONTENTCARD_ACTIVATION:
                event = successful ? FirebaseEventName.CC_ACTIVATION_SUCCESSFUL : FirebaseEventName.CC_ACTIVATION_NOT_SUCCESSFUL;
                break;
            default:
                event = successful ? FirebaseEventName.PRINTED_PIN_SUCCESSFUL : FirebaseEventName.PRINTED_PIN_NOT_SUCCESSFUL;
                break;
        }
        // The event name is passed as both arguments, with the product name ("" when null).
        MyApplication.logFirebaseAnalyticsEventsWithAppId(event, event, nonNull(product.getprodName()));
    }

    private void showActivationDialog(Sale reserved) {
        Dialog dialog = new Dialog(this, com.talveto.sunmi.scannerlib.R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.activation_dialog, null);
        dialog.setContentView(view);
        // Not cancelable: only Cancel or Confirm closes it, so the reservation is always either
        // dropped or delivered.
        dialog.setCancelable(false);
        ActivationDialogHolder holder = new ActivationDialogHolder(view, dialog);
        holder.tvTitle.setText(getTranslatedString("sale_activation_title_"));
        // Three lines: the description, the amount with its currency, and the card serial.
        holder.tvMessage.setText(nonNull(reserved.description) + "\n"
                + getTranslatedString("sale_activation_amount_") + " " + reserved.amount + " " + reserved.currency + "\n"
                + getTranslatedString("receipt_card_serial_") + " " + reserved.cardSerial);
        holder.btnCancel.setText(getTranslatedString("button_cancel_"));
        holder.btnConfirm.setText(getTranslatedString("sale_activation_confirm_"));
        dialog.show();
    }

    /**
     * Confirms or drops a reserved card activation.
     */
    class ActivationDialogHolder {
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

        ActivationDialogHolder(View v, Dialog dialog) {
            ButterKnife.bind(this, v);
            this.mdDialog = dialog;
        }

        @OnClick(R.id.btnCancel)
        void cancelClick() {
            // Drops the stored sale without a delivery, so no later dialog can act on it.
            mdDialog.dismiss();
            sale = null;
        }

        @OnClick(R.id.btnConfirm)
        void confirmClick() {
            mdDialog.dismiss();
            // The second pass: delivers the stored reservation by its TAN.
            new TransactionTask(sale, true).execute();
        }
    }

    // ------------------------------------------------------------------ newsletter and receipt

    /**
     * After a delivery: the newsletter sign-up when the setting is on (not for a training sale),
     * then the receipt.
     */
    private void offerNewsLetter(Sale delivered) {
        // The preference defaults to false; a training sale never gets the sign-up.
        if (!delivered.training && MyApplication.getInstance().getPreferenceSettings().getBoolean(Constants.IS_NEWS_LETTER_TO_BE_SHOWN, false)) {
            NewsLetterDialog dialog = new NewsLetterDialog(this, com.talveto.sunmi.scannerlib.R.style.DialogTheme, R.layout.news_letter_dialog);
            // The dialog calls back onNewsLetterDialogListener when it is done, which leads to the
            // receipt.
            dialog.setListener(this);
            // Every value must be set: the news_letter table keeps none that is null.
            dialog.addNewsLetterDetails(delivered.type, nonNull(MyApplication.getInstance().getLoggedInUserName()), nonNull(delivered.tan),
                    nonNull(MyApplication.getInstance().getLoggedInUserSystemId()), nonNull(delivered.price), nonNull(product.getprodNo()),
                    nonNull(product.getprodManufacturer()), getCurrencyCode(), getCountryIso(),
                    nonNull(new TableCategory().getCategoryKey(categoryId)), nonNull(delivered.timestamp), Utils.getLanguageISOFromLocale());
            showAtTop(dialog);
        } else {
            // Without the dialog, the receipt follows at once.
            onNewsLetterDialogListener(delivered.type);
        }
    }

    /**
     * The newsletter is done (signed up or skipped): the receipt of the sale.
     */
    @Override
    public void onNewsLetterDialogListener(int transactionType) {
        // Acts on the stored sale and ignores transactionType; a sale that was dropped meanwhile
        // gets no receipt.
        if (sale != null) {
            deliverReceipt(sale);
        }
    }

    /**
     * The receipt of a delivered sale, e-mailed or printed. A receipt that could not be printed
     * keeps the sale: the printer's error dialog offers to print it again.
     */
    private void deliverReceipt(Sale done) {
        // A sale with an address always goes by e-mail, even if the device could print.
        if (done.email != null) {
            new SendReceiptMailTask(done).execute();
            return;
        }
        PrinterStatus status = printReceipt(done);
        // Printed: the sale is done and cleared.
        if (status == PrinterStatus.CONNECTED) {
            sale = null;
        } else {
            // Not printed: the sale is kept, and the dialog's print-again button calls
            // deliverReceipt with it again.
            showTransactionDialog(getTranslatedString("printer_error_title_"), getTranslatedString(ReceiptPrinter.getStatusMessageKey(status)),
                    "redeem_print_again_");
        }
    }

    private String getCountryIso() {
        // The saved country ISO, or the default one when none is saved or it is empty.
        String iso = GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "COUNTRY_ISO", null);
        return TextUtils.isEmpty(iso) ? Constants.DEFAULT_COUNTRY_ISO_CODE : iso;
    }

    private String getCurrencyCode() {
        try {
            // The currency of the country's locale, e.g. "DE" gives "EUR" and "CH" gives "CHF". A
            // code Currency cannot map throws, and "EUR" is used instead.
            return Currency.getInstance(new Locale("", getCountryIso())).getCurrencyCode();
        } catch (RuntimeException e) {
            return "EUR";
        }
    }

    private static String nonNull(String value) {
        // Maps null to "" for the receipt, the dialogs and the newsletter fields.
        return value == null ? "" : value;
    }

    /**
     * The price a receipt shows: the service's (PPU, card amount) or the product's.
     */
    private String getReceiptPrice(Sale done) {
        try {
            // An activation shows the service's amount; the other sales show price (the PPU for a
            // PIN, the product price for a top-up). If formatting throws, the product's own price
            // is shown.
            return Utils.getFormattedPrice(done.type == CONTENTCARD_ACTIVATION ? done.amount : done.price);
        } catch (RuntimeException e) {
            return getFormattedProductPrice();
        }
    }

    /**
     * What the receipt's barcode holds: the PIN, else the card serial, else the TAN.
     */
    private String getBarcodeText(Sale done) {
        // A PIN sale gives its PIN; an activation without a PIN gives its card serial; a live
        // top-up has neither, so it gives the TAN.
        return !TextUtils.isEmpty(done.pin) ? done.pin : !TextUtils.isEmpty(done.cardSerial) ? done.cardSerial : done.tan;
    }

    // ------------------------------------------------------------------ printers

    /**
     * Whether the kiosk's printer can print; if not, the user is told what it needs.
     */
    private boolean isPrinterReady() {
        // Used before a sale on the print route; shows the printer's own message for any state
        // other than CONNECTED.
        PrinterStatus status = ReceiptPrinter.getStatus(this);
        if (status == PrinterStatus.CONNECTED) {
            return true;
        }
        showErrorAlert(this, getTranslatedString("printer_error_title_"), getTranslatedString(ReceiptPrinter.getStatusMessageKey(status)));
        return false;
    }

    /**
     * Prints the receipt: the product name, the sale's lines to the TAN, the instructions, the
     * barcode and the closing line. The state says whether it was printed.
     */
    private PrinterStatus printReceipt(Sale done) {
        // Checked again here, because the printer may have changed state since the sale started.
        PrinterStatus status = ReceiptPrinter.getStatus(this);
        if (status != PrinterStatus.CONNECTED) {
            return status;
        }
        try {
            // A fresh printer object per receipt; lines go out in the order they are added.
            ReceiptPrinter receipt = new ReceiptPrinter();
            receipt.text(product.getprodName(), 28, true, true);
            receipt.text(Constants.print_header_line_seperator, 16, false, false);
            receiptLine(receipt, "receipt_date_", done.date);
            if (done.training) {
                // A training receipt carries the training mark right under the date.
                receipt.text(getTranslatedString("receipt_training_"), 24, true, false);
            }
            receiptLine(receipt, "receipt_price_", getReceiptPrice(done));
            switch (done.type) {
                case DIRECT_TOP_UP:
                    // The number with its country code, e.g. "+49 0171...".
                    receiptLine(receipt, "receipt_phone_", done.phoneCode + " " + done.phone);
                    receiptLine(receipt, "receipt_country_", done.countryName);
                    receiptLine(receipt, "receipt_terminal_", done.terminalId);
                    receiptLine(receipt, "receipt_trace_number_", done.traceNumber);
                    receipt.text(getTranslatedString("receipt_top_up_done_"), 22, true, false);
                    break;
                case CONTENTCARD_ACTIVATION:
                    receiptLine(receipt, "receipt_card_serial_", done.cardSerial);
                    // The PIN is printed only when the activation delivered one.
                    if (!TextUtils.isEmpty(done.pin)) {
                        receipt.text(getTranslatedString("receipt_pin_"), 22, false, false);
                        receipt.text(done.pin, 30, true, false);
                    }
                    receipt.text(getTranslatedString("receipt_card_activated_"), 22, true, false);
                    break;
                default:
                    receipt.text(getTranslatedString("receipt_pin_"), 22, false, false);
                    receipt.text(done.pin, 30, true, false);
                    receiptLine(receipt, "receipt_serial_", done.serial);
                    receiptLine(receipt, "receipt_valid_thru_", done.validThru);
                    break;
            }
            // Every sale type ends with the TAN, the separator, the instructions, the barcode and
            // the closing line.
            receiptLine(receipt, "receipt_tan_", done.tan);
            receipt.text(Constants.print_line_seperator, 16, false, false);
            receipt.instructions(product.getProdInstructions());
            receipt.barcode(getBarcodeText(done));
            receipt.text(getTranslatedString("receipt_thank_you_"), 22, false, true);
            // The printer's final state goes back to deliverReceipt, which treats anything but
            // CONNECTED as not printed.
            return receipt.print();
        } catch (Exception e) {
            AppLog.e(TAG, "printing the receipt failed: " + e);
            // Any exception counts as OFFLINE, so the user is offered to print again.
            return PrinterStatus.OFFLINE;
        }
    }

    private void receiptLine(ReceiptPrinter receipt, String key, String value) {
        // Label, a space and the value; a null value prints as the label alone.
        receipt.text(getTranslatedString(key) + " " + nonNull(value), 22, false, false);
    }

    // ------------------------------------------------------------------ e-mail receipt

    /**
     * Sends the receipt through the mail service (template contentminikiosk_template_transaction.html),
     * then offers to send it again. A training sale is not sent.
     */
    private class SendReceiptMailTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * The delivered sale; its email must be set, as deliverReceipt routes only such a sale
         * here.
         */
        private final Sale done;
        private ProgressDialog mDialog;

        SendReceiptMailTask(Sale done) {
            this.done = done;
        }

        @Override
        protected void onPreExecute() {
            mDialog = new ProgressDialog(ProductDetailActivity.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setMessage(getTranslatedString("label_loading_"));
            // Not cancelable while the mail is being sent.
            mDialog.setCancelable(false);
            mDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A training sale is reported as sent without any request.
            if (done.training) {
                return true;
            }
            // The subject is the translated text, " - " and the product name; the values fill the
            // mail template.
            return TransactionRequest.sendReceiptMail(done.email,
                    getTranslatedString("receipt_mail_subject_") + " - " + product.getprodName(), getReceiptMailValues(done));
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            mDialog.dismiss();
            // Both outcomes show the address and offer to send again; the sale stays stored until
            // OK is pressed.
            showTransactionDialog(getTranslatedString(sent ? "sale_mail_sent_title_" : "sale_mail_not_sent_title_"),
                    getTranslatedString(sent ? "sale_mail_sent_" : "sale_mail_not_sent_") + " " + done.email, "sale_mail_send_again_");
        }
    }

    private Map<String, String> getReceiptMailValues(Sale done) {
        // Keys the mail template fills in; values not set for the sale type stay null.
        Map<String, String> values = new LinkedHashMap<>();
        values.put("productName", product.getprodName());
        values.put("manufacturer", product.getprodManufacturer());
        values.put("productCode", product.getprodCode());
        values.put("articleNo", product.getprodNo());
        values.put("transactionDate", done.date);
        values.put("price", getReceiptPrice(done));
        values.put("tan", done.tan);
        values.put("pin", done.pin);
        values.put("serial", done.serial);
        values.put("validThru", done.validThru);
        // Null for a sale with no phone; otherwise the phone code, a space and the number.
        values.put("phone", done.phone == null ? null : done.phoneCode + " " + done.phone);
        values.put("country", done.countryName);
        values.put("terminalId", done.terminalId);
        values.put("traceNumber", done.traceNumber);
        values.put("cardSerial", done.cardSerial);
        values.put("description", done.description);
        values.put("instructions", product.getProdInstructions());
        // The configured app id, or null when none is saved.
        values.put("tabletid", GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "APP_ID", null));
        return values;
    }

    /**
     * After an e-mailed receipt, or a receipt the printer could not print: send or print it
     * again (the again button's text), or done.
     */
    private void showTransactionDialog(String title, String message, String againKey) {
        Dialog dialog = new Dialog(this, com.talveto.sunmi.scannerlib.R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.transaction_dialog, null);
        dialog.setContentView(view);
        // Not cancelable, so the stored sale is cleared only by OK.
        dialog.setCancelable(false);
        TransactionDialogHolder holder = new TransactionDialogHolder(view, dialog);
        holder.tvTitle.setText(title);
        holder.tvMessage.setText(message);
        // The again button's text depends on the caller: send again for a mail, print again for a
        // failed print.
        holder.btnReSendPIN.setText(getTranslatedString(againKey));
        holder.btnOk.setText(getTranslatedString("Ok_"));
        dialog.show();
    }

    /**
     * After an e-mailed receipt or a failed print: the receipt again, or done.
     */
    class TransactionDialogHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.horizontal_line_error_dialog)
        View horizontalLineErrorDialog;
        @BindView(R.id.tvMessage)
        TextView tvMessage;
        @BindView(R.id.btnReSendPIN)
        Button btnReSendPIN;
        @BindView(R.id.btnOk)
        Button btnOk;

        Dialog mdDialog;

        TransactionDialogHolder(View v, Dialog dialog) {
            ButterKnife.bind(this, v);
            this.mdDialog = dialog;
        }

        @OnClick(R.id.btnReSendPIN)
        void resendClick() {
            // The dialog closes before the retry, since deliverReceipt may open a new one.
            mdDialog.dismiss();
            // Repeats the receipt by the same route: mail for a sale with an address, print
            // otherwise.
            if (sale != null) {
                deliverReceipt(sale);
            }
        }

        @OnClick(R.id.btnOk)
        void okClick() {
            mdDialog.dismiss();
            // Ends the sale; no later receipt can act on it.
            sale = null;
        }
    }
}
