/*
 * Builds the sign-up consent line in a TextView, with two underlined links that each open an
 * in-app web page for one agreement. applyTo assembles the text through SpanBuilder, attaching
 * termsSpan and privacySpan, and enables link handling so their clicks fire. getInstance hands out
 * one lazily created shared object that holds both spans.
 */
package app.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.base.common.base.BaseApplication;
import com.zalronor.fantas.mvp.ui.activity.FanWebActivity;
import com.zalronor.fantaslite.R;

import app.api2.ApiPaths;
import app.util.DisplayUtils;
import app.util.Logger;
import app.util.SpanBuilder;

public class AgreementSpans {
    public static AgreementSpans instance;
    /**
     * Opens FanWebActivity with the privacy URL and a localized title; the activity is started
     * from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added.
     */
    public ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View v) {
            Logger.logAppError("点击了隐私协议");
            Intent intent = new Intent(BaseApplication.getAppContext(), FanWebActivity.class);
            intent.putExtra("url", ApiPaths.privacyAgreementUrl);
            intent.putExtra("title", DisplayUtils.getStringValue(v.getContext(), R.string.ij));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getAppContext().startActivity(intent);
        }

        // Left empty so the span adds no default link color or underline of its own; the paint
        // keeps whatever the other spans set.
        @Override
        public void updateDrawState(TextPaint ds) {
            // keep the text's own styling
        }
    };
    /**
     * Same flow as privacySpan, but with the user agreement URL and its own title resource.
     */
    public ClickableSpan termsSpan = new ClickableSpan() {
        @Override
        public void onClick(View v) {
            Logger.logAppError("点击了用户服务协议");
            Intent intent = new Intent(BaseApplication.getAppContext(), FanWebActivity.class);
            intent.putExtra("url", ApiPaths.userAgreementUrl);
            intent.putExtra("title", DisplayUtils.getStringValue(v.getContext(), R.string.ik));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getAppContext().startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // keep the text's own styling
        }
    };

    /**
     * Creates the shared instance on the first call, with no locking.
     */
    public static AgreementSpans getInstance() {
        if (instance == null) {
            instance = new AgreementSpans();
        }
        return instance;
    }

    public void applyTo(Context context, TextView textView) {
        SpanBuilder sb = new SpanBuilder();
        sb.append("By signing up or logging in, you accept our\n");
        sb.appendUnderlined("Terms of service", DisplayUtils.getColorValue(context, R.color.ek), DisplayUtils.dp2px(context, 1.0f), termsSpan);
        sb.append("  and  ");
        sb.appendUnderlined("Privacy Policy", DisplayUtils.getColorValue(context, R.color.ek), DisplayUtils.dp2px(context, 1.0f), privacySpan);
        // Without LinkMovementMethod the TextView would not route taps to the clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        sb.applyTo(textView);
        // Replaces the default tap highlight with a fixed resource color.
        textView.setHighlightColor(androidx.core.content.ContextCompat.getColor(context, R.color.lu));
    }
}
