package app.pager

import android.view.View
import android.view.ViewGroup

// Wraps an adapter with one extra item on each end so the pager can loop around.
class InfiniteLoopAdapter(private val maxCount: Int, private val adapter: ViewItemAdapter) : ViewItemAdapter() {

    /**
     * Adds two wrap slots, capping the wrapped count at maxCount, e.g. 10 items with maxCount 5
     * gives 7.
     */
    override fun getCount(): Int = if (adapter.getCount() > maxCount) {
        maxCount + 2
    } else {
        adapter.getCount() + 2
    }

    override fun getView(pos: Int, itemView: View?, containerView: ViewGroup?): View? {
        // The first slot shows the last item, the last slot shows the first item.
        if (pos == 0) {
            // Slot 0 shows the last wrapped item.
            return adapter.getView(adapter.getCount() - 1, itemView, containerView)
        }

        if (pos == getCount() - 1) {
            return adapter.getView(0, itemView, containerView)
        }

        // Inner slots shift back one, so slot 1 maps to item 0.
        return adapter.getView(pos - 1, itemView, containerView)
    }

    fun getWrappedCount(): Int = adapter.getCount()

    /**
     * Maps a window slot to an item when only maxCount items are shown from firstVisiblePos.
     */
    fun getWrappedView(pos: Int, firstVisiblePos: Int, itemView: View?, containerView: ViewGroup?): View? {
        val position = when {
            pos == 0 -> {
                val realPosition2 = firstVisiblePos - 1
                // Wraps below zero to the end, e.g. firstVisiblePos 0 with 8 items gives 7.
                if (realPosition2 < 0) realPosition2 + getWrappedCount() else realPosition2
            }
            pos == maxCount + 1 -> {
                // With maxCount 5, firstVisiblePos 4 and 8 items, 9 wraps to 1.
                val realPosition2 = maxCount + firstVisiblePos
                if (realPosition2 > getWrappedCount() - 1) realPosition2 - getWrappedCount()
                else realPosition2
            }
            else -> {
                // Inner slots past the last item wrap to the start.
                val realPosition2 = firstVisiblePos + pos - 1
                if (realPosition2 > getWrappedCount() - 1) realPosition2 - getWrappedCount()
                else realPosition2
            }
        }
        return adapter.getView(position, itemView, containerView)
    }
}
