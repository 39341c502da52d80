package com.zalronor.fantas.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit,
 * with an 8dp gap between children and between lines.
 */
public class BamAutoLineList extends ViewGroup {

    private final int gap;

    public BamAutoLineList(Context context) {
        this(context, null);
    }

    public BamAutoLineList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels, for example 24 px at density 3. The same gap separates children within a
        // line and separates lines.
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children may be as wide as the whole view but no wider, and their height is unbounded,
        // so each reports its natural height.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Measuring and layout share placeChildren, so the measured height always matches where
        // children are actually placed.
        int height = placeChildren(width, false);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren(r - l, true);
    }

    /**
     * Walks the children line by line within width; lays them out when layout is true. Returns the
     * height used, padding included.
     */
    private int placeChildren(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > getPaddingLeft() test keeps a child that is wider than the line on its own
            // line, instead of starting an empty line before it.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            // The gap after the last child of a line is never checked against the right edge,
            // because only x + w must fit.
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
        return y + lineHeight + getPaddingBottom();
    }
}
