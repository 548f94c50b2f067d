package com.talveto.app.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * This class handles category grid view
 */
public class CustomCategoryGridView extends GridView {

	public CustomCategoryGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomCategoryGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomCategoryGridView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightSpec;
		// Shifting right by 2 keeps the size within the bits a MeasureSpec can hold, because the
		// top two bits carry the mode.
		int maxHeight = Integer.MAX_VALUE >> 2;
		heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight,
				View.MeasureSpec.AT_MOST);
		// Let the grid grow to the full height of its content
		super.onMeasure(widthMeasureSpec, heightSpec);
	}

}
