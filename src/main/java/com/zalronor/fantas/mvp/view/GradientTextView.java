/*
 * Sweeps a three-color gradient across the text as a repeating shimmer. onSizeChanged builds the
 * gradient once a nonzero width is known and installs it on the text paint. onDraw then shifts it
 * by a tenth of that width and posts the next frame 30 ms later, so the loop runs only once a
 * shader exists.
 */
package com.zalronor.fantas.mvp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 渐变动画TextView
 *
 */
public class GradientTextView extends androidx.appcompat.widget.AppCompatTextView {
    public GradientTextView(Context context) {
        this(context, null);
    }

    public int textWidth = 0;
    public Paint paint;
    //不断跳转的渐变效果
    public int translateX = 0;
    //是否正在渐变中
    public boolean animating = true;
    //文字的渐变着色器
    public LinearGradient gradient;
    //设置渲染效果，通过Matrix不断移动实现
    public Matrix shaderMatrix;

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating) {
            return;
        }
        //使用shaderMatrix进行平移操作
        if (shaderMatrix != null) {
            //平移操作
            translateX += textWidth / 10;
            //当移动到最右边后，继续从左边跳入
            if (translateX > 2 * textWidth) {
                // With textWidth 200 the step is 20. The gradient starts at -200..0 and covers the
                // text when the offset reaches 200. After passing 400 it jumps back to -200, so it
                // enters from the left again.
                translateX = -textWidth;
            }
            //px，py是传入的相对gradient平移的坐标位置，正数向右，负数向左
            shaderMatrix.setTranslate(translateX, 0);
            //必须先调用setLocalMatrix后才有效果
            gradient.setLocalMatrix(shaderMatrix);
            postInvalidateDelayed(30);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width is captured only once, so later size changes keep the first gradient. A pass
        // that measures zero leaves textWidth at 0, so the next size change tries again.
        if (textWidth == 0) {
            //获取宽度
            textWidth = getMeasuredWidth();
            if (textWidth > 0) {
                paint = getPaint();
                gradient = new LinearGradient(-textWidth, 0, 0, 0,
                        new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FF006F"), Color.parseColor("#FFFFFF")},
                        new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
                paint.setShader(gradient);
                shaderMatrix = new Matrix();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

}
