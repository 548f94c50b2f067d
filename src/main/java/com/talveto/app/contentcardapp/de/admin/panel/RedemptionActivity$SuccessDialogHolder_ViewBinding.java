/*
 * Binds the success dialog's title, divider, message and two buttons to a
 * RedemptionActivity.SuccessDialogHolder. The yes button triggers buttonRedeemClick and the thanks
 * button triggers buttonClick, each through a debouncing listener. unbind nulls the holder's five
 * view fields, detaches both listeners, and throws if the binding was already cleared.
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

public class RedemptionActivity$SuccessDialogHolder_ViewBinding implements Unbinder {
  private RedemptionActivity.SuccessDialogHolder target;

  /**
   * The button views are stored here so unbind can remove their listeners independently of the
   * holder.
   */
  private View btnRedeemYesView;

  private View btnRedeemThanksView;

  @UiThread
  public RedemptionActivity$SuccessDialogHolder_ViewBinding(
      final RedemptionActivity.SuccessDialogHolder target, View source) {
    this.target = target;

    View view;
    target.txtPrintSuccessTitle = Utils.findRequiredViewAsType(source, R.id.txt_print_success_title, "field 'txtPrintSuccessTitle'", TextView.class);
    target.horizontalLineErrorDialog = Utils.findRequiredView(source, R.id.horizontal_line_error_dialog, "field 'horizontalLineErrorDialog'");
    // The id and field are spelled sucess; a layout or holder using any other spelling would make
    // this lookup fail.
    target.sucessMessage1 = Utils.findRequiredViewAsType(source, R.id.sucess_message1, "field 'sucessMessage1'", TextView.class);
    // Yes leads to buttonRedeemClick, the same handler the confirm and re-send buttons of the
    // other dialogs use.
    view = Utils.findRequiredView(source, R.id.btn_redeem_yes, "field 'btnRedeemYes' and method 'buttonRedeemClick'");
    target.btnRedeemYes = Utils.castView(view, R.id.btn_redeem_yes, "field 'btnRedeemYes'", Button.class);
    btnRedeemYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonRedeemClick();
      }
    });
    // The local view is reused here after the yes button has been saved to its own field.
    view = Utils.findRequiredView(source, R.id.btn_redeem_thanks, "field 'btnRedeemThanks' and method 'buttonClick'");
    target.btnRedeemThanks = Utils.castView(view, R.id.btn_redeem_thanks, "field 'btnRedeemThanks'", Button.class);
    btnRedeemThanksView = view;
    // Thanks leads to buttonClick; the debouncer drops repeat taps until the current click has
    // been handled.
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
    RedemptionActivity.SuccessDialogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, the binding counts as cleared and a further unbind throws.
    this.target = null;

    target.txtPrintSuccessTitle = null;
    target.horizontalLineErrorDialog = null;
    target.sucessMessage1 = null;
    target.btnRedeemYes = null;
    target.btnRedeemThanks = null;

    // Removing listeners prevents a click after unbind from calling a holder whose views are gone.
    btnRedeemYesView.setOnClickListener(null);
    btnRedeemYesView = null;
    btnRedeemThanksView.setOnClickListener(null);
    btnRedeemThanksView = null;
  }
}
