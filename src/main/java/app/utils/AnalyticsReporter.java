package app.utils;

import com.base.common.base.BaseApplication;

import java.util.Locale;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventType;
import app.analytics.CurrencyType;

public class AnalyticsReporter {

    public static void trackRegistration() {
        new AnalyticsEvent(AnalyticsEventType.COMPLETE_REGISTRATION)
                .send(BaseApplication.getContext());
    }

    /**
     * orderId is sent as a decimal string parameter; dollors is the value in USD.
     */
    public static void trackPurchase(long orderId, double dollors) {
        new AnalyticsEvent(AnalyticsEventType.PURCHASE)
                .setCurrency(CurrencyType.USD)
                .setValue(dollors)
                .setParam(String.format(Locale.getDefault(), "%d", orderId))
                .send(BaseApplication.getContext());
    }
}
