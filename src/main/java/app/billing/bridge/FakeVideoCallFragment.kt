/*
 * Shows the screen that follows a hung-up call: the other party's avatar, intro and call duration,
 * plus a three-column grid of recharge items. Tapping confirm picks a payment channel, either
 * directly or through a dialog. It then either creates a server order that opens in a web page, or
 * launches an in-app purchase through BillingManager. Results return through the BillingView
 * callbacks: a web order is re-queried in onResume through payBean, and an in-app purchase is
 * verified and then consumed. On success the fragment restarts FanVideoCallActivity with the other
 * party and finishes its host activity.
 */
package app.billing.bridge

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.RechargeAdapter
import app.api.BillingManager
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PurchasesUpdatedListener
import app.callback3.BillingView
import app.dialog.RechargePayTypeDialog
import org.greenrobot.eventbus.EventBus
import app.presenter.PurchasePresenter
import app.ui.BaseFragment
import app.ui.ImageLoader
import app.ui.view.SpaceItemDecoration
import app.utils.FirebaseTracker
import app.utils.JsonHelper
import app.utils.TimeFormatter
import app.util.DisplayUtils
import app.util.StringUtils
import app.util.ToastUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.base.common.base.BaseApplication
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.CallHangUpBean
import com.zalronor.fantas.mvp.bean.CallPickUpBean
import com.zalronor.fantas.mvp.bean.PayBean
import com.zalronor.fantas.mvp.bean.PayStatusBean
import com.zalronor.fantas.mvp.bean.RechargeBean
import com.zalronor.fantas.mvp.bean.UserBean
import com.zalronor.fantas.mvp.ui.activity.FanReportActivity
import com.zalronor.fantas.mvp.ui.activity.FanVideoCallActivity
import com.zalronor.fantas.mvp.ui.activity.FanWebActivity
import com.zalronor.fantaslite.R
import kotlinx.android.synthetic.main.d0.*

class FakeVideoCallFragment: BaseFragment<PurchasePresenter>(), View.OnClickListener, BillingView {
    // Set by setStatus when a web order is created, read by onResume to re-query that order, and
    // cleared at the end of setPurchaseSuccess.
    private var payBean: PayBean? = null
    private lateinit var fakeVideoPayAdapter: RechargeAdapter
    private lateinit var callHangUpBean: CallHangUpBean
    private lateinit var callPickUpBean: CallPickUpBean
    private var currentUser: UserBean? = null
    // Currency string followed by the amount, set in startPayment and sent as Recharge_Price in
    // the Recharge analytics event.
    private var priceOri:String ?=null
    private var channelDialog: RechargePayTypeDialog? = null
    override fun getLayoutId(): Int {
        return R.layout.d0
    }

    override fun initViews(v: View?) {
        // Both beans are required arguments, because the lateinit fields are non-nullable and the
        // cast throws when either bundle entry is missing; bindViews and setPurchaseSuccess read
        // them later.
        callHangUpBean = (arguments?.getSerializable("CallHangUpBean")) as CallHangUpBean
        callPickUpBean = (arguments?.getSerializable("CallPickUpBean")) as CallPickUpBean
    }

    override fun initData() {
        // The adapter's item list is filled later in setConsumeSuccess, not here.
        presenter.restorePurchases()
    }

    override fun bindViews(v: View?) {
        // Picks the other party: if the current user is fromUser, toUser is shown, otherwise
        // fromUser.
        currentUser = if (callPickUpBean.data?.fromUser?.id == MyApplication.currentUser.id) callPickUpBean.data?.toUser else callPickUpBean.data?.fromUser

        ImageLoader.load(
            BaseApplication.getAppContext(),
            civFakeVideoEndAvatar,
            currentUser?.avatar
        )

        tvFakeVideoEndNickname.text = currentUser?.intro
        tvFakeVideoEndTime.text =
            StringUtils.format(DisplayUtils.getStringValue(context, R.string.z4),TimeFormatter.formatDurationCompact(callHangUpBean.data?.call?.duration
            ) )

        fakeVideoPayAdapter = RechargeAdapter()
        rvFakeVideoCallEnd.isNestedScrollingEnabled = false
        // Three items per row, separated by 2.5dp of spacing converted to pixels.
        rvFakeVideoCallEnd.layoutManager = GridLayoutManager(context, 3)
        rvFakeVideoCallEnd.addItemDecoration(
            SpaceItemDecoration(
                DisplayUtils.dp2px(
                    context as FragmentActivity,
                    2.5f
                ), 3
            )
        )
        rvFakeVideoCallEnd.adapter = fakeVideoPayAdapter
        // Only records the selection; payment starts when the confirm button is pressed.
        fakeVideoPayAdapter.setOnItemClickListener { adapter, view, position ->
            fakeVideoPayAdapter.selectedPosition = position
        }

        btnFakeVideoCallConfirm.setOnClickListener(this)
        btnFakeVideoEndReport.setOnClickListener(this)
    }

    override fun createPresenter(): PurchasePresenter {
        return PurchasePresenter(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dx -> {
                // Stops when the list is empty or the stored selection points past the current
                // data.
                if (fakeVideoPayAdapter.data.size <= fakeVideoPayAdapter.selectedPosition) return
                val rechargeItemBean =
                    fakeVideoPayAdapter.data[fakeVideoPayAdapter.selectedPosition] as RechargeBean.RechargeItemBean
                // Recommended items are silently refused for a user whose friendCount is zero or
                // less.
                if (rechargeItemBean.recommended == 1 && MyApplication.currentUser.friendCount <= 0) return
                val channelList = rechargeItemBean.channelList
                // Zero channels does nothing, exactly one starts payment at once, and any other
                // size shows a dialog to choose from.
                when (channelList?.size) {
                    0 -> return
                    1 -> startPayment(rechargeItemBean, channelList!![0])
                    else -> {
                        channelDialog = RechargePayTypeDialog(
                            context as FragmentActivity,
                            0,
                            (rechargeItemBean.money + rechargeItemBean.gold + rechargeItemBean.durationDay).toString(),
                            channelList
                        ).apply {
                            setListener(object : RechargePayTypeDialog.PayTypeListener {
                                override fun onPayTypeSelected(channelBean: RechargeBean.ChannelBean) {
                                    startPayment(rechargeItemBean, channelBean)
                                }
                            })
                            show()
                        }
                    }
                }
            }

            R.id.dz -> {
                navigateTo(FanReportActivity::class.java, Bundle().apply {
                    putLong("userId", currentUser!!.id)
                })
            }
        }
    }

    private fun startPayment(
        rechargeItemBean: RechargeBean.RechargeItemBean,
        channelBean: RechargeBean.ChannelBean
    ) {
        priceOri= channelBean.price?.currency + channelBean.price?.money
        // Channels not marked as Google IAP go through a server order, whose result comes back in
        // setStatus.
        if (channelBean.channel?.isGoogleIap != true) {
            presenter.createOrder(
                rechargeItemBean.id,
                "from=VideoCall&toUserId=${currentUser?.id}&position=call_end",
                channelBean.channel?.id
            )
        } else {
            // discountText is passed to launchPurchase; when it is empty, nothing is launched and
            // no loading is shown.
            if (StringUtils.isEmpty(rechargeItemBean.discountText)) return
            // The loading indicator stays up until sL gets an empty list, or until verifyPurchase
            // hides it.
            showLoading(R.string.qu)
            BillingManager.getInstance().launchPurchase(
                activity as FragmentActivity,
                rechargeItemBean.discountText!!,
                "from=VideoCall&toUserId=${currentUser?.id}&position=call_end",
                BillingClient.SkuType.INAPP,
                sL
            )
        }
    }

    override fun onResume() {
        super.onResume()
        payBean?.let {
            // Only orders whose type is not "app" and that have a positive paymentId are refreshed
            // on return; for example, paymentId 0 or a missing data field is skipped.
            if (it.data?.type != "app" && (payBean?.data?.paymentId ?: 0) > 0) {
                payBean?.data?.paymentId?.let { it1 -> presenter.refreshOrder(it1) }
            }
        }
    }
    /**
     * 支付查询结果
     */
    override fun setPurchaseSuccess(success: Boolean, msg: String) {
        hideLoading()
        val payStatusBean =
            JsonHelper.fromJson(msg, PayStatusBean::class.java)
        // Whether the current user started the call; triggerUserId is then the other side, so a
        // caller gets toUserId and a callee gets fromUserId.
        val isBuyer = callHangUpBean.data?.call?.let { it.fromUserId == MyApplication.currentUser.id } ?: false
        val triggerUserId = if (isBuyer) callHangUpBean.data?.call?.toUserId else callHangUpBean.data?.call?.fromUserId

        val bundle = Bundle().apply {
            putString("source_page", "from=VideoCall&toUserId=${triggerUserId}&position=call_end")
            putLong("userid", MyApplication.currentUser.id)
            putString("Recharge_Price",priceOri)
            putString("time", TimeFormatter.nowDateTime())
        }
        // True only when the callback succeeded and the parsed server status also reports success;
        // a JSON string that fails to parse counts as false.
        bundle.putBoolean("Recharge_Status", success && payStatusBean?.data?.success == true)
        FirebaseTracker.getInstance().logEventWithBundle("Recharge", bundle)
        if (payStatusBean?.data?.success == true) {
            channelDialog?.dismiss()
            ToastUtils.showToast(context, R.string.tg)
            returnToVideoCall()
        } else {
            ToastUtils.showToast(context, R.string.te)
        }
        // Cleared so that the next onResume does not query the same order again.
        payBean = null
    }
    /**
     * 消耗商品
     */
    private val sL: PurchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->
        if ((list?.size ?: 0) > 0) list?.forEach {
            if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                consumePurchase(it)
            }
        } else hideLoading()
    }

    fun consumePurchase(purchase: Purchase) {
        presenter.consumePurchase(purchase)
    }

    override fun setStatus(success: Boolean, msg: String) {
        if (success) {
            // Kept so that onResume can query this order after the user returns from the payment
            // web page, whose address is the order's payInfo.
            payBean = JsonHelper.fromJson(msg, PayBean::class.java)
            navigateTo(FanWebActivity::class.java, Bundle().apply {
                putString("url", payBean?.data?.data?.payInfo)
                putString(
                    "title",
                    DisplayUtils.getStringValue(context, R.string.td)
                )
            })
        }
    }

    override fun setConsumeSuccess(success: Boolean, msg: String?) {

        // On success, msg is parsed as a RechargeBean and its list replaces the adapter data; a
        // null msg with success would throw here.
        if (success) fakeVideoPayAdapter.setNewData(
            JsonHelper.fromJson(
                msg!!,
                RechargeBean::class.java
            )?.data?.list
        )
    }

    override fun verifyPurchase(
        purchase: Purchase,
        success: Boolean,
        msg: String
    ) {
        if (success) {
            // Once the purchase is verified, its token is consumed through the billing client so
            // the same in-app product can be bought again.
            BillingManager.getInstance().billingClient.consumeAsync(
                ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            ) { billingResult, purchaseToken ->
                hideLoading()
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    channelDialog?.dismiss()
                    // The success toast is posted to the UI thread from inside the consume
                    // callback.
                    context?.runOnUiThread {
                        ToastUtils.showToast(context, R.string.tg)
                    }
                    returnToVideoCall()
                }
            }
        } else {
            hideLoading()
            ToastUtils.showToast(context, R.string.te)
        }
    }

    private fun returnToVideoCall() {
        // Restarts the call screen with the other party's id and bean; when currentUser is null,
        // no activity is started.
        currentUser?.let {
            FanVideoCallActivity.start(activity as FragmentActivity, it.id, it, 1)
        }

        // Finishes the host activity whether or not a new call screen was started.
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
