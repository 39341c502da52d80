/*
 * Parses an HTML string into styled text and replaces each link span with a click handler. The
 * handler opens FanWebActivity with the link's URL in the "url" extra. For empty input, or when
 * the parsed result is not a SpannableStringBuilder, the original string is wrapped as plain text
 * instead.
 */
package app.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import app.util.Logger;

import com.zalronor.fantas.mvp.ui.activity.FanWebActivity;

public class HtmlUtils {

    public static SpannableStringBuilder toClickableHtml(final Context context, String html) {
        if (!TextUtils.isEmpty(html)) {
            Spanned spanned = Html.fromHtml(html);
            if (spanned instanceof SpannableStringBuilder) {
                SpannableStringBuilder strBuilder = (SpannableStringBuilder) spanned;
                int end = strBuilder.length();
                URLSpan[] urlSpans = strBuilder.getSpans(0, end, URLSpan.class);
                // With no links, the parsed text comes back with its styling unchanged.
                if (urlSpans == null || urlSpans.length == 0) {
                    return strBuilder;
                }
                for (Object span : urlSpans) {
                    // The range is read before the span is removed, since a removed span no longer
                    // has a start or end.
                    int start = strBuilder.getSpanStart(span);
                    end = strBuilder.getSpanEnd(span);
                    if (span instanceof URLSpan) {
                        final String url = ((URLSpan) span).getURL();
                        strBuilder.removeSpan(span);
                        strBuilder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {

                                Logger.logAppError("\u70b9\u51fb\u94fe\u63a5\u8df3\u8f6c" + url);
                                Intent intent = new Intent(context, FanWebActivity.class);
                                intent.putExtra("url", url);
                                context.startActivity(intent);
                            }
                        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                return strBuilder;
            }
        }
        return new SpannableStringBuilder(html);
    }
}
