/*
 * Binds the feedback dialog's views and listeners from its window and releases them on unbind. The
 * constructor looks up each view by id, casts it to the field's type and stores it in the dialog.
 * It also keeps its own reference to the five views that get listeners. Focus changes on the two
 * text fields and the rating label go to onfocusFeedback. Clicks on the close and submit buttons
 * go through debouncing listeners to oncloseClick and onfeedbkClick. unbind clears every field and
 * listener and may run only once.
 */
package com.talveto.app.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class AppFeedbackDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and then marks the bindings as already cleared.
   */
  private AppFeedbackDialog target;

  /**
   * These view references are kept only so unbind can detach the listeners set on them.
   */
  private View etFeedbackView;
  private View etFeedbackEmailView;
  private View txtFeedbackRatingView;
  private View btnCloseFeedbackView;
  private View btnSubmitFeedbackView;

  @UiThread
  public AppFeedbackDialog_ViewBinding(AppFeedbackDialog target) {
    // Uses the decor view as the lookup root, so the dialog's content view must already be set;
    // AppFeedbackDialog calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppFeedbackDialog_ViewBinding(final AppFeedbackDialog target, View source) {
    this.target = target;

    View view;
    // The required-view lookup fails with an exception naming the field when the id is missing or
    // the view has the wrong type.
    target.labelFeedback = Utils.findRequiredViewAsType(source, R.id.label_feedback, "field 'labelFeedback'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_feedback, "field 'etFeedback' and method 'onfocusFeedback'");
    target.etFeedback = Utils.castView(view, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    etFeedbackView = view;
    // The focus flag p1 is ignored, so onfocusFeedback runs on both gaining and losing focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onfocusFeedback(p0);
      }
    });
    target.labelEnterEmail = Utils.findRequiredViewAsType(source, R.id.label_enter_email, "field 'labelEnterEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_feedback_email, "field 'etFeedbackEmail' and method 'onfocusFeedback'");
    target.etFeedbackEmail = Utils.castView(view, R.id.et_feedback_email, "field 'etFeedbackEmail'", EditText.class);
    etFeedbackEmailView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onfocusFeedback(p0);
      }
    });
    target.labelRatingStar = Utils.findRequiredViewAsType(source, R.id.label_rating_star, "field 'labelRatingStar'", TextView.class);
    target.rtFeedback = Utils.findRequiredViewAsType(source, R.id.rt_feedback, "field 'rtFeedback'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.txt_feedback_rating, "field 'txtFeedbackRating' and method 'onfocusFeedback'");
    target.txtFeedbackRating = Utils.castView(view, R.id.txt_feedback_rating, "field 'txtFeedbackRating'", TextView.class);
    txtFeedbackRatingView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onfocusFeedback(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_feedback, "field 'btnCloseFeedback' and method 'oncloseClick'");
    target.btnCloseFeedback = Utils.castView(view, R.id.btn_close_feedback, "field 'btnCloseFeedback'", Button.class);
    btnCloseFeedbackView = view;
    // The debouncing listener drops clicks arriving before the next frame after an accepted click,
    // so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_feedback, "field 'btnSubmitFeedback' and method 'onfeedbkClick'");
    target.btnSubmitFeedback = Utils.castView(view, R.id.btn_submit_feedback, "field 'btnSubmitFeedback'", Button.class);
    btnSubmitFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onfeedbkClick();
      }
    });
    target.labelFeedbackHeader = Utils.findRequiredViewAsType(source, R.id.label_feedback_header, "field 'labelFeedbackHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppFeedbackDialog target = this.target;
    // A second call to unbind fails here instead of touching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelFeedback = null;
    target.etFeedback = null;
    target.labelEnterEmail = null;
    target.etFeedbackEmail = null;
    target.labelRatingStar = null;
    target.rtFeedback = null;
    target.txtFeedbackRating = null;
    target.btnCloseFeedback = null;
    target.btnSubmitFeedback = null;
    target.labelFeedbackHeader = null;

    // Detaching the listeners stops the views from calling back into a dialog whose fields are now
    // null.
    etFeedbackView.setOnFocusChangeListener(null);
    etFeedbackView = null;
    etFeedbackEmailView.setOnFocusChangeListener(null);
    etFeedbackEmailView = null;
    txtFeedbackRatingView.setOnFocusChangeListener(null);
    txtFeedbackRatingView = null;
    btnCloseFeedbackView.setOnClickListener(null);
    btnCloseFeedbackView = null;
    btnSubmitFeedbackView.setOnClickListener(null);
    btnSubmitFeedbackView = null;
  }
}
