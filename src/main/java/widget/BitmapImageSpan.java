/*
 * Draws the span's image with its vertical centre placed at the centre of the paint's
 * ascent-to-descent range around the baseline, instead of resting on the baseline.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 自定义ImageSpan,图片相对文字垂直居中绘制
 *
 */
public class BitmapImageSpan extends ImageSpan {
    public BitmapImageSpan(Context ctx, Bitmap bitmap) {
        super(ctx, bitmap);
    }

    // 可根据相对的上下文绘制,不同字号的ImageSpan
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline and ascent is negative: with y 100, ascent -30, descent 10 the text
        // middle is 90, and bounds bottom 40 gives transY 70, so the image covers 70 to 110;
        // integer division truncates.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - d.getBounds().bottom / 2;
        // save and restore keep the translation from shifting anything drawn on the canvas
        // afterwards.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

}
