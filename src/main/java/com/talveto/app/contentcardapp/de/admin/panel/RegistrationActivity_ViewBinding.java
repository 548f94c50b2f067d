/*
 * Copies the views of the registration layout into the matching fields of a RegistrationActivity
 * and clears them again in unbind. No listeners are attached, so unbinding only sets the fields to
 * null. A second unbind throws because target is cleared first.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is another type, naming the quoted field
    // in the message.
    target.wvRegistration = Utils.findRequiredViewAsType(source, R.id.wvRegistration, "field 'wvRegistration'", WebView.class);
    target.categoryHeaderLogo = Utils.findRequiredViewAsType(source, R.id.category_header_logo, "field 'categoryHeaderLogo'", ImageView.class);
    target.btnHeaderLogin = Utils.findRequiredViewAsType(source, R.id.btn_header_login, "field 'btnHeaderLogin'", TextView.class);
    target.btnHeaderExitApp = Utils.findRequiredViewAsType(source, R.id.btn_header_exit_app, "field 'btnHeaderExitApp'", ImageView.class);
    target.headerSearchBarLayout = Utils.findRequiredViewAsType(source, R.id.header_search_bar_layout, "field 'headerSearchBarLayout'", RelativeLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    // The two include roots are kept as plain views and are not cast.
    target.idHeaderInclude = Utils.findRequiredView(source, R.id.id_header_include, "field 'idHeaderInclude'");
    target.backInclude = Utils.findRequiredView(source, R.id.back_button_include_category, "field 'backInclude'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationActivity target = this.target;
    // Clearing target before the fields makes any repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvRegistration = null;
    target.categoryHeaderLogo = null;
    target.btnHeaderLogin = null;
    target.btnHeaderExitApp = null;
    target.headerSearchBarLayout = null;
    target.btnBack = null;
    target.idHeaderInclude = null;
    target.backInclude = null;
  }
}
