/*
 * Binds the image, name and price views of one product tile inside a category strip to the two-way
 * adapter's view holder. No listeners are set here, because taps on tiles are handled by the
 * strip's item-click listener. unbind nulls the three fields and throws if called a second time.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class CategoryActivity$MyTwoWayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryActivity.MyTwoWayAdapter.ViewHolder target;

  @UiThread
  public CategoryActivity$MyTwoWayAdapter$ViewHolder_ViewBinding(CategoryActivity.MyTwoWayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Required lookups: a tile layout missing any of these ids fails as soon as its holder is
    // created.
    target.categoryDetailItem = Utils.findRequiredViewAsType(source, R.id.category_detail_item, "field 'categoryDetailItem'", ImageView.class);
    target.categoryProductName = Utils.findRequiredViewAsType(source, R.id.category_product_name, "field 'categoryProductName'", TextView.class);
    target.categoryProductPrice = Utils.findRequiredViewAsType(source, R.id.category_product_price, "field 'categoryProductPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity.MyTwoWayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryDetailItem = null;
    target.categoryProductName = null;
    target.categoryProductPrice = null;
  }
}
