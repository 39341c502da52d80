/*
 * Wraps a Google Play BillingClient as a lazily created app-wide singleton for in-app purchases.
 * Construction connects at once. On every successful connection, in-app items already in the
 * purchased state are sent to the server and consumed after the server accepts them.
 * connectAndLaunch stores the caller's listener, to which the client's one fixed purchase listener
 * forwards, then looks up the SKU and starts the billing flow. If the client is not ready, it
 * reconnects first. Lookup or connection failures show a toast and dismiss the loading dialog on
 * the UI thread.
 */
package app.api

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.BillingClientStateListener
import app.api2.ApiPaths
import app.util.LoadingDialogUtils
import app.util.ToastUtils
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetailsParams
import com.base.common.base.BaseApplication
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantaslite.R
import http.HttpRequest

class BillingManager(context: Context) {
    val billingClient: BillingClient
    /**
     * This is replaced on each launch, so only the most recent caller receives purchase updates.
     */
    private var listener: PurchasesUpdatedListener? = null

    init {
        // The client's listener is fixed at build time, so it delegates to the mutable field
        // instead of a caller's listener.
        val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
            listener?.onPurchasesUpdated(billingResult, purchases)
        }

        billingClient = BillingClient.newBuilder(context)
            .setListener(purchaseListener)
            .enablePendingPurchases()
            .build()

        // Connecting here with a no-op block still runs the purchased-item check in
        // startConnection.
        startConnection {  }
    }

    /**
     * Only the first product id of the purchase is sent. If the request fails nothing is consumed,
     * so the purchase is found again by the query on a later successful connection.
     */
    private fun verifyPurchaseOnServer(purchase: Purchase) {
        val url = ApiPaths.googleBuyPath
        HttpRequest.builder()
            .setUrl(url)
            .addParam("token", purchase.purchaseToken)
            .addParam("productId", purchase.products[0])
            .setCallback {
                // The server has accepted the purchase, so it can be consumed now
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // The consume result is ignored.
                billingClient.consumeAsync(consumeParams) { _, _ -> }
            }
            .build()
            .post()
    }

    /**
     * The block gets true or false per setup result. onBillingServiceDisconnected also calls it
     * with false, so one block can run more than once.
     */
    fun startConnection(block: (success: Boolean) -> Unit) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The caller is notified before the purchased-item query starts, not after it
                    // finishes.
                    block(true)
                    val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                    // Purchases that are already paid get verified again
                    billingClient.queryPurchasesAsync(queryPurchasesParams) { _, purchases ->
                        if (purchases.size > 0) {
                            purchases.forEach {
                                if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    verifyPurchaseOnServer(it)
                                }
                            }
                        }
                    }
                } else {
                    block(false)
                }
            }

            override fun onBillingServiceDisconnected() {
                block(false)
            }
        })
    }

    fun launchPurchase(
        activity: Activity,
        skusString: String,
        rechargeTrace: String,
        payType: String,
        listener: PurchasesUpdatedListener
    ) {

        val skusList: List<String> = listOf(skusString)
        // The single SKU string is wrapped as a one-element list.
        connectAndLaunch(activity, skusList, rechargeTrace, payType, listener)
    }

    fun connectAndLaunch(
        activity: Activity,
        skusList: List<String>,
        rechargeTrace: String,
        payType: String,
        listener: PurchasesUpdatedListener
    ) {
        this.listener = listener
        if (billingClient.isReady) {
            // payType is passed through unchanged as the SKU type.
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(skusList)
                .setType(payType)
                .build()

            billingClient.querySkuDetailsAsync(params) { _, list ->
                if (list != null && list.size > 0) {
                    // Only the first returned SKU is used. The current user's id and rechargeTrace
                    // travel with the purchase as account and profile ids.
                    val flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(list.first())
                        .setObfuscatedAccountId(MyApplication.getCurrentUser().id.toString())
                        .setObfuscatedProfileId(rechargeTrace)
                        .build()
                    billingClient.launchBillingFlow(activity, flowParams)
                } else {
                    // The query callback's thread is not assumed to be the main thread, so the UI
                    // work is posted to it.
                    activity.runOnUiThread {
                        ToastUtils.showToast(activity, R.string.t0)
                        LoadingDialogUtils.dismissLoading()
                    }
                }
            }
            return
        }

        // After a successful setup the method calls itself again, which then takes the ready
        // branch.
        startConnection { success ->
            if (success) {
                connectAndLaunch(activity, skusList, rechargeTrace, payType, listener)
            } else {
                activity.runOnUiThread {
                    ToastUtils.showToast(activity, R.string.te)
                    LoadingDialogUtils.dismissLoading()
                }
            }
        }
    }

    companion object {
        private var instance: BillingManager? = null

        /**
         * The instance is built on the first call with the application context. A second null
         * check inside the lock keeps concurrent first calls from creating two instances.
         */
        fun getInstance(): BillingManager {
            if (instance == null) {
                synchronized(BillingManager::class.java) {
                    if (instance == null) {
                        val context = BaseApplication.getAppContext()
                        instance = BillingManager(context)
                    }
                }
            }
            return instance!!
        }
    }
}
