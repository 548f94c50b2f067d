/*
 * Binds the one thumbnail ImageView of a ProductDetailMultipleImagesVideosAdapter row holder,
 * failing if the row view lacks that id. unbind() later clears the field again.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class ProductDetailMultipleImagesVideosAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProductDetailMultipleImagesVideosAdapter.ViewHolder target;

    @UiThread
    public ProductDetailMultipleImagesVideosAdapter$ViewHolder_ViewBinding(ProductDetailMultipleImagesVideosAdapter.ViewHolder target, View source) {
        this.target = target;
        target.imageThumbnail = Utils.findRequiredViewAsType(source, R.id.image_thumbnail, "field 'imageThumbnail'", ImageView.class);
    }

    /**
     * Nulls the stored target before clearing the field, so a second call finds null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        ProductDetailMultipleImagesVideosAdapter.ViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.imageThumbnail = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
