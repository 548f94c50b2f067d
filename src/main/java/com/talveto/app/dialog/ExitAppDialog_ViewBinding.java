/*
 * Connects ExitAppDialog's annotated fields to the views of whichever layout the dialog was built
 * with, and routes the password field's editor action and the three clicks to the dialog's
 * handlers. Lookups throw when an id is absent or has the wrong type, so the layout passed to the
 * dialog must contain all six views. unbind detaches the listeners and clears the fields once.
 */
package com.talveto.app.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class ExitAppDialog_ViewBinding implements Unbinder {
  private ExitAppDialog target;

  /**
   * These four views hold listeners and are kept so unbind can remove them.
   */
  private View view2131230993;

  private View view2131230850;

  private View view2131230851;

  private View view2131230831;

  /**
   * Searches the dialog window's decor view, so it must run after the dialog's content view is
   * set.
   */
  @UiThread
  public ExitAppDialog_ViewBinding(ExitAppDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExitAppDialog_ViewBinding(final ExitAppDialog target, View source) {
    this.target = target;

    View view;
    target.labelEnterPassword = Utils.findRequiredViewAsType(source, R.id.label_enter_password, "field 'labelEnterPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_exit_password, "field 'etExitPassword' and method 'onEditorExitAction'");
    target.etExitPassword = Utils.castView(view, R.id.et_exit_password, "field 'etExitPassword'", EditText.class);
    view2131230993 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorExitAction(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit_app_cancel, "field 'btnExitAppCancel' and method 'onCancelClick'");
    target.btnExitAppCancel = Utils.castView(view, R.id.btn_exit_app_cancel, "field 'btnExitAppCancel'", Button.class);
    view2131230850 = view;
    // Repeat clicks within the debounce window are ignored, so a fast double tap cancels only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit_app_ok, "field 'btnExitAppOk' and method 'onOkClick'");
    target.btnExitAppOk = Utils.castView(view, R.id.btn_exit_app_ok, "field 'btnExitAppOk'", Button.class);
    view2131230851 = view;
    // The same debouncing means a double tap on OK checks the password only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    target.labelFeedbackHeader = Utils.findRequiredViewAsType(source, R.id.label_feedback_header, "field 'labelFeedbackHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnShowPassword, "field 'btnShowPassword' and method 'onClickOfPasswordVisibility'");
    target.btnShowPassword = Utils.castView(view, R.id.btnShowPassword, "field 'btnShowPassword'", ImageView.class);
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOfPasswordVisibility();
      }
    });
  }

  /**
   * Throws on a second call because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExitAppDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelEnterPassword = null;
    target.etExitPassword = null;
    target.btnExitAppCancel = null;
    target.btnExitAppOk = null;
    target.labelFeedbackHeader = null;
    target.btnShowPassword = null;

    ((TextView) view2131230993).setOnEditorActionListener(null);
    view2131230993 = null;
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
  }
}
