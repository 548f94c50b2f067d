/*
 * Binds one row of the main category list to its MyAdapter.ViewHolder: the sub-category title, the
 * view-all button and the horizontal TwoWayView of products. Each view is found by id and cast,
 * then stored in the holder's field. Clicks or item clicks on these views go to onClickCategory,
 * onClickAll and onDetailItemClick. unbind first clears the fields, then removes every listener
 * through the saved views, and it throws if called a second time.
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

public class CategoryDetailActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryDetailActivity.MyAdapter.ViewHolder target;

  private View view7f080319;

  private View view7f0800a4;

  private View view7f080301;

  @UiThread
  public CategoryDetailActivity$MyAdapter$ViewHolder_ViewBinding(
      final CategoryDetailActivity.MyAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_sub_categories, "field 'txtSubCategories' and method 'onClickCategory'");
    target.txtSubCategories = Utils.castView(view, R.id.txt_sub_categories, "field 'txtSubCategories'", TextView.class);
    view7f080319 = view;
    // Clicks are passed through doClick to the holder. ButterKnife's debouncing base class drops a
    // click that arrives while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCategory(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_all, "field 'btnViewAll' and method 'onClickAll'");
    target.btnViewAll = Utils.castView(view, R.id.btn_view_all, "field 'btnViewAll'", TextView.class);
    view7f0800a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_way_list, "field 'twoWayList' and method 'onDetailItemClick'");
    target.twoWayList = Utils.castView(view, R.id.two_way_list, "field 'twoWayList'", TwoWayView.class);
    // The list is an AdapterView, so it gets an item-click listener instead of a click listener.
    // That listener passes the parent, row view, position and id unchanged to onDetailItemClick.
    view7f080301 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onDetailItemClick(p0, p1, p2, p3);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryDetailActivity.MyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSubCategories = null;
    target.btnViewAll = null;
    target.twoWayList = null;

    view7f080319.setOnClickListener(null);
    view7f080319 = null;
    view7f0800a4.setOnClickListener(null);
    view7f0800a4 = null;
    ((AdapterView<?>) view7f080301).setOnItemClickListener(null);
    view7f080301 = null;
  }
}
