/*
 * Wires the views of the storage-permission dialog's holder to its fields and its two buttons to
 * the holder's click methods, as a ButterKnife Unbinder. The constructor looks up each view under
 * the given source view and stores it on the target. It also keeps the two clickable views so that
 * unbind can detach their listeners and drop every reference. unbind may run once per binding.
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

public class LoginActivity$DialogHolder_ViewBinding implements Unbinder {
  private LoginActivity.DialogHolder target;

  /**
   * Kept only so unbind can remove the allow-access click listener; view7f08008b plays the same
   * part for the close-app button.
   */
  private View view7f08008a;

  private View view7f08008b;

  @UiThread
  public LoginActivity$DialogHolder_ViewBinding(LoginActivity.DialogHolder target, View source) {
    this.target = target;

    View view;
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", TextView.class);
    target.permissionTitle = Utils.findRequiredViewAsType(source, R.id.permission_title, "field 'permissionTitle'", TextView.class);
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method for that error. The same view is then cast to Button and given a debouncing
    // listener that collapses rapid repeat taps into one clickAllowApp call.
    view = Utils.findRequiredView(source, R.id.btn_permission_allow_access, "field 'btnPermissionAllowAccess' and method 'clickAllowApp'");
    target.btnPermissionAllowAccess = Utils.castView(view, R.id.btn_permission_allow_access, "field 'btnPermissionAllowAccess'", Button.class);
    view7f08008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAllowApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_permission_close_app, "field 'btnPermissionCloseApp' and method 'clickCloseApp'");
    target.btnPermissionCloseApp = Utils.castView(view, R.id.btn_permission_close_app, "field 'btnPermissionCloseApp'", Button.class);
    view7f08008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity.DialogHolder target = this.target;
    // A second unbind finds target already null and fails at once rather than touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTitle = null;
    target.permissionTitle = null;
    target.btnPermissionAllowAccess = null;
    target.btnPermissionCloseApp = null;

    view7f08008a.setOnClickListener(null);
    view7f08008a = null;
    view7f08008b.setOnClickListener(null);
    view7f08008b = null;
  }
}
