// Stand-in for a Play Billing internal (see zzfb): the billing log record builder; values are
// dropped.
package com.google.android.gms.internal.play_billing;

public final class zzfu {

    /** Sets the client info. */
    public zzfu zzk(zzfm clientInfo) {
        return this;
    }

    /** Sets a client event. */
    public zzfu zzl(zzfz clientEvent) {
        return this;
    }

    /** Sets a billing event. */
    public zzfu zzi(zzfb billingEvent) {
        return this;
    }

    /** Sets a response code event. */
    public zzfu zzj(zzff responseCodeEvent) {
        return this;
    }

    /** Builds the record. */
    public zzfv zzc() {
        return new zzfv();
    }
}
