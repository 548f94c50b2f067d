/*
 * Wires the feedback button inside a FooterViewHolder's footer layout. The constructor finds the
 * button by id, stores it in the holder's field and routes its clicks to the holder's
 * FeedBackClick. unbind undoes both steps. The constructor runs on the UI thread, and unbind works
 * only once per binding.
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

public class CategoryDetailActivity$FooterViewHolder_ViewBinding implements Unbinder {
  private CategoryDetailActivity.FooterViewHolder target;

  private View view7f080084;

  @UiThread
  public CategoryDetailActivity$FooterViewHolder_ViewBinding(
      final CategoryDetailActivity.FooterViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_feedback_bottom, "field 'btnFeedbackBottom' and method 'FeedBackClick'");
    target.btnFeedbackBottom = Utils.castView(view, R.id.btn_feedback_bottom, "field 'btnFeedbackBottom'", Button.class);
    // Kept so that unbind can still detach the click listener after the holder's own field has
    // been cleared.
    view7f080084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FeedBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryDetailActivity.FooterViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFeedbackBottom = null;

    view7f080084.setOnClickListener(null);
    view7f080084 = null;
  }
}
