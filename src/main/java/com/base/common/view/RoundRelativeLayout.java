/*
 * RelativeLayout that rounds the corners of both its own background (draw) and its children
 * (dispatchDraw) with one cornerRadius. From API 28 on it clips the canvas to a rounded-rect path.
 * On older versions it draws into an offscreen layer and then erases everything outside the
 * rounded rect with a DST_OUT paint. viewBounds comes from onSizeChanged, and both approaches
 * reuse the single roundPath object.
 */
package com.base.common.view;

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
import android.widget.RelativeLayout;

import com.zalronor.fantaslite.R;

/**
 * 支持圆角属性的RelativeLayout,可以继承
 */
public class RoundRelativeLayout extends RelativeLayout {

    // 圆角属性
    public float cornerRadius;
    /**
     * When false, draw leaves the background square; children are still rounded because
     * dispatchDraw never checks this flag.
     */
    public boolean clipBackground;
    public Path roundPath;
    public Paint maskPaint;
    public RectF viewBounds;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
        cornerRadius = typedArray.getDimension(R.styleable.RoundRelativeLayout_rlRadius, 0);
        clipBackground = typedArray.getBoolean(R.styleable.RoundRelativeLayout_rlClipBackground, true);
        typedArray.recycle();

        roundPath = new Path();
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        viewBounds = new RectF();

        // 设置擦除形式，清除圆角路径以外的像素
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    /**
     * 切割圆角
     */
    public final void dispatchDrawWithLayer(Canvas canvas) {
        // 在离屏图层中绘制后用遮罩裁剪
        canvas.saveLayer(viewBounds, null, Canvas.ALL_SAVE_FLAG);
        // Drawing into the saved layer means the erase below only removes this view's pixels, not
        // whatever was drawn beneath it.
        super.dispatchDraw(canvas);
        // The mask path uses inverse fill, so it covers everything outside the rounded rect and
        // DST_OUT clears exactly the corners.
        canvas.drawPath(buildMaskPath(), maskPaint);
        canvas.restore();
    }

    public final void dispatchDrawWithClip(Canvas canvas) {
        canvas.save();
        canvas.clipPath(buildRoundPath());
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public final void drawWithLayer(Canvas canvas) {
        if (clipBackground) {
            canvas.saveLayer(viewBounds, null, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.drawPath(buildMaskPath(), maskPaint);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    public final void drawWithClip(Canvas canvas) {
        if (clipBackground) {
            canvas.save();
            canvas.clipPath(buildRoundPath());
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    public final Path buildRoundPath() {
        roundPath.reset();
        // The fill type is reset to WINDING on every call because buildMaskPath switches this same
        // shared path to inverse fill.
        roundPath.setFillType(Path.FillType.WINDING);
        roundPath.addRoundRect(viewBounds, cornerRadius, cornerRadius, Path.Direction.CW);
        return roundPath;
    }

    private Path buildMaskPath() {
        Path path = buildRoundPath();
        // Mutates the shared roundPath; the next buildRoundPath call restores normal fill before
        // it is used for clipping.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        return path;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dispatchDrawWithClip(canvas);
        } else {
            dispatchDrawWithLayer(canvas);
        }
    }

    /**
     * super.draw is called inside the helpers, which is why the missing-super lint is suppressed.
     * super.draw itself calls dispatchDraw, so children also pass through the rounding above.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawWithClip(canvas);
        } else {
            drawWithLayer(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The only place the bounds are set; they serve as both the clip rect and the layer rect.
        viewBounds.set(0, 0, w, h);
    }

    /**
     * 动态设置圆角
     *
     * @param radius 圆角数值
     */
    public void setRadius(float radius) {
        cornerRadius = radius;
        // postInvalidate allows this to be called from a thread other than the UI thread.
        postInvalidate();
    }
}
