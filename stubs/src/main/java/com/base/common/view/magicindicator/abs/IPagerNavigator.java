// Stand-in for MagicIndicator's IPagerNavigator (hackware1993 MagicIndicator, repackaged by the app
// under com.base.common.view.magicindicator): the view a MagicIndicator hosts; it receives the
// pager's scroll and selection events.
package com.base.common.view.magicindicator.abs;

/**
 * MagicIndicator's IPagerNavigator also declares notifyDataSetChanged, which this stub doesn't.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
