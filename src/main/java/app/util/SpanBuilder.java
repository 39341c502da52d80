/*
 * Builds styled text in one SpannableStringBuilder. Each append adds text and spans it from end to
 * end, and images go in as a single space that carries an ImageSpan. Highlighting searches the
 * plain text built so far and colors the matches. Calls chain because each returns this. applyTo
 * hands the text to a TextView, then clears and nulls the buffer, so any later call on the same
 * builder throws a NullPointerException.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import widget.BitmapImageSpan;

public class SpanBuilder {

    /**
     * Holds all appended text and spans; every index passed to the span methods refers to this
     * buffer.
     */
    public SpannableStringBuilder text = new SpannableStringBuilder("");

    public String toPlainText() {
        return text.toString();
    }

    public SpanBuilder appendColor(String text, int color) {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later outside this span.
        return this.appendSpan(text, new ForegroundColorSpan(color), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, null);
    }

    public SpanBuilder appendStyle(String text, int textStyle) {
        return this.appendSpan(text, new StyleSpan(textStyle), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, null);
    }

    public SpanBuilder appendRelativeSize(String text, float proportion) {
        return this.appendSpan(text, new RelativeSizeSpan(proportion), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, null);
    }

    public SpanBuilder appendAbsoluteSize(String text, int absoluteSize) {
        // The true argument makes the size dp rather than pixels.
        return this.appendSpan(text, new AbsoluteSizeSpan(absoluteSize, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, null);
    }

    public SpanBuilder appendUnderlined(String source, final int color, final int thickness,
                                        ClickableSpan clickableSpan) {
        // The range is recorded around the append so the spans cover only the new text: appending
        // "ab" and then "cd" spans 2 to 4.
        int start = text.length();
        text.append(source);
        int end = text.length();

        if (clickableSpan != null) {
            text.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Three spans share one range: the optional click target, the colored underline and the
        // glyph color in the same color.
        text.setSpan(new ColorUnderlineSpan(color, thickness), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanBuilder appendBitmap(Context context, int resId, float width, float height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // Decodes the resource, then scales it to the given width and height before wrapping it in
        // a span.
        ImageSpan imageSpan = new BitmapImageSpan(context, BitmapUtils.scaleBitmap(bitmap, width, height));
        return insertImage(context, imageSpan, this.text.length());
    }

    public SpanBuilder insertImage(Context context, ImageSpan imageSpan, int insertIndex) {
        String spaceText = " ";
        // The image needs a character to sit on, so a single space is inserted and spanned; later
        // text shifts right by one.
        text.insert(insertIndex, spaceText);
        text.setSpan(imageSpan, insertIndex, insertIndex + spaceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return this;
    }

    public SpanBuilder highlight(final String match, final int color, boolean ignoreCase, MatchMode mode) {
        return applySpanToMatches(match, ignoreCase, mode, new MatchCallback() {
            @Override
            public void onMatch(int start, int end) {
                setForegroundColor(color, start, end);
            }
        });
    }

    public SpanBuilder setForegroundColor(int color, int start, int end) {
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public final SpanBuilder applySpanToMatches(String match, boolean ignoreCase, MatchMode mode, MatchCallback callback) {
        // Searches only the text built so far, so highlight must come after the appends it
        // targets.
        String plainText = toPlainText();

        if (ignoreCase) {
            // Case is ignored by upper-casing both the pattern and the text.
            match = match.toUpperCase();
            plainText = plainText.toUpperCase();
        }

        switch (mode) {
            case FIRST: {
                // FIRST and LAST report at most one range, and no match means no callback.
                int index = plainText.indexOf(match);
                if (index == -1) {
                    break;
                }
                int start = index;
                int end = start + match.length();
                callback.onMatch(start, end);

                break;
            }

            case LAST: {
                int index = plainText.lastIndexOf(match);
                if (index == -1) {
                    break;
                }
                int start = index;
                int end = start + match.length();
                callback.onMatch(start, end);

                break;
            }

            case ALL: {
                int offset = 0;
                if (match.length() == 0) {
                    break;
                }

                while (true) {
                    // An empty match is skipped above, so each match moves the offset forward.
                    int index = plainText.indexOf(match, offset);
                    if (index == -1) {
                        break;
                    }

                    int start = index;
                    int end = start + match.length();
                    callback.onMatch(start, end);

                    // Matches never overlap: searching "aa" in "aaaa" gives 0–2 and 2–4, not 1–3.
                    offset = index + match.length();
                }

                break;
            }
        }

        return this;
    }

    public SpanBuilder highlightLast(String match, int color) {
        // Ignores case and colors only the last occurrence.
        return highlight(match, color, true, MatchMode.LAST);
    }

    public SpanBuilder append(CharSequence charSequence) {
        text.append(charSequence);
        return this;
    }

    public SpanBuilder appendSpan(String text, Object what, int flags, ClickableSpan clickableSpan) {
        int start = this.text.length();
        this.text.append(text);
        int end = this.text.length();

        if (clickableSpan != null) {
            // The click span takes the same flags as the style span.
            this.text.setSpan(clickableSpan, start, end, flags);
        }
        this.text.setSpan(what, start, end, flags);

        return this;
    }

    public void applyTo(TextView textView) {
        textView.setText(this.text);
        // The buffer is emptied once it has been handed to the view.
        this.text.clearSpans();
        this.text.clear();
        this.text = null;
    }

    /**
     * Receives each match as a half-open range [start, end).
     */
    public interface MatchCallback {
        void onMatch(int start, int end);
    }

}
