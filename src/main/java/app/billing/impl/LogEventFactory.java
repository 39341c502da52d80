/*
 * Builds the zzfb and zzff messages that EventLogger's logBillingEvent and logResponseEvent take,
 * using plain ints and a BillingResult. Both methods are static and keep no state between calls.
 */
package app.billing.impl;

import com.google.android.gms.internal.play_billing.zzfa;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzfe;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzfh;
import com.google.android.gms.internal.play_billing.zzfj;

public final class LogEventFactory {

    /**
     * Reads the BillingResult's own response code and debug message into a nested zzfj builder,
     * and stores the separate responseCode argument there through zzk. Only eventType is set on
     * the outer zzfb builder.
     */
    public static zzfb createBillingEvent(int responseCode, int eventType, com.android.billingclient.api.BillingResult productDetails) {
        zzfa billingEvent = zzfb.zzv();

        zzfh billingLogDetailsBuilder = zzfj.zzv();

        billingLogDetailsBuilder.zzj(productDetails.getResponseCode());
        billingLogDetailsBuilder.zzi(productDetails.getDebugMessage());
        billingLogDetailsBuilder.zzk(responseCode);
        billingEvent.zzi(billingLogDetailsBuilder);
        billingEvent.zzj(eventType);

        return (zzfb) billingEvent.zzc();
    }

    public static zzff createResponseCodeEvent(int responseCode) {
        zzfe builder = zzff.zzv();

        builder.zzi(responseCode);

        return (zzff) builder.zzc();
    }

}
