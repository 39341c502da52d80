// Stand-in for a Play Billing internal (see zzfb): the response code event builder; values are
// dropped.
package com.google.android.gms.internal.play_billing;

public final class zzfe {

    /** Sets the response code. */
    public zzfe zzi(int responseCode) {
        return this;
    }

    /** Builds the message. */
    public zzff zzc() {
        return new zzff();
    }
}
