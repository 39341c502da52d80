// Stand-in for MagicIndicator's CommonNavigatorAdapter (repackaged by the app): supplies a
// CommonNavigator with its number of titles, each title view and the indicator (or null for none).
package com.base.common.view.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
