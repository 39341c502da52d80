// Stand-in for a Play Billing internal under its obfuscated name (not in the served billing 5.1.0),
// called by the app's copy of the billing log code (app/billing/impl): a billing event message.
// Billing logs are dropped here, so messages hold nothing.
package com.google.android.gms.internal.play_billing;

public final class zzfb {

    /** A new builder. */
    public static zzfa zzv() {
        return new zzfa();
    }
}
