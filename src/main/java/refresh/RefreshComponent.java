/*
 * Defines a pull-to-refresh header or footer. It receives the library's state changes plus pull,
 * release, move, animation-start and finish callbacks with offsets and heights. It also exposes
 * its view, spinner style, theme colors and horizontal-drag support. onFinish returns an int to
 * its caller.
 */
package refresh;

import android.view.View;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

public interface RefreshComponent extends OnStateChangedListener {
    void onPulling(float percent, int offset, int headerHeight);

    void onReleased(RefreshContent layout, int headerHeight, int maxDragHeight);

    void onStartAnimator(RefreshKernel refreshLayout, int headerHeight, int extendHeight);

    int onFinish(RefreshContent refreshLayout, boolean success);

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    View getView();

    SpinnerStyle getSpinnerStyle();

    /**
     * 设置主题颜色
     *
     * @param primaryColors 颜色值
     */
    void setPrimaryColors(int... primaryColors);

    boolean isSupportHorizontalDrag();

    void onInitialized(RefreshContent layout, int layoutHeight, int maxDragHeight);
}
