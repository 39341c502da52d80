package app.ui.view;

import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * Pager title (MagicIndicator) with every callback empty and every content edge reported as 0, for
 * use where a title is required but nothing should react.
 */
public class EmptyScrollListener implements IMeasurablePagerTitleView {
    @Override public int getContentBottom() { return 0; }

    @Override public int getContentLeft() { return 0; }

    @Override public int getContentRight() { return 0; }

    @Override public int getContentTop() { return 0; }

    @Override public void onDeselected(int index, int totalCount) {}

    @Override public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {}

    @Override public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {}

    @Override public void onSelected(int index, int totalCount) {}
}
