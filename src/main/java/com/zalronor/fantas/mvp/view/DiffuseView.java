/*
 * Draws a filled core circle inside rings that grow outward and fade, animating by having onDraw
 * request the next frame while running is set. The constructor reads colors, core size and speed
 * from styled attributes, and setupWaves adds a first ring at 0. The remaining rings are seeded in
 * onMeasure once the width is known. startDiffuse and stopDiffuse only flip the flag and redraw.
 */
package com.zalronor.fantas.mvp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalronor.fantaslite.R;

import java.util.ArrayList;
import java.util.List;

public class DiffuseView extends View {
    /**
     * 颜色
     */
    public int diffuseColor;
    public int coreColor;
    /**
     * 核心圆圈的半径
     */
    public int coreRadius;
    /**
     * 扩散速度
     */
    public int diffuseSpeed;
    /**
     * 画笔
     */
    public Paint paint;
    /**
     * 中心的圆圈正在扩散
     */
    public boolean running;
    /**
     * 扩散的每个圆圈半径
     */
    public List<Float> waveRadii ;
    /**
     * view的尺寸
     */
    public float viewSize;

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Attributes are read by index 0 to 3 of the DiffuseView styleable. Each falls back to the
     * value set just above, so unset attributes keep the color resources, 150 px and speed 5.
     */
    public DiffuseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        diffuseColor = getResources().getColor(R.color.ar);
        coreColor = getResources().getColor(R.color.as);
        coreRadius = 150;
        diffuseSpeed = 5;
        running = false;
        waveRadii = new ArrayList<>();
        // Load attributes
        @SuppressLint({"CustomViewStyleable", "LocalSuppress"})
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.DiffuseView, defStyleAttr, 0);

        diffuseColor = a.getColor(
                0,
                diffuseColor);

        coreColor = a.getColor(
                1,
                coreColor);

        coreRadius = a.getDimensionPixelSize(
                2,
                coreRadius);

        diffuseSpeed = a.getInt(
                3,
                diffuseSpeed);

        a.recycle();
        setupWaves();
    }

    /**
     * 初始化扩散的各个圆圈的半径
     */
    public final void setupWaves() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // 初始的半径为0,然后每达到一个半径就添加一个圆圈在外面扩散
        waveRadii.add(0f);
        // measure(0,0) passes a zero size, so if onMeasure runs it sets viewSize to 0 and
        // seedWaves stops early. The real rings come from the later layout measure.
        if(viewSize <= 0)
            measure(0,0);
        seedWaves();
    }

    /**
     * Adds the staggered rings once the spread width is known and positive.
     */
    private void seedWaves() {
        // 扩散宽度
        float diffuseWidth = viewSize - coreRadius;
        // The size check keeps later measure passes from adding the rings again, and a view no
        // wider than coreRadius gets no extra rings. With viewSize 400 and coreRadius 150 the
        // width is 250, and the list becomes 0, 50, 75, 125, 250.
        if (diffuseWidth <= 0 || waveRadii.size() > 1)
            return;
        waveRadii.add((float) (diffuseWidth * 0.2));
        waveRadii.add((float) (diffuseWidth * 0.3));
        waveRadii.add((float) (diffuseWidth * 0.5));
        waveRadii.add(diffuseWidth);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 开始扩散
     */
    public void startDiffuse() {
        running = true;
        invalidate();
    }

    /**
     * 停止扩散
     */
    public void stopDiffuse() {
        running = false;
        invalidate();
    }

    /**
     * Every redraw passes this check, including the frame loop from onDraw. So the animation halts
     * while the window lacks focus, and onWindowFocusChanged restarts it when focus returns.
     */
    @Override
    public void invalidate() {
        // 仅在窗口获得焦点时重绘
        if (this.hasWindowFocus()) {
            super.invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(diffuseColor);
        for (int i = 0; i < waveRadii.size(); i++) {
            float radius = waveRadii.get(i);
            // 随着扩散,画笔的alpha逐渐减小
            paint.setAlpha(255 - (int) (255*radius/(viewSize - coreRadius)));
            // Alpha falls linearly with a ring's value: with spread width 250, a ring at 125 gets
            // 255 - 127 = 128. The drawn radius is half of coreRadius plus that value. So with
            // coreRadius 150 a ring at 250 is drawn at 200, the edge of a 400 px view, and the
            // core is drawn at 75.
            canvas.drawCircle(viewSize / 2, viewSize / 2, ((coreRadius + radius)) / 2, paint);
            // 没有扩散到外面,继续扩散
            if (radius <= viewSize - coreRadius) {
                // A ring grows while it is at or inside the spread width, so it can end up to
                // diffuseSpeed past it and then stops growing.
                waveRadii.set(i, radius + diffuseSpeed);
            }
        }
        // 马上要扩散出去,直接去除第一个,新加一个到最后
        if ((waveRadii.get(0)) >= (viewSize - coreRadius)) {
            // Only the ring at index 0 is recycled. Once it reaches the width it is dropped and a
            // new ring at 0 is appended, so the list keeps its size.
            waveRadii.remove(0);
            waveRadii.add(0f);
        }
        // 重置alpha避免作用到其他
        paint.setAlpha(255);
        paint.setColor(coreColor);
        canvas.drawCircle(viewSize / 2, viewSize / 2, coreRadius / 2, paint);
        // Requesting a redraw from onDraw forms the frame loop, so rings advance by diffuseSpeed
        // once per drawn frame.
        if (running) {
            invalidate();
        }
    }


@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        viewSize = MeasureSpec.getSize(widthMeasureSpec);
        seedWaves();
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            invalidate();
        }
    }

    /**
     * 设置颜色
     */
    public void setColor(int color){
        diffuseColor = color;
    }



    public void setCoreColor(int coreColor) {
        this.coreColor = coreColor;
    }

    public void setCoreRadius(int coreRadius) {
        this.coreRadius = coreRadius;
    }

    public void setDiffuseSpeed(int diffuseSpeed) {
        this.diffuseSpeed = diffuseSpeed;
    }
}
