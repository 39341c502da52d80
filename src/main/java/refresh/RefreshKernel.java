/*
 * Lets a component drive its refresh layout: reset, animate to a height, swap the header, or set
 * sizes and footer style. Setters return the kernel, so calls chain.
 */
package refresh;

import android.animation.ValueAnimator;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public interface RefreshKernel {

    RefreshKernel reset();

    ValueAnimator animateTo(int height);

    RefreshKernel setRefreshHeader(RefreshComponent refreshHeader, int i);

    RefreshContent getRefreshContent();

    RefreshKernel setHeaderHeight(int height, boolean isDragForce);

    RefreshKernel setFooterStyle(SpinnerStyle style);
}
