// Stand-in for a Play Billing internal (see zzfb): the billing log record.
package com.google.android.gms.internal.play_billing;

public final class zzfv {

    /** A new builder. */
    public static zzfu zzv() {
        return new zzfu();
    }
}
