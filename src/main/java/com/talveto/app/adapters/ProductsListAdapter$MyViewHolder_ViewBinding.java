/*
 * Connects the views of one product list row to the fields of ProductsListAdapter.MyViewHolder by
 * looking each one up by id in the row view, and clears those fields again in unbind. The
 * constructor must run before any holder field is read. Unbind may be called only once: a second
 * call throws IllegalStateException because the target is already gone.
 */
package com.talveto.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class ProductsListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private ProductsListAdapter.MyViewHolder target;

  @UiThread
  public ProductsListAdapter$MyViewHolder_ViewBinding(ProductsListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted text names the field in that error.
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvLabelPurchasePrice = Utils.findRequiredViewAsType(source, R.id.tv_label_purchase_price, "field 'tvLabelPurchasePrice'", TextView.class);
    target.tvProductPurchasePrice = Utils.findRequiredViewAsType(source, R.id.tv_product_purchase_price, "field 'tvProductPurchasePrice'", TextView.class);
    target.tvLabelKioskPrice = Utils.findRequiredViewAsType(source, R.id.tv_label_kiosk_price, "field 'tvLabelKioskPrice'", TextView.class);
    target.tvProductSalesPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_sales_price, "field 'tvProductSalesPrice'", TextView.class);
    target.tvLabelMargin = Utils.findRequiredViewAsType(source, R.id.tv_label_margin, "field 'tvLabelMargin'", TextView.class);
    target.tvMargin = Utils.findRequiredViewAsType(source, R.id.tv_margin, "field 'tvMargin'", TextView.class);
    target.tvProductNo = Utils.findRequiredViewAsType(source, R.id.tv_product_no, "field 'tvProductNo'", TextView.class);
    target.tvAppId = Utils.findRequiredViewAsType(source, R.id.tv_app_id, "field 'tvAppId'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared first, so the holder's fields can
    // still be reset below while any later unbind fails at the null check.
    ProductsListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvLabelPurchasePrice = null;
    target.tvProductPurchasePrice = null;
    target.tvLabelKioskPrice = null;
    target.tvProductSalesPrice = null;
    target.tvLabelMargin = null;
    target.tvMargin = null;
    target.tvProductNo = null;
    target.tvAppId = null;
    target.tvTime = null;
  }
}
