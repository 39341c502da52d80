/*
 * Value type created by PendingPurchasesBuilder from two flags and optional options.
 */
package app.billing.impl;

import androidx.annotation.Nullable;

public final class PendingPurchasesParams {

   public PendingPurchasesParams(boolean pendingEnabled, boolean otherEnabled, @Nullable PendingOptions options) {
   }
}
