/*
 * Supplies thumbnail rows for a product's images and videos to a TwoWayView. Row views are
 * recycled through a ViewHolder stored as the row's tag. Each bind tags the thumbnail with its
 * current list item and loads its picture through MyApplication.showImage. Tapping a thumbnail
 * reads that tag, marks the item's position as checked in the parent TwoWayView and reports the
 * item to the activity.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talveto.app.global.MyApplication;
import com.talveto.minikiosk.de.german.R;

import common.custom.view.TwoWayView;
import common.pojo.POJOProductMultipleImages;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailMultipleImagesVideosAdapter extends BaseAdapter {
    private final ProductDetailActivity mContext;
    private List<POJOProductMultipleImages> list = new ArrayList<>();
    private ThumbNailListener listener;

    public ProductDetailMultipleImagesVideosAdapter(ProductDetailActivity mContext, List<POJOProductMultipleImages> list) {
        this.mContext = mContext;
        this.list = list;
        // The activity is both the inflation context and the tap receiver; this assignment
        // compiles only because it implements ThumbNailListener.
        this.listener = mContext;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    @Override
    public View getView(int position, View view, final ViewGroup parent) {
        final ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.row_articles_multiple_images, parent, false);
            viewHolder = new ViewHolder(view);
            // The listener is attached once per inflated row and reads the item from the tag at
            // tap time, so a recycled row reports the item it currently shows rather than the one
            // it was created for.
            viewHolder.imageThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    POJOProductMultipleImages thumbnail = (POJOProductMultipleImages) clicked.getTag(R.id.image_thumbnail);
                    ((TwoWayView) parent).setItemChecked(list.indexOf(thumbnail), true);
                    listener.onThumbnailSelected(thumbnail);
                }
            });
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Runs for both new and recycled rows, keeping the tag in step with the position being
        // shown.
        viewHolder.imageThumbnail.setTag(R.id.image_thumbnail, this.list.get(position));
        MyApplication.showImage(this.list.get(position).getVideoImageThumbnail(), viewHolder.imageThumbnail);
        return view;
    }

    public interface ThumbNailListener {
        void onThumbnailSelected(POJOProductMultipleImages image);
    }

    class ViewHolder {
        @BindView(R.id.image_thumbnail)
        ImageView imageThumbnail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
