/*
 * Binds a BaseActivity.ConfigureHolder to the update-available dialog layout, filling the title,
 * subtitle and two buttons. The not-now button is routed to clickNot and the update button to
 * clickUpdate. unbind nulls those four fields and detaches both listeners; it can run only once.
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

import com.talveto.minikiosk.de.german.R;

public class BaseActivity$ConfigureHolder_ViewBinding implements Unbinder {
  private BaseActivity.ConfigureHolder target;

  private View btnNotNowClick;

  private View btnUpdateDataNowClick;

  @UiThread
  public BaseActivity$ConfigureHolder_ViewBinding(BaseActivity.ConfigureHolder target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNotNow, "field 'btnNotNow' and method 'clickNot'");
    target.btnNotNow = Utils.castView(view, R.id.btnNotNow, "field 'btnNotNow'", Button.class);
    btnNotNowClick = view;
    // DebouncingOnClickListener drops a tap that arrives before the main thread has re-enabled
    // clicks after the previous one, so a rapid double tap reaches clickNot only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNot();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUpdateDataNow, "field 'btnUpdateDataNow' and method 'clickUpdate'");
    target.btnUpdateDataNow = Utils.castView(view, R.id.btnUpdateDataNow, "field 'btnUpdateDataNow'", Button.class);
    btnUpdateDataNowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity.ConfigureHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.btnNotNow = null;
    target.btnUpdateDataNow = null;

    // The listeners are removed through the saved views, not through target, because the holder's
    // button fields were nulled just above.
    btnNotNowClick.setOnClickListener(null);
    btnNotNowClick = null;
    btnUpdateDataNowClick.setOnClickListener(null);
    btnUpdateDataNowClick = null;
  }
}
