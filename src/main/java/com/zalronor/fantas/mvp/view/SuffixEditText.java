/*
 * Edit text that paints a suffix string right after the typed text, using a colour from a state
 * list and a separate alpha. The setters store the suffix, colour and alpha, and onDraw reads them
 * after the normal text has been drawn. Nothing extra is drawn while the field is empty.
 */
package com.zalronor.fantas.mvp.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SuffixEditText extends AppCompatEditText {
    /**
     * Must be set through setSuffixTextColor before the field shows any text, because onDraw reads
     * it whenever the text is non-empty and a suffix is set.
     */
    public ColorStateList suffixColor;
    public String suffix = "";
    /**
     * Alpha from 0 to 255 applied after the colour, so it overrides the colour's own alpha.
     */
    public int alpha =255;

    public SuffixEditText(Context context) {
        super(context);
    }

    public SuffixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuffixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (suffix != null) {
            if (getText().length() > 0) {
                // The view's own text paint is reused, so the suffix gets the same size and
                // typeface as the text, and the colour and alpha set here remain on that paint.
                Paint linePaint = getPaint();
                int defaultColor = suffixColor.getColorForState(getDrawableState(), 0);
                linePaint.setColor(defaultColor);
                linePaint.setAlpha(alpha);

                int baseline = getLineBounds(0, null);
                // Draw the suffix right after the entered text, on the first line's baseline
                float x = getPaint().measureText(getText().toString()) + getPaddingStart();
                float y = baseline + canvas.getClipBounds().top;

                canvas.drawText(suffix, x, y, linePaint);
            }
        }
    }


    public void setSuffix(String text) {
        this.suffix = text;
        invalidate();
    }

    /**
     * Neither this setter nor setSuffixTextAlpha invalidates, so the change appears only at the
     * next redraw, unlike setSuffix.
     */
    public void setSuffixTextColor(ColorStateList colorStateList) {
        this.suffixColor = colorStateList;
    }


    public void setSuffixTextAlpha(int alpha) {
        this.alpha = alpha;
    }
}
