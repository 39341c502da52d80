/*
 * Sends Branch standard events for a completed registration and for a purchase in US dollars, each
 * logged against the application context.
 */
package app.utils;

import com.base.common.base.BaseApplication;

import java.util.Locale;

import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.CurrencyType;

public class AnalyticsReporter {

    public static void trackRegistration() {
        new BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION)
                .logEvent(BaseApplication.getAppContext());
    }

    /**
     * The order id becomes the transaction ID as decimal text, so 1024 is sent as "1024" in
     * locales with ASCII digits; revenue is passed through unchanged.
     */
    public static void trackPurchase(long orderId, double dollors) {
        new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                .setCurrency(CurrencyType.USD)
                .setRevenue(dollors)
                .setTransactionID(String.format(Locale.getDefault(), "%d", orderId))
                .logEvent(BaseApplication.getAppContext());
    }
}
