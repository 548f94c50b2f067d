/*
 * Binds one product-strip row of the category list: a title text, a view-all button and a
 * horizontal TwoWayView. Button clicks pass through a debounced listener to onClick with the
 * button view, whose tag holds the row index. Item clicks on the strip go to onItemClick with the
 * strip and the tapped position, and the strip's own tag again gives the row. unbind clears the
 * three holder fields and both listeners, and throws on a second call.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

import common.custom.view.TwoWayView;

public class CategoryActivity$MySubCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryActivity.MySubCategoryAdapter.ViewHolder target;

  private View btnViewAllView;

  private View twoWayListView;

  @UiThread
  public CategoryActivity$MySubCategoryAdapter$ViewHolder_ViewBinding(CategoryActivity.MySubCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.txtSubCategories = Utils.findRequiredViewAsType(source, R.id.txt_sub_categories, "field 'txtSubCategories'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_all, "field 'btnViewAll' and method 'onClick'");
    target.btnViewAll = Utils.castView(view, R.id.btn_view_all, "field 'btnViewAll'", TextView.class);
    btnViewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The strip is stored in its own field so unbind can remove the item-click listener later.
    view = Utils.findRequiredView(source, R.id.two_way_list, "field 'twoWayList' and method 'onItemClick'");
    target.twoWayList = Utils.castView(view, R.id.two_way_list, "field 'twoWayList'", TwoWayView.class);
    twoWayListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity.MySubCategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSubCategories = null;
    target.btnViewAll = null;
    target.twoWayList = null;

    btnViewAllView.setOnClickListener(null);
    btnViewAllView = null;
    ((AdapterView<?>) twoWayListView).setOnItemClickListener(null);
    twoWayListView = null;
  }
}
