/*
 * Fills the three views of one grid row holder from its row view and clears them in unbind. The
 * adapter's ViewHolder runs this binding when a row is first inflated, so the lookups happen once
 * per row view, not on every getView call.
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

public class SearchActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.MyAdapter.ViewHolder target;

  @UiThread
  public SearchActivity$MyAdapter$ViewHolder_ViewBinding(SearchActivity.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the quoted field, if the row layout lacks the id or holds another view type.
    target.categoryDetailItem = Utils.findRequiredViewAsType(source, R.id.category_detail_item, "field 'categoryDetailItem'", ImageView.class);
    target.categoryProductName = Utils.findRequiredViewAsType(source, R.id.category_product_name, "field 'categoryProductName'", TextView.class);
    target.categoryProductPrice = Utils.findRequiredViewAsType(source, R.id.category_product_price, "field 'categoryProductPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity.MyAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryDetailItem = null;
    target.categoryProductName = null;
    target.categoryProductPrice = null;
  }
}
