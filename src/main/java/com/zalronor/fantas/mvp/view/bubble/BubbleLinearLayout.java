package com.zalronor.fantas.mvp.view.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout drawn as a speech bubble: a rounded box with a small arrow on its top edge. The
 * arrow's centre is mArrowPosition pixels from the left edge (the middle until it is set). A colour
 * background from the layout becomes the bubble's fill colour.
 */
public class BubbleLinearLayout extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF body = new RectF();
    private final float arrowSize;
    private final float radius;
    private int mArrowPosition = -1;

    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        arrowSize = 5 * density;
        radius = 6 * density;
        // This runs after super has applied the layout's background. A colour background becomes
        // the fill, and any other background leaves the fill white.
        paint.setColor(getBackground() instanceof ColorDrawable
                ? ((ColorDrawable) getBackground()).getColor() : Color.WHITE);
        // Cleared, so only the bubble path is painted behind the children.
        setBackground(null);
        // Without a background, a ViewGroup skips onDraw. This makes the bubble draw.
        setWillNotDraw(false);
        // Keeps the children clear of the arrow.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrowSize, getPaddingRight(), getPaddingBottom());
    }

    /**
     * Pixels from this view's left edge. A negative value centres the arrow again.
     */
    public void setMArrowPosition(int arrowPosition) {
        mArrowPosition = arrowPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any negative value, including the initial -1, centres the arrow. For example, a 300 px
        // wide view puts it at 150.
        float arrowX = mArrowPosition < 0 ? getWidth() / 2f : mArrowPosition;
        // The box starts arrowSize below the top, leaving that strip for the arrow.
        body.set(0, arrowSize, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(body, radius, radius, Path.Direction.CW);
        // The arrow is arrowSize high and twice that wide, for example 15 by 30 px at density 3.
        path.moveTo(arrowX - arrowSize, arrowSize);
        path.lineTo(arrowX, 0);
        path.lineTo(arrowX + arrowSize, arrowSize);
        path.close();
        canvas.drawPath(path, paint);
        // Called after the path, so whatever LinearLayout draws itself sits over the bubble.
        super.onDraw(canvas);
    }
}
