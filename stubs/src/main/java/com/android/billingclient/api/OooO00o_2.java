// Stand-in for the Play Billing client implementation under the app's obfuscated name, called by the
// app's copy of the billing internals (app/billing/impl: ConsumeTask, QueryPurchasesTask,
// QuerySkuDetailsTask, BillingThreadFactory). Nothing in the app creates one, and there is no billing
// service behind it: each call fails with "billing unavailable", so nothing is ever bought. The
// parameter types are the app's own (app.billing.impl), built after this module, so they are taken
// untyped here.
package com.android.billingclient.api;

import java.util.List;

public final class OooO00o_2 {

    private OooO00o_2() {
    }

    /** Consumes a purchase. */
    public void Oooo00o(Object consumeParams, Object listener) {
        throw unavailable();
    }

    /** Queries the owned purchases of one type. */
    public static <R> R OooOOoo(OooO00o_2 client, String skuType, int logType) {
        throw unavailable();
    }

    /** Queries SKU details. */
    public void Oooo0(String skuType, List<?> skuList, String subSkuType, Object listener) {
        throw unavailable();
    }

    private static IllegalStateException unavailable() {
        return new IllegalStateException("Billing service unavailable");
    }
}
