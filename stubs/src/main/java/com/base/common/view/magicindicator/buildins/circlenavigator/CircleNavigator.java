// Stand-in for MagicIndicator's CircleNavigator (repackaged by the app): a row of hollow circles, one
// per page, centred in the view, with a filled circle that slides to the current page as the pager
// scrolls. With a click listener set, tapping a circle reports its index.
package com.base.common.view.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.base.common.view.magicindicator.abs.IPagerNavigator;

public class CircleNavigator extends View implements IPagerNavigator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mRadius;
    private final int mSpacing;
    private final int mStrokeWidth;
    private int mCircleCount;
    private int mCircleColor;
    private int mPosition;
    private float mPositionOffset;
    private int mScrollState;
    private OnCircleClickListener mCircleClickListener;

    public CircleNavigator(Context context) {
        super(context);
        // Radius 3 dp, circle spacing 8 dp and stroke at least 1 dp are fixed in this stub, while
        // the library's CircleNavigator has a setter for each of them.
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = Math.round(3 * density);
        mSpacing = Math.round(8 * density);
        mStrokeWidth = Math.max(1, Math.round(density));
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
        requestLayout();
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        mCircleClickListener = circleClickListener;
    }

    private int contentWidth() {
        return mCircleCount * 2 * mRadius + Math.max(0, mCircleCount - 1) * mSpacing + 2 * mStrokeWidth;
    }

    private float circleX(float index) {
        float start = (getWidth() - contentWidth()) / 2f + mStrokeWidth + mRadius;
        return start + index * (2 * mRadius + mSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = contentWidth() + getPaddingLeft() + getPaddingRight();
        int height = 2 * mRadius + 2 * mStrokeWidth + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        mPaint.setColor(mCircleColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        for (int i = 0; i < mCircleCount; i++) {
            canvas.drawCircle(circleX(i), y, mRadius, mPaint);
        }
        if (mCircleCount > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            float index = Math.min(mPosition + mPositionOffset, mCircleCount - 1);
            canvas.drawCircle(circleX(index), y, mRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCircleClickListener == null || mCircleCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float step = 2 * mRadius + mSpacing;
            int index = Math.round((event.getX() - circleX(0)) / step);
            if (index >= 0 && index < mCircleCount) {
                mCircleClickListener.onClick(index);
            }
        }
        return true;
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mPosition = position;
            mPositionOffset = 0f;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
