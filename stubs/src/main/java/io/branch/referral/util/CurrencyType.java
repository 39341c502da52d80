// Stand-in for Branch's currency codes (see BranchEvent): the one the app sends.
package io.branch.referral.util;

public enum CurrencyType {
    USD
}
