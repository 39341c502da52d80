// Stand-in for MagicIndicator's PositionData (repackaged by the app): where one title sits inside
// the CommonNavigator, as its outer bounds and the bounds of its content (the text).
package com.base.common.view.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }
}
