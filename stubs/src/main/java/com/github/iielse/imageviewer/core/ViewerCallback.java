// Stand-in for iielse ImageViewer's ViewerCallback (JitPack only): tells the app which page is shown.
package com.github.iielse.imageviewer.core;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewerCallback {

    default void onPageSelected(int position, RecyclerView.ViewHolder viewHolder) {
    }
}
