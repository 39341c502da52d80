// Stand-in for MagicIndicator's IPagerIndicator (repackaged by the app): the decoration a
// CommonNavigator draws under its titles; it gets the titles' positions and the pager's events.
package com.base.common.view.magicindicator.buildins.commonnavigator.abs;

import com.base.common.view.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
