/*
 * Builds PendingPurchasesParams only after enablePendingPurchases has been called; otherwise build
 * throws IllegalArgumentException.
 */
package app.billing.impl;

import androidx.annotation.NonNull;

public final class PendingPurchasesBuilder {
   public boolean pendingPurchasesEnabled;

   public PendingPurchasesBuilder(BuilderConfig config) {
   }

   @NonNull
   public final PendingPurchasesParams build() {
      if (!this.pendingPurchasesEnabled) {
         throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
      } else {
         // The params always get true and false as their two flags, and null options.
         return new PendingPurchasesParams(true, false, (PendingOptions) null);
      }
   }

   @NonNull
   public final PendingPurchasesBuilder enablePendingPurchases() {
      this.pendingPurchasesEnabled = true;
      return this;
   }
}
