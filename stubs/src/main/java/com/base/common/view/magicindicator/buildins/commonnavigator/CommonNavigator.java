// Stand-in for MagicIndicator's CommonNavigator (repackaged by the app): lays the adapter's titles
// out in a horizontal row (sharing the width equally in adjust mode, otherwise scrollable and kept
// centred on the selected title), draws the adapter's indicator behind them, and tells each title
// when it is selected or deselected and how far it is entered or left while the pager scrolls.
package com.base.common.view.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.base.common.view.magicindicator.abs.IPagerNavigator;
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.base.common.view.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    private float[] mEnterFractions = new float[0];
    private int mCurrentIndex;
    private float mLastScrollPosition;
    private int mScrollState;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (getParent() != null) {
            init();
        }
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    private void init() {
        removeAllViews();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        FrameLayout indicatorContainer = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            if (title instanceof View) {
                LinearLayout.LayoutParams params = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, params);
            }
        }
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            indicatorContainer.addView((View) mIndicator,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        int titleCount = mTitleContainer.getChildCount();
        mEnterFractions = new float[titleCount];
        mCurrentIndex = Math.max(0, Math.min(mCurrentIndex, titleCount - 1));
        mLastScrollPosition = mCurrentIndex;
        for (int i = 0; i < titleCount; i++) {
            IPagerTitleView title = titleAt(i);
            if (i == mCurrentIndex) {
                title.onSelected(i, titleCount);
                title.onEnter(i, titleCount, 1f, false);
                mEnterFractions[i] = 1f;
            } else {
                title.onDeselected(i, titleCount);
                title.onLeave(i, titleCount, 1f, false);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(mCurrentIndex);
        }
    }

    private IPagerTitleView titleAt(int index) {
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            mPositionDataList.add(positionOf(mTitleContainer.getChildAt(i)));
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        if (changed) {
            scrollToTitle(mCurrentIndex, false);
        }
    }

    /** Outer bounds of the title; the content bounds are those of its text when it is a TextView. */
    private static PositionData positionOf(View view) {
        PositionData data = new PositionData();
        data.mLeft = view.getLeft();
        data.mTop = view.getTop();
        data.mRight = view.getRight();
        data.mBottom = view.getBottom();
        data.mContentLeft = data.mLeft;
        data.mContentTop = data.mTop;
        data.mContentRight = data.mRight;
        data.mContentBottom = data.mBottom;
        // The library takes content bounds from a title that is an IMeasurablePagerTitleView and
        // otherwise keeps the outer bounds. This stub never checks that interface and narrows only
        // the horizontal content bounds, only for a TextView, to its measured text width.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            int textWidth = (int) text.getPaint().measureText(text.getText().toString());
            int center = (data.mLeft + data.mRight) / 2;
            data.mContentLeft = center - textWidth / 2;
            data.mContentRight = center + textWidth / 2;
        }
        return data;
    }

    private void scrollToTitle(int index, boolean smooth) {
        if (mScrollView == null || index < 0 || index >= mPositionDataList.size()) {
            return;
        }
        PositionData data = mPositionDataList.get(index);
        int x = (data.mLeft + data.mRight) / 2 - mScrollView.getWidth() / 2;
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) {
            return;
        }
        // The library's CommonNavigator follows touch by default, so it also scrolls its title row
        // along with the pager on each scroll event. This stub moves the row only when a page is
        // selected or the layout changes.
        dispatchEnterFractions(position, positionOffset);
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    private void dispatchEnterFractions(int position, float positionOffset) {
        int count = mEnterFractions.length;
        float scrollPosition = position + positionOffset;
        boolean leftToRight = scrollPosition >= mLastScrollPosition;
        mLastScrollPosition = scrollPosition;
        for (int i = 0; i < count; i++) {
            float entered = i == position ? 1f - positionOffset : i == position + 1 ? positionOffset : 0f;
            if (entered == mEnterFractions[i]) {
                continue;
            }
            if (entered > mEnterFractions[i]) {
                titleAt(i).onEnter(i, count, entered, leftToRight);
            } else {
                titleAt(i).onLeave(i, count, 1f - entered, leftToRight);
            }
            mEnterFractions[i] = entered;
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mTitleContainer == null || position < 0 || position >= mEnterFractions.length) {
            return;
        }
        int count = mEnterFractions.length;
        if (position != mCurrentIndex) {
            titleAt(mCurrentIndex).onDeselected(mCurrentIndex, count);
        }
        mCurrentIndex = position;
        titleAt(position).onSelected(position, count);
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            // Selected without a scroll (e.g. called directly): no scroll events will follow.
            dispatchEnterFractions(position, 0f);
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        scrollToTitle(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
