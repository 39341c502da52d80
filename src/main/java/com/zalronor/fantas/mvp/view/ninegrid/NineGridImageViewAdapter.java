package com.zalronor.fantas.mvp.view.ninegrid;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Fills the image cells of a NineGridImageView and handles taps on them.
 */
public abstract class NineGridImageViewAdapter<T> {

    /**
     * Called for every shown cell on each setImagesData, reused cells included, so it replaces
     * whatever the cell showed before.
     */
    public abstract void loadImage(Context context, ImageView imageView, T data);

    /**
     * Called when the cell at index is tapped; list is the whole image list of the grid.
     */
    public void onItemClick(Context context, ImageView imageView, int index, List<T> list) {
    }
}
