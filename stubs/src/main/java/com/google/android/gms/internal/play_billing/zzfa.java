// Stand-in for a Play Billing internal (see zzfb): the billing event builder; values are dropped.
package com.google.android.gms.internal.play_billing;

public final class zzfa {

    /** Sets the result details. */
    public zzfa zzi(zzfh details) {
        return this;
    }

    /** Sets the event type. */
    public zzfa zzj(int eventType) {
        return this;
    }

    /** Builds the message. */
    public zzfb zzc() {
        return new zzfb();
    }
}
