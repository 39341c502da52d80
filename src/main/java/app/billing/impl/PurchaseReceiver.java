/*
 * Keeps a registered flag so that register and release each act only once. release unregisters
 * through the manager's context. Purchase-update broadcasts go to an optional listener.
 */
package app.billing.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.internal.play_billing.zzb;

/**
 * The receiver that BillingBroadcastManager registers for the store's purchase broadcasts. A
 * purchases update is handed to the purchases listener with the result and purchases that the
 * broadcast carries; without a listener it is dropped.
 */
public final class PurchaseReceiver extends BroadcastReceiver {
    public final BillingBroadcastManager manager;
    public final PurchaseResponseListener purchasesListener;
    public final AlternativeBillingListener alternativeBillingListener;
    public final EventLogger logger;
    /**
     * Android throws IllegalArgumentException when a receiver that is not registered is
     * unregistered, so release checks this flag first.
     */
    public boolean registered;

    /**
     * Leaves both listeners null, so onReceive returns at once for every broadcast.
     */
    public PurchaseReceiver(BillingBroadcastManager manager, ReceiverHandle handle, EventLogger logger, ReceiverConfig config) {
        this(manager, null, null, logger, config);
    }

    public PurchaseReceiver(BillingBroadcastManager manager, PurchaseResponseListener purchasesListener, AlternativeBillingListener alternativeBillingListener, EventLogger logger, ReceiverConfig config) {
        this.manager = manager;
        this.purchasesListener = purchasesListener;
        this.alternativeBillingListener = alternativeBillingListener;
        this.logger = logger;
    }

    /**
     * Static accessor for the listener; it returns null for a receiver built with the
     * four-argument constructor.
     */
    public static PurchaseResponseListener getPurchasesListener(PurchaseReceiver receiver) {
        return receiver.purchasesListener;
    }

    public static void release(PurchaseReceiver receiver) {
        if (receiver.registered) {
            receiver.manager.context.unregisterReceiver(receiver);
            receiver.registered = false;
        }
    }

    /**
     * A second call while registered does nothing, so one release undoes any number of register
     * calls.
     */
    public void register(Context context, IntentFilter filter) {
        if (!registered) {
            context.registerReceiver(this, filter);
            registered = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras must be present because the purchases are read from them. A broadcast with
        // any other action is ignored.
        if (purchasesListener == null || intent.getExtras() == null
                || !"com.android.vending.billing.PURCHASES_UPDATED".equals(intent.getAction())) {
            return;
        }
        purchasesListener.onPurchaseResponse(zzb.zzi(intent, "BillingBroadcastManager"), zzb.zzm(intent.getExtras()));
    }
}
