/*
 * Relative layout kept square: it takes its size from the parent's width spec, then measures
 * itself and its children in an exact width × width box.
 */
package com.zalronor.fantas.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeView extends RelativeLayout {
    public SquareRelativeView(Context context) {
        super(context);
    }

    public SquareRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, AT_MOST and EXACTLY specs give the spec size and UNSPECIFIED gives
        // 0. For example, AT_MOST 300 yields 300, so children get an exact 300 × 300 box.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSize = getMeasuredWidth();
        // Use the measured width for both dimensions to keep the view square
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // Measures the children with the square specs and sets the final measured size, replacing
        // the one set above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
