/*
 * Lets a TextureView be dragged with a finger and tapped. ACTION_DOWN records the start point and
 * brings the view to the front. Each ACTION_MOVE shifts the bounds by the raw pointer delta,
 * clamps them to the screen size read in onMeasure, and applies them as RelativeLayout margins
 * through layoutAt. ACTION_UP treats a small total movement as a click on the listener stored by
 * setOnClickListener.
 */
package com.zalronor.fantas.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import app.util.DisplayUtils;
import app.util.Logger;

public class FreeView extends TextureView {
    public float downRawX;
    public float downRawY;
    public float lastRawX;
    public float lastRawY;
    public int viewWidth;
    public int viewHeight;
    public int screenWidth;
    public int screenHeight;

    public boolean moved = false;

    public OnClickListener clickListener;
    public Context context;

    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Pins the view at an absolute rectangle in its parent: width and height come from the bounds,
     * and four margins place it, with the right and bottom margins taken from the parent's size.
     * The parent must exist and lay the view out with RelativeLayout params, and -1 is the rule
     * value RelativeLayout treats as true.
     */
    public final void layoutAt(View view, int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(right - left, bottom - top);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        View parent = (View) view.getParent();
        int parentWidth = parent.getWidth();
        int parentHeigh = parent.getHeight();
        layoutParams.setMargins(left, top, parentWidth - right, parentHeigh - bottom);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        super.onTouchEvent(event);
        int left, top, right, bottom;
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moved = false;
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    this.bringToFront();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 计算偏移量
                    int offsetX = (int) (event.getRawX() - lastRawX);
                    // Offsets are measured from the previous event, not the down point, because
                    // lastRawX and lastRawY are reset after every move.
                    int offsetY = (int) (event.getRawY() - lastRawY);
                    Logger.logAppError("-X-" + offsetX + "-Y-" + offsetY);
                    // 在当前left、top、right、bottom的基础上加上偏移量
                    left = getLeft() + offsetX;
                    right = getRight() + offsetX;
                    top = getTop() + offsetY;
                    bottom = getBottom() + offsetY;
                    // 当图像移出屏幕边界后,强制靠边
                    if (left < 0) {
                        left = 0;
                        right = left + viewWidth;
                    } else if (right > screenWidth) {
                        right = screenWidth;
                        left = right - viewWidth;
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + viewHeight;
                    } else if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - viewHeight;
                    }
                    // Clamping uses the screen size, not the parent size. With screenWidth 1080
                    // and viewWidth 300, a move to left 900 gives right 1200, so right becomes
                    // 1080 and left 780.
                    layoutAt(this, left, top, right, bottom);
                    // 重置最后的位置
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    break;
                // A release counts as a tap when it moved less than 1% of the screen on both axes,
                // using integer division. On a 1080 px wide screen that means under 10 px
                // horizontally.
                case MotionEvent.ACTION_UP:
                    // 处理点击事件
                    if (Math.abs((event.getRawX() - downRawX)) < (screenWidth / 100)
                            && Math.abs((event.getRawY() - downRawY)) < (screenHeight / 100)) {
                        moved = false;
                        if (clickListener != null) {
                            clickListener.onClick(this);
                        }
                    } else {
                        moved = true;
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
                default:
                    break;
            }
            // While enabled every event is consumed, so the drag keeps receiving moves. When
            // disabled the result is the moved flag left by the last release.
            return true;
        }
        return moved;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is kept here and not passed to the base class, so it runs only from the tap
        // check in onTouchEvent.
        this.clickListener = l;
    }
}
