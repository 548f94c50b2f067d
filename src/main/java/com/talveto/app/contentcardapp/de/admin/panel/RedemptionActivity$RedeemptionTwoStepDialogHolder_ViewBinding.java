/*
 * Binds the two-step redemption dialog's title, divider, message, cancel button and confirm button
 * to a RedemptionActivity.RedeemptionTwoStepDialogHolder. Cancel calls the holder's buttonClick
 * and confirm calls buttonRedeemClick, both through listeners that drop rapid repeat clicks.
 * unbind clears all five fields and both listeners, and throws if called a second time.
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

public class RedemptionActivity$RedeemptionTwoStepDialogHolder_ViewBinding implements Unbinder {
  private RedemptionActivity.RedeemptionTwoStepDialogHolder target;

  /**
   * The saved button views let unbind detach listeners whatever has happened to the holder's own
   * fields.
   */
  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public RedemptionActivity$RedeemptionTwoStepDialogHolder_ViewBinding(
      final RedemptionActivity.RedeemptionTwoStepDialogHolder target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.horizontalLineErrorDialog = Utils.findRequiredView(source, R.id.horizontal_line_error_dialog, "field 'horizontalLineErrorDialog'");
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    // Every lookup is required, so a layout without btnCancel makes construction throw with this
    // description.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'buttonClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    // Cancel is routed to buttonClick, the same handler name the other dialog holders use for
    // dismiss-type buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick();
      }
    });
    // Confirm is the only path to buttonRedeemClick in this dialog.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'buttonRedeemClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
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
    RedemptionActivity.RedeemptionTwoStepDialogHolder target = this.target;
    // Prevents clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.horizontalLineErrorDialog = null;
    target.tvMessage = null;
    target.btnCancel = null;
    target.btnConfirm = null;

    // Detaching the listeners keeps clicks that arrive after unbind from reaching the released
    // holder.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
