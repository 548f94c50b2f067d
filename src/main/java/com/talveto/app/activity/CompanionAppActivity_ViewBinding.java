/*
 * Looks up the activity's five bound views by id and stores them in its fields, and clears those
 * fields again on unbind. The one-argument constructor uses the window's decor view as the root
 * for the lookups.
 */
package com.talveto.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talveto.app.custom.ProductRecyclerView;
import com.talveto.minikiosk.de.german.R;

public class CompanionAppActivity_ViewBinding implements Unbinder {
  private CompanionAppActivity target;

  @UiThread
  public CompanionAppActivity_ViewBinding(CompanionAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanionAppActivity_ViewBinding(CompanionAppActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", ProductRecyclerView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rlEmptyView'", RelativeLayout.class);
    target.imgEmptyProduct = Utils.findRequiredViewAsType(source, R.id.img_empty_product, "field 'imgEmptyProduct'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanionAppActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.rlEmptyView = null;
    target.imgEmptyProduct = null;
    target.emptyView = null;
  }
}
