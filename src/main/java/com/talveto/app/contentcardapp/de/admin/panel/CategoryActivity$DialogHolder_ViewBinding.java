/*
 * Wires the storage-permission dialog's holder to its inflated layout. The constructor looks up
 * two text views and two buttons, stores them in the holder's fields and attaches debounced click
 * listeners that forward to clickAllowApp and clickCloseApp. The binding keeps the holder and both
 * button views so that unbind can later null the holder's fields and detach both listeners. unbind
 * may run only once, because a second call finds the target already null and throws.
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

public class CategoryActivity$DialogHolder_ViewBinding implements Unbinder {
  private CategoryActivity.DialogHolder target;

  /**
   * Kept so unbind can still detach the click listener after the holder's own field has been
   * nulled.
   */
  private View btnPermissionAllowAccessView;

  private View btnPermissionCloseAppView;

  @UiThread
  public CategoryActivity$DialogHolder_ViewBinding(CategoryActivity.DialogHolder target,
      View source) {
    this.target = target;

    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", TextView.class);
    target.permissionTitle = Utils.findRequiredViewAsType(source, R.id.permission_title, "field 'permissionTitle'", TextView.class);
    View view;
    // The description names both the field and the click method, so if the layout lacks this id
    // the lookup fails with a message that covers both uses.
    view = Utils.findRequiredView(source, R.id.btn_permission_allow_access, "field 'btnPermissionAllowAccess' and method 'clickAllowApp'");
    target.btnPermissionAllowAccess = Utils.castView(view, R.id.btn_permission_allow_access, "field 'btnPermissionAllowAccess'", Button.class);
    btnPermissionAllowAccessView = view;
    // ButterKnife's debouncing listener ignores repeat taps that arrive before the first tap's
    // handling has finished, so one burst of taps triggers a single clickAllowApp.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAllowApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_permission_close_app, "field 'btnPermissionCloseApp' and method 'clickCloseApp'");
    target.btnPermissionCloseApp = Utils.castView(view, R.id.btn_permission_close_app, "field 'btnPermissionCloseApp'", Button.class);
    btnPermissionCloseAppView = view;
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
    CategoryActivity.DialogHolder target = this.target;
    // Guards against a double unbind, which would otherwise call setOnClickListener on views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTitle = null;
    target.permissionTitle = null;
    target.btnPermissionAllowAccess = null;
    target.btnPermissionCloseApp = null;

    btnPermissionAllowAccessView.setOnClickListener(null);
    btnPermissionAllowAccessView = null;
    btnPermissionCloseAppView.setOnClickListener(null);
    btnPermissionCloseAppView = null;
  }
}
