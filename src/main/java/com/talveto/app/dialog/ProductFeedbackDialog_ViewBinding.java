/*
 * Connects ProductFeedbackDialog to the views of its layout with ButterKnife, and later
 * disconnects it. The constructor looks up each required view by resource id and stores it, cast
 * to its widget type, in a field of the dialog. It then attaches listeners that forward events:
 * focus changes on both text fields go to feedbackFocusChange, and taps on the close and submit
 * buttons go to btnClick. The four views that carry listeners are also kept here, so unbind can
 * remove those listeners after it clears the dialog's fields. unbind can succeed only once per
 * binding.
 */
package com.talveto.app.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class ProductFeedbackDialog_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and unbind checks this to reject a second call.
   */
  private ProductFeedbackDialog target;

  /**
   * The four fields below are kept only so unbind can detach listeners from the same view objects
   * they were attached to, because by then the dialog's own fields have been nulled.
   */
  private View etFeedbackProductView;

  private View etFeedbackEmailProductView;

  private View btnCloseFeedbackProductView;

  private View btnSubmitFeedbackProductView;

  /**
   * Searches the window's decor view, so the dialog's content view must already be set; otherwise
   * the required-view lookups below throw.
   */
  @UiThread
  public ProductFeedbackDialog_ViewBinding(ProductFeedbackDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductFeedbackDialog_ViewBinding(final ProductFeedbackDialog target, View source) {
    this.target = target;

    View view;
    target.productFeedbackImage = Utils.findRequiredViewAsType(source, R.id.product_feedback_image, "field 'productFeedbackImage'", ImageView.class);
    target.productFeedbackContentLayout = Utils.findRequiredViewAsType(source, R.id.product_feedback_content_layout, "field 'productFeedbackContentLayout'", LinearLayout.class);
    target.labelProductFeedback = Utils.findRequiredViewAsType(source, R.id.label_product_feedback, "field 'labelProductFeedback'", TextView.class);
    target.feedbackProductName = Utils.findRequiredViewAsType(source, R.id.feedback_product_name, "field 'feedbackProductName'", TextView.class);
    // The view is found once and serves both as the dialog field and as the listener host. Both
    // edit fields share one callback, so feedbackFocusChange receives the view to tell them apart,
    // along with whether it gained (true) or lost (false) focus.
    view = Utils.findRequiredView(source, R.id.et_feedback_product, "field 'etFeedbackProduct' and method 'feedbackFocusChange'");
    target.etFeedbackProduct = Utils.castView(view, R.id.et_feedback_product, "field 'etFeedbackProduct'", EditText.class);
    etFeedbackProductView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.feedbackFocusChange(p0, p1);
      }
    });
    target.layoutMail = Utils.findRequiredViewAsType(source, R.id.layout_mail, "field 'layoutMail'", LinearLayout.class);
    target.labelProductEmailOptional = Utils.findRequiredViewAsType(source, R.id.label_product_email_optional, "field 'labelProductEmailOptional'", TextView.class);
    target.layoutMailEdt = Utils.findRequiredViewAsType(source, R.id.layout_mailEdt, "field 'layoutMailEdt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_feedback_email_product, "field 'etFeedbackEmailProduct' and method 'feedbackFocusChange'");
    target.etFeedbackEmailProduct = Utils.castView(view, R.id.et_feedback_email_product, "field 'etFeedbackEmailProduct'", EditText.class);
    etFeedbackEmailProductView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.feedbackFocusChange(p0, p1);
      }
    });
    target.layoutRatingBar = Utils.findRequiredViewAsType(source, R.id.layout_rating_bar, "field 'layoutRatingBar'", LinearLayout.class);
    target.labelProductRatingStar = Utils.findRequiredViewAsType(source, R.id.label_product_rating_star, "field 'labelProductRatingStar'", TextView.class);
    target.layoutRatingBarValue = Utils.findRequiredViewAsType(source, R.id.layout_rating_barValue, "field 'layoutRatingBarValue'", LinearLayout.class);
    target.rtProductFeedback = Utils.findRequiredViewAsType(source, R.id.rt_product_feedback, "field 'rtProductFeedback'", RatingBar.class);
    target.txtProductFeedbackRating = Utils.findRequiredViewAsType(source, R.id.txt_product_feedback_rating, "field 'txtProductFeedbackRating'", TextView.class);
    // Close and submit share btnClick, which receives the tapped view. DebouncingOnClickListener
    // drops a tap on any debouncing listener that arrives before the main thread re-enables clicks
    // after the previous one, so a quick double tap runs btnClick once.
    view = Utils.findRequiredView(source, R.id.btn_close_feedback_product, "field 'btnCloseFeedbackProduct' and method 'btnClick'");
    target.btnCloseFeedbackProduct = Utils.castView(view, R.id.btn_close_feedback_product, "field 'btnCloseFeedbackProduct'", Button.class);
    btnCloseFeedbackProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_feedback_product, "field 'btnSubmitFeedbackProduct' and method 'btnClick'");
    target.btnSubmitFeedbackProduct = Utils.castView(view, R.id.btn_submit_feedback_product, "field 'btnSubmitFeedbackProduct'", Button.class);
    btnSubmitFeedbackProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.feedbackHeaderIcon = Utils.findRequiredViewAsType(source, R.id.feedback_header_icon, "field 'feedbackHeaderIcon'", ImageView.class);
    target.labelFeedbackHeader = Utils.findRequiredViewAsType(source, R.id.label_feedback_header, "field 'labelFeedbackHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the dialog's fields can still be
    // nulled; a second call finds null and throws.
    ProductFeedbackDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields releases its hold on the view hierarchy; any later access to
    // these fields in the dialog sees null.
    target.productFeedbackImage = null;
    target.productFeedbackContentLayout = null;
    target.labelProductFeedback = null;
    target.feedbackProductName = null;
    target.etFeedbackProduct = null;
    target.layoutMail = null;
    target.labelProductEmailOptional = null;
    target.layoutMailEdt = null;
    target.etFeedbackEmailProduct = null;
    target.layoutRatingBar = null;
    target.labelProductRatingStar = null;
    target.layoutRatingBarValue = null;
    target.rtProductFeedback = null;
    target.txtProductFeedbackRating = null;
    target.btnCloseFeedbackProduct = null;
    target.btnSubmitFeedbackProduct = null;
    target.feedbackHeaderIcon = null;
    target.labelFeedbackHeader = null;

    // The anonymous listeners hold the dialog, so removing them drops the references from the
    // views back to the dialog.
    etFeedbackProductView.setOnFocusChangeListener(null);
    etFeedbackProductView = null;
    etFeedbackEmailProductView.setOnFocusChangeListener(null);
    etFeedbackEmailProductView = null;
    btnCloseFeedbackProductView.setOnClickListener(null);
    btnCloseFeedbackProductView = null;
    btnSubmitFeedbackProductView.setOnClickListener(null);
    btnSubmitFeedbackProductView = null;
  }
}
