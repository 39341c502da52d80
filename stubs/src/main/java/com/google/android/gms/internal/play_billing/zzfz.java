// Stand-in for a Play Billing internal (see zzfb): the client event message; the app only passes it
// along.
package com.google.android.gms.internal.play_billing;

public final class zzfz {
}
