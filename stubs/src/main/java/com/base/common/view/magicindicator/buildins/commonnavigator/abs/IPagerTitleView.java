// Stand-in for MagicIndicator's IPagerTitleView (repackaged by the app): a title in a
// CommonNavigator, told when its page is selected or deselected and how far it is entered or left
// while the pager scrolls.
package com.base.common.view.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
