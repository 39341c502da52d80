/*
 * Lays items out in a line and uses a PagerSnapHelper to snap each scroll to a single page,
 * reporting page events to a SelectionCallback. The scroll overrides record the last scroll step.
 * The child-attach listener uses the sign of that step to report which direction a page left in.
 * onScrollStateChanged reports the settled page once scrolling stops.
 */
package com.zalronor.fantas.mvp.view

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import app.callback.SelectionCallback

class RecyViewLayoutManager : LinearLayoutManager {

    private var snapHelper: PagerSnapHelper? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Last dx or dy passed to a scroll; its starting value of 0 counts as forward.
     */
    private var scrollDelta = 0

    private var pageListener: SelectionCallback? = null

    constructor(context: Context?, orientation: Int) : super(
        context,
        orientation,
        false
    ) {
        initSnapHelper()
    }

    private fun initSnapHelper() {
        snapHelper = PagerSnapHelper()
    }

    fun setOnPageListener(listener: SelectionCallback?) {
        pageListener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        snapHelper?.attachToRecyclerView(view)
        // Moves the child listener from any earlier RecyclerView to this one, so a reattached
        // manager does not register it twice.
        this.recyclerView?.removeOnChildAttachStateChangeListener(childAttachListener)
        this.recyclerView = view
        this.recyclerView?.addOnChildAttachStateChangeListener(childAttachListener)
    }

    private val childAttachListener: RecyclerView.OnChildAttachStateChangeListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // Calls onReset only when the layout holds exactly one child as this view attaches.
            if (pageListener != null && childCount == 1) {
                pageListener!!.onReset()
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            // A non-negative last step reports forward (true) and a negative one reports backward,
            // together with the adapter position of the page that left.
            if (scrollDelta >= 0) {
                if (pageListener != null) {
                    pageListener!!.onSwitched(true, getPosition(view))
                }
            } else {
                if (pageListener != null) {
                    pageListener!!.onSwitched(false, getPosition(view))
                }
            }
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
    }

    override fun onScrollStateChanged(i: Int) {
        // Once scrolling stops with exactly one child present, reports the snapped page and
        // whether it is the last: with 5 items, position 4 gives true.
        if (i == RecyclerView.SCROLL_STATE_IDLE)
            if (snapHelper != null && snapHelper!!.findSnapView(this) != null) {
                val view = snapHelper!!.findSnapView(this)!!
                val position = getPosition(view)
                if (pageListener != null && childCount == 1) {
                    pageListener!!.onItemChecked(position, position == (itemCount - 1))
                }
            }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        // Records the step before delegating, so a later detach can read the scroll direction.
        scrollDelta = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        scrollDelta = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }
}
