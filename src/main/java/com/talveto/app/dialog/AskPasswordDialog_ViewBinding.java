/*
 * Connects AskPasswordDialog's annotated fields to the views in its layout and routes the editor
 * action and the three click listeners to the dialog's handler methods. Construction must happen
 * after the dialog's content view is set, because every lookup requires the view to exist. unbind
 * reverses the wiring exactly once.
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

public class AskPasswordDialog_ViewBinding implements Unbinder {
  private AskPasswordDialog target;

  /**
   * The four view fields keep the views that carry listeners so unbind can detach those listeners
   * later.
   */
  private View view2131230977;

  private View view2131230823;

  private View view2131230833;

  private View view2131230831;

  /**
   * Uses the dialog window's decor view as the root to search for the bound views.
   */
  @UiThread
  public AskPasswordDialog_ViewBinding(AskPasswordDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from the layout or the view has the wrong
   * type, so a layout change that drops or retypes one of these views fails here.
   */
  @UiThread
  public AskPasswordDialog_ViewBinding(final AskPasswordDialog target, View source) {
    this.target = target;

    View view;
    target.tvEnterPassword = Utils.findRequiredViewAsType(source, R.id.tvEnterPassword, "field 'tvEnterPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edtEnterPassword, "field 'edtEnterPassword' and method 'onEditorPasswordAction'");
    target.edtEnterPassword = Utils.castView(view, R.id.edtEnterPassword, "field 'edtEnterPassword'", EditText.class);
    view2131230977 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorPasswordAction(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    view2131230823 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on Cancel calls
    // onCancelClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSubmitClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view2131230833 = view;
    // A quick double tap on Submit therefore runs validatePassword only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    target.feedbackHeaderIcon = Utils.findRequiredViewAsType(source, R.id.feedback_header_icon, "field 'feedbackHeaderIcon'", ImageView.class);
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
   * Can be called only once: the second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    AskPasswordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the dialog's view fields, so no handler that touches a view may run after unbinding.
    target.tvEnterPassword = null;
    target.edtEnterPassword = null;
    target.btnCancel = null;
    target.btnSubmit = null;
    target.feedbackHeaderIcon = null;
    target.labelFeedbackHeader = null;
    target.btnShowPassword = null;

    ((TextView) view2131230977).setOnEditorActionListener(null);
    view2131230977 = null;
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
  }
}
