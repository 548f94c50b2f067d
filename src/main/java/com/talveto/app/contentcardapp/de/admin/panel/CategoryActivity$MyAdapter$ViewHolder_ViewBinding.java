/*
 * Binds the three views of one category grid cell (container layout, image and name) into the grid
 * adapter's view holder and sets no listeners; the cell's click listener is attached in the
 * adapter's getView instead. unbind nulls all three fields and throws if the binding was already
 * cleared.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class CategoryActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryActivity.MyAdapter.ViewHolder target;

  @UiThread
  public CategoryActivity$MyAdapter$ViewHolder_ViewBinding(CategoryActivity.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing any of these ids fails as soon as the
    // holder is built.
    target.rlCategory = Utils.findRequiredViewAsType(source, R.id.rlCategory, "field 'rlCategory'", RelativeLayout.class);
    target.categoryImage = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'categoryImage'", ImageView.class);
    target.txtCategoryName = Utils.findRequiredViewAsType(source, R.id.txt_category_name, "field 'txtCategoryName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity.MyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCategory = null;
    target.categoryImage = null;
    target.txtCategoryName = null;
  }
}
