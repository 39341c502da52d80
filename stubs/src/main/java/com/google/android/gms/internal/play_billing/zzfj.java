// Stand-in for a Play Billing internal (see zzfb): the billing result details message.
package com.google.android.gms.internal.play_billing;

public final class zzfj {

    /** A new builder. */
    public static zzfh zzv() {
        return new zzfh();
    }
}
