/*
 * Constraint layout that rounds the corners of its own drawing and its children to a rectangle the
 * size of the view. onSizeChanged keeps rect equal to the view bounds, and the clip and mask paths
 * are rebuilt from rect and radius on every draw. On Android P and later, draw and dispatchDraw
 * clip the canvas to the rounded path. On older versions they draw into an offscreen layer and
 * then erase everything outside the rounded rect with a DST_OUT paint. clipEnabled is checked only
 * in draw; dispatchDraw always rounds the children.
 */
package com.zalronor.fantas.mvp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalronor.fantaslite.R;

public class RoundConstraintLayout extends ConstraintLayout {

    public Paint paint;
    public RectF rect;
    public float radius;
    public Path clipPath;
    public boolean clipEnabled;

    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index from the RoundRelativeLayout styleable: index 1 is the
        // corner radius (default 0) and index 0 the clip switch (default true), so these indices
        // depend on that styleable's attribute order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
        radius = a.getDimension(1, 0);
        clipEnabled = a.getBoolean(0, true);
        a.recycle();
        clipPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        // DST_OUT clears the already drawn pixels that the mask path covers; the mask is everything
        // outside the rounded rect, so drawing it over the content cuts off the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }


    /**
     * The offscreen layer is needed so DST_OUT masks only this view's content instead of what lies
     * beneath it.
     */
    public final void dispatchDrawWithLayer(Canvas canvas) {
        canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.drawPath(buildMaskPath(), paint);
        // restore composites the masked layer back onto the canvas; without it the saved layer
        // would stay open for the parent's drawing.
        canvas.restore();
    }

    /**
     * The rounded path is intersected with the current clip, and save/restore limits that clip to
     * the children so that later drawing is unaffected.
     */
    public final void dispatchDrawClipped(Canvas canvas) {
        canvas.save();
        canvas.clipPath(buildClipPath());
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * super.draw itself calls the overridden dispatchDraw, so on these versions the children are
     * masked once there and once more here.
     */
    public final void drawWithLayer(Canvas canvas) {
        if (clipEnabled) {
            canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.drawPath(buildMaskPath(), paint);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    public final void drawClipped(Canvas canvas) {
        if (clipEnabled) {
            canvas.save();
            canvas.clipPath(buildClipPath());
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    public final Path buildClipPath() {
        clipPath.reset();
        // Path.reset keeps the fill type, so it is set back to WINDING here; otherwise a clip
        // built after buildMaskPath would keep the inverse fill.
        clipPath.setFillType(Path.FillType.WINDING);
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        return clipPath;
    }

    /**
     * Returns the same shared Path object with an inverse fill, covering everything outside the
     * rounded rect. Example: for a 100 × 60 view with radius 10, only the four corner areas
     * outside the arcs fall inside rect and are erased.
     */
    private Path buildMaskPath() {
        Path path = buildClipPath();
        path.setFillType(Path.FillType.INVERSE_WINDING);
        return path;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dispatchDrawClipped(canvas);
        } else {
            dispatchDrawWithLayer(canvas);
        }
    }

    /**
     * super.draw is called inside drawClipped and drawWithLayer, which is why the
     * missing-super-call warning is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawClipped(canvas);
        } else {
            drawWithLayer(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // rect holds the view's bounds in local coordinates, and both drawing paths read it, so a
        // new size takes effect on the next draw.
        rect.set(0, 0, w, h);
    }


    public void setRadius(float radius) {
        this.radius = radius;
        // postInvalidate may be called from any thread; the new radius is used when the paths are
        // rebuilt during the redraw.
        postInvalidate();
    }
}
