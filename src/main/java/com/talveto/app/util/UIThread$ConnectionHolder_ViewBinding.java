/*
 * Binds the views of the dialog layout into a UIThread.ConnectionHolder's fields and wires the
 * close button to its clickServerClose method; unbind reverses both steps. The constructor must
 * receive the inflated dialog view, and unbind may be called only once.
 */
package com.talveto.app.util;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import sunmi.sunmiui.R;

public class UIThread$ConnectionHolder_ViewBinding implements Unbinder {
  private UIThread.ConnectionHolder target;

  /**
   * Kept so that unbind can remove the click listener from the close button.
   */
  private View view2131230855;

  @UiThread
  public UIThread$ConnectionHolder_ViewBinding(final UIThread.ConnectionHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain all six views.
    target.txtTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.alertError = butterknife.internal.Utils.findRequiredViewAsType(source, com.talveto.minikiosk.de.german.R.id.alert_error, "field 'alertError'", ImageView.class);
    target.txtInternetServerTitle = butterknife.internal.Utils.findRequiredViewAsType(source, com.talveto.minikiosk.de.german.R.id.txt_internet_server_title, "field 'txtInternetServerTitle'", TextView.class);
    target.txtInternetServerContent = butterknife.internal.Utils.findRequiredViewAsType(source, com.talveto.minikiosk.de.german.R.id.txt_internet_server_content, "field 'txtInternetServerContent'", TextView.class);
    target.txtInternetServerDesc = butterknife.internal.Utils.findRequiredViewAsType(source, com.talveto.minikiosk.de.german.R.id.txt_internet_server_desc, "field 'txtInternetServerDesc'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, com.talveto.minikiosk.de.german.R.id.btn_internet_server_close, "field 'btnInternetServerClose' and method 'clickServerClose'");
    target.btnInternetServerClose = butterknife.internal.Utils.castView(view, com.talveto.minikiosk.de.german.R.id.btn_internet_server_close, "field 'btnInternetServerClose'", Button.class);
    view2131230855 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run once more, so
    // a quick double tap calls clickServerClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickServerClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UIThread.ConnectionHolder target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.alertError = null;
    target.txtInternetServerTitle = null;
    target.txtInternetServerContent = null;
    target.txtInternetServerDesc = null;
    target.btnInternetServerClose = null;

    // Removing the listener stops the button from keeping the holder reachable.
    view2131230855.setOnClickListener(null);
    view2131230855 = null;
  }
}
