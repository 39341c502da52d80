// Stand-in for Branch's event (see io.branch.referral.Branch): events are taken and dropped.
package io.branch.referral.util;

import android.content.Context;

public class BranchEvent {

    public BranchEvent(BRANCH_STANDARD_EVENT event) {
    }

    public BranchEvent setCurrency(CurrencyType currency) {
        return this;
    }

    public BranchEvent setRevenue(double revenue) {
        return this;
    }

    public BranchEvent setTransactionID(String transactionID) {
        return this;
    }

    /** Returns whether the event was queued for sending: never, here. */
    public boolean logEvent(Context context) {
        return false;
    }
}
