/*
 * Runs the wallet screen, which shows recharge tiers from the presenter in a two-column grid and
 * starts a payment when a tier is tapped. Google IAP channels go through BillingManager; purchased
 * items go to the presenter for confirmation, and onPurchase then consumes them, shows a toast,
 * logs a "Recharge" event and either closes the screen or reloads the tiers. Other channels ask
 * the presenter to create an order; onBilling keeps the result in payBean and opens it in
 * FanWebActivity. While payBean is set, each onResume passes its paymentId to the presenter, and
 * onConsume reports the outcome and clears payBean. The fields trace, rechargeFinish, payBean and
 * channelDialog carry state between these callbacks, and MyApplication.enabled is false from
 * onResume until onStop.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RechargeAdapter2
import app.api.BillingManager
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PurchasesUpdatedListener
import app.callback3.BillingCallback
import app.dialog.RechargePayTypeDialog
import app.presenter.PurchasePresenter2
import resource.ViewIds
import app.ui.ActivityNavigator
import app.util.DisplayUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.FirebaseTracker
import app.utils.JsonHelper
import app.utils.TimeFormatter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.base.common.base.BaseActivity
import com.base.common.base.BaseApplication
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.MyWalletBean
import com.zalronor.fantas.mvp.bean.PayBean
import com.zalronor.fantas.mvp.bean.PayStatusBean
import com.zalronor.fantas.mvp.bean.RechargeBean
import com.zalronor.fantaslite.R
import com.gyf.immersionbar.ImmersionBar

/**
 * 钱包页。
 * 展示充值档位：Google 内购通过 BillingManager 拉起购买，其余渠道走服务端下单。
 */
class FanWalletActivity : BaseActivity<PurchasePresenter2>(), BillingCallback {

    /** 钱包列表适配器，数据源为服务端下发的充值档位。 */
    private lateinit var walletAdapter: RechargeAdapter2
    /** 支付方式选择弹窗。 */
    private var channelDialog: RechargePayTypeDialog? = null

    /** 最近一次第三方支付下单返回。 */
    private var payBean: PayBean? = null
    /** 为 true 时充值成功后直接关闭页面。 */
    private var rechargeFinish = false
    /** 充值价格，随充值事件上报。 */
    private var rechargePrice = 0.0
    /** 记录页面来源，埋点和回传服务端都要带。 */
    private var trace: String = "";

    /**
     * Both starters put "trace" and "isRechargeFinish" into the extras, which initView reads back.
     */
    companion object {
        /**
         * 启动方法。
         * @param activity 来源页面。
         * @param trace 埋点场景值。
         * @return Unit 无返回值。
         */
        fun start(activity: Activity, trace: String) {
            // Plain start never closes the screen after a recharge; it refreshes the list instead.
            startWithRechargeFinish(activity, trace, false)
        }

        /**
         * 启动方法。
         * @param activity 来源页面。
         * @param trace 埋点场景值。
         * @param rechargeFinish 是否充值成功后直接返回。
         * @return Unit 无返回值。
         */
        fun startWithRechargeFinish(activity: Activity, trace: String, rechargeFinish: Boolean) {
            val intent = Bundle()
            intent.putString("trace", trace)
            intent.putBoolean("isRechargeFinish", rechargeFinish)
            ActivityNavigator.startIfAlive(activity, FanWalletActivity::class.java, intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.ax
    }

    /**
     * Reads the launch extras before building the list, because the click handler and the payment
     * callbacks use trace and rechargeFinish.
     */
    override fun initView(savedInstanceState: Bundle?) {
        rechargeFinish = intent.getBooleanExtra("isRechargeFinish", false)
        trace = intent.getStringExtra("trace") ?: ""
        findViewById<TextView>(ViewIds.tvTitle).setText(R.string.zj)
        val rvRecharge = findViewById<RecyclerView>(ViewIds.rvWalletRecharge)
        // 两列网格布局。
        val layoutManager = GridLayoutManager(context, 2)
        rvRecharge.layoutManager = layoutManager
        val itemDecoration = WalletItemDecoration()
        rvRecharge.addItemDecoration(itemDecoration)

        walletAdapter = RechargeAdapter2()
        rvRecharge.adapter = walletAdapter

        // Clicks go by the tier's channel count: none does nothing, one pays at once, and more
        // open a picker whose choice also ends in payRecharge.
        walletAdapter.setOnItemClickListener { _, _, position ->
            val data = walletAdapter.data[position] as RechargeBean.RechargeItemBean
            // A recommended tier (recommended == 1) is blocked while the current user's gold is 0
            // or less.
            if (data.recommended == 1 && MyApplication.getCurrentUser().gold <= 0) {
                // 金币余额不大于 0 时推荐档位不响应点击。
                return@setOnItemClickListener
            }
            val data1 = walletAdapter.data[position] as RechargeBean.RechargeItemBean
            when (data1.channelList?.size) {
                // 没有支付渠道时不处理。
                0 -> {
                }

                1 -> {
                    val channel = data1.channelList?.get(0)
                    payRecharge(data1, channel)
                }

                else -> {
                    // Money, gold and duration are joined with no separator before being passed to
                    // the dialog.
                    val price = "${data1.money}${data1.gold}${data1.durationDay}"
                    // The dialog is kept in channelDialog so that a successful recharge can
                    // dismiss it later.
                    channelDialog = RechargePayTypeDialog(context, 0, price, data1.channelList).apply {
                        setListener(object : RechargePayTypeDialog.PayTypeListener {
                            override fun onPayTypeSelected(channel: RechargeBean.ChannelBean) {
                                payRecharge(data1, channel)
                            }
                        })
                        show()
                    }
                }
            }
        }
    }

    /**
     * Restores earlier purchases before loading the tiers.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.restorePurchases()
        mPresenter.queryProducts()
    }

    override fun initListener() {
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener { finish() }
        // Opens the wallet details page with "WalletDetails" set to 0.
        findViewById<FrameLayout>(ViewIds.flWalletRecord).setOnClickListener {
            val intent = Bundle()
            intent.putInt("WalletDetails", 0)
            startActivity(FanWalletDetailedActivity::class.java, intent)
        }
    }

    override fun initImmersionBar() {
        val type = BaseApplication.getThemeMode()
        // Theme mode 2 gets dark status-bar text and dark navigation icons on color mm; any other
        // mode gets light ones on color lo.
        if (type == 2) {
            ImmersionBar.with(activity)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.mm)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init()
        } else {
            ImmersionBar.with(activity)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.lo)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init()
        }
    }

    override fun createPresenter(): PurchasePresenter2 {
        return PurchasePresenter2(this)
    }

    /**
     * 发起支付。
     * Google IAP 走 BillingManager，其余渠道走服务端下单。
     */
    private fun payRecharge(rechargeBean: RechargeBean.RechargeItemBean, channelBean: RechargeBean.ChannelBean?) {
        // A null channel, or one whose isGoogleIap is not true, takes the server-order path, so
        // createOrder may get a null channel id.
        if (channelBean?.channel?.isGoogleIap == true) {
            // 按商品 ID 拉起 Google Play 购买页。
            if (StringUtils.isNotEmpty(rechargeBean.discountText)) {
                // This loading stays up until billingListener gets no purchases or onPurchase
                // finishes.
                showLoading(R.string.qu)
                BillingManager.getInstance().launchPurchase(activity,
                    rechargeBean.discountText.toString(), trace, BillingClient.SkuType.INAPP, billingListener
                )
            }
        } else {
            mPresenter.createOrder(rechargeBean.id, channelBean?.channel?.id, trace)
        }
    }

    /**
     * 接收 Billing 购买完成结果，已购买的订单交给服务端确认。
     */
    private val billingListener = PurchasesUpdatedListener { billingResult, purchases ->
        if ((purchases?.size ?: 0) > 0) {
            purchases?.forEach {
                when (it.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> {
                        consumePurchase(it) // 验证购买和确认购买
                    }

                    else -> {}
                }
            }
        } else {
            hideLoading()
        }
    }

    /**
     * 把购买结果交给服务端确认。
     */
    private fun consumePurchase(purchase: Purchase) {
        // The presenter's answer comes back through onPurchase, which consumes the item.
        mPresenter.acknowledgePurchase(purchase)
    }

    /**
     * 第三方支付下单成功后打开支付网页。
     */
    override fun onBilling(success: Boolean, rspJsonData: String) {
        // Failed orders are ignored here; on success the parsed payInfo is opened as a web page
        // titled with string td.
        if (success) {
            // payBean stays set after the web page opens so that onResume can follow up on this
            // order.
            payBean = JsonHelper.fromJson(rspJsonData, PayBean::class.java)
            val intent = Bundle()
            intent.putString("url", payBean?.data?.data?.payInfo)
            intent.putString("title", DisplayUtils.getStringValue(context, R.string.td))
            startActivity(FanWebActivity::class.java, intent)
        }
    }

    /**
     * 服务端确认购买后消耗商品，消耗成功后提示并上报充值事件。
     */
    override fun onPurchase(purchase: Purchase, success: Boolean, rspJsonData: String) {
        if (success) {
            // Consuming by purchase token lets the same product be bought again.
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            BillingManager.getInstance().billingClient.consumeAsync(consumeParams) { billingResult, s ->
                hideLoading()
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The toast is posted to the UI thread from inside the consume callback.
                    runOnUiThread {
                        ToastUtils.showShort(BaseApplication.getAppContext(), R.string.tg)
                    }
                    val bundle = Bundle()
                    bundle.putString("source_page", trace)
                    bundle.putLong("userid", MyApplication.getCurrentUser().id)
                    bundle.putDouble("Recharge_Price", rechargePrice)
                    bundle.putString("time", TimeFormatter.nowDateTime())
                    // This is always true, since this branch runs only when success is true.
                    bundle.putBoolean("Recharge_Status", success)
                    FirebaseTracker.getInstance().logEventWithBundle("Recharge", bundle)
                    // rechargeFinish decides between closing the screen and reloading the tiers.
                    if (rechargeFinish) finish() else mPresenter.queryProducts()
                    channelDialog?.dismiss()
                }
            }
        } else {
            hideLoading()
            ToastUtils.showLong(context, R.string.te)
        }
    }

    /**
     * 刷新充值档位列表。
     */
    override fun onAcknowledge(success: Boolean, rspJsonData: String?) {
        if (success) {
            // A success with a null response string throws here because of the non-null assertion.
            val rechargeBean = JsonHelper.fromJson(rspJsonData!!, RechargeBean::class.java)
            // setNewData replaces the whole tier list, so a refresh after a recharge shows the new
            // data.
            walletAdapter.setNewData(rechargeBean?.data?.list)
        }
    }

    /**
     * 第三方支付状态查询结果：上报充值事件并提示。
     */
    override fun onConsume(success: Boolean, rspJsonData: String) {
        // The "Recharge" event is logged even when success is false; Recharge_Status is true only
        // when both the call and the payment report success.
        val payStatusBean = JsonHelper.fromJson(rspJsonData, PayStatusBean::class.java)
        val bundle = Bundle()
        bundle.putString("source_page", trace)
        bundle.putLong("userid", MyApplication.getCurrentUser().id)
        bundle.putDouble("Recharge_Price", rechargePrice)
        bundle.putString("time", TimeFormatter.nowDateTime())
        bundle.putBoolean("Recharge_Status", success && payStatusBean?.data?.success == true)
        FirebaseTracker.getInstance().logEventWithBundle("Recharge", bundle)
        if (success) {
            if (payStatusBean?.data?.success == true) {
                ToastUtils.showLong(context, R.string.tg)
                if (rechargeFinish) finish() else mPresenter.queryProducts()
                channelDialog?.dismiss()
            } else {
                ToastUtils.showLong(context, R.string.te)
            }
            // payBean is cleared only on a successful call, so after a failure the next onResume
            // makes the same request again.
            payBean = null
        }
    }

    /**
     * 显示钱包金币余额。
     */
    override fun onBillingError(rspJsonData: String) {
        // Shows the wallet gold from the response; a missing value sets null text on the TextView.
        val myWalletBean = JsonHelper.fromJson(rspJsonData, MyWalletBean::class.java)
        val gold = myWalletBean?.data?.wallet?.gold?.toString()
        findViewById<TextView>(ViewIds.tvWalletGold).text = gold
    }

    override fun onResume() {
        super.onResume()
        // For example, a payBean of type "web" with paymentId 12 leads to refundOrder(12), while
        // type "app" or a paymentId of 0 is skipped.
        if (payBean != null && payBean?.data?.type != "app" && (payBean?.data?.paymentId ?: 0) > 0) {
            mPresenter.refundOrder(payBean?.data?.paymentId ?: 0)
        }
        // Stays false while this screen is in front, until onStop sets it back to true.
        MyApplication.enabled = false
    }

    override fun onStop() {
        super.onStop()
        MyApplication.enabled = true
    }

    class WalletItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Each item gets 7.5dp on both sides, none on top and 15dp below, so two neighbouring
            // columns are 15dp apart.
            outRect.set(DisplayUtils.dp2px(view.context, 7.5f), 0, DisplayUtils.dp2px(view.context, 7.5f), DisplayUtils.dp2px(view.context, 15f));
        }
    }
}
