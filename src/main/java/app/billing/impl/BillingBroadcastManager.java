/*
 * Owns a PurchaseReceiver bound to this manager and registers it against the stored Context for
 * two billing broadcast actions. Callers build it with either a receiver handle and logger, or
 * with purchase and alternative-billing listeners and a logger. They then call register to start
 * receiving and unregister to release the receiver. getPurchasesListener reads back whatever
 * listener the receiver holds.
 */
package app.billing.impl;

import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BillingBroadcastManager {
   public final PurchaseReceiver receiver;
   public final Context context;

   public BillingBroadcastManager(@NonNull Context context, @NonNull ReceiverHandle handle, @NonNull EventLogger logger) {
      super();
      this.context = context;
      this.receiver = new PurchaseReceiver(this, null, logger, null);
   }

   public BillingBroadcastManager(@NonNull Context context, @NonNull PurchaseResponseListener purchasesListener, @NonNull AlternativeBillingListener alternativeBillingListener, @NonNull EventLogger logger) {
      super();
      this.context = context;
      this.receiver = new PurchaseReceiver(this, purchasesListener, alternativeBillingListener, logger, null);
   }

   public static final PurchaseReceiver getReceiver(@NonNull BillingBroadcastManager manager) {
      return manager.receiver;
   }

   public final void register() {
      // Both actions share one filter, so a single registration covers purchase updates and
      // alternative-billing events.
      IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
      filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
      this.receiver.register(this.context, filter);
   }

   // Releases the receiver; no handle is handed back.
   @Nullable
   public final ReceiverHandle unregister() {
      PurchaseReceiver.release(this.receiver);
      return null;
   }

   @NonNull
   public final PurchaseResponseListener getPurchasesListener() {
      return PurchaseReceiver.getPurchasesListener(this.receiver);
   }
}
