/*
 * Shows a full-screen swipeable gallery with one page per entry in the application's video and
 * image list. onCreate removes the title bar, inflates the layout, binds the close button and
 * pager, then widens the window and attaches the pager adapter. The pager opens at the index from
 * the PRODUCT_POSITION extra when one is given. Each page is a ProductGalleryAdapter fragment that
 * receives its index under the same key.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talveto.app.global.BaseActivity;
import com.talveto.app.global.MyApplication;
import com.talveto.minikiosk.de.german.R;

public class ProductGalleryActivity extends BaseActivity {
    @BindView(R.id.btn_close_gallery)
    ImageView btnCloseGallery;
    @BindView(R.id.gallery_pager)
    ViewPager galleryPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.product_gallery_screen);
        ButterKnife.bind(this);
        setValueForLabels();
    }

    private void setValueForLabels() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The gallery window fills the screen.
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        // -1 stands for an absent extra and leaves the pager on its first page.
        int mProductPosition = getIntent().getIntExtra("PRODUCT_POSITION", -1);
        this.galleryPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        if (mProductPosition != -1) {
            this.galleryPager.setCurrentItem(mProductPosition, true);
        }
    }

    @OnClick({R.id.btn_close_gallery})
    void onClickGallery() {
        finish();
    }

    private class MyAdapter extends FragmentStatePagerAdapter {
        MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            ProductGalleryAdapter fragment = new ProductGalleryAdapter();
            Bundle mBundle = new Bundle();
            // The fragment looks its entry up by this index, so page n shows the nth item of the
            // shared list.
            mBundle.putInt("PRODUCT_POSITION", pos);
            fragment.setArguments(mBundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count is read from the application object on every call, so it follows that
            // shared list rather than a copy.
            return ((MyApplication) getApplicationContext()).getVideoAndimages().size();
        }
    }
}
