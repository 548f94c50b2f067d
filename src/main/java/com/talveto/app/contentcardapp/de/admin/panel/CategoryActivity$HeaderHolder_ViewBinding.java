/*
 * Binds the header holder's category grid from the inflated header layout and forwards its touch
 * events to onTouchGrid, whose boolean result tells Android whether the event was consumed. unbind
 * nulls the grid field and removes the touch listener, and throws on a second call.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talveto.app.custom.CustomCategoryGridView;
import com.talveto.minikiosk.de.german.R;

public class CategoryActivity$HeaderHolder_ViewBinding implements Unbinder {
  private CategoryActivity.HeaderHolder target;

  private View categoryGridView;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public CategoryActivity$HeaderHolder_ViewBinding(CategoryActivity.HeaderHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.category_grid, "field 'categoryGrid' and method 'onTouchGrid'");
    target.categoryGrid = Utils.castView(view, R.id.category_grid, "field 'categoryGrid'", CustomCategoryGridView.class);
    categoryGridView = view;
    // A plain touch listener rather than a debounced click one, because every touch event must
    // reach onTouchGrid and its return value must go back to the view.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchGrid(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryGrid = null;

    categoryGridView.setOnTouchListener(null);
    categoryGridView = null;
  }
}
