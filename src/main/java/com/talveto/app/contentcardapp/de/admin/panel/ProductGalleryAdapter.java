/*
 * Fragment that shows one product gallery image. onCreate reads a position from its arguments.
 * onCreateView inflates a single-row layout and loads the thumbnail of the item at that position
 * from the list held by the application object.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talveto.app.global.MyApplication;
import com.talveto.minikiosk.de.german.R;

import java.util.List;

import common.pojo.POJOProductMultipleImages;

public class ProductGalleryAdapter extends Fragment {

    @BindView(R.id.image_gallery_thumbnail)
    ImageView imageGalleryThumbnail;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Bundle.getInt returns 0 when the key is absent, but the arguments bundle itself must
        // have been set before onCreate.
        this.position = bundle.getInt("PRODUCT_POSITION");

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.row_product_gallery, container, false);
        ButterKnife.bind(this,root);



        // The application context must be a MyApplication, or this cast throws ClassCastException.
        MyApplication  myApplication =(MyApplication)getActivity().getApplicationContext();
        List<POJOProductMultipleImages> images=myApplication.getVideoAndimages();
        // position must be a valid index into the shared list. For example, position 2 needs at
        // least three items, or get throws IndexOutOfBoundsException.
        MyApplication.showImage(images.get(position).getVideoImageThumbnail(),imageGalleryThumbnail);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
