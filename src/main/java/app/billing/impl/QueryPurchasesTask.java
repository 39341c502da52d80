/*
 * Callable that runs a purchase query on the billing client and reports the outcome to a
 * PurchasesListener. call fetches a PurchasesResult through the client's static OooOOoo, using the
 * stored type and the literal 9. It then hands the listener the result's BillingResult with either
 * the result's own purchase list or, when that list is null, the list from zzu.zzl().
 */
package app.billing.impl;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzu;

import java.util.concurrent.Callable;

public final class QueryPurchasesTask implements Callable {
   public final com.android.billingclient.api.OooO00o_2 billingClient;
   public final String skuType;
   public final PurchasesListener listener;

   public QueryPurchasesTask(@NonNull com.android.billingclient.api.OooO00o_2 billingClient, @NonNull String skuType, @NonNull PurchasesListener listener) {
      super();
      this.billingClient = billingClient;
      this.skuType = skuType;
      this.listener = listener;
   }

   @Override
   public final Object call() throws Exception {
      PurchasesResult result = com.android.billingclient.api.OooO00o_2.OooOOoo(this.billingClient, this.skuType, 9);
      if (result.getPurchases() != null) {
         this.listener.onPurchasesResponse(result.getBillingResult(), result.getPurchases());
      } else {
         // No purchase list came back: report an empty list instead
         BillingResult billingResult = result.getBillingResult();
         zzu emptyList = zzu.zzl();
         this.listener.onPurchasesResponse(billingResult, emptyList);
      }

      // Returns null; the listener call is the task's only output.
      return null;
   }
}
