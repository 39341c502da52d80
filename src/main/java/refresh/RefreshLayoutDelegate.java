/*
 * Describes the view-side contract of a refresh layout. It covers content changes, measuring,
 * touch dispatch, animator updates, the initializer, and flags that enable refresh or report
 * load-more.
 */
package refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;

public interface RefreshLayoutDelegate {
    void onLayoutChanged(RefreshKernel kernel, View oldContent, View content);

    View getSecondaryView();

    ValueAnimator.AnimatorUpdateListener createAnimatorUpdater(int value);

    View getView();

    void setRefreshInitializer(DefaultRefreshInitializer refreshInitializer);

    void onMeasureChanged(int extendHeight, int footerHeight, int maxDragHeight);

    void dispatchTouchEvent(MotionEvent ev);

    boolean isEnableLoadMore();

    void setEnableRefresh(boolean enable);

    boolean isEnableRefresh();
}
