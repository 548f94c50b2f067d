/*
 * Binds the print-error dialog's title, divider, message and button to fields of a
 * RedemptionActivity.DialogHolder, and routes the button's click to the holder's buttonClick. The
 * binding holds the holder until unbind. unbind then nulls each bound field, removes the click
 * listener and marks the binding as cleared.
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

public class RedemptionActivity$DialogHolder_ViewBinding implements Unbinder {
  private RedemptionActivity.DialogHolder target;

  /**
   * Held separately so unbind can still reach the button to remove its listener once the holder's
   * field is gone.
   */
  private View btnPrintErrorView;

  @UiThread
  public RedemptionActivity$DialogHolder_ViewBinding(final RedemptionActivity.DialogHolder target,
      View source) {
    this.target = target;

    View view;
    target.txtPrintErrorTitle = Utils.findRequiredViewAsType(source, R.id.txt_print_error_title, "field 'txtPrintErrorTitle'", TextView.class);
    // The divider is fetched as a plain View with no cast, so any view type with this id is
    // accepted.
    target.horizontalLineErrorDialog = Utils.findRequiredView(source, R.id.horizontal_line_error_dialog, "field 'horizontalLineErrorDialog'");
    target.errorMessage1 = Utils.findRequiredViewAsType(source, R.id.error_message1, "field 'errorMessage1'", TextView.class);
    // Looked up as an untyped View first, because the same object both fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_print_error, "field 'btnPrintError' and method 'buttonClick'");
    target.btnPrintError = Utils.castView(view, R.id.btn_print_error, "field 'btnPrintError'", Button.class);
    btnPrintErrorView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap calls buttonClick once.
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
    RedemptionActivity.DialogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind fails at the null check instead of touching
    // fields again.
    this.target = null;

    target.txtPrintErrorTitle = null;
    target.horizontalLineErrorDialog = null;
    target.errorMessage1 = null;
    target.btnPrintError = null;

    // Removing the listener stops a late click from calling into the released holder.
    btnPrintErrorView.setOnClickListener(null);
    btnPrintErrorView = null;
  }
}
