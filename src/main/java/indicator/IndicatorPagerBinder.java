/*
 * Forwards each ViewPager page-change callback (scroll state, scroll offset, selection) unchanged
 * to a MagicIndicator so the indicator follows the pager.
 */
package indicator;

import androidx.viewpager.widget.ViewPager;

import com.base.common.view.magicindicator.MagicIndicator;

public class IndicatorPagerBinder {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // addOnPageChangeListener keeps earlier listeners, so each bind call on the same pager
        // adds another forwarder and the indicator receives every event once per bind.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
    }
}
