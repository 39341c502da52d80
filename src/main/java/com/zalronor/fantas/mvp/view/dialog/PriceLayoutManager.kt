/*
 * Grid layout manager that reports vertical scrolling as unavailable to its RecyclerView.
 */
package com.zalronor.fantas.mvp.view.dialog

import androidx.recyclerview.widget.GridLayoutManager

class PriceLayoutManager protected constructor(): GridLayoutManager(null, 0) {

    override fun canScrollVertically(): Boolean {
        return false
    }

}
