/*
 * Binds CategoryDetailActivity's views by id and wires two handlers. Item clicks on the product
 * grid go to onDetailItemClick with the grid, row view, position and id, and clicks on rlBack go
 * to BackClick. The two views with listeners are kept so unbind can detach those listeners after
 * clearing the activity's fields.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

import common.custom.view.CustomListView;

public class CategoryDetailActivity_ViewBinding implements Unbinder {
  private CategoryDetailActivity target;

  /**
   * Views kept only so unbind can remove the listeners set on them.
   */
  private View productDetailGridView;
  private View rlBackView;

  @UiThread
  public CategoryDetailActivity_ViewBinding(CategoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryDetailActivity_ViewBinding(final CategoryDetailActivity target, View source) {
    this.target = target;

    View view;
    target.listCategoryProductDetail = Utils.findRequiredViewAsType(source, R.id.list_category_product_detail, "field 'listCategoryProductDetail'", CustomListView.class);
    view = Utils.findRequiredView(source, R.id.product_detail_grid, "field 'productDetailGrid' and method 'onDetailItemClick'");
    target.productDetailGrid = Utils.castView(view, R.id.product_detail_grid, "field 'productDetailGrid'", GridView.class);
    productDetailGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onDetailItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'BackClick'");
    target.rlBack = Utils.castView(view, R.id.rlBack, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BackClick(p0);
      }
    });
    // btnBack is bound only as a field; the back click is handled through rlBack.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    // The header is looked up under category_detail_header but stored in the field
    // idHeaderInclude.
    target.idHeaderInclude = Utils.findRequiredView(source, R.id.category_detail_header, "field 'idHeaderInclude'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listCategoryProductDetail = null;
    target.productDetailGrid = null;
    target.rlBack = null;
    target.btnBack = null;
    target.idHeaderInclude = null;

    ((AdapterView<?>) productDetailGridView).setOnItemClickListener(null);
    productDetailGridView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
