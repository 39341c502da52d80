/*
 * Arranges RecyclerView items in a two-column grid and reports vertical scrolling as unavailable.
 */
package com.zalronor.fantas.mvp.view.dialog

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

class GiftLayoutManager(context: Context) : GridLayoutManager(context, 2) {

    override fun canScrollVertically(): Boolean {
        return false
    }

}
