package com.talveto.app.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.talveto.app.global.BaseDialog;

import common.pojo.POJOCategories;

import java.util.ArrayList;

/**
 * Sub Category View.
 */
public class SubCategoryDialog extends BaseDialog {
    /**
     * Instantiates a new sub category dialog.
     *
     * @param context         the context
     * @param theme           the theme
     * @param contentView       the content view
     * @param categoryDetails the category details
     */
    public SubCategoryDialog(Context context, int theme, View contentView,
                             ArrayList<POJOCategories> categoryDetails) {
        // The dialog's contents are the given view; categoryDetails is not stored.
        super(context, theme);
        // The title feature must be requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(contentView);
    }

    @Override
    public void onAttachedToWindow() {
    }
}
