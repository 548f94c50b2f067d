/*
 * Connects the views in the product detail screen's layout to ProductDetailActivity's fields. It
 * also routes their clicks, keyboard editor actions and spinner selections to the activity's
 * handler methods. The two-argument constructor does every lookup against one source view; a
 * required lookup fails if its id is absent, and the quoted field and method description is used
 * in that failure. Every view that gets a listener is also kept in a listened* field of this
 * binding, so unbind() can later clear the activity's fields and detach those same listeners. The
 * constructors and unbind are meant to run on the UI thread, and unbind may succeed only once.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

import common.custom.view.TwoWayView;

public class ProductDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set by the constructor and reset to null by unbind(), which uses that
     * null to detect a repeated unbind.
     */
    private ProductDetailActivity target;
    /**
     * This and the following listened* fields hold the same view objects assigned to the
     * activity's fields, so unbind() can still remove their listeners after it has nulled the
     * activity's references.
     */
    private View listenedImgProductImage;
    private View listenedBtnProductFeedback;
    private View listenedBtnAppFeedback;
    private View listenedRvPinPrint;
    private View listenedEtPorEmail;
    private View listenedBtnPinPrintMicrokiosk;
    private View listenedSpCountryList;
    private View listenedEtReEnterTopUpNumber;
    private View listenedRvTopUp;
    private View listenedEtDtEmail;
    private View listenedBtnTopUpMicrokiosk;
    private View listenedBtnScanCca;
    private View listenedRvActivateContentcard;
    private View listenedEtCcaActivationEmail;
    private View listenedBtnActivateContentcardMicrokiosk;

    @UiThread
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
        // Looks the ids up in the window's whole decor view hierarchy, so the activity's layout
        // must already be set when this runs or the required lookups below cannot find their
        // views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
        // Views that have a handler follow one pattern: find the view, cast it to the field type,
        // store it in both the activity and the matching listened* field, then attach a listener
        // that forwards to the activity.
        this.target = target;
        // The description names both the field and the handler, so a missing id reports which
        // binding needed it.
        View view = Utils.findRequiredView(source, R.id.img_product_image, "field 'imgProductImage' and method 'onProductImageClick'");
        // castView checks the found view against the field's class, so a layout that uses another
        // widget type for this id makes binding fail here instead of assigning a wrong-typed
        // field.
        target.imgProductImage = Utils.castView(view, R.id.img_product_image, "field 'imgProductImage'", ImageView.class);
        this.listenedImgProductImage = view;
        // Debouncing listener: once a click is delivered, further clicks are ignored until the
        // listener re-enables itself on a later main-thread pass, so a rapid double tap reaches
        // the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onProductImageClick();
            }
        });
        // Views with no handler are found and cast in a single call; only their activity field is
        // set, so unbind() just nulls them.
        target.listFlimStrip = Utils.findRequiredViewAsType(source, R.id.list_flim_strip, "field 'listFlimStrip'", TwoWayView.class);
        target.productNameid = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productNameid'", TextView.class);
        target.productManufacturerid = Utils.findRequiredViewAsType(source, R.id.product_manufacturer, "field 'productManufacturerid'", TextView.class);
        target.labelPrice = Utils.findRequiredViewAsType(source, R.id.label_price, "field 'labelPrice'", TextView.class);
        target.productPriceid = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPriceid'", TextView.class);
        target.productCodeid = Utils.findRequiredViewAsType(source, R.id.product_code, "field 'productCodeid'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_product_feedback, "field 'btnProductFeedback' and method 'onProductFeedbkClick'");
        target.btnProductFeedback = Utils.castView(view, R.id.btn_product_feedback, "field 'btnProductFeedback'", Button.class);
        this.listenedBtnProductFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Unlike the product image and pin-print handlers, both feedback handlers receive
                // the clicked view itself.
                target.onProductFeedbkClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_feedback_bottom, "field 'btnAppFeedback' and method 'onFeedbackClick'");
        target.btnAppFeedback = Utils.castView(view, R.id.btn_feedback_bottom, "field 'btnAppFeedback'", Button.class);
        this.listenedBtnAppFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFeedbackClick(clicked);
            }
        });
        target.labelProductDesc = Utils.findRequiredViewAsType(source, R.id.label_product_desc, "field 'labelProductDesc'", TextView.class);
        target.webviewProductDescription = Utils.findRequiredViewAsType(source, R.id.webview_product_description, "field 'webviewProductDescription'", WebView.class);
        view = Utils.findRequiredView(source, R.id.rv_pin_print, "field 'rvPinPrint' and method 'onPinPrintClick'");
        target.rvPinPrint = Utils.castView(view, R.id.rv_pin_print, "field 'rvPinPrint'", RelativeLayout.class);
        this.listenedRvPinPrint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPinPrintClick();
            }
        });
        target.tvPinPrint = Utils.findRequiredViewAsType(source, R.id.tv_pin_print, "field 'tvPinPrint'", TextView.class);
        target.rlPORLineView = Utils.findRequiredViewAsType(source, R.id.rlPORLineView, "field 'rlPORLineView'", RelativeLayout.class);
        target.tvOR = Utils.findRequiredViewAsType(source, R.id.tvOR, "field 'tvOR'", TextView.class);
        target.tlMicroKioskPOR = Utils.findRequiredViewAsType(source, R.id.tlMicroKioskPOR, "field 'tlMicroKioskPOR'", TableLayout.class);
        target.txtSharePINTo = Utils.findRequiredViewAsType(source, R.id.txtSharePINTo, "field 'txtSharePINTo'", TextView.class);
        // Email fields get an editor-action listener instead of a click listener; it fires when
        // the keyboard's action key is used in that field.
        view = Utils.findRequiredView(source, R.id.et_por_email, "field 'etPorEmail' and method 'onEditorEmailAction'");
        target.etPorEmail = Utils.castView(view, R.id.et_por_email, "field 'etPorEmail'", EditText.class);
        this.listenedEtPorEmail = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the action id and key event are forwarded. The handler's boolean goes
                // straight back to the framework, where true means the action was consumed and the
                // default handling is skipped.
                return target.onEditorEmailAction(actionId, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pin_print_microkiosk, "field 'btnPinPrintMicrokiosk' and method 'onprintmicroClick'");
        target.btnPinPrintMicrokiosk = Utils.castView(view, R.id.btn_pin_print_microkiosk, "field 'btnPinPrintMicrokiosk'", Button.class);
        this.listenedBtnPinPrintMicrokiosk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onprintmicroClick();
            }
        });
        target.txtTopUpOn = Utils.findRequiredViewAsType(source, R.id.txt_top_up_on, "field 'txtTopUpOn'", TextView.class);
        // The spinner is bound through its AdapterView type so a selection listener can be
        // attached.
        view = Utils.findRequiredView(source, R.id.sp_country_list, "field 'spCountryList' and method 'onItemSelected'");
        target.spCountryList = Utils.castView(view, R.id.sp_country_list, "field 'spCountryList'", Spinner.class);
        this.listenedSpCountryList = view;
        ((AdapterView) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
                // Parent, selected row view, position and id are all passed through unchanged to
                // the activity's handler.
                target.onItemSelected(parent, selected, position, id);
            }

            // Losing the selection is not forwarded, so the activity gets no callback in that
            // case.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        target.etTopUpNumber = Utils.findRequiredViewAsType(source, R.id.et_top_up_number, "field 'etTopUpNumber'", EditText.class);
        // The confirm button is bound as a field only; any click handling for it has to be set up
        // by the activity itself.
        target.btnConfirmCountryCode = Utils.findRequiredViewAsType(source, R.id.btn_confirm_country_code, "field 'btnConfirmCountryCode'", Button.class);
        view = Utils.findRequiredView(source, R.id.et_re_enter_top_up_number, "field 'etReEnterTopUpNumber' and method 'onEditorReenterAction'");
        target.etReEnterTopUpNumber = Utils.castView(view, R.id.et_re_enter_top_up_number, "field 'etReEnterTopUpNumber'", EditText.class);
        this.listenedEtReEnterTopUpNumber = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                return target.onEditorReenterAction(actionId, event);
            }
        });
        target.txtPleaseReEnterNumber = Utils.findRequiredViewAsType(source, R.id.txt_please_re_enter_number, "field 'txtPleaseReEnterNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rv_top_up, "field 'rvTopUp' and method 'onTopupClick'");
        target.rvTopUp = Utils.castView(view, R.id.rv_top_up, "field 'rvTopUp'", RelativeLayout.class);
        this.listenedRvTopUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTopupClick();
            }
        });
        target.tvTopUp = Utils.findRequiredViewAsType(source, R.id.tv_top_up, "field 'tvTopUp'", TextView.class);
        target.rlDTLineView = Utils.findRequiredViewAsType(source, R.id.rlDTLineView, "field 'rlDTLineView'", RelativeLayout.class);
        target.tlMicroKioskDT = Utils.findRequiredViewAsType(source, R.id.tlMicroKioskDT, "field 'tlMicroKioskDT'", TableLayout.class);
        target.txtDTShareReceiptTo = Utils.findRequiredViewAsType(source, R.id.txtDTShareReceiptTo, "field 'txtDTShareReceiptTo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_dt_email, "field 'etDtEmail' and method 'onEditorDtEmailAction'");
        target.etDtEmail = Utils.castView(view, R.id.et_dt_email, "field 'etDtEmail'", EditText.class);
        this.listenedEtDtEmail = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                return target.onEditorDtEmailAction(actionId, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_top_up_microkiosk, "field 'btnTopUpMicrokiosk' and method 'onTopMicroClick'");
        target.btnTopUpMicrokiosk = Utils.castView(view, R.id.btn_top_up_microkiosk, "field 'btnTopUpMicrokiosk'", Button.class);
        this.listenedBtnTopUpMicrokiosk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTopMicroClick();
            }
        });
        target.txtCcaMessage = Utils.findRequiredViewAsType(source, R.id.txt_cca_message, "field 'txtCcaMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_scan_cca, "field 'btnScanCca' and method 'onClickButtonscan'");
        target.btnScanCca = Utils.castView(view, R.id.btn_scan_cca, "field 'btnScanCca'", Button.class);
        this.listenedBtnScanCca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickButtonscan();
            }
        });
        // Found without a cast, so this field is a plain View of whatever class the layout uses
        // for that id.
        target.verticalScannerDividerCca = Utils.findRequiredView(source, R.id.vertical_scanner_divider_cca, "field 'verticalScannerDividerCca'");
        view = Utils.findRequiredView(source, R.id.rv_activate_contentcard, "field 'rvActivateContentcard' and method 'onContentcardClick'");
        target.rvActivateContentcard = Utils.castView(view, R.id.rv_activate_contentcard, "field 'rvActivateContentcard'", RelativeLayout.class);
        this.listenedRvActivateContentcard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onContentcardClick();
            }
        });
        target.tvActivateContentcard = Utils.findRequiredViewAsType(source, R.id.tv_activate_contentcard, "field 'tvActivateContentcard'", TextView.class);
        target.rlCCALineView = Utils.findRequiredViewAsType(source, R.id.rlCCALineView, "field 'rlCCALineView'", RelativeLayout.class);
        target.tlMicroKioskCCAActivation = Utils.findRequiredViewAsType(source, R.id.tlMicroKioskCCAActivation, "field 'tlMicroKioskCCAActivation'", TableLayout.class);
        target.txtCCShareReceiptTo = Utils.findRequiredViewAsType(source, R.id.txtCCShareReceiptTo, "field 'txtCCShareReceiptTo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_cca_activation_email, "field 'etCcaActivationEmail' and method 'onEditorActivationAction'");
        target.etCcaActivationEmail = Utils.castView(view, R.id.et_cca_activation_email, "field 'etCcaActivationEmail'", EditText.class);
        this.listenedEtCcaActivationEmail = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                return target.onEditorActivationAction(actionId, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_activate_contentcard_microkiosk, "field 'btnActivateContentcardMicrokiosk' and method 'onContentMicroClick'");
        target.btnActivateContentcardMicrokiosk = Utils.castView(view, R.id.btn_activate_contentcard_microkiosk, "field 'btnActivateContentcardMicrokiosk'", Button.class);
        this.listenedBtnActivateContentcardMicrokiosk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onContentMicroClick();
            }
        });
        // The included sub-layouts and the header and back containers are also plain Views bound
        // with no listeners.
        target.pinPrintLayoutInclude = Utils.findRequiredView(source, R.id.pin_print_layout_include, "field 'pinPrintLayoutInclude'");
        target.topUpLayoutInclude = Utils.findRequiredView(source, R.id.top_up_layout_include, "field 'topUpLayoutInclude'");
        target.activateContentcardLayoutInclude = Utils.findRequiredView(source, R.id.activate_contentcard_layout_include, "field 'activateContentcardLayoutInclude'");
        target.idHeaderInclude = Utils.findRequiredView(source, R.id.product_detail_header, "field 'idHeaderInclude'");
        target.backInclude = Utils.findRequiredView(source, R.id.back_button_include_product, "field 'backInclude'");
    }

    /**
     * Releases the bindings: clears every activity field set by the constructor, then detaches the
     * listeners from the remembered views. A second call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before this.target is nulled, so the field clears below
        // still reach the activity while the binding is already marked as spent.
        ProductDetailActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.imgProductImage = null;
            target.listFlimStrip = null;
            target.productNameid = null;
            target.productManufacturerid = null;
            target.labelPrice = null;
            target.productPriceid = null;
            target.productCodeid = null;
            target.btnProductFeedback = null;
            target.btnAppFeedback = null;
            target.labelProductDesc = null;
            target.webviewProductDescription = null;
            target.rvPinPrint = null;
            target.tvPinPrint = null;
            target.rlPORLineView = null;
            target.tvOR = null;
            target.tlMicroKioskPOR = null;
            target.txtSharePINTo = null;
            target.etPorEmail = null;
            target.btnPinPrintMicrokiosk = null;
            target.txtTopUpOn = null;
            target.spCountryList = null;
            target.etTopUpNumber = null;
            target.btnConfirmCountryCode = null;
            target.etReEnterTopUpNumber = null;
            target.txtPleaseReEnterNumber = null;
            target.rvTopUp = null;
            target.tvTopUp = null;
            target.rlDTLineView = null;
            target.tlMicroKioskDT = null;
            target.txtDTShareReceiptTo = null;
            target.etDtEmail = null;
            target.btnTopUpMicrokiosk = null;
            target.txtCcaMessage = null;
            target.btnScanCca = null;
            target.verticalScannerDividerCca = null;
            target.rvActivateContentcard = null;
            target.tvActivateContentcard = null;
            target.rlCCALineView = null;
            target.tlMicroKioskCCAActivation = null;
            target.txtCCShareReceiptTo = null;
            target.etCcaActivationEmail = null;
            target.btnActivateContentcardMicrokiosk = null;
            target.pinPrintLayoutInclude = null;
            target.topUpLayoutInclude = null;
            target.activateContentcardLayoutInclude = null;
            target.idHeaderInclude = null;
            target.backInclude = null;
            // Each listener is removed through the same setter used to attach it (editor and
            // spinner views through their TextView and AdapterView casts), then the remembered
            // view reference is dropped.
            this.listenedImgProductImage.setOnClickListener(null);
            this.listenedImgProductImage = null;
            this.listenedBtnProductFeedback.setOnClickListener(null);
            this.listenedBtnProductFeedback = null;
            this.listenedBtnAppFeedback.setOnClickListener(null);
            this.listenedBtnAppFeedback = null;
            this.listenedRvPinPrint.setOnClickListener(null);
            this.listenedRvPinPrint = null;
            ((TextView) this.listenedEtPorEmail).setOnEditorActionListener(null);
            this.listenedEtPorEmail = null;
            this.listenedBtnPinPrintMicrokiosk.setOnClickListener(null);
            this.listenedBtnPinPrintMicrokiosk = null;
            ((AdapterView) this.listenedSpCountryList).setOnItemSelectedListener(null);
            this.listenedSpCountryList = null;
            ((TextView) this.listenedEtReEnterTopUpNumber).setOnEditorActionListener(null);
            this.listenedEtReEnterTopUpNumber = null;
            this.listenedRvTopUp.setOnClickListener(null);
            this.listenedRvTopUp = null;
            ((TextView) this.listenedEtDtEmail).setOnEditorActionListener(null);
            this.listenedEtDtEmail = null;
            this.listenedBtnTopUpMicrokiosk.setOnClickListener(null);
            this.listenedBtnTopUpMicrokiosk = null;
            this.listenedBtnScanCca.setOnClickListener(null);
            this.listenedBtnScanCca = null;
            this.listenedRvActivateContentcard.setOnClickListener(null);
            this.listenedRvActivateContentcard = null;
            ((TextView) this.listenedEtCcaActivationEmail).setOnEditorActionListener(null);
            this.listenedEtCcaActivationEmail = null;
            this.listenedBtnActivateContentcardMicrokiosk.setOnClickListener(null);
            this.listenedBtnActivateContentcardMicrokiosk = null;
            // Returning here skips the exception, which is kept for a call made after bindings
            // were cleared.
            return;
        }
        // Reached only when target is already null, meaning unbind() already ran on this binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
