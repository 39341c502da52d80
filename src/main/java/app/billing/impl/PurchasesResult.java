/*
 * Immutable holder pairing a BillingResult with a purchase list that may be null.
 * QueryPurchasesTask reads both through the getters and checks the list for null before passing it
 * on.
 */
package app.billing.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchasesResult {
   public final List purchases;

   public final BillingResult billingResult;

   public PurchasesResult(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
      super();
      this.purchases = purchases;
      this.billingResult = billingResult;
   }

   @NonNull
   public final BillingResult getBillingResult() {
      return this.billingResult;
   }

   @Nullable
   public final List<Purchase> getPurchases() {
      return this.purchases;
   }
}
