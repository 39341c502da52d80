/*
 * Callable that passes a stored type, identifier list and SkuDetailsResponseListener to the
 * billing client's Oooo0 method, with null as the third argument, and then returns null. All of
 * these values are fixed at construction.
 */
package app.billing.impl;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.Callable;

public final class QuerySkuDetailsTask implements Callable {
   public final com.android.billingclient.api.OooO00o_2 billingClient;
   public final String skuType;
   public final List skuList;

   public final SkuDetailsResponseListener listener;

   public QuerySkuDetailsTask(@NonNull com.android.billingclient.api.OooO00o_2 billingClient,
                              @NonNull String skuType,
                              @NonNull List<String> skuList,
                              @NonNull String subSkuType,
                              @NonNull SkuDetailsResponseListener listener) {
      super();
      this.billingClient = billingClient;
      this.skuType = skuType;
      this.skuList = skuList;
      this.listener = listener;
   }

   @Override
   public final Object call() throws Exception {
      // call never invokes the listener itself; it only hands it on to the client.
      this.billingClient.Oooo0(this.skuType, this.skuList, null, this.listener);
      return null;
   }
}
