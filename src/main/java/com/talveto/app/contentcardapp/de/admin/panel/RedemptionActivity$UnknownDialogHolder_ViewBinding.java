/*
 * Binds the unknown-error dialog's title, divider, message, close button and try-again button to a
 * RedemptionActivity.UnknownDialogHolder. Close calls the holder's buttonClick and try-again calls
 * buttontryAgainClick, both through listeners that drop rapid repeat clicks. Unlike the other
 * redemption dialogs, neither button here reaches buttonRedeemClick. unbind clears the five fields
 * and both listeners, and may run only once.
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

public class RedemptionActivity$UnknownDialogHolder_ViewBinding implements Unbinder {
  private RedemptionActivity.UnknownDialogHolder target;

  /**
   * Kept so unbind can remove the close button's listener after the holder's field is nulled.
   */
  private View btnRedeemUnknownErrorCloseView;

  /**
   * Same role for the try-again button.
   */
  private View btnRedeemUnknownErrorTryAgainView;

  @UiThread
  public RedemptionActivity$UnknownDialogHolder_ViewBinding(
      final RedemptionActivity.UnknownDialogHolder target, View source) {
    this.target = target;

    View view;
    target.txtPrintUnknownErrorTitle = Utils.findRequiredViewAsType(source, R.id.txt_print_unknown_error_title, "field 'txtPrintUnknownErrorTitle'", TextView.class);
    target.horizontalLineErrorDialog = Utils.findRequiredView(source, R.id.horizontal_line_error_dialog, "field 'horizontalLineErrorDialog'");
    target.unknownErrorMessage1 = Utils.findRequiredViewAsType(source, R.id.unknown_error_message1, "field 'unknownErrorMessage1'", TextView.class);
    // Close maps to buttonClick; a missing id makes construction throw with this description.
    view = Utils.findRequiredView(source, R.id.btn_redeem_unknown_error_close, "field 'btnRedeemUnknownErrorClose' and method 'buttonClick'");
    target.btnRedeemUnknownErrorClose = Utils.castView(view, R.id.btn_redeem_unknown_error_close, "field 'btnRedeemUnknownErrorClose'", Button.class);
    btnRedeemUnknownErrorCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick();
      }
    });
    // The handler name is buttontryAgainClick with a lower-case t; the holder must declare it
    // exactly so for this call to compile.
    view = Utils.findRequiredView(source, R.id.btn_redeem_unknown_error_try_again, "field 'btnRedeemUnknownErrorTryAgain' and method 'buttontryAgainClick'");
    target.btnRedeemUnknownErrorTryAgain = Utils.castView(view, R.id.btn_redeem_unknown_error_try_again, "field 'btnRedeemUnknownErrorTryAgain'", Button.class);
    btnRedeemUnknownErrorTryAgainView = view;
    // The debouncing listener lets a quick double tap on try-again trigger only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttontryAgainClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedemptionActivity.UnknownDialogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns any second unbind into an IllegalStateException.
    this.target = null;

    target.txtPrintUnknownErrorTitle = null;
    target.horizontalLineErrorDialog = null;
    target.unknownErrorMessage1 = null;
    target.btnRedeemUnknownErrorClose = null;
    target.btnRedeemUnknownErrorTryAgain = null;

    // Both listeners are detached before their saved views are dropped, so no click can reach the
    // holder after unbind.
    btnRedeemUnknownErrorCloseView.setOnClickListener(null);
    btnRedeemUnknownErrorCloseView = null;
    btnRedeemUnknownErrorTryAgainView.setOnClickListener(null);
    btnRedeemUnknownErrorTryAgainView = null;
  }
}
