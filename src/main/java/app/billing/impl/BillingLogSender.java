package app.billing.impl;

import android.content.Context;

import com.google.android.gms.internal.play_billing.zzfv;

/**
 * Sends the billing log records that BillingEventLogger builds. Play's log transport is not here
 * and the records hold no data (see the play_billing stand-ins), so each record is dropped.
 */
public final class BillingLogSender {
    public final Context context;

    public BillingLogSender(Context context) {
        this.context = context;
    }

    /**
     * Empty body: each record passed here is dropped, and no exception can come out of it.
     */
    public void send(zzfv record) {
    }
}
