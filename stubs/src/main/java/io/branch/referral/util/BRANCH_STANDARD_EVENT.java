// Stand-in for Branch's standard event names (see BranchEvent): the ones the app sends.
package io.branch.referral.util;

public enum BRANCH_STANDARD_EVENT {
    COMPLETE_REGISTRATION, PURCHASE
}
