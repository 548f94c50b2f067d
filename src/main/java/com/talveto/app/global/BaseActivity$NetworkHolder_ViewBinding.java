/*
 * Binds a BaseActivity.NetworkHolder to the connection-error dialog. It fills the holder's title,
 * three text fields and the close button, and routes the close button to clickClose. unbind nulls
 * the five fields and detaches the listener, throwing if called twice.
 */
package com.talveto.app.global;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sunmi.sunmiui.R;

public class BaseActivity$NetworkHolder_ViewBinding implements Unbinder {
  private BaseActivity.NetworkHolder target;

  private View btnInternetServerCloseClick;

  @UiThread
  public BaseActivity$NetworkHolder_ViewBinding(BaseActivity.NetworkHolder target, View source) {
    this.target = target;

    View view;
    // txt_title is resolved through the sunmi.sunmiui R class imported above, while the other ids
    // use the app's R class. This matches the ids named in NetworkHolder's @BindView annotations.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtInternetServerTitle = Utils.findRequiredViewAsType(source, com.talveto.minikiosk.de.german.R.id.txt_internet_server_title, "field 'txtInternetServerTitle'", TextView.class);
    target.txtInternetServerContent = Utils.findRequiredViewAsType(source, com.talveto.minikiosk.de.german.R.id.txt_internet_server_content, "field 'txtInternetServerContent'", TextView.class);
    target.txtInternetServerDesc = Utils.findRequiredViewAsType(source, com.talveto.minikiosk.de.german.R.id.txt_internet_server_desc, "field 'txtInternetServerDesc'", TextView.class);
    // The close button is looked up once and used both for the holder field and for the listener.
    // It is also saved for unbind.
    view = Utils.findRequiredView(source, com.talveto.minikiosk.de.german.R.id.btn_internet_server_close, "field 'btnInternetServerClose' and method 'clickClose'");
    target.btnInternetServerClose = Utils.castView(view, com.talveto.minikiosk.de.german.R.id.btn_internet_server_close, "field 'btnInternetServerClose'", Button.class);
    btnInternetServerCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity.NetworkHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind throws rather than clearing twice.
    this.target = null;

    target.txtTitle = null;
    target.txtInternetServerTitle = null;
    target.txtInternetServerContent = null;
    target.txtInternetServerDesc = null;
    target.btnInternetServerClose = null;

    btnInternetServerCloseClick.setOnClickListener(null);
    btnInternetServerCloseClick = null;
  }
}
