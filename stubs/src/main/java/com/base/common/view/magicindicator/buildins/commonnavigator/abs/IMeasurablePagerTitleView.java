// Stand-in for MagicIndicator's IMeasurablePagerTitleView (repackaged by the app): a title view that
// also tells the edges of its content, for indicators that fit the content rather than the whole title.
package com.base.common.view.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
