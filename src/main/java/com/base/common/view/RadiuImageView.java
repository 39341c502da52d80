/*
 * ImageView that clips its content to a rectangle with four separately set rounded corners.
 * Attributes are read into the four corner fields, onLayout records the size, and onDraw builds a
 * path from them. That path clips the canvas before the normal image drawing; the clip is skipped
 * when the corners would not fit.
 */
package com.base.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalronor.fantaslite.R;

/**
 * 可设置某一角或者对角圆角属性的ImageView
 * 可用于部分圆角
 *
 */

public class RadiuImageView extends AppCompatImageView {

    public int cornerRadius;                           // 圆角值（如果没有设置各个圆角），默认为defaultRadius
    public int topLeftRadius;                          // 左上角圆角值
    public int topRightRadius;                         // 右上角圆角值
    public int bottomRightRadius;                      // 右下角圆角值
    public int bottomLeftRadius;                       // 左下角圆角值
    /**
     * In pixels; it is also the default for every attribute read, so a corner still equal to it
     * counts as unset.
     */
    public int defaultRadius = 18;                   // 默认的圆角值
    public float viewWidth;                            // 本View的宽度
    public float viewHeight;                           // 本View的高度

    public RadiuImageView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public RadiuImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public RadiuImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // clipPath is not supported on hardware-accelerated canvases before API 18, so those
        // versions draw this view in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray typedAttrs = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);

        // 获取Xml中配置的值
        cornerRadius = typedAttrs.getDimensionPixelOffset(R.styleable.RoundCornerImageView_radius, defaultRadius);
        topLeftRadius = typedAttrs.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_top_radius, defaultRadius);
        topRightRadius = typedAttrs.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_top_radius, defaultRadius);
        bottomRightRadius = typedAttrs.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_bottom_radius, defaultRadius);
        bottomLeftRadius = typedAttrs.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_bottom_radius, defaultRadius);

        // 如果没有设置某个角的圆角，那么使用统一的圆角值
        if (defaultRadius == topLeftRadius) {
            // A corner reaches here when it read back as 18 px, whether unset or set to exactly 18
            // px. For example, radius=10px with no per-corner values gives 10 on all four corners.
            topLeftRadius = cornerRadius;
        }
        if (defaultRadius == topRightRadius) {
            topRightRadius = cornerRadius;
        }
        if (defaultRadius == bottomRightRadius) {
            bottomRightRadius = cornerRadius;
        }
        if (defaultRadius == bottomLeftRadius) {
            bottomLeftRadius = cornerRadius;
        }
        typedAttrs.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 取两个距离最大值，如果大于View的宽高，就不切割圆角了
        int radiusHorizontal = Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius);
        int radiusPortrait = Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius);

        // A 100x60 view with 18 px corners needs 36 px each way; 100 >= 36 and 60 > 36, so it
        // clips. Before the first layout both sizes are 0, the height test fails, and nothing is
        // clipped.
        if (viewWidth >= radiusHorizontal && viewHeight > radiusPortrait) {
            Path path = new Path();
            path.moveTo(topLeftRadius, 0);
            path.lineTo(viewWidth - topRightRadius, 0);
            // quadTo with its control point on the corner gives a smooth curve that is not an
            // exact circular arc; the same holds for all four corners.
            path.quadTo(viewWidth, 0, viewWidth, topRightRadius);
            path.lineTo(viewWidth, viewHeight - bottomRightRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
            path.lineTo(bottomLeftRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onDraw; both stay 0 until the first layout.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

}
