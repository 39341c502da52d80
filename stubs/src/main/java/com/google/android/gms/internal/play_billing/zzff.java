// Stand-in for a Play Billing internal (see zzfb): the response code event message.
package com.google.android.gms.internal.play_billing;

public final class zzff {

    /** A new builder. */
    public static zzfe zzv() {
        return new zzfe();
    }
}
