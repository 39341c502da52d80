/*
 * Lays out a row of square child views as a horizontal carousel, enlarging each view as it nears
 * the centre, and scrolls that row either by horizontal drags or by a repeating timer. Dragging
 * and animation both change scrollOffset and then request a layout, and onLayout places every view
 * from pageViews using that offset. Whenever the offset reaches a full item width, rotateViews
 * moves a view from one end of pageViews to the other and steps currentIndex. AutoScrollTask posts
 * itself on the container and calls animateToNextItem as long as canLoop stays true.
 */
package com.zalronor.fantas.mvp.view.autopull

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import app.pager.InfiniteLoopAdapter
import app.pager.ViewItemAdapter
import com.zalronor.fantaslite.R
import java.lang.ref.WeakReference

class LooperScrollContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {

    private val DEFAULT_VISIBLE_NUM = 5

    /**
     * touchState starts at 0, which equals IDLE_STATE.
     */
    private var IDLE_STATE = 0
    private val DRAGGING_STATE = 1

    private var touchState = 0
    private var touchSlop: Int = 0
    private var lastX: Int = 0
    private var lastY: Int = 0
    private var downX: Int = 0
    private var downY: Int = 0
    /**
     * Set in rotateViews to currentIndex - 2, wrapped into the adapter's range, and passed to
     * getWrappedView in setAdapter.
     */
    private var recycleIndex: Int = 0
    /**
     * Pixels left over after visibleCount items of itemWidth; for example a width of 1003 with 5
     * items gives 200 and a remainder of 3.
     */
    private var remainder: Int = 0

    /**============================================================================================
     * Properties
     * =======================================================================================*/
    private var visibleCount: Int = 0
    /**
     * Starts at 1 rather than 0, so the modulo by itemWidth in the snap methods cannot divide by
     * zero before the first measure.
     */
    private var itemWidth: Int = 1
    private var itemHeight: Int = 1
    private var currentIndex: Int = 0
    /**
     * Horizontal shift of the whole row in pixels; rotateViews pulls it back by one item width
     * once it reaches plus or minus itemWidth.
     */
    private var scrollOffset: Int = 0
    /**
     * The item exactly at the centre is drawn at 1 + scaleFactor, so 1.6 by default.
     */
    private var scaleFactor: Float = 0.6f
    private var canLoop: Boolean = false
    private val touchEnabled: Boolean
    private var autoScrollDelay: Int = 3000

    /**
     * Views in left-to-right display order; scrolling rotates this list rather than the
     * ViewGroup's own child order.
     */
    private val pageViews: MutableList<View> = ArrayList()
    private var loopAdapter: InfiniteLoopAdapter? = null
    private var autoScrollTask: AutoScrollTask? = null

    init {
        /** Get styled attributes from XML.
         */
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.LooperScrollContainer)
        this.visibleCount = attributes.getInt(1, DEFAULT_VISIBLE_NUM)
        this.scaleFactor = attributes.getFloat(2, this.scaleFactor)
        this.canLoop = attributes.getBoolean(0, false)
        this.touchEnabled = attributes.getBoolean(4, false)
        this.autoScrollDelay = attributes.getInt(3, this.autoScrollDelay)
        attributes.recycle()

        init(context)
    }

    private fun init(context: Context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // Matches the currentIndex - 2 offset that rotateViews uses for recycleIndex.
        currentIndex = 2

        // The task reaches the container only through a WeakReference.
        this.autoScrollTask = AutoScrollTask(this)
        // Looping set by attribute starts here.
        setCanLoop(canLoop)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // onLayout indexes pageViews up to childCount, so this list must hold the same number of
        // views as the group.
        for (i in 0 until childCount) {
            val view = this.getChildAt(i)
            this.pageViews.add(view)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The first view starts one item width left of the edge. With itemWidth 200 and
        // scrollOffset 0, the views sit at -200, 0, 200 and so on.
        var targetX = -1 * itemWidth
        val ctr_w = measuredWidth
        val ctr_h = measuredHeight
        val centerX = ctr_w / 2
        val centerY = ctr_h / 2
        val top = centerY - itemHeight / 2
        val bot = top + itemHeight
        val count = childCount

        var maxScale: Float = 0f

        for (idx in 0 until count) {
            val item = pageViews[idx]
            if (idx == 0) {
                targetX += scrollOffset
            } else {
                targetX += itemWidth
            }
            // Both middle indices add half the remainder, so the middle view is shifted by half of
            // it and every view to its right by the whole of it.
            if (idx == childCount / 2 || idx == childCount / 2 + 1) {
                targetX += remainder / 2
            }
            /** Calculate scale size while scrolling. */
            var itemCenter = targetX + itemWidth / 2
            val dist = Math.abs(centerX - itemCenter)
            // This is 1 for a view centred in the container and 0 at centerX - itemWidth / 2 away.
            // With width 1000 and itemWidth 200, a view centred at 300 gets 0.5, which is a scale
            // of 1.3.
            val distToCenter = (centerX - itemWidth / 2 - dist) * 1.0f / (centerX - itemWidth / 2)
            var scale = distToCenter * scaleFactor + 1

            if (maxScale < scale) maxScale = scale
            // With a single visible item the denominator is zero and the result is NaN or negative
            // infinity, so both are clamped to 1 along with any scale below 1.
            if (java.lang.Float.isNaN(scale) || scale < 1) scale = 1f

            item.scaleX = scale
            item.scaleY = scale

            item.layout(targetX, top, targetX + itemWidth, bot)
        }
        bringChildrenToFront()
    }

    /**
     * Brings the left views 1..half-1 forward, then the right views from the second-last down to
     * half. With 7 views, index 3 ends on top and indices 0 and 6 stay at the back.
     */
    private fun bringChildrenToFront() {
        val half = childCount / 2
        for (i in 1 until half) {
            pageViews.get(i).bringToFront()
        }
        val indexX = pageViews.size - 2
        // Returns early when there are too few views, for example one or two, for the right-hand
        // loop to run.
        if (half > indexX) return else for (i in indexX downTo half) {
            pageViews.get(i).bringToFront()
        }
    }

    /**
     * Takes the gesture from the children once a horizontal move passes touchSlop; vertical
     * movement alone never triggers this.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x.toInt()
        val y = ev.y.toInt()

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchState != DRAGGING_STATE) {
                    if (Math.abs(x - downX) > touchSlop) {
                        touchState = DRAGGING_STATE
                        lastY = y
                        // Seeds lastX so that the first delta in onTouchEvent is measured from
                        // this point.
                        lastX = x
                        return true
                    } else {
                        touchState = IDLE_STATE
                    }
                }
            }
            MotionEvent.ACTION_UP -> touchState = IDLE_STATE
            else -> {
            }
        }
        lastX = x
        lastY = y

        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // When touch is disabled, dragging never happens, but auto-scroll still runs.
        if (!touchEnabled) {
            return super.onTouchEvent(ev)
        }
        val x = ev.x.toInt()
        val y = ev.y.toInt()

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchState != DRAGGING_STATE) {
                    if (Math.abs(x - downX) > touchSlop) {
                        touchState = DRAGGING_STATE
                        // This return skips the lastX update, so the next move's delta also
                        // includes this event's movement.
                        return true

                    } else {
                        touchState = IDLE_STATE
                    }
                } else {
                    var mtdx = x - lastX
                    scrollByOffset(mtdx)
                }
            }
            MotionEvent.ACTION_UP -> {
                // On release, the row snaps to a whole item before returning to idle.
                snapToNearestItem()
                touchState = IDLE_STATE
            }
            else -> {
            }
        }
        lastX = x
        lastY = y

        return true
    }

    private fun scrollByOffset(offset: Int) {
        scrollOffset += offset
        rotateViews()
        requestLayout()
    }

    /**
     * Rotates at most one view per call. With itemWidth 200, an offset of -210 sends the first
     * view to the end, leaves the offset at -10 and raises currentIndex by 1.
     */
    private fun rotateViews() {
        if (pageViews.size == 0) return
        if (scrollOffset <= -1 * itemWidth) {
            // Scroll one item size to the right.
            val first = pageViews.removeAt(0)
            pageViews.add(first)
            scrollOffset += itemWidth
            currentIndex++
        } else if (scrollOffset >= itemWidth) {
            // Scroll one item size to the left.
            val last = pageViews.removeAt(pageViews.size - 1)
            pageViews.add(0, last)
            scrollOffset -= itemWidth
            currentIndex--
        }
        // Update current index when it exceeds the bound of adapter. Children inflated from XML
        // have no adapter, and so no index to update.
        val count = loopAdapter?.getWrappedCount() ?: return
        // Wraps currentIndex into the adapter's range; with a count of 10, an index of 10 becomes
        // 0 and -1 becomes 9.
        if (currentIndex >= count) {
            currentIndex = 0
        } else if (currentIndex < 0) {
            currentIndex += count
        }

        recycleIndex = currentIndex - 2
        if (recycleIndex < 0) recycleIndex += count
    }


    private fun snapToNearestItem() {
        // Kotlin's % keeps the sign of scrollOffset, so mod is negative when dragged left.
        val mod = scrollOffset % itemWidth
        var target: Int
        // With itemWidth 200, an offset of 130 snaps to 200, -130 snaps to -200, and 60 snaps back
        // to 0.
        if (Math.abs(mod) > itemWidth / 2) {
            target = if (mod > 0) {
                scrollOffset + itemWidth - mod
            } else {
                scrollOffset - (itemWidth + mod)
            }
        } else {
            target = scrollOffset - mod
        }
        val snapAnimation = ValueAnimator.ofInt(scrollOffset, target)
        snapAnimation.addUpdateListener { animation ->
            scrollOffset = (animation.animatedValue as Int)
            // On the final frame the offset is exactly the target, so rotateViews moves a view if
            // needed before the offset is zeroed.
            if (animation.animatedFraction == 1.0f) {
                rotateViews()
                scrollOffset = 0
            }
            requestLayout()
        }
        snapAnimation.duration = 300
        snapAnimation.interpolator = LinearInterpolator()
        snapAnimation.start()
    }

    /**
     * Snaps to the nearest item the same way as snapToNearestItem, then animates one more item
     * width to the left. From an offset of 0 it runs from 0 to -itemWidth, and the last frame
     * moves the first view to the end.
     */
    fun animateToNextItem() {

        val mod = scrollOffset % itemWidth
        var target: Int
        if (Math.abs(mod) > itemWidth / 2) {
            target = if (mod > 0) {
                scrollOffset + itemWidth - mod
            } else {
                scrollOffset - (itemWidth + mod)
            }
        } else {
            target = scrollOffset - mod
        }
        val snapAnimation = ValueAnimator.ofInt(scrollOffset, target - itemWidth)
        snapAnimation.addUpdateListener { animation ->
            scrollOffset = (animation.animatedValue as Int)
            if (animation.animatedFraction == 1.0f) {
                rotateViews()
                scrollOffset = 0
            }
            requestLayout()
        }
        snapAnimation.duration = 300
        snapAnimation.interpolator = LinearInterpolator()
        snapAnimation.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        // The width is split evenly and items are square, so a width of 1000 with 5 visible gives
        // 200x200 items.
        itemWidth = width / visibleCount
        itemHeight = itemWidth
        remainder = width - itemWidth * visibleCount

        val widthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
        measureChildren(widthSpec, heightSpec)

        if (childCount > 0) {
            // The height leaves room for the enlarged centre item: 200 * 1.6 rounds to 320. The
            // incoming height spec is only used when there are no children.
            val scaledHeight = itemHeight * scaleFactor + itemHeight
            height = (scaledHeight + 0.5f).toInt()
        }
        setMeasuredDimension(width, height)
    }

    fun setAdapter(adapter: ViewItemAdapter) {
        pageViews.clear()
        removeAllViews()
        // An empty adapter leaves the container empty, with visibleCount above zero for onMeasure.
        if (adapter.getCount() == 0) return

        // Clamps visibleCount so it never exceeds the number of adapter items.
        if (visibleCount > adapter.getCount()) {
            visibleCount = adapter.getCount()
        }
        /** Create a looper adapter wrapping the raw adapter. */
        loopAdapter = InfiniteLoopAdapter(visibleCount, adapter)
        for (i in 0 until loopAdapter!!.getCount()) {
            val view = loopAdapter!!.getWrappedView(i, recycleIndex, null, this)!!
            pageViews.add(view)
            addView(view)
        }
        scrollOffset = 0
        requestLayout()
    }

    fun setCanLoop(canLoop: Boolean) {
        this.canLoop = canLoop
        // One scheduled task at a time; it stops by itself once canLoop is false.
        removeCallbacks(autoScrollTask)
        if (canLoop) postDelayed(autoScrollTask, autoScrollDelay.toLong())
    }

    /**
     * Runs one auto-scroll step and reposts itself, which stops once the view has been collected
     * or canLoop is false.
     */
    class AutoScrollTask(reference: LooperScrollContainer) : Runnable {
        private val mWeakRef: WeakReference<LooperScrollContainer>

        init {
            mWeakRef = WeakReference(reference)
        }

        override fun run() {
            try {
                val view = mWeakRef.get()
                if (view != null && view.canLoop) {
                    view.animateToNextItem()
                    view.postDelayed(view.autoScrollTask, view.autoScrollDelay.toLong())
                }
            } catch (e: Exception) {
                // An exception here is printed, and the task is not reposted.
                e.printStackTrace()
            }
        }
    }

}
