/*
 * Changes how an AppBarLayout reacts to nested scrolling so that a running fling can be halted at
 * once. Any new nested scroll or touch-down calls stopFling. stopFling reaches the superclass's
 * private fling runnable and scroller by reflection, trying two field names at two ancestor
 * depths. The public flags work as a pair: onNestedPreScroll sets isFlinging for non-touch
 * scrolls, and onInterceptTouchEvent copies it into isBlocked. While blocked, both nested scroll
 * callbacks skip the superclass, and onStopNestedScroll clears both flags.
 */
package com.zalronor.fantas.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    //是否在滑动
    public boolean isFlinging;
    //是否拦截
    public boolean isBlocked;

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild,
                                       View target, int nestedScrollAxes, int type) {
        // Any fling left over from the previous gesture is cancelled before the new scroll is
        // handled.
        stopFling(child);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }


    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // isBlocked is captured before the fling is stopped. A touch that lands mid-fling
        // therefore keeps scroll callbacks blocked until onStopNestedScroll resets the flags.
        isBlocked = isFlinging;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopFling(child);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    /**
     * 利用反射暴力停止滚动
     */
    public final void stopFling(AppBarLayout appBarLayout) {
        try {
            Field f = getFlingRunnableField();
            Field s = getScrollerField();
            f.setAccessible(true);
            s.setAccessible(true);

            // Both values are read from this behavior instance because the fields are declared on
            // its ancestor classes.
            Runnable runnable = (Runnable) f.get(this);
            OverScroller overScroller = (OverScroller) s.get(this);
            if (runnable != null) {
                appBarLayout.removeCallbacks(runnable);
                f.set(this, null);
            }
            if (overScroller != null && !overScroller.isFinished()) {
                overScroller.abortAnimation();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public final Field getFlingRunnableField() throws NoSuchFieldException {
        Field f;
        try {
            // Depth is counted from the runtime class: two getSuperclass steps look for
            // mFlingRunnable, and the fallback goes one level higher for flingRunnable. A subclass
            // of this behavior would shift which ancestors are searched. A failure in the fallback
            // propagates to stopFling.
            f = getClass().getSuperclass().getSuperclass().getDeclaredField("mFlingRunnable");
        } catch (NoSuchFieldException e) {
            f = getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("flingRunnable");
        }
        return f;
    }

    public final Field getScrollerField() throws NoSuchFieldException {
        Field s;
        try {
            // Same two-depth lookup as the fling runnable, trying mScroller first and then
            // scroller one ancestor higher.
            s = getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
        } catch (NoSuchFieldException e) {
            s = getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("scroller");
        }
        return s;
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                  View target, int dx, int dy, int[] consumed, int type) {
        // TYPE_NON_TOUCH marks scroll produced by a fling rather than a finger, so only that kind
        // of scroll sets the fling flag.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            //处于滑动状态
            isFlinging = true;

        }
        if (!isBlocked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }

    }


    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!isBlocked) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }

    }


    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);

        //重置状态
        isFlinging = false;
        isBlocked = false;
    }
}
