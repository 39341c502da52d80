// Stand-in for iielse ImageViewer's VHCustomizer (JitPack only): lets the app add to each page's view
// when it is created and when an item is bound to it.
package com.github.iielse.imageviewer.core;

import androidx.recyclerview.widget.RecyclerView;

public interface VHCustomizer {

    default void initialize(int type, RecyclerView.ViewHolder viewHolder) {
    }

    default void bind(int type, Photo data, RecyclerView.ViewHolder viewHolder) {
    }
}
