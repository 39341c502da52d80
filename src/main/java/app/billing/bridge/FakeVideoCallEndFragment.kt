/*
 * Shows the screen after a call ends: the other party's avatar, intro and call duration, plus a
 * three-column grid of up to three recharge items. Confirming a selected item pays either through
 * Google Play in-app billing or through a server order opened in a web page. Play purchases go to
 * the presenter and come back to verifyPurchase, which consumes the token. Web orders are
 * re-checked in onResume while payBean holds a paymentId. On success either path shows a toast,
 * starts a video call with the other party and finishes the activity.
 */
package app.billing.bridge

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.CallBean
import com.zalronor.fantas.mvp.bean.CallDialBean
import com.zalronor.fantas.mvp.bean.PayBean
import com.zalronor.fantas.mvp.bean.PayStatusBean
import com.zalronor.fantas.mvp.bean.RechargeBean
import com.zalronor.fantas.mvp.ui.activity.FanVideoCallActivity
import com.zalronor.fantas.mvp.ui.activity.FanWebActivity
import com.zalronor.fantaslite.R
import app.adapter.RechargeAdapter
import app.api.BillingManager
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PurchasesUpdatedListener
import app.callback3.BillingView
import app.dialog.RechargePayTypeDialog
import app.presenter.PurchasePresenter
import resource.ViewIds
import app.ui.BaseFragment
import app.ui.ImageLoader
import app.util.DisplayUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.FirebaseTracker
import app.utils.JsonHelper
import app.utils.TimeFormatter

/**
 * Acts as the BillingView for PurchasePresenter, which reports order, purchase and list results
 * back through the overridden set and verify callbacks.
 */
class FakeVideoCallEndFragment : BaseFragment<PurchasePresenter>(), View.OnClickListener, BillingView {

    /**
     * Created in bindViews, so onClick and setConsumeSuccess must not run before views are bound.
     */
    lateinit var fakeVideoPayAdapter: RechargeAdapter
    /**
     * Filled from the fragment arguments in initViews; stays null when the argument is missing or
     * has another type.
     */
    var callDialBean: CallDialBean? = null
    var callBean: CallBean? = null
    /**
     * Set by setStatus when a server order is created and cleared at the end of
     * setPurchaseSuccess; while it is set, onResume keeps re-checking the order.
     */
    var payBean: PayBean? = null
    /**
     * Currency text followed by the amount, e.g. "USD" and "4.99" give "USD4.99"; payForItem
     * writes it and setPurchaseSuccess logs it.
     */
    var rechargePrice: String? = null
    var channelDialog: RechargePayTypeDialog? = null

    /**
     * Only purchases in state 1 are sent on for verification; a null or empty list, as when the
     * flow ends without a purchase, just hides the loading indicator.
     */
    val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (purchases != null && purchases.size > 0) {
            for (purchase in purchases) {
                // 1 = purchased
                if (purchase.purchaseState == 1) {
                    submitPurchase(purchase as Purchase)
                }
            }
        } else {
            hideLoading()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.d0
    }

    override fun initViews(view: View) {
        val callDialBeanJ: Any? = arguments?.getSerializable("callDialBean")
        val callBeanJ: Any? = arguments?.getSerializable("callBean")
        if (callDialBeanJ is CallDialBean) {
            callDialBean = callDialBeanJ
        }
        if (callBeanJ is CallBean) {
            callBean = callBeanJ
        }
    }

    override fun createPresenter(): PurchasePresenter {
        return PurchasePresenter(this)
    }

    override fun initData() {
        presenter.restorePurchases()
    }

    override fun bindViews(view: View) {

        // The other party is toUser when the current user is fromUser, and fromUser otherwise.
        val isSelf = callDialBean?.data?.fromUser?.id == MyApplication.getCurrentUser().id
        val user = if (isSelf) callDialBean?.data?.toUser else callDialBean?.data?.fromUser
        ImageLoader.loadUrlLogged(context, requireView().findViewById<CircleImageView>(ViewIds.civFakeVideoEndAvatar), user?.avatar)
        requireView().findViewById<TextView>(ViewIds.tvFakeVideoEndNickname).text = user?.intro
        requireView().findViewById<TextView>(ViewIds.tvFakeVideoEndTime).text =
            TimeFormatter.formatDurationCompact(callBean?.duration?:0L)
        fakeVideoPayAdapter = RechargeAdapter()

        requireView().findViewById<RecyclerView>(ViewIds.rvFakeVideoCallEnd).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(ViewIds.rvFakeVideoCallEnd).layoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(ViewIds.rvFakeVideoCallEnd).adapter = fakeVideoPayAdapter
        // A tap only records the selection; payment starts from the confirm handler in onClick.
        fakeVideoPayAdapter.setOnItemClickListener { adapter, view, position -> // 选中当前选中的充值选项
            fakeVideoPayAdapter.selectedPosition = position
        }

        requireView().findViewById<Button>(ViewIds.btnFakeVideoCallConfirm).setOnClickListener(this)
        requireView().findViewById<Button>(ViewIds.btnFakeVideoEndCancel).setOnClickListener(this)
        requireView().findViewById<ImageButton>(ViewIds.iBtnFakeCallBack).setOnClickListener(this)


    }

    /**
     * 创建充值订单
     */
    fun payForItem(item: RechargeBean.RechargeItemBean, channel: RechargeBean.ChannelBean, toUserId:Long?) {
        // The same source string is rebuilt in setPurchaseSuccess for the recharge tracking event.
        var sourcePage = "from=freeVideoCall&toUserId=$toUserId&position=call_end"
        rechargePrice = (channel.price?.currency + channel.price?.money)
        if (channel.channel?.isGoogleIap == true) {
            // The Play path uses discountText as the product id, so an empty value returns
            // silently before any loading indicator appears.
            if (StringUtils.isEmpty(item.discountText)) {
                return
            }
            showLoading(R.string.qu)
            BillingManager.getInstance().launchPurchase(
                activity as FragmentActivity,
                item.discountText!!,
                sourcePage, "inapp",
                purchaseListener
            )
        } else {
            // Server path: the created order comes back in setStatus.
            presenter.createOrder(item.id, sourcePage, channel.channel?.id)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dx->{
                // Stops an index past the loaded list, e.g. a selection when no items have loaded.
                if (fakeVideoPayAdapter.selectedPosition>=fakeVideoPayAdapter.data.size){
                    return
                }
                val item = fakeVideoPayAdapter.data
                    .get(fakeVideoPayAdapter.selectedPosition) as RechargeBean.RechargeItemBean
                // Unlike bindViews, the other party here comes from the call ids: fromUserId when
                // the current user is the callee, toUserId otherwise.
                val isSelf = callDialBean?.data?.call?.toUserId == MyApplication.getCurrentUser().id
                val user = if (isSelf) callDialBean?.data?.call?.fromUserId else callDialBean?.data?.call?.toUserId
                // A recommended item is refused without any message when the user's friendCount is
                // zero or less.
                if (item.recommended == 1 && MyApplication.getCurrentUser().friendCount <= 0){
                    return
                }

                // One channel pays directly, several open a picker dialog, and zero does nothing.
                val currency = item.channelList?.size
                if (currency == 0) {
                } else if (currency == 1) {
                    val displayPrice = item.channelList!![0]
                    payForItem(item, displayPrice,user)
                } else {
                    // money, gold and durationDay are combined with + and passed to the dialog as
                    // text.
                    val amount = item.money + item.gold + item.durationDay
                    // Kept in a field so the success paths can dismiss it.
                    channelDialog = RechargePayTypeDialog(context as FragmentActivity,0,amount.toString(),item.channelList)
                    channelDialog!!.setListener(object : RechargePayTypeDialog.PayTypeListener {
                        override fun onPayTypeSelected(channel: RechargeBean.ChannelBean) {
                            payForItem(item, channel,user)
                        }
                    })
                    channelDialog!!.show()
                }
            }
            // Both this id and the next only close the activity.
            R.id.dy->{
                activity?.finish()
            }
            R.id.na->{
                activity?.finish()
            }
        }
    }


    /**
     * The presenter's verdict arrives in verifyPurchase.
     */
    fun submitPurchase(purchase: Purchase) {
        presenter.consumePurchase(purchase)
    }

    fun startVideoCallAndFinish(){
        // If no other party is known, the activity still finishes without starting a call.
        val isSelf = callDialBean?.data?.fromUser?.id == MyApplication.getCurrentUser().id
        val user = if (isSelf) callDialBean?.data?.toUser else callDialBean?.data?.fromUser
        if (user != null) {
            FanVideoCallActivity.start(activity as FragmentActivity,user.id,user, 1)
        }
        activity?.finish()
    }


    override fun onResume() {
        super.onResume()
        // Only non-"app" orders are re-checked on return from the web page, and only for a
        // positive paymentId.
        if (payBean != null && payBean?.data?.type != "app") {
            //查询订单处理结果
            val paymentId = payBean?.data?.paymentId ?: 0L
            if (paymentId > 0) {
                presenter.refreshOrder(paymentId)
            }
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun setStatus(z: Boolean, data: String?) {
        if (z) {
            // A true flag requires non-null data, because the !! throws otherwise.
            this.payBean = JsonHelper.fromJson(data!!, PayBean::class.java)
            val bundle = Bundle()
            // The payInfo from the created order is opened as a URL in the web activity.
            bundle.putString("url", payBean?.data?.data?.payInfo)
            bundle.putString("title", DisplayUtils.getStringValue(context, R.string.td))
            navigateTo(FanWebActivity::class.java, bundle)
        }
    }

    override fun setConsumeSuccess(z: Boolean, data: String?) {
        if (z) {
            val rechargeBean = JsonHelper.fromJson(
                data!!,
                RechargeBean::class.java
            )
            val list = rechargeBean?.data?.list
            // filterIndexed keeps indices 0 to 2, so five items become three; a null list passes
            // null to the adapter.
            val element = list?.asSequence()
            // only the first three recharge items are shown
            fakeVideoPayAdapter.setNewData(element?.filterIndexed { index, _ ->
                index < 3
            }?.toList())
        }
    }

    override fun verifyPurchase(
        purchase: Purchase,
        z: Boolean,
        message: String
    ) {
        hideLoading()
        if (z) {
            // Consuming the token lets the same in-app product be bought again.
            val params: ConsumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            BillingManager.getInstance().billingClient.consumeAsync(params) { billingResult, purchaseToken ->
                hideLoading()
                // Response code 0 is success; any other code leaves the screen as it is, with no
                // message.
                if (billingResult.responseCode == 0) {
                    channelDialog?.dismiss()
                    (context as Activity?)?.runOnUiThread {
                        ToastUtils.show(
                            context,
                            R.string.tg
                        )
                    }
                    startVideoCallAndFinish()
                }
            }
        } else {
            hideLoading()
            ToastUtils.show(context, R.string.te)
        }
    }

    override fun setPurchaseSuccess(
        z: Boolean,
        data: String?
    ) {
        hideLoading()
        val payStatusBean = JsonHelper.fromJson(
            data!!,
            PayStatusBean::class.java
        )
        var toUserId: Long? = null
        // The other party for the tracking string is taken from callBean, not callDialBean.
        toUserId = if (callBean?.fromUserId == MyApplication.getCurrentUser().id) {
            callBean?.toUserId
        } else {
            callBean?.fromUserId
        }
        val bundle = Bundle()
        bundle.putString(
            "source_page",
            "from=freeVideoCall&toUserId=$toUserId&position=call_end"
        )
        bundle.putLong("userid", MyApplication.getCurrentUser().id)
        bundle.putString("Recharge_Price", rechargePrice)
        bundle.putString("time", TimeFormatter.nowDateTime())
        // Logged as true only when the call itself succeeded and the server reports success.
        var rechargeStatus = false
        if (z && payStatusBean?.data?.success == true) {
            rechargeStatus = true
        }
        bundle.putBoolean("Recharge_Status", rechargeStatus)
        // The event is logged before the outcome is handled, for failures as well.
        FirebaseTracker.getInstance().logEventWithBundle("Recharge", bundle)
        // The outcome depends only on the parsed success field, not on the z flag.
        if (payStatusBean?.data?.success == true) {
            channelDialog?.dismiss()
            ToastUtils.show(context, R.string.tg)
            startVideoCallAndFinish()
        } else {
            ToastUtils.show(context, R.string.te)
        }

        // Clearing this stops the re-check in onResume.
        payBean = null
    }



}
