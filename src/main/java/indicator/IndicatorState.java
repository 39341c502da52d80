/*
 * Turns ViewPager scroll, state and selection events into per-page select and deselect callbacks
 * carrying a fraction for an IndicatorListener. Callers set the page count with setPageCount, keep
 * scrollState current with setScrollState, move the selection with setCurrentItem and feed offsets
 * to onPageScrolled. pageDeselected remembers which pages were already reported as deselected and
 * pageFractions the last fraction per page, so repeated passes skip callbacks that would not
 * change anything. Non-forced fraction callbacks are filtered by forceUpdate, the scroll state and
 * each page's relation to the current and previous positions.
 */
package indicator;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.viewpager.widget.ViewPager;

public class IndicatorState {

    // viewPager ===> indicator
    public IndicatorListener listener;

    // viewPager 事件
    public boolean forceUpdate;
    /**
     * Page index plus offset from the previous onPageScrolled call, compared with the new value to
     * tell the scroll direction; starts at 0.
     */
    public float lastScrollPosition;
    public int scrollState;
    public int currentPosition;
    public int lastPosition;
    public int pageCount;

    /**
     * True for pages already sent onPageDeselect; the idle pass and setCurrentItem report each
     * page once until selectPage sets it back to false.
     */
    public SparseBooleanArray pageDeselected = new SparseBooleanArray();
    /**
     * Last fraction recorded for each page, with missing entries read as 0; a stored 1.0 means
     * fully deselected and lets the loops skip that page.
     */
    public SparseArray<Float> pageFractions = new SparseArray<Float>();

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //positionOffset 是当前页面滑动比例，如果页面向右滑动，这个值在增大，反之，在减小
        //positionOffsetPixels 是当前页面滑动像素，变化情况和positionOffset一致
        float currentScrollPosition = position + positionOffset;
        boolean scrollingRight = lastScrollPosition <= currentScrollPosition;
        if (scrollState != ViewPager.SCROLL_STATE_IDLE) {// dragging or settling
            if (currentScrollPosition == lastScrollPosition) {
                return;
            }
            boolean edged = false;
            // The page paired with position is normally its right neighbour: position 2 with
            // offset 0.4 pairs pages 2 and 3.
            int fireSelectedPosition = position + 1;
            // At an exact page boundary while moving right, the pair is position and its left
            // neighbour instead: position 3 with offset 0 pairs pages 3 and 2.
            if (positionOffset == 0 && scrollingRight) {//positionOffset为0且向右滑动时，取左侧的页面
                fireSelectedPosition = position - 1;
                edged = true;
            }
            // Every page outside the pair that is not already at 1.0 is forced to fraction 1.0.
            for (int i = 0; i < pageCount; i++) {
                // 除了中间选中页面和它左边或者右边的页面，将其他页面设置不激活
                if (i != position && i != fireSelectedPosition && pageFractions.get(i, 0f) != 1.0f) {
                    updateFraction(i, 1.0f, scrollingRight, true);
                }
            }
            // fire selected one
            // 中间选中的页面和它左边或者右边的页面添加到激活集合中
            if (!edged) {
                // At 2.4 moving right, page 2 gets deselect fraction 0.4 and page 3 select
                // fraction 0.4; moving left at 2.4, page 3 gets deselect fraction 0.6 and page 2
                // select fraction 0.6.
                if (scrollingRight) {
                    updateFraction(position, positionOffset, true, false);
                    dispatchSelect(fireSelectedPosition, positionOffset, true, false);
                } else {
                    updateFraction(fireSelectedPosition, 1 - positionOffset, false, false);
                    dispatchSelect(position, 1 - positionOffset, false, false);
                }
            } else {
                // At 3.0 reached moving right, page 2 gets deselect fraction 1.0 and page 3 select
                // fraction 1.0, which is stored as 0.
                updateFraction(fireSelectedPosition, 1 - positionOffset, true, false);
                dispatchSelect(position, 1 - positionOffset, true, false);
            }
        } else {
            //当滑动处于空闲状态时，除了当前选取页面，其它全部设置为不激活状态
            for (int i = 0; i < pageCount; i++) {
                // When idle, every other page gets markDeselected once and fraction 1.0; the current
                // page then gets dispatchSelect(1.0) and selectPage.
                if (i == currentPosition) {
                    continue;
                }
                if (!pageDeselected.get(i)) {
                    markDeselected(i);
                }
                if (pageFractions.get(i, 0f) != 1.0f) {
                    updateFraction(i, 1.0f, false, true);
                }
            }
            //当前选中页面设置为激活状态
            dispatchSelect(currentPosition, 1.0f, false, true);
            //当前选中页面移除不激活集合
            selectPage(currentPosition);
        }
        // Skipped only by the early return above, where the stored value would not change anyway.
        lastScrollPosition = currentScrollPosition;
    }

    public final void markDeselected(int position) {
        if (listener != null)
            listener.onPageDeselect(position, pageCount);
        pageDeselected.put(position, true);
    }

    public final void dispatchSelect(int position, float positionOffset, boolean leftToRight, boolean force) {
        // A non-forced selection fraction reaches the listener only for the current page, while
        // dragging, or with forceUpdate.
        if (forceUpdate || position == currentPosition || scrollState == ViewPager.SCROLL_STATE_DRAGGING || force) {
            if (listener != null)
                listener.onPageSelectFraction(position, pageCount, positionOffset, leftToRight);
            // Stored as 1 minus the select fraction, so a fully selected page is recorded as 0 and
            // a page just starting to be selected as nearly 1.
            pageFractions.put(position, 1.0f - positionOffset);
        }
    }

    public final void updateFraction(int position, float fraction, boolean leftToRight, boolean force) {
        // A deselect fraction passes when forced, with forceUpdate, while dragging, for the
        // previous page, or for a direct neighbour of the current page whose stored fraction is
        // not yet 1.0.
        if (forceUpdate
                || position == lastPosition
                || scrollState == ViewPager.SCROLL_STATE_DRAGGING
                || ((position == currentPosition - 1
                || position == currentPosition + 1)
                && pageFractions.get(position, 0f) != 1.0f)
                || force) {
            if (listener != null)
                listener.onPageDeselectFraction(position, pageCount, fraction, leftToRight);
            pageFractions.put(position, fraction);
        }
    }

    public final void selectPage(int position) {
        if (listener != null)
            listener.onPageSelect(position, pageCount);
        pageDeselected.put(position, false);
    }

    public int getScrollState() {
        return scrollState;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public void setCurrentItem(int item) {
        // lastPosition is saved before currentPosition changes so that updateFraction keeps
        // letting the old page through; the new page is then selected and each other page not yet
        // deselected gets one onPageDeselect.
        lastPosition = currentPosition;
        currentPosition = item;
        selectPage(item);
        for (int i = 0; i < pageCount; i++) {
            if (i == currentPosition || pageDeselected.get(i)) {
                continue;
            }
            markDeselected(i);
        }
    }

    public void setListener(IndicatorListener listener) {
        this.listener = listener;
    }

    /**
     * 如果其value发生变化，是否需要强制更新 {@link IndicatorListener}
     */
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setPageCount(int count) {
        pageCount = count;
        // Clearing both maps makes every page count as not deselected with fraction 0, so the next
        // idle pass or setCurrentItem reports each one again.
        pageDeselected.clear();
        pageFractions.clear();
    }

    public interface IndicatorListener {
        void onPageSelect(int position, int pageCount);

        void onPageSelectFraction(int position, int pageCount, float fraction, boolean leftToRight);

        void onPageDeselect(int position, int pageCount);

        void onPageDeselectFraction(int position, int pageCount, float fraction, boolean leftToRight);
    }
}
