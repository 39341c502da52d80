/*
 * Callable that hands stored consume params and a listener to the billing client. All three values
 * are fixed at construction. call invokes the client's Oooo00o with the params and listener, then
 * returns null, so the task's own result carries no data.
 */
package app.billing.impl;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public final class ConsumeTask implements Callable {
   public final com.android.billingclient.api.OooO00o_2 billingClient;
   public final ConsumeParams consumeParams;
   public final ConsumeListener listener;

   public ConsumeTask(@NonNull com.android.billingclient.api.OooO00o_2 billingClient,
                      @NonNull ConsumeParams consumeParams,
                      @NonNull ConsumeListener listener) {
      super();
      this.billingClient = billingClient;
      this.consumeParams = consumeParams;
      this.listener = listener;
   }

   @Override
   public final Object call() throws Exception {
      this.billingClient.Oooo00o(this.consumeParams, this.listener);
      return null;
   }
}
