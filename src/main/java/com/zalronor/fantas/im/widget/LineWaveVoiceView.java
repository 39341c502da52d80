package com.zalronor.fantas.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * Recording level as a row of vertical bars centred on the view's middle line. Each addAmplitude
 * call appends a bar on the right and drops the oldest, so the wave moves as the recorder is
 * sampled. Values from MAX_AMPLITUDE up fill the view's height.
 */
public class LineWaveVoiceView extends View {

    private static final int BAR_COUNT = 30;
    private static final int MAX_AMPLITUDE = 40;
    private static final int MIN_AMPLITUDE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinkedList<Integer> amplitudes = new LinkedList<>();

    public LineWaveVoiceView(Context context) {
        this(context, null);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF4F73"));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The list always holds BAR_COUNT entries: it starts full, and addAmplitude removes one
        // for each one it adds.
        for (int i = 0; i < BAR_COUNT; i++) {
            amplitudes.add(MIN_AMPLITUDE);
        }
    }

    public void addAmplitude(int amplitude) {
        amplitudes.removeFirst();
        // Clamped to 2..40: 0 draws as 2, and 100 draws as 40, which is full height.
        amplitudes.addLast(Math.max(MIN_AMPLITUDE, Math.min(amplitude, MAX_AMPLITUDE)));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) BAR_COUNT;
        float centerY = getHeight() / 2f;
        paint.setStrokeWidth(step / 2);
        int i = 0;
        for (int amplitude : amplitudes) {
            float x = step * (i++ + 0.5f);
            // In a 300 px wide view, step is 10 and bars are 5 wide. Round caps add 2.5 px at each
            // end, and the step / 2 taken off the height leaves room for them.
            float half = (getHeight() - step / 2) / 2f * amplitude / MAX_AMPLITUDE;
            canvas.drawLine(x, centerY - half, x, centerY + half, paint);
        }
    }
}
