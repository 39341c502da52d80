/*
 * Declares three logging entry points, one for each event type: zzfz client events, zzfb billing
 * events and zzff response-code events.
 */
package app.billing.impl;

import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzfz;

public interface EventLogger {

    void logClientEvent(zzfz clientEvent);

    void logBillingEvent(zzfb billingEvent);

    void logResponseEvent(zzff responseCodeEvent);
}
