package app.billing.bridge

import android.graphics.Color
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.jzvd.Jzvd
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.CallDialBean
import com.zalronor.fantas.mvp.bean.CallGiftBean
import com.zalronor.fantas.mvp.bean.GiftListBean
import com.zalronor.fantas.mvp.bean.GiftSendBackBean
import com.zalronor.fantas.mvp.bean.MyWalletBean
import com.zalronor.fantas.mvp.ui.activity.FanWelfareVideoCallActivity
import com.zalronor.fantas.mvp.view.FreeView
import com.zalronor.fantas.mvp.view.JzvdCustomStdTikTok
import com.zalronor.fantas.zego.ZegoEngineUtils
import com.zalronor.fantaslite.R
import com.opensource.svgaplayer.SVGAImageView
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import cn.jzvd.JZDataSource
import io.reactivex.schedulers.Schedulers
import app.api.UserRepository
import app.callback3.ChatHistoryView
import app.api2.ApiPaths
import app.dialog.GiftDialog
import app.dialog.RechargeDialog
import app.event.Event
import app.event.EventPoster
import app.presenter.ListPresenter
import resource.ViewIds
import app.ui.BaseFragment
import app.ui.ImageLoader
import app.ui.RxSchedulers
import app.util.BaseObserver
import app.util.DisplayUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.JsonHelper
import app.utils.SvgaQueuePlayer
import app.utils.TimeFormatter
import java.util.concurrent.TimeUnit

class FakeCallFragment : BaseFragment<ListPresenter>(), View.OnClickListener, ChatHistoryView {
    private var giftAnimator: SvgaQueuePlayer? = null
    private var callDialBean: CallDialBean? = null
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    private fun clearViewCache() {
        viewCache.clear()
    }

    private fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            // Returns null without caching when the fragment has no view, so a later lookup after
            // the view exists still searches the hierarchy; a found view stays cached until
            // onDestroyView.
            view?.findViewById<View>(id) ?: return@findViewCached null
        }
    }

    override fun initData() {
        startCallTimerAt(0L)
    }

    override fun initViews(view: View) {
        val serializable = arguments?.getSerializable("callDialBean")
        if (serializable is CallDialBean) {
            callDialBean = serializable
        }
    }

    fun enqueueGift(callGiftBean: CallGiftBean) {
        // Only gifts with a non-zero value get the SVGA animation; a null gift or null value also
        // passes this check, since null != 0.
        if (callGiftBean.data?.gift?.value != 0) {
            giftAnimator?.add(callGiftBean.data?.gift?.animateResource)
        }


        val anim = giftList
        // A gift is shown at once only when nothing is queued and no 3-second display timer is
        // live; otherwise it waits in giftList so gifts appear one at a time in arrival order.
        if (anim.size == 0 && (giftTimerDisposable == null || giftTimerDisposable!!.isDisposed)) {
            showGift(callGiftBean)
        } else {
            anim.add(callGiftBean)
        }
    }

    private fun showGift(bean: CallGiftBean) {
        showGiftItem(bean)
    }

    private fun showGiftItem(bean: CallGiftBean) {
        val conversationGiftLayout = findViewCached(ViewIds.vfConversationGift) as LinearLayout
        // At most one gift banner is expected in the layout; any current one is removed before the
        // new one is added.
        if (conversationGiftLayout.childCount != 0) {
            val conversationGiftItem = conversationGiftLayout.getChildAt(0)
            conversationGiftItem.animation =
                AnimationUtils.loadAnimation(activity, R.anim.q)
            conversationGiftLayout.removeView(conversationGiftItem)
        }

        // Cancels the previous banner's timer so its onComplete cannot call showNextGift and
        // remove the banner added below.
        disposeGiftTimer()

        val animItem = LinearLayout.inflate(context, R.layout.bf, null)

        val fromAvatarCiv = animItem.findViewById<CircleImageView>(ViewIds.civGiftAvatar)
        ImageLoader.loadUrlIfAlive(context, fromAvatarCiv, bean.data?.fromUser?.avatar)
        val fromNickNameTv = animItem.findViewById<TextView>(ViewIds.keep_tvGiftNickName)
        fromNickNameTv.text = bean.data?.fromUser?.intro
        val giftNameTv = animItem.findViewById<TextView>(ViewIds.keep_tvGiftName)
        giftNameTv.text = StringUtils.format(DisplayUtils.getStringValue(context, R.string.kh), bean.data?.gift?.name)
        val giftIconIv = animItem.findViewById<ImageView>(ViewIds.ivGift)
        ImageLoader.loadUrlIfAlive(context, giftIconIv, bean.data?.gift?.icon)
        val giftCountTv = animItem.findViewById<TextView>(ViewIds.tvGiftCount)

        giftCountTv.text = StringUtils.format("\u00d7%d", bean.data?.number)

        giftDialog?.setBalance(bean.data?.payUserWallet?.gold ?: 0)

        if (bean.data?.call?.toUserId == MyApplication.getCurrentUser().id) {
            giftDialog?.setBalance(bean.data?.payUserWallet?.gold ?: 0)
        }

        animItem.animation =
            AnimationUtils.loadAnimation(activity, R.anim.p)

        conversationGiftLayout.addView(animItem)
        // Three one-second ticks, then onComplete: each banner stays about 3 seconds before
        // showNextGift slides it out.
        Observable.interval(1, TimeUnit.SECONDS).take(3)
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : BaseObserver<Long?>() {
                override fun onComplete() {
                    showNextGift()
                }

                override fun onSubscribe(d: Disposable) {
                    // Keeping the disposable lets enqueueGift see that a banner is still on screen
                    // and lets disposeGiftTimer cancel it.
                    giftTimerDisposable = d
                }
            })
    }

    private fun showNextGift() {
        val conversationGiftLayout = findViewCached(ViewIds.vfConversationGift) as LinearLayout
        if (conversationGiftLayout.childCount != 0) {
            val conversationGiftItem =
                conversationGiftLayout.getChildAt(conversationGiftLayout.childCount - 1)
            conversationGiftItem.animation =
                AnimationUtils.loadAnimation(activity, R.anim.q)
            conversationGiftLayout.removeView(conversationGiftItem)
            // The listener is attached after removeView; the next queued gift is shown only once
            // the exit animation ends, so banners do not overlap.
            conversationGiftItem.animation.setAnimationListener(object :
                Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    dequeueAndShowGift()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    private fun dequeueAndShowGift() {
        if (giftList.size == 0) {
            return
        }
        // The head is shown before removal, so while showGift runs the queue is still non-empty
        // and a gift arriving meanwhile is queued rather than shown twice.
        val bean = giftList[0]
        showGift(bean)
        giftList.remove(bean)
    }

    private lateinit var disposableDelay: Disposable
    private fun startCallTimerAt(mInitialDelay: Long) {
        // Ticks every second after mInitialDelay; each tick value is the elapsed seconds passed to
        // updateCallTime, e.g. tick 65 is shown as a formatted duration of 65 s.
        disposableDelay =
            Observable.interval(mInitialDelay, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateCallTime(it) }.also {
                    // Registered with the presenter so it is also disposed with the presenter, not
                    // only when the fragment is hidden.
                    presenter.addDisposable(it)
                }
    }

    private fun updateCallTime(it: Long?) {
        (findViewCached(ViewIds.keep_tvCallTime) as TextView).text = TimeFormatter.formatDurationCompact(it)
    }

    override fun bindViews(view: View) {
        giftAnimator =
            SvgaQueuePlayer(context, findViewCached(ViewIds.svgaGift) as SVGAImageView?).also {
                it.init(false)
            }
        val muteButton = findViewCached(ViewIds.iBtnFakeCallCvsMute) as ImageButton
        muteButton.isSelected = false

        // The avatar and name shown are always the other party: toUser when the current user
        // placed the call, fromUser otherwise.
        val roleUser =
            if (callDialBean?.data?.fromUser?.id == MyApplication.getCurrentUser().id) callDialBean?.data?.toUser else callDialBean?.data?.fromUser
        ImageLoader.loadUrlIfAlive(context, findViewCached(ViewIds.civAvatar) as CircleImageView, roleUser?.avatar)
        (findViewCached(ViewIds.tvCallNickName) as TextView).text = roleUser?.intro
        startLocalPreview(ZegoEngineUtils.getEngine(), findViewCached(ViewIds.tvPlayView) as FreeView)

        // bind background video
        val hostActivity = activity
        // Reuses the host activity's video view when it provides one, so playback already running
        // there continues; otherwise a new player is built from the call's videoPath source.
        val jzvd =
            if (hostActivity is FanWelfareVideoCallActivity && hostActivity.videoView != null) {
                hostActivity.videoView!!
            } else {
                JzvdCustomStdTikTok(context).apply {
                    setUp(JZDataSource(callDialBean?.data?.call?.let { it.videoPath }, "").apply {
                        looping = true
                    }, 0)
                }
            }
        (findViewCached(ViewIds.flVideoCallBg) as FrameLayout).removeAllViews()
        jzvd.layoutParams = ViewGroup.LayoutParams(-1, -1)
        (findViewCached(ViewIds.flVideoCallBg) as FrameLayout).addView(jzvd)
        Jzvd.setVideoImageDisplayType(2)
        // Free calls play the background video muted; paid calls play it at full volume.
        if (callDialBean?.data?.call?.free == true) {
            jzvd.videoVolume = 0f
        } else {
            jzvd.videoVolume = 1f
        }

        muteButton.setOnClickListener(this)
        (findViewCached(ViewIds.iBtnFakeCallCancel) as ImageButton).setOnClickListener(this)
        (findViewCached(ViewIds.iBtnFakeCallRecharge) as ImageButton).setOnClickListener(this)
        (findViewCached(ViewIds.iBtnFakeCallGift) as ImageButton).setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.cz
    }

    override fun createPresenter(): ListPresenter {
        return ListPresenter(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iBtnFakeCallCvsMute -> {
                val muteButton = findViewCached(ViewIds.iBtnFakeCallCvsMute) as ImageButton
                muteButton.isSelected = !muteButton.isSelected
            }

            R.id.iBtnFakeCallCancel -> {
                EventPoster.post(Event("conversation_type", "end"))
            }

            R.id.iBtnFakeCallRecharge -> {
                val isFrom =
                    callDialBean?.data?.call?.toUserId == MyApplication.getCurrentUser().id
                // The recharge dialog is created once and reused on later taps.
                fakeCallDialog
                    .let { it ?: UserRepository.getRechargeDialog().also { dialog -> fakeCallDialog = dialog } }
                    .showWithSource(
                        childFragmentManager,
                        RechargeDialog::class.java.simpleName,
                        "from=fakeCall&toUserId=" + (if (isFrom) callDialBean?.data?.call?.fromUserId else callDialBean?.data?.call?.toUserId) + "&position=ing")
            }

            R.id.iBtnFakeCallGift -> {
                // The gift dialog is built only after the presenter's data arrives in
                // updateHistory; later taps reuse it.
                if (giftDialog == null) {
                    presenter.requestGiftMap()
                } else {
                    giftDialog?.show()
                }
            }
        }
    }

    private fun startLocalPreview(engine: ZegoExpressEngine, textureView: TextureView?) {
        textureView?.let {
            it.visibility = View.VISIBLE
        }
        // Set up the local preview view for preview
        val previewCanvas = ZegoCanvas(textureView)
        previewCanvas.viewMode = ZegoViewMode.ASPECT_FILL
        // Semi-transparent pink background shown around or before the camera frames in the
        // preview.
        previewCanvas.backgroundColor = Color.parseColor("#80FF9BAC")

        // Start camera preview
        engine.startPreview(previewCanvas)
        // Camera is enabled and the front camera chosen right after preview starts, so the preview
        // shows the user's face.
        engine.enableCamera(true)
        // Use front camera
        engine.useFrontCamera(true)
    }

    override fun onDestroyView() {
        disposeGiftTimer()
        super.onDestroyView()
        // Cached views belong to the destroyed view hierarchy and must not be reused for a new
        // one.
        clearViewCache()
    }

    /** gifts waiting to be shown */
    private val giftList = arrayListOf<CallGiftBean>()

    /** set once the fragment has been resumed */
    private var resumed: Boolean = false
    override fun onResume() {
        super.onResume()
        isHidden
        resumed = true
    }

    private var giftDialog: GiftDialog? = null

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Hiding the fragment stops the call timer, background video, camera preview and
            // recharge dialog; the timer is not restarted on unhide within this class.
            disposableDelay.dispose()
            Jzvd.goOnPlayOnPause()

            ZegoEngineUtils.getEngine().stopPreview()

            fakeCallDialog?.dismiss()
        }
    }

    private var giftTimerDisposable: Disposable? = null
    private var fakeCallDialog: RechargeDialog? = null
    private fun disposeGiftTimer() {
        giftTimerDisposable?.run {
            dispose()
            giftTimerDisposable = null
        }
    }

    private fun onGiftSelected(id: Int, jewel: Int, count: Int) {
        // A jewel value of -1 is treated as invalid: a message is shown and nothing is sent.
        if (jewel == -1) {
            ToastUtils.show(context, R.string.wj)
            return
        }
        presenter.sendGift(
            activity,
            jewel,
            id, if (callDialBean?.data?.fromUser?.id == MyApplication.getCurrentUser().id) (callDialBean?.data?.toUser?.id ?: 0L) else (callDialBean?.data?.fromUser?.id ?: 0L),
            count
        )
    }

    override fun updateHistory(isSuccess: Boolean, map: Map<String, String>) {
        if (isSuccess) {
            val gifListJson = map[ApiPaths.giftListPath]
            val giftSelfUserJson = map[ApiPaths.mePath]
            val walletJson = map[ApiPaths.walletPath]
            // The dialog is built only when both the gift list and wallet responses are non-empty;
            // otherwise nothing is shown, even on success.
            if (!StringUtils.isEmpty(gifListJson) && !StringUtils.isEmpty(
                    walletJson
                )
            ) {
                val giftList = JsonHelper.fromJson(
                    gifListJson!!, GiftListBean::class.java
                )

                val wallet = JsonHelper.fromJson(
                    walletJson!!, MyWalletBean::class.java
                )
                // A missing gold value becomes the string "null" here, since toString is called on
                // a nullable.
                giftDialog = GiftDialog(context as FragmentActivity, giftList, null, wallet?.data?.wallet?.gold.toString())
                giftDialog!!.setSendListener { id, jewel, count -> onGiftSelected(id, jewel, count) }
                giftDialog!!.show()
            }
        } else {
            ToastUtils.show(context, R.string.oh)
        }
    }

    override fun showMessage(response: String) {
        val giftSendBackBean = JsonHelper.fromJson(
            response, GiftSendBackBean::class.java
        )
        // Balance falls back to 0 when the response has no gold value.
        giftDialog!!.setBalance(
            giftSendBackBean?.data?.gold ?: 0
        )
        ToastUtils.show(context, R.string.wr)
    }
}
