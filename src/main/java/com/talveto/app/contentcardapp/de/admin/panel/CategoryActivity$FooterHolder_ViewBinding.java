/*
 * Binds the footer holder's feedback button from the inflated footer layout and sends its
 * debounced clicks to feedbackClick, passing the clicked view so the handler can take its context
 * from it. The button view is kept so unbind can detach the listener, and unbind throws if the
 * binding was already cleared.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class CategoryActivity$FooterHolder_ViewBinding implements Unbinder {
  private CategoryActivity.FooterHolder target;

  private View btnFeedbackBottomView;

  @UiThread
  public CategoryActivity$FooterHolder_ViewBinding(CategoryActivity.FooterHolder target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and the click method if the footer layout has no
    // btn_feedback_bottom view.
    view = Utils.findRequiredView(source, R.id.btn_feedback_bottom, "field 'btnFeedbackBottom' and method 'feedbackClick'");
    target.btnFeedbackBottom = Utils.castView(view, R.id.btn_feedback_bottom, "field 'btnFeedbackBottom'", Button.class);
    btnFeedbackBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity.FooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFeedbackBottom = null;

    btnFeedbackBottomView.setOnClickListener(null);
    btnFeedbackBottomView = null;
  }
}
