/*
 * Binds the grid view and two included header views of SearchActivity from a root view, and
 * forwards grid item clicks to target.itemClick with the clicked position. The one-argument
 * constructor uses the activity window's decor view as that root. unbind reverses the constructor
 * by clearing the three fields and the click listener.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Keeps the grid view so unbind can still detach its item-click listener after the target
   * reference has been cleared.
   */
  private View view7f08025d;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string only names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.search_product_detail_gridview, "field 'searchProductDetailGridview' and method 'itemClick'");
    target.searchProductDetailGridview = Utils.castView(view, R.id.search_product_detail_gridview, "field 'searchProductDetailGridview'", GridView.class);
    view7f08025d = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the parent, clicked view and row id are dropped.
        target.itemClick(p2);
      }
    });
    target.idHeaderInclude = Utils.findRequiredView(source, R.id.id_header_include, "field 'idHeaderInclude'");
    target.backInclude = Utils.findRequiredView(source, R.id.back_button_include_search, "field 'backInclude'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target before the fields makes unbind single-use: a second call throws here instead
    // of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchProductDetailGridview = null;
    target.idHeaderInclude = null;
    target.backInclude = null;

    ((AdapterView<?>) view7f08025d).setOnItemClickListener(null);
    view7f08025d = null;
  }
}
