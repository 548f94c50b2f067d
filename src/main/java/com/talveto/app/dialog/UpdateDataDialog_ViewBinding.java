/*
 * Binds the views of UpdateDataDialog's layout to the dialog's fields, connects their listeners,
 * and undoes both in unbind. The constructor looks up each view by id under a root view, which is
 * the dialog window's decor view by default. It keeps its own references to the four views that
 * carry listeners so unbind can detach those listeners. Editor actions on the password field and
 * clicks on the cancel, OK and show-password views are forwarded to matching dialog methods.
 * unbind can succeed only once; a second call throws.
 */
package com.talveto.app.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class UpdateDataDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private UpdateDataDialog target;

  /**
   * Kept apart from the dialog's typed fields so unbind can still reach these views to remove
   * their listeners after those fields are cleared.
   */
  private View etUpdatePasswordView;
  private View btnUpdateAppCancelView;
  private View btnUpdateAppOkView;
  private View btnShowPasswordView;

  @UiThread
  public UpdateDataDialog_ViewBinding(UpdateDataDialog target) {
    // All id lookups run under the window's decor view, so the dialog's content must already be in
    // place, or the required-view lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDataDialog_ViewBinding(final UpdateDataDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted description is used only in that error message.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.updateNetworkError = Utils.findRequiredViewAsType(source, R.id.update_network_error, "field 'updateNetworkError'", TextView.class);
    target.lastUpdateTime = Utils.findRequiredViewAsType(source, R.id.last_update_time, "field 'lastUpdateTime'", TextView.class);
    target.configWifiMacaddress = Utils.findRequiredViewAsType(source, R.id.config_wifi_macaddress, "field 'configWifiMacaddress'", TextView.class);
    target.configLanMacaddress = Utils.findRequiredViewAsType(source, R.id.config_lan_macaddress, "field 'configLanMacaddress'", TextView.class);
    target.configAppId = Utils.findRequiredViewAsType(source, R.id.config_app_id, "field 'configAppId'", TextView.class);
    target.configAppVersion = Utils.findRequiredViewAsType(source, R.id.config_app_version, "field 'configAppVersion'", TextView.class);
    target.configDatabaseVersion = Utils.findRequiredViewAsType(source, R.id.config_database_version, "field 'configDatabaseVersion'", TextView.class);
    target.updateLabelEnterPassword = Utils.findRequiredViewAsType(source, R.id.update_label_enter_password, "field 'updateLabelEnterPassword'", TextView.class);
    // The raw view is looked up first because it serves both the typed field (via castView) and
    // the listener registration below.
    view = Utils.findRequiredView(source, R.id.et_update_password, "field 'etUpdatePassword' and method 'onEditorPasswordAction'");
    target.etUpdatePassword = Utils.castView(view, R.id.et_update_password, "field 'etUpdatePassword'", EditText.class);
    etUpdatePasswordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is forwarded; the dialog's boolean result tells the framework whether
        // the editor action was consumed.
        return target.onEditorPasswordAction(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_app_cancel, "field 'btnUpdateAppCancel' and method 'onCancelClick'");
    target.btnUpdateAppCancel = Utils.castView(view, R.id.btn_update_app_cancel, "field 'btnUpdateAppCancel'", Button.class);
    btnUpdateAppCancelView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so one quick double tap reaches
    // onCancelClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_app_ok, "field 'btnUpdateAppOk' and method 'onOkClick'");
    target.btnUpdateAppOk = Utils.castView(view, R.id.btn_update_app_ok, "field 'btnUpdateAppOk'", Button.class);
    btnUpdateAppOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // OK clicks go through the same debouncing as cancel.
        target.onOkClick();
      }
    });
    target.labelFeedbackHeader = Utils.findRequiredViewAsType(source, R.id.label_feedback_header, "field 'labelFeedbackHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnShowPassword, "field 'btnShowPassword' and method 'onClickOfPasswordVisibility'");
    target.btnShowPassword = Utils.castView(view, R.id.btnShowPassword, "field 'btnShowPassword'", ImageView.class);
    btnShowPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Toggling password visibility is debounced like the other buttons.
        target.onClickOfPasswordVisibility();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the dialog's fields be cleared after this.target has already been nulled.
    UpdateDataDialog target = this.target;
    // Guards against a second unbind, since every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's view fields drops its references to the layout's views.
    target.errorLayout = null;
    target.updateNetworkError = null;
    target.lastUpdateTime = null;
    target.configWifiMacaddress = null;
    target.configLanMacaddress = null;
    target.configAppId = null;
    target.configAppVersion = null;
    target.configDatabaseVersion = null;
    target.updateLabelEnterPassword = null;
    target.etUpdatePassword = null;
    target.btnUpdateAppCancel = null;
    target.btnUpdateAppOk = null;
    target.labelFeedbackHeader = null;
    target.btnShowPassword = null;

    ((TextView) etUpdatePasswordView).setOnEditorActionListener(null);
    etUpdatePasswordView = null;
    btnUpdateAppCancelView.setOnClickListener(null);
    btnUpdateAppCancelView = null;
    btnUpdateAppOkView.setOnClickListener(null);
    btnUpdateAppOkView = null;
    btnShowPasswordView.setOnClickListener(null);
    btnShowPasswordView = null;
  }
}
