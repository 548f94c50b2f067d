/*
 * Binds the gallery screen's close image and view pager to fields of a ProductGalleryActivity
 * through ButterKnife helpers, and sends close-button clicks to the activity's onClickGallery. The
 * constructor looks both views up in a root view. unbind clears the fields and the listener, and
 * may run only once.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class ProductGalleryActivity_ViewBinding implements Unbinder {
  private ProductGalleryActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's own field has been nulled.
   */
  private View btnCloseGalleryView;

  @UiThread
  public ProductGalleryActivity_ViewBinding(ProductGalleryActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductGalleryActivity_ViewBinding(final ProductGalleryActivity target, View source) {
    this.target = target;

    View view;
    // If source has no view with this id, ButterKnife throws and puts this description in the
    // exception message.
    view = Utils.findRequiredView(source, R.id.btn_close_gallery, "field 'btnCloseGallery' and method 'onClickGallery'");
    target.btnCloseGallery = Utils.castView(view, R.id.btn_close_gallery, "field 'btnCloseGallery'", ImageView.class);
    btnCloseGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGallery();
      }
    });
    target.galleryPager = Utils.findRequiredViewAsType(source, R.id.gallery_pager, "field 'galleryPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductGalleryActivity target = this.target;
    // The first unbind nulls target, so any second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCloseGallery = null;
    target.galleryPager = null;

    // Without this, a late click could still call onClickGallery on the released activity.
    btnCloseGalleryView.setOnClickListener(null);
    btnCloseGalleryView = null;
  }
}
