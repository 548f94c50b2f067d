/*
 * Binds the views of a RedemptionActivity layout to the activity's fields, wires their listeners,
 * and undoes all of it in unbind. The constructor looks up each view by id under a source view,
 * casts it to the field's type and writes it into the target. Three buttons share one click
 * handler, RedeemOnClick. The email field forwards editor actions to onEditEmail, and the code
 * field forwards text changes to afterTextChanged. Views that carry listeners are also kept in
 * fields here so unbind can detach them. unbind may run only once, since a second call throws.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

import common.custom.view.CustomScrollView;

public class RedemptionActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private RedemptionActivity target;

  private View btnScanRedeemView;

  private View btnRedeemVoucherView;

  private View etRvActivationEmailView;

  private View btnRedeemVoucherMicrokioskView;

  private View etEnterYourCodeView;

  /**
   * Kept so unbind can remove this exact instance, because a TextView removes a watcher only by
   * the object that was added.
   */
  private TextWatcher etEnterYourCodeTextWatcher;

  @UiThread
  public RedemptionActivity_ViewBinding(RedemptionActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedemptionActivity_ViewBinding(final RedemptionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, naming the quoted field
    // in the message, so a layout change that drops a view shows up as soon as the activity binds.
    target.productDetailScrollView = Utils.findRequiredViewAsType(source, R.id.product_detail_scroll_view, "field 'productDetailScrollView'", CustomScrollView.class);
    target.redeemReceiptImage = Utils.findRequiredViewAsType(source, R.id.redeem_receipt_image, "field 'redeemReceiptImage'", ImageView.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.txtEnterYourCode = Utils.findRequiredViewAsType(source, R.id.txt_enter_your_code, "field 'txtEnterYourCode'", TextView.class);
    // Views with listeners are first fetched as plain views so the same reference can be cast into
    // the field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.btnScanRedeem, "field 'btnScanRedeem' and method 'RedeemOnClick'");
    target.btnScanRedeem = Utils.castView(view, R.id.btnScanRedeem, "field 'btnScanRedeem'", Button.class);
    btnScanRedeemView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap calls RedeemOnClick once. The handler gets the clicked view and
    // must tell the three buttons apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RedeemOnClick(p0);
      }
    });
    target.verticalScannerDividerRedeeem = Utils.findRequiredView(source, R.id.vertical_scanner_divider_redeeem, "field 'verticalScannerDividerRedeeem'");
    view = Utils.findRequiredView(source, R.id.btn_redeem_voucher, "field 'btnRedeemVoucher' and method 'RedeemOnClick'");
    target.btnRedeemVoucher = Utils.castView(view, R.id.btn_redeem_voucher, "field 'btnRedeemVoucher'", Button.class);
    btnRedeemVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RedeemOnClick(p0);
      }
    });
    target.rlLineView = Utils.findRequiredViewAsType(source, R.id.rlLineView, "field 'rlLineView'", RelativeLayout.class);
    target.tvLeftDashLine = Utils.findRequiredViewAsType(source, R.id.tvLeftDashLine, "field 'tvLeftDashLine'", TextView.class);
    target.tvOR = Utils.findRequiredViewAsType(source, R.id.tvOR, "field 'tvOR'", TextView.class);
    target.tvRightDashLine = Utils.findRequiredViewAsType(source, R.id.tvRightDashLine, "field 'tvRightDashLine'", TextView.class);
    target.tlMicroKioskRedeemVoucher = Utils.findRequiredViewAsType(source, R.id.tlMicroKioskRedeemVoucher, "field 'tlMicroKioskRedeemVoucher'", TableLayout.class);
    target.txtRedeemShareReceiptTo = Utils.findRequiredViewAsType(source, R.id.txtRedeemShareReceiptTo, "field 'txtRedeemShareReceiptTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_rv_activation_email, "field 'etRvActivationEmail' and method 'onEditEmail'");
    target.etRvActivationEmail = Utils.castView(view, R.id.et_rv_activation_email, "field 'etRvActivationEmail'", EditText.class);
    etRvActivationEmailView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id and key event reach the activity; its boolean result tells the field
        // whether the action was consumed.
        return target.onEditEmail(p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_redeem_voucher_microkiosk, "field 'btnRedeemVoucherMicrokiosk' and method 'RedeemOnClick'");
    target.btnRedeemVoucherMicrokiosk = Utils.castView(view, R.id.btn_redeem_voucher_microkiosk, "field 'btnRedeemVoucherMicrokiosk'", Button.class);
    btnRedeemVoucherMicrokioskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RedeemOnClick(p0);
      }
    });
    target.idHeaderInclude = Utils.findRequiredView(source, R.id.redemption_heder_layout_id, "field 'idHeaderInclude'");
    target.backInclude = Utils.findRequiredView(source, R.id.back_button_include_redeemption, "field 'backInclude'");
    // This view is not stored on the activity; only its text changes are used.
    view = Utils.findRequiredView(source, R.id.et_enter_your_code, "method 'afterTextChanged'");
    etEnterYourCodeView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are left empty.
    etEnterYourCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etEnterYourCodeTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedemptionActivity target = this.target;
    // Clearing target before anything else makes any repeated call fail here instead of touching
    // already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productDetailScrollView = null;
    target.redeemReceiptImage = null;
    target.relative = null;
    target.txtEnterYourCode = null;
    target.btnScanRedeem = null;
    target.verticalScannerDividerRedeeem = null;
    target.btnRedeemVoucher = null;
    target.rlLineView = null;
    target.tvLeftDashLine = null;
    target.tvOR = null;
    target.tvRightDashLine = null;
    target.tlMicroKioskRedeemVoucher = null;
    target.txtRedeemShareReceiptTo = null;
    target.etRvActivationEmail = null;
    target.btnRedeemVoucherMicrokiosk = null;
    target.idHeaderInclude = null;
    target.backInclude = null;

    // Each listener captures the activity, so detaching them stops the views from keeping the
    // activity reachable.
    btnScanRedeemView.setOnClickListener(null);
    btnScanRedeemView = null;
    btnRedeemVoucherView.setOnClickListener(null);
    btnRedeemVoucherView = null;
    ((TextView) etRvActivationEmailView).setOnEditorActionListener(null);
    etRvActivationEmailView = null;
    btnRedeemVoucherMicrokioskView.setOnClickListener(null);
    btnRedeemVoucherMicrokioskView = null;
    ((TextView) etEnterYourCodeView).removeTextChangedListener(etEnterYourCodeTextWatcher);
    etEnterYourCodeTextWatcher = null;
    etEnterYourCodeView = null;
  }
}
