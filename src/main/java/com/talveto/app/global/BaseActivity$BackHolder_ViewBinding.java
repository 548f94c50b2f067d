/*
 * Binds a BaseActivity.BackHolder to the views under a source view: it fills the holder's rlBack
 * and btnBack fields and routes taps on rlBack to onBackClick. unbind clears those fields and the
 * listener, and it may run only once; a second call throws.
 */
package com.talveto.app.global;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class BaseActivity$BackHolder_ViewBinding implements Unbinder {
  private BaseActivity.BackHolder target;

  /**
   * Kept so unbind can still remove the click listener from rlBack after the holder's own field
   * has been nulled.
   */
  private View rlBackClick;

  @UiThread
  public BaseActivity$BackHolder_ViewBinding(BaseActivity.BackHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onBackClick'");
    target.rlBack = Utils.castView(view, R.id.rlBack, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity.BackHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.btnBack = null;

    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
  }
}
