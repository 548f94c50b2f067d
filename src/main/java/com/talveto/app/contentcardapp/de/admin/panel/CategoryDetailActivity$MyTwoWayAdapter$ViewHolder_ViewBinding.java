package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

/**
 * Binds a product cell of MyTwoWayAdapter to its ViewHolder. The image, name and price views are
 * found by id and cast into the holder's fields, and unbind sets them back to null. No listeners
 * are attached, so no views are kept apart from the target.
 */
public class CategoryDetailActivity$MyTwoWayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryDetailActivity.MyTwoWayAdapter.ViewHolder target;

  @UiThread
  public CategoryDetailActivity$MyTwoWayAdapter$ViewHolder_ViewBinding(
      CategoryDetailActivity.MyTwoWayAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the inflated cell layout or if the
    // view found has a different type.
    target.categoryDetailItem = Utils.findRequiredViewAsType(source, R.id.category_detail_item, "field 'categoryDetailItem'", ImageView.class);
    target.categoryProductName = Utils.findRequiredViewAsType(source, R.id.category_product_name, "field 'categoryProductName'", TextView.class);
    target.categoryProductPrice = Utils.findRequiredViewAsType(source, R.id.category_product_price, "field 'categoryProductPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryDetailActivity.MyTwoWayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryDetailItem = null;
    target.categoryProductName = null;
    target.categoryProductPrice = null;
  }
}
