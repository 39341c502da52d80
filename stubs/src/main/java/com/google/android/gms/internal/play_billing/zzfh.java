// Stand-in for a Play Billing internal (see zzfb): the billing result details builder; values are
// dropped. The app fills it from a billing result and a response code.
package com.google.android.gms.internal.play_billing;

public final class zzfh {

    public zzfh zzj(int value) {
        return this;
    }

    public zzfh zzi(String value) {
        return this;
    }

    public zzfh zzk(int responseCode) {
        return this;
    }
}
