/*
 * Binds the redemption transaction dialog's title, divider, message and two buttons to a
 * RedemptionActivity.RedeemptionTransactionDialogHolder. The re-send receipt button triggers
 * buttonRedeemClick and the OK button triggers buttonClick, each through a debouncing listener.
 * unbind reverses this: it nulls the holder's five view fields, detaches both listeners and
 * refuses to run twice.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class RedemptionActivity$RedeemptionTransactionDialogHolder_ViewBinding implements Unbinder {
  private RedemptionActivity.RedeemptionTransactionDialogHolder target;

  /**
   * Both button views are kept here so unbind can detach their listeners without relying on the
   * holder's fields.
   */
  private View btnReSendReceiptView;

  private View btnOkView;

  @UiThread
  public RedemptionActivity$RedeemptionTransactionDialogHolder_ViewBinding(
      final RedemptionActivity.RedeemptionTransactionDialogHolder target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.horizontalLineErrorDialog = Utils.findRequiredView(source, R.id.horizontal_line_error_dialog, "field 'horizontalLineErrorDialog'");
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    // Re-send receipt is wired to buttonRedeemClick; the description string names that pairing for
    // ButterKnife's error message.
    view = Utils.findRequiredView(source, R.id.btnReSendReceipt, "field 'btnReSendReceipt' and method 'buttonRedeemClick'");
    target.btnReSendReceipt = Utils.castView(view, R.id.btnReSendReceipt, "field 'btnReSendReceipt'", Button.class);
    btnReSendReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonRedeemClick();
      }
    });
    // The local view variable is reused; the first button is already saved in
    // btnReSendReceiptView, so overwriting it here loses nothing.
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'buttonClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    btnOkView = view;
    // OK goes to buttonClick, not buttonRedeemClick. Swapping the ids between these two blocks
    // would swap the dialog's actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedemptionActivity.RedeemptionTransactionDialogHolder target = this.target;
    // target is nulled before the fields are cleared, so a second call fails right away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.horizontalLineErrorDialog = null;
    target.tvMessage = null;
    target.btnReSendReceipt = null;
    target.btnOk = null;

    // Listeners are removed last, after the holder's fields are nulled, using the views saved at
    // construction.
    btnReSendReceiptView.setOnClickListener(null);
    btnReSendReceiptView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
