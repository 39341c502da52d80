// Stand-in for the Facebook SDK's app events logger: events are taken and dropped.
package com.facebook.appevents;

import android.content.Context;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
    }

    public void logEvent(String eventName, double valueToSum) {
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
    }
}
