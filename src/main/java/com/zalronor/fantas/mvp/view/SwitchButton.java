package com.zalronor.fantas.mvp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * On/off switch: a rounded track with a round thumb, drawn on the canvas. A tap flips it, and
 * every change of the checked state (from a tap or from setChecked) reaches the listener.
 */
public class SwitchButton extends View implements Checkable {

    private static final int CHECKED_TRACK_COLOR = Color.parseColor("#FF4F73");
    private static final int UNCHECKED_TRACK_COLOR = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable, so taps reach performClick.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so an OnClickListener already sees the new
        // state.
        toggle();
        return super.performClick();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current state does nothing and skips the listener, so a listener may call
        // setChecked with the same value without recursing.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        // The listener also fires for calls from code, not only for taps.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact size the switch is 52dp x 32dp.
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default unless the spec is exact or its bound is smaller.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An eighth of the height. At 96 px high with no padding, the inset is 12, the track is 72
        // high, the radius 36 and the thumb radius 30.
        float inset = getHeight() / 8f;
        track.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        float radius = track.height() / 2;
        paint.setColor(checked ? CHECKED_TRACK_COLOR : UNCHECKED_TRACK_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The thumb sits at the right end when checked and at the left end otherwise.
        float thumbX = checked ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        // The thumb is half an inset smaller than the track's end, which leaves a ring of track
        // colour around it.
        canvas.drawCircle(thumbX, track.centerY(), radius - inset / 2, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    /**
     * A checked-change listener whose screens handle the change in onSwitchCheckedChanged.
     */
    public interface OnSwitchChangedListener extends OnCheckedChangeListener {
        /**
         * Screens override onSwitchCheckedChanged. A listener that overrides neither method
         * ignores every change.
         */
        @Override
        default void onCheckedChanged(SwitchButton view, boolean isChecked) {
            onSwitchCheckedChanged(view, isChecked);
        }

        default void onSwitchCheckedChanged(SwitchButton view, boolean isChecked) {
        }
    }
}
