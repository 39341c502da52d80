/*
 * Underline span that draws its line in a chosen color and thickness by writing both onto the
 * TextPaint each time the text is drawn.
 */
package app.util;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class ColorUnderlineSpan extends UnderlineSpan {

    public final int underlineColor;

    public final int underlineThickness;

    public ColorUnderlineSpan(int underlineColor, int underlineThickness) {
        this.underlineColor = underlineColor;
        this.underlineThickness = underlineThickness;
    }

    /**
     * Anti-aliasing is switched on together with the underline for the spanned text.
     */
    @Override
    public void updateDrawState(TextPaint tp) {
        tp.underlineColor = underlineColor;
        tp.underlineThickness = underlineThickness;
        tp.setAntiAlias(true);
        tp.setUnderlineText(true);
    }

}
