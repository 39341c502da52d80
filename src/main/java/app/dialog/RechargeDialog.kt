/*
 * Bottom-anchored dialog that loads recharge price items and the wallet's gold from the server,
 * and starts a payment as soon as an item is tapped. handlePayClick picks a path from the item's
 * channel list: an in-app purchase through BillingManager, a server recharge order whose pay URL
 * opens in FanWebActivity, or a RechargePayTypeDialog whose ChannelSelectListener leads back into
 * those same two paths. In-app results arrive in purchaseListener and go to consumePurchase, which
 * reports the token to the server and then consumes it. Web payments leave payBean set, so
 * onResume can poll the payment status through requestPayment. sourcePage, rechargePrice, payBean
 * and dismissListener carry state between these steps, and showWithSource resets the listener, so
 * setOnDismissListener must be called after it.
 */
package app.dialog

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RechargeAdapter3
import app.api.BillingManager
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PurchasesUpdatedListener
import app.api2.ApiPaths
import resource.ViewIds
import com.gyf.immersionbar.ImmersionBar
import app.ui.BaseDialogFragment
import app.util.DisplayUtils
import app.util.LoadingDialogUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.FirebaseTracker
import app.utils.JsonHelper
import app.utils.TimeFormatter
import com.android.billingclient.api.Purchase
import com.base.common.base.BaseApplication
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.BaseBean
import com.zalronor.fantas.mvp.bean.MyWalletBean
import com.zalronor.fantas.mvp.bean.PayBean
import com.zalronor.fantas.mvp.bean.PayStatusBean
import com.zalronor.fantas.mvp.bean.RechargeBean
import com.zalronor.fantas.mvp.ui.activity.FanWebActivity
import com.zalronor.fantaslite.R
import http.HttpRequest

class RechargeDialog : BaseDialogFragment(), View.OnClickListener {
    private lateinit var rechargeV2Adapter: RechargeAdapter3
    /**
     * Set from the recharge-order response in startRecharge and read by onResume to poll the
     * status. It is cleared only in requestPayment's success callback while the view is attached,
     * so after a failed status request the next resume polls again.
     */
    private var payBean: PayBean? = null
    /**
     * Kept so a confirmed payment from either the IAP or the web path can close the chooser along
     * with this dialog.
     */
    private var channelDialog: RechargePayTypeDialog? = null
    /**
     * Built as currency followed by money converted to Double; for example, currency "USD" and
     * money 10 give "USD10.0". It is used only in the analytics bundles in requestPayment.
     */
    private var rechargePrice: String? = null
    private var dismissListener: DismissListener? = null
    /**
     * Sent as the order's trace, passed to launchPurchase and logged as source_page. It stays
     * empty unless showWithSource supplies a value.
     */
    private var sourcePage: String = ""
    /**
     * Only the value 1 selects the alternate title in initViews; the default -1 and every other
     * value get the standard title.
     */
    private var titleType: Int = -1

    override fun getLayoutId(): Int {
        return R.layout.cb
    }

    override fun initViews() {

        val rvRechargeV2 = requireView().findViewById<RecyclerView>(ViewIds.rvRechargeV2)
        rvRechargeV2.layoutManager = LinearLayoutManager(context)
        rechargeV2Adapter = RechargeAdapter3()
        rvRechargeV2.adapter = rechargeV2Adapter
        // Adds 15dp of space below each row; see SpacingDecoration.
        rvRechargeV2.addItemDecoration(SpacingDecoration())

        // A tap both records the selection and starts payment straight away; there is no separate
        // confirm step. handlePayClick reads selectedPosition back from the adapter.
        rechargeV2Adapter.setOnItemClickListener { adapter, view, position ->
            rechargeV2Adapter.selectedPosition = position
            handlePayClick()

        }

        requireView().findViewById<FrameLayout>(ViewIds.flDismiss).setOnClickListener { dismiss() }
        // titleType is assigned in showWithSource and read here when the views are built.
        if(titleType==1) {
            requireView().findViewById<TextView>(ViewIds.tvRechargeV2Title).setText(R.string.vw)
        }else{
            requireView().findViewById<TextView>(ViewIds.tvRechargeV2Title).setText(R.string.m3)
        }

    }


    override fun initData() {
        // The two requests are independent and may finish in either order. Each callback checks
        // that the fragment is still attached before it touches views.
        loadRechargeList()
        loadWallet()
    }

    override fun initListeners() {
    }

    override fun hideSystemBars() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.mm)
            .also {
                // Theme mode 2 keeps the first status bar colour and adds dark navigation icons.
                // Every other mode switches the colour and turns off fitsSystemWindows.
                if(BaseApplication.getThemeMode() == 2) {
                    it.statusBarColor(R.color.mm)
                        .navigationBarDarkIcon(true, 0.8f)
                }else {
                    it.statusBarColor(R.color.lo)
                        .fitsSystemWindows(false)
                }

            }
            .init()
    }

    override fun onStart() {
        super.onStart()
        // 设置宽高
        window?.apply {
            // Full width with height wrapping the content, pinned to the bottom, makes the dialog
            // behave as a bottom sheet with its own window animation.
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.fj)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setFullScreen(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Reports false on every dismissal. The success paths first report true and then null the
        // listener, so a paid dismissal never sends a second false.
        dismissListener?.onDismissed(false) // 通知监听者
        // Restores the flag that showWithSource cleared when the dialog opened.
        MyApplication.enabled = true
    }

    private fun loadRechargeList() {
        HttpRequest.builder()
            .setUrl(ApiPaths.goldPriceListPath)
            .setCallback { response ->
                if (isAdded && view != null) { // 检查 Fragment 是否仍然附加到 Activity
                    val bean = JsonHelper.fromJson(response, RechargeBean::class.java)
                    // If parsing fails or the list is missing, null is handed to the adapter.
                    rechargeV2Adapter.setNewData(bean?.data?.list)
                }
            }
            .build()
            .get()

    }

    private fun loadWallet() {
        HttpRequest.builder()
            .setUrl(ApiPaths.walletPath)
            .setCallback { response ->
                if (isAdded && view != null) { // 检查 Fragment 是否仍然附加到 Activity
                    val coinBean = JsonHelper.fromJson(response, MyWalletBean::class.java)
                    requireView().findViewById<TextView>(ViewIds.tvRechargeV2Gold)?.text =
                        coinBean?.data?.wallet?.gold.toString()
                }

            }
            .build()
            .get()

    }


    private fun handlePayClick() {
        // Ignores taps whose recorded position falls outside the current data, for example after
        // the list was replaced.
        if (rechargeV2Adapter.selectedPosition >= 0 && rechargeV2Adapter.selectedPosition < rechargeV2Adapter.data.size) {
            val selectedItem =
                rechargeV2Adapter.data[rechargeV2Adapter.selectedPosition] as RechargeBean.RechargeItemBean

            // 先检查推荐条件，如果不满足则直接返回，不会继续执行后续代码
            if (selectedItem.recommended == 1 && MyApplication.getCurrentUser().gold <= 0) {
                return // 金币不足，直接返回
            }

            // 以下代码只有在金币条件满足时才会执行
            val channelCount = selectedItem.channelList?.size

            // 如果channelList长度为0，直接返回不执行任何操作
            if (channelCount == 0) {
                return
            }

            // 处理只有一个支付渠道的情况
            else if (channelCount == 1) {
                val channel = selectedItem.channelList?.get(0)?.channel
                // For an IAP channel, discountText is the value passed to launchPurchase. When it
                // is empty, nothing happens and no loading dialog appears.
                if (channel?.isGoogleIap == true) {
                    if (StringUtils.isNotEmpty(selectedItem.discountText)) {
                        // The loading dialog stays up until purchaseListener gets no purchases, or
                        // until consumePurchase finishes or fails.
                        LoadingDialogUtils.showLoadingWithMessage(
                            context,
                            DisplayUtils.getStringValue(context, R.string.qu)
                        )

                        // Google IAP 支付
                        BillingManager.getInstance().launchPurchase(
                            activity as FragmentActivity,
                            selectedItem.discountText!!,
                            sourcePage,
                            "inapp",
                            purchaseListener
                        )
                    }
                } else {
                    // For a single non-IAP channel, the price of that one entry is recorded for
                    // analytics before the order is posted.
                    val price = selectedItem.channelList?.get(0)?.price
                    rechargePrice = price?.currency + price?.money?.toDouble()
                    // 其他支付方式
                    startRecharge(
                        selectedItem.id,
                        sourcePage,
                        selectedItem.channelList?.get(0)?.channel?.id
                    )
                }
            }
            // 有多个支付渠道，弹出选择对话框
            else {
                // The chooser gets the item's full channel list. The third argument combines
                // money, gold and durationDay with + and turns the result into a string.
                channelDialog = RechargePayTypeDialog(
                    context as FragmentActivity,
                    0,
                    (selectedItem.money + selectedItem.gold + selectedItem.durationDay).toString(),
                    selectedItem.channelList
                )
                // The listener keeps a reference to this dialog so it can reuse purchaseListener,
                // sourcePage and startRecharge.
                channelDialog!!.setListener(ChannelSelectListener(selectedItem, this))
                channelDialog!!.show()
            }
        }

    }


    /**
     * Decides only from the purchases list; billingResult is not inspected. An empty or null list
     * is treated as cancelled or failed and just hides the loading dialog.
     */
    private val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (purchases != null && purchases.size > 0) {
            for (purchase in purchases) {
                // purchaseState 1 is PURCHASED in Play Billing. Purchases in any other state are
                // not sent to the server or consumed.
                if (purchase.purchaseState == 1) {
                    consumePurchase(purchase)
                }
            }
        } else {
            LoadingDialogUtils.dismissLoading()
        }

    }

    private fun consumePurchase(purchase: Purchase) {
        // The token goes to the server first, and the purchase is consumed only in that request's
        // success callback. If the server request fails, the error listener only hides the loading
        // dialog and the purchase stays unconsumed.
        HttpRequest.builder()
            .setUrl(ApiPaths.googleBuyPath)
            .addParam("token", purchase.purchaseToken)
            .addParam("productId", purchase.products[0])
            .setCallback { res ->
                if (isAdded && view != null) { // 检查 Fragment 是否仍然附加到 Activity

                    // 消耗购买
                    val consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()

                    // Response code 0 is BillingResponseCode.OK. On any other code, the loading
                    // dialog is hidden and the dialog stays open.
                    BillingManager.getInstance().billingClient.consumeAsync(consumeParams) { billingResult, purchaseToken ->
                        LoadingDialogUtils.dismissLoading()
                        if (billingResult.responseCode == 0) {
                            channelDialog?.dismiss()
                            // The toast is posted through runOnUiThread because it runs inside the
                            // consumeAsync callback.
                            activity?.runOnUiThread {
                                ToastUtils.showToast(
                                    context,
                                    R.string.tg
                                ) // 显示成功提示
                            }

                            dismissListener?.onDismissed(true) // 通知监听者
                            // Nulling the listener after reporting success stops onDismiss from
                            // also reporting false.
                            dismissListener = null

                            dismiss() // 关闭弹窗
                        }
                    }
                }
            }
            .setListener { code, error ->
                LoadingDialogUtils.dismissLoading() // 隐藏加载动画
            }
            .build()
            .post()
    }


    /**
     * Posts the recharge order, then opens the returned payInfo in FanWebActivity. The parsed
     * payBean is kept so that onResume, on return from that activity, can check the payment
     * status.
     */
    private fun startRecharge(priceId: Long, rechargeTrace: String, channelId: Long?) {
        LoadingDialogUtils.showLoadingWithMessage(
            context,
            DisplayUtils.getStringValue(context, R.string.qu)
        )
        HttpRequest.builder()
            .setUrl(ApiPaths.goldRechargePath)
            .addParam("priceId", priceId)
            .addParam("trace", rechargeTrace)
            .addParam("channelId", channelId)
            .setCallback { response ->
                LoadingDialogUtils.dismissLoading()
                if (isAdded && view != null) {
                    // payBean is replaced on each order, so only the latest order's paymentId is
                    // polled.
                    payBean = JsonHelper.fromJson(response, PayBean::class.java)
                    val intent = Intent(context, FanWebActivity::class.java).apply {
                        putExtra("url", payBean?.data?.data?.payInfo)
                        putExtra("title", DisplayUtils.getStringValue(context, R.string.td))
                    }
                    startActivity(intent)
                }
            }
            .setListener { code, error ->
                LoadingDialogUtils.dismissLoading() // 隐藏加载动画
            }
            .build()
            .post()

    }

    /**
     * Asks the server whether paymentId was paid. Both callbacks log a Recharge analytics event
     * before the attach check, so the event is recorded even if the view is gone.
     */
    private fun requestPayment(paymentId: Long) {
        LoadingDialogUtils.showLoadingWithMessage(
            context,
            DisplayUtils.getStringValue(context, R.string.qu)
        )
        // 验证充值的请求
        val url = StringUtils.format(ApiPaths.payStatusPath, paymentId)
        HttpRequest.builder()
            .setUrl(url)
            .setShowLoading(false)
            .setCallback { response ->
                val bean = JsonHelper.fromJson(response, PayStatusBean::class.java)
                val params = Bundle()
                params.putString("source_page", sourcePage)
                params.putLong("userid", MyApplication.getCurrentUser().id)
                params.putString("Recharge_Price", rechargePrice)
                params.putString("time", TimeFormatter.nowDateTime())
                params.putBoolean("Recharge_Status", bean?.data?.success==true)
                FirebaseTracker.getInstance().logEventWithBundle("Recharge", params)

                if (isAdded && view != null) { // 检查 Fragment 是否仍然附加到 Activity
                    LoadingDialogUtils.dismissLoading()
                    // Only data.success == true counts as paid. A missing body or a false value
                    // shows the failure toast and keeps the dialog open.
                    if (bean?.data?.success==true) {
                        channelDialog?.dismiss()
                        ToastUtils.showToast(context, R.string.tg)

                        dismissListener?.onDismissed(true) // 通知监听者
                        dismissListener = null

                        dismiss()
                    } else {
                        ToastUtils.showToast(context, R.string.te)
                    }
                    // Clearing payBean stops the next onResume from polling the same payment
                    // again.
                    payBean = null
                }
            }
            .setListener { code, msg ->
                val params = Bundle()
                params.putString("source_page", sourcePage)
                params.putLong("userid", MyApplication.getCurrentUser().id)
                params.putString("Recharge_Price", rechargePrice)
                params.putString("time", TimeFormatter.nowDateTime())
                params.putBoolean("Recharge_Status", false)
                FirebaseTracker.getInstance().logEventWithBundle("Recharge", params)

                if (isAdded && view != null) { // 检查 Fragment 是否仍然附加到 Activity
                    LoadingDialogUtils.dismissLoading()
                    // Code -1 shows no toast. Any other code parses msg as a BaseBean and shows
                    // its msg.
                    if (code != -1) {
                        val bean = JsonHelper.fromJson(msg, BaseBean::class.java)
                        ToastUtils.showToast(context, bean?.msg)
                    }
                }

            }
            .build()
            .get()

    }


    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first one. At that point payBean is still null, so
        // no request is made.
        payBean?.let { bean ->
            // 检查 type 是否为 "app"
            if (bean.data?.type != "app") {
                val paymentId = bean.data?.paymentId ?: 0L
                if (paymentId > 0) {
                    bean.data?.let { data -> requestPayment(data.paymentId) }
                }
            }
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun interface DismissListener {
        /**
         * complete is true only after a confirmed payment and false for any other dismissal.
         */
        fun onDismissed(complete: Boolean)
    }

    /**
     * Receives the chooser's pick and follows the same IAP-or-web split as the single-channel
     * path, using the outer dialog's private members.
     */
    class ChannelSelectListener(
        private val item: RechargeBean.RechargeItemBean,
        private val dialog: RechargeDialog
    ) : RechargePayTypeDialog.PayTypeListener {

        override fun onPayTypeSelected(channel: RechargeBean.ChannelBean) {
            // Unlike the single-channel path, this IAP branch launches the purchase without
            // showing the loading dialog first.
            if (channel.channel?.isGoogleIap == true) {
                if (StringUtils.isNotEmpty(item.discountText)) {
                    // Google IAP 支付
                    BillingManager.getInstance().launchPurchase(
                        dialog.activity as FragmentActivity,
                        item.discountText!!,
                        dialog.sourcePage,
                        "inapp",
                        dialog.purchaseListener
                    )
                }
            } else {

                    val price = item.channelList?.get(0)?.price
                    // The recorded price comes from the item's first channel entry, while the
                    // channel id below comes from the channel that was picked.
                    dialog.rechargePrice = price?.currency + price?.money?.toDouble()
                    // 其他支付方式
                dialog.startRecharge(
                        item.id,
                        dialog.sourcePage,
                        channel.channel?.id
                    )
                }
        }

    }

    /**
     * showWithSource clears this listener, so it must be set after showWithSource is called.
     */
    fun setOnDismissListener(onDismissListener: DismissListener) {
        this.dismissListener = onDismissListener
    }


    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // 设置底部间距（单位：dp）
            val bottomSpacing = DisplayUtils.dp2px(view.context, 15f).toInt() // 这里设置 15dp 的间距
            // Only the bottom edge gets space. At a density of 2, 15dp becomes 30px below each
            // row.
            outRect.bottom = bottomSpacing // 只设置底部间距
            outRect.left = 0
            outRect.top = 0
            outRect.right = 0
        }
    }

    fun showWithSource(manager: FragmentManager, tag: String?, source: String?, titleType: Int=-1) {
        // The fields below are assigned after show() is called. The transaction commits later, so
        // initViews still sees the new titleType.
        super.show(manager, tag)  // 调用父类的 show 方法
        this.sourcePage = source ?: ""// 保存 source 值
        this.titleType=titleType
        // Clearing the listener drops one left over from an earlier showing.
        this.dismissListener = null// 清空监听器

        // Stays false while the dialog is showing; onDismiss sets it back to true.
        MyApplication.enabled= false
    }


}
