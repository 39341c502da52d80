/*
 * Lays images out in a grid of square cells three wide. setImagesData trims the list to nine,
 * grows a cache of ImageViews as needed and re-attaches only as many cells as there are items.
 * onMeasure derives cellSize from the width, and onLayout reuses that value, so layout depends on
 * a measure pass having run first. Each cell's click handler keeps its fixed position and reads
 * imagesData at tap time.
 */
package com.zalronor.fantas.mvp.view.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to nine images in rows of three square cells that share the view's width. The adapter
 * loads each cell; a tap goes to the adapter's onItemClick and then to the item click listener.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    private final int gap;
    private final List<ImageView> imageViews = new ArrayList<>();
    /**
     * Replaced on each setImagesData; when the list was trimmed this is a subList view of the
     * caller's list, so later changes to that list show through.
     */
    private List<T> imagesData = new ArrayList<>();
    private NineGridImageViewAdapter<T> adapter;
    private ItemImageClickListener<T> itemImageClickListener;
    /**
     * Written in onMeasure and read in onLayout.
     */
    private int cellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> itemImageClickListener) {
        this.itemImageClickListener = itemImageClickListener;
    }

    /**
     * Shows the first nine items; a null or empty list hides the grid. Cells are reused across
     * calls, so a recycled row only creates the cells it lacks.
     */
    public void setImagesData(List<T> list) {
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // For example, 12 items keep items 0 to 8; 9 or fewer are used as given.
        imagesData = list.size() > MAX_COUNT ? list.subList(0, MAX_COUNT) : list;
        // The cache only grows: a later shorter list leaves the extra cells cached but detached.
        while (imageViews.size() < imagesData.size()) {
            imageViews.add(createImageView(imageViews.size()));
        }
        // All children are removed and the first n cached cells re-added, so the child order
        // always matches imagesData.
        removeAllViews();
        for (int i = 0; i < imagesData.size(); i++) {
            ImageView imageView = imageViews.get(i);
            addView(imageView);
            if (adapter != null) {
                adapter.loadImage(getContext(), imageView, imagesData.get(i));
            }
        }
        requestLayout();
    }

    private ImageView createImageView(final int index) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    // index was fixed when the cell was created, which matches its position
                    // because cells are re-added in cache order.
                    adapter.onItemClick(getContext(), imageView, index, imagesData);
                }
                if (itemImageClickListener != null) {
                    itemImageClickListener.onItemImageClick(getContext(), imageView, index, imagesData);
                }
            }
        });
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 336px, no padding, gap 12px (4dp at density 3) gives (336 - 24) / 3 =
        // 104px per cell.
        cellSize = (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
        // Rounds up: 4 children need 2 rows, 9 need 3.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // With 2 rows of 104px and a 12px gap the content is 2 * 104 + 12 = 220px tall.
        int height = rows == 0 ? 0 : rows * cellSize + (rows - 1) * gap;
        // The width is taken from the spec size whatever its mode.
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child 4 sits in column 4 % 3 = 1 and row 4 / 3 = 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (cellSize + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }

    public interface ItemImageClickListener<T> {
        void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
    }
}
