/*
 * Binds the thumbnail ImageView in a ProductGalleryAdapter fragment's row view to its field, and
 * nulls that field on unbind. A second unbind throws.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class ProductGalleryAdapter_ViewBinding implements Unbinder {
  private ProductGalleryAdapter target;

  @UiThread
  public ProductGalleryAdapter_ViewBinding(ProductGalleryAdapter target, View source) {
    this.target = target;

    // Construction fails if the row layout lacks this id or if the view found is not an ImageView.
    target.imageGalleryThumbnail = Utils.findRequiredViewAsType(source, R.id.image_gallery_thumbnail, "field 'imageGalleryThumbnail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductGalleryAdapter target = this.target;
    // Guards against a repeated unbind after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageGalleryThumbnail = null;
  }
}
