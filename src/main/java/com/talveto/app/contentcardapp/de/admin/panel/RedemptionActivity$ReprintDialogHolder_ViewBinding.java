/*
 * Binds the reprint dialog's views to a RedemptionActivity.ReprintDialogHolder: a title, a divider
 * view, a message and two buttons. The reprint button calls the holder's buttonClick and the
 * print-received button calls buttonRedeemClick. The holder's fields are set only between
 * construction and unbind. unbind nulls them, removes both listeners and throws if the binding is
 * already cleared.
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

public class RedemptionActivity$ReprintDialogHolder_ViewBinding implements Unbinder {
  private RedemptionActivity.ReprintDialogHolder target;

  /**
   * Kept with its sibling field so unbind can remove listeners after the holder's button fields
   * are nulled.
   */
  private View btnRedeemReprintView;

  private View btnRedeemPrintReceivedView;

  @UiThread
  public RedemptionActivity$ReprintDialogHolder_ViewBinding(
      final RedemptionActivity.ReprintDialogHolder target, View source) {
    this.target = target;

    View view;
    target.txtReprintTitle = Utils.findRequiredViewAsType(source, R.id.txt_reprint_title, "field 'txtReprintTitle'", TextView.class);
    // The divider is bound without a type check, unlike the text and button views.
    target.horizontalLineErrorDialog = Utils.findRequiredView(source, R.id.horizontal_line_error_dialog, "field 'horizontalLineErrorDialog'");
    target.reprintMessage1 = Utils.findRequiredViewAsType(source, R.id.reprint_message1, "field 'reprintMessage1'", TextView.class);
    // The reprint button maps to buttonClick, not to a redeem handler.
    view = Utils.findRequiredView(source, R.id.btn_redeem_reprint, "field 'btnRedeemReprint' and method 'buttonClick'");
    target.btnRedeemReprint = Utils.castView(view, R.id.btn_redeem_reprint, "field 'btnRedeemReprint'", Button.class);
    btnRedeemReprintView = view;
    // The debouncing wrapper ignores repeat clicks until the main thread has run the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick();
      }
    });
    // The print-received button is the one that reaches buttonRedeemClick.
    view = Utils.findRequiredView(source, R.id.btn_redeem_print_received, "field 'btnRedeemPrintReceived' and method 'buttonRedeemClick'");
    target.btnRedeemPrintReceived = Utils.castView(view, R.id.btn_redeem_print_received, "field 'btnRedeemPrintReceived'", Button.class);
    btnRedeemPrintReceivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonRedeemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedemptionActivity.ReprintDialogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field clears makes any later unbind throw at the check above.
    this.target = null;

    target.txtReprintTitle = null;
    target.horizontalLineErrorDialog = null;
    target.reprintMessage1 = null;
    target.btnRedeemReprint = null;
    target.btnRedeemPrintReceived = null;

    // Each saved view has its listener removed before the reference itself is dropped.
    btnRedeemReprintView.setOnClickListener(null);
    btnRedeemReprintView = null;
    btnRedeemPrintReceivedView.setOnClickListener(null);
    btnRedeemPrintReceivedView = null;
  }
}
