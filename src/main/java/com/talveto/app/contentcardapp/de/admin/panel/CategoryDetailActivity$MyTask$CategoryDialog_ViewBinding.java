/*
 * Binds the sub-category dialog's layout to a MyTask.CategoryDialog: the title TextView and the
 * ListView of categories. Item clicks on the list go to clickCategory with the picked position.
 * unbind nulls both fields and removes the item-click listener, and it throws if the binding was
 * already cleared.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class CategoryDetailActivity$MyTask$CategoryDialog_ViewBinding implements Unbinder {
  private CategoryDetailActivity.MyTask.CategoryDialog target;

  private View view7f080292;

  @UiThread
  public CategoryDetailActivity$MyTask$CategoryDialog_ViewBinding(
      final CategoryDetailActivity.MyTask.CategoryDialog target, View source) {
    this.target = target;

    View view;
    // The title is only found and cast. No listener is attached to it, so no view reference is
    // kept for unbind.
    target.txtSubCategoryTitle = Utils.findRequiredViewAsType(source, R.id.txt_sub_category_title, "field 'txtSubCategoryTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sub_category_list, "field 'subCategoryList' and method 'clickCategory'");
    target.subCategoryList = Utils.castView(view, R.id.sub_category_list, "field 'subCategoryList'", ListView.class);
    // Saved because unbind must still remove the item-click listener after subCategoryList has
    // been set to null.
    view7f080292 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.clickCategory(p0, p1, p2, p3);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryDetailActivity.MyTask.CategoryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSubCategoryTitle = null;
    target.subCategoryList = null;

    ((AdapterView<?>) view7f080292).setOnItemClickListener(null);
    view7f080292 = null;
  }
}
