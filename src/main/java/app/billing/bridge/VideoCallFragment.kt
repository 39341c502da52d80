/*
 * Runs the in-call screen of a one-to-one video call. It starts from the CallPickUpBean passed in
 * the arguments. It shows the peer's header, a running call clock and a free-time countdown.
 * Through the Zego engine it draws the local preview and the first remote stream onto two views
 * that the user can swap, and it also handles gifts, short text chat sent as room custom commands,
 * camera and mic switches, and recharge. Incoming gifts go through enqueueGift: banners are shown
 * one at a time, each removed by a 3-second timer, and showNextGift then takes the next queued
 * gift. Hiding the fragment dismisses its dialogs and leaves the room, while the timers are only
 * disposed in onDestroy.
 */
package app.billing.bridge

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.TextureView
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TranslateAdapter
import app.api.UserRepository
import app.callback3.MapCallback
import app.chat.ZegoCustomCommandBean
import app.api2.ApiPaths
import app.dialog.GiftDialog
import app.dialog.HintDialog
import app.dialog.PromptDialog
import app.dialog.RechargeDialog
import app.event.Event
import app.event.EventPoster
import app.presenter.PayPresenter
import resource.ViewIds
import app.ui.BaseFragment
import app.ui.ImageLoader
import app.ui.RxSchedulers
import app.util.BaseObserver
import app.util.DisplayUtils
import app.util.KeyboardUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.JsonHelper
import app.utils.SvgaQueuePlayer
import app.utils.TimeFormatter
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.CallBaseBean
import com.zalronor.fantas.mvp.bean.CallGiftBean
import com.zalronor.fantas.mvp.bean.CallPickUpBean
import com.zalronor.fantas.mvp.bean.GiftListBean
import com.zalronor.fantas.mvp.bean.GiftSendBackBean
import com.zalronor.fantas.mvp.bean.MyWalletBean
import com.zalronor.fantas.mvp.ui.activity.FanVideoCallActivity
import com.zalronor.fantas.mvp.view.FreeView
import com.zalronor.fantas.mvp.view.SwitchButton
import com.zalronor.fantas.zego.ZegoEngineUtils
import com.zalronor.fantas.zego.ZegoEventHandler
import com.zalronor.fantaslite.R
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.opensource.svgaplayer.SVGAImageView
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState
import im.zego.zegoexpress.constants.ZegoStreamResourceMode
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoStream
import java.util.concurrent.TimeUnit
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

/**
 * Acts as the presenter's MapCallback: onMapResult receives the pay-info bundle that builds the
 * gift dialog, and onMessage receives the result of a gift payment.
 */
class VideoCallFragment : BaseFragment<PayPresenter>(), View.OnClickListener, MapCallback {
    /**
     * Stays null until startLocalPreview first runs; startRemotePlay plays through this field, so
     * its ?. call does nothing before any preview has started.
     */
    private var engine: ZegoExpressEngine? = null
    /**
     * False puts the remote stream on tvConversation and the local preview on tvPlayView; true
     * puts them the other way round. Every layout method branches on this flag.
     */
    private var isVideoSwapped = false
    /**
     * True when the camera switch is unchecked; startLocalPreview and updateVideoLayout read it to
     * decide whether the camera runs.
     */
    private var isCameraMuted = false
    /**
     * Flipped by toggleMic or set from the permission state, then pushed to the engine by
     * setMicMuted.
     */
    private var isMicMuted = false
    private var callTimerDisposable: Disposable? = null
    /**
     * Seconds shown on the call clock. refreshCallHeader and refreshCallInfo reseed it, and each
     * tick of the call timer adds one.
     */
    private var callTimeSeconds = 0L
    /**
     * FIFO of gift events waiting for the banner slot; the head is index 0, and showNextGift
     * removes it once it is shown.
     */
    private val giftList = ArrayList<CallGiftBean>()
    /**
     * Holds the 3-second gift-banner timer, not the free countdown. While it is set and not
     * disposed, a banner counts as on screen and new gifts are queued.
     */
    private var freeTimerDisposable: Disposable? = null
    /**
     * Id of the first remote stream; while it is empty, the swap click returns without doing
     * anything.
     */
    private var playStreamId: String? = null
    private var giftDialog: GiftDialog? = null
    private var endCallDialog: HintDialog? = null
    private var popupWindow: PopupWindow? = null
    private var useFrontCamera = true
    /**
     * Only read here; while it is true, onRemoteDeviceStateChanged records the wanted visibility
     * in playViewVisibility instead of changing tvPlayView.
     */
    private var isPipMode = false
    private var giftAnimator: SvgaQueuePlayer? = null
    private var permissionDialog: HintDialog? = null
    private var playViewVisibility = View.VISIBLE
    private lateinit var callPickUpBean: CallPickUpBean
    /**
     * Applied to both the preview canvas and the playback canvas.
     */
    private val viewMode = ZegoViewMode.ASPECT_FILL

    /**
     * Attached to the message RecyclerView only when the first chat message arrives, in
     * addChatMessage.
     */
    private val messageAdapter: TranslateAdapter by lazy { TranslateAdapter() }

    // A checked switch means the feature is on; the camera and mic flags keep the inverse.
    val onCheckedChangeListener = SwitchButton.OnCheckedChangeListener { button, isChecked ->
        when (button.id) {
            // front / back camera switch
            R.id.btnCameraReversal -> {
                // A checked switch selects the rear camera.
                useFrontCamera = !isChecked
                ZegoEngineUtils.getEngine().useFrontCamera(useFrontCamera)
            }

            // Camera on/off switch. When a user with gender "F" turns it off, a prompt is shown
            // and the switch is checked again when the prompt closes, but the flag below is still
            // set to off right away.
            R.id.dp -> {
                if (!isChecked && MyApplication.getCurrentUser().gender == "F") {
                    val dialog = PromptDialog(context, -1, DisplayUtils.getStringValue(context, R.string.kj))
                    dialog.setOnDismissListener { button.setChecked(true) }
                    dialog.show()
                }
                isCameraMuted = !isChecked
                // Re-applies the view layout and preview with the new camera flag.
                updateVideoLayout(ZegoEngineUtils.getEngine())
            }

            // Mic switch. It toggles only when RECORD_AUDIO is already granted; otherwise it asks
            // for the permission and toggles on a full grant.
            R.id.e5 -> {
                if (XXPermissions.isGranted(context, "android.permission.RECORD_AUDIO")) {
                    toggleMic()
                } else {
                    XXPermissions.with(context).permission("android.permission.RECORD_AUDIO")
                        .request(object : OnPermissionCallback {
                            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                // The dialog is built once and reused, but the confirm listener is
                                // set again on every denial, so it always sees the latest never
                                // flag and permissions.
                                if (permissionDialog == null) {
                                    permissionDialog = HintDialog(
                                        context, -1, DisplayUtils.getStringValue(context, R.string.kk)
                                    )
                                }
                                permissionDialog!!.setConfirmListener {
                                    // On a permanent denial, confirm opens the system permission
                                    // page; otherwise it re-reads the grant and mutes the mic if
                                    // it is still missing.
                                    if (never) {
                                        XXPermissions.startPermissionActivity(context, permissions)
                                    } else {
                                        updateMicPermissionState()
                                    }
                                }
                                permissionDialog!!.show()
                            }

                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                // Toggles only when every requested permission was granted.
                                if (all) {
                                    toggleMic()
                                }
                            }
                        })
                }
            }
        }
    }

    override fun createPresenter(): PayPresenter = PayPresenter(this)

    override fun getLayoutId(): Int {
        return R.layout.cy
    }

    /**
     * The call data is required: a missing or wrongly typed argument throws here, so
     * callPickUpBean is set before any other method reads it.
     */
    override fun initViews(view: View) {
        (arguments?.getSerializable("CallPickUpBean") as? CallPickUpBean
            ?: throw NullPointerException()).also {
            callPickUpBean = it
        }
    }

    override fun initData() {
        // The header goes first because it seeds callTimeSeconds and starts the call clock;
        // startFreeCountdown then lays out video, starts remote play and may reseed the clock from
        // the activity's call data.
        refreshCallHeader()
        startFreeCountdown()
    }

    override fun bindViews(view: View) {
        giftAnimator = SvgaQueuePlayer(context, view.findViewById<SVGAImageView>(ViewIds.svgaGift))
        giftAnimator!!.init(false)
        // The send button starts disabled; the TextWatcher below enables it only while the field
        // has text.
        view.findViewById<FrameLayout>(ViewIds.flVideoCallMsgSend).isEnabled = false
        view.findViewById<ImageButton>(ViewIds.ibtnCallClose).setOnClickListener(this)
        view.findViewById<ImageButton>(ViewIds.llCallGift).setOnClickListener(this)
        view.findViewById<ImageButton>(ViewIds.tvConfirm).setOnClickListener(this)
        view.findViewById<FreeView>(ViewIds.tvPlayView).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(ViewIds.rlCallIngBg).setOnClickListener(this)
        view.findViewById<View>(ViewIds.vVideoCallMsg).setOnClickListener(this)
        view.findViewById<FrameLayout>(ViewIds.flVideoCallMsgSend).setOnClickListener(this)
        view.findViewById<FrameLayout>(ViewIds.flVideoCallAutoTran).setOnClickListener(this)
        view.findViewById<EditText>(ViewIds.editVideoCallMsg).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                requireView().findViewById<FrameLayout>(ViewIds.flVideoCallMsgSend).isEnabled =
                    StringUtils.isNotEmpty(editable?.toString())
            }

            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        })
        KeyboardUtils.disableNewlineInput(view.findViewById<EditText>(ViewIds.editVideoCallMsg))
        view.findViewById<EditText>(ViewIds.editVideoCallMsg)
            .setOnEditorActionListener { textView: TextView?, _: Int, _: KeyEvent? ->
                if (StringUtils.isEmpty(textView?.text.toString())) {
                    false
                } else {
                    sendCustomCommand(textView?.text.toString())
                    requireView().findViewById<EditText>(ViewIds.editVideoCallMsg).setText("")
                    true
                }
            }

        // Must run after the views exist, because its keyboard listener looks up views with
        // requireView.
        setupImmersiveBar()
    }

    /**
     * Receives a map keyed by API path. Both the gift list and the wallet JSON are needed to build
     * the dialog; if either is empty it returns silently. The dialog is kept, so later gift taps
     * reuse it instead of loading again.
     */
    override fun onMapResult(isSuccess: Boolean, map: MutableMap<String, String>) {
        if (isSuccess) {
            val resultApi = map[ApiPaths.giftListPath]
            val resultRequester = map[ApiPaths.mePath]
            val walletResult = map[ApiPaths.walletPath]
            if (StringUtils.isEmpty(resultApi)) {
                return
            }

            if (StringUtils.isEmpty(walletResult)) {
                return
            }

            val giftListBean = JsonHelper.fromJson(resultApi!!, GiftListBean::class.java)
            val myWalletBean = JsonHelper.fromJson(walletResult!!, MyWalletBean::class.java)
            giftDialog =
                GiftDialog(context as FragmentActivity, giftListBean, null, myWalletBean?.data?.wallet?.gold.toString()).apply {
                    setSendListener { amount: Int, goldId: Int, num: Int ->
                        if (goldId != -1) {
                            presenter.pay(
                                activity,
                                goldId,
                                amount,
                                callPickUpBean.data?.call?.id ?: 0L,
                                num
                            )
                        } else {
                            ToastUtils.show(context, R.string.wj)
                        }
                    }
                }
            giftDialog?.show()
        } else {
            ToastUtils.show(context, R.string.oh)
        }
    }

    /**
     * Parses the payment reply and shows its gold as the new dialog balance, 0 if absent.
     * giftDialog must already exist, since !! throws otherwise.
     */
    override fun onMessage(response: String) {
        val giftSendBackBean = JsonHelper.fromJson(response, GiftSendBackBean::class.java)
        giftDialog!!.setBalance(giftSendBackBean?.data?.gold ?: 0)
        ToastUtils.show(context, R.string.wr)
    }

    /**
     * Public entry that shows one gift banner; showNextGift also goes through it.
     */
    fun showGift(bean: CallGiftBean) {
        showGiftAnimation(bean)
    }

    fun setupImmersiveBar() {
        ImmersionBar.with(context as FragmentActivity)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .fitsSystemWindows(true)
            .setOnKeyboardListener { isPopup: Boolean, keyboardHeight: Int ->
                if (!isPopup) {
                    requireView().findViewById<ConstraintLayout>(ViewIds.llVideoCallInput).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.flVideoCallBottom).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ConstraintLayout>(ViewIds.flVideoCallBottom).visibility = View.GONE
                }
            }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // End-call button. The confirm dialog is built once; confirming only posts the end
            // event, and the hang-up itself happens elsewhere.
            R.id.o5 -> {
                if (endCallDialog == null) {
                    endCallDialog = HintDialog(context, 1).apply {
                        setConfirmListener {
                            EventPoster.post(Event("conversation_type", "end"))
                        }
                    }
                }
                endCallDialog?.show()
            }

            R.id.to -> {
                // The first tap asks the presenter for pay info, and the dialog is then created in
                // onMapResult. Later taps show the stored dialog.
                if (giftDialog == null) {
                    presenter.loadPayInfo()
                } else {
                    giftDialog?.show()
                }
            }

            R.id.adn -> {
                requireView().findViewById<ConstraintLayout>(ViewIds.llVideoCallInput).visibility = View.VISIBLE
                KeyboardUtils.showKeyboard(
                    activity, requireView().findViewById(ViewIds.editVideoCallMsg)
                )
            }

            R.id.m9 -> {
                // Send button; empty text is ignored, and sendCustomCommand clears the field only
                // on success.
                val messageContent = requireView().findViewById<EditText>(ViewIds.editVideoCallMsg).text.toString()
                if (StringUtils.isNotEmpty(messageContent)) {
                    sendCustomCommand(messageContent)
                }
            }

            R.id.a_x -> {
                if (StringUtils.isEmpty(playStreamId)) {
                    return
                }

                // Swap click. Swapping moves the remote stream to tvPlayView, but only if
                // tvConversation was visible, meaning the remote video was open; otherwise
                // tvPlayView is hidden. The preview then moves to tvConversation.
                isVideoSwapped = !isVideoSwapped
                if (isVideoSwapped) {
                    if (requireView().findViewById<TextureView>(ViewIds.tvConversation).visibility == View.VISIBLE) {
                        requireView().findViewById<FreeView>(ViewIds.tvPlayView).visibility = View.VISIBLE
                        playStream(
                            playStreamId!!,
                            ZegoEngineUtils.getEngine(),
                            requireView().findViewById<FreeView>(ViewIds.tvPlayView)
                        )
                    } else {
                        requireView().findViewById<FreeView>(ViewIds.tvPlayView).visibility = View.GONE
                    }

                    startLocalPreview(
                        ZegoEngineUtils.getEngine(),
                        requireView().findViewById<TextureView>(ViewIds.tvConversation)
                    )
                } else {
                    // Unswapping moves the preview back to tvPlayView; with the camera off,
                    // tvPlayView is hidden instead and tvConversation is shown for the remote
                    // stream.
                    if (!isCameraMuted) {
                        startLocalPreview(
                            ZegoEngineUtils.getEngine(),
                            requireView().findViewById<FreeView>(ViewIds.tvPlayView)
                        )
                    } else {
                        requireView().findViewById<FreeView>(ViewIds.tvPlayView).visibility = View.GONE
                        requireView().findViewById<TextureView>(ViewIds.tvConversation).visibility = View.VISIBLE
                    }

                    playStream(
                        playStreamId!!,
                        ZegoEngineUtils.getEngine(),
                        requireView().findViewById<TextureView>(ViewIds.tvConversation)
                    )
                }
            }

            R.id.m5 -> {
                // Flips the selected state of the auto-translate button; the adapter receives the
                // inverse of the new state, and the toast reflects which state is now set.
                requireView().findViewById<FrameLayout>(ViewIds.flVideoCallAutoTran).isSelected =
                    !requireView().findViewById<FrameLayout>(ViewIds.flVideoCallAutoTran).isSelected
                messageAdapter.isAutoTran = !requireView().findViewById<FrameLayout>(ViewIds.flVideoCallAutoTran).isSelected
                if (!requireView().findViewById<FrameLayout>(ViewIds.flVideoCallAutoTran).isSelected) {
                    ToastUtils.show(context, R.string.kx)
                } else {
                    ToastUtils.show(context, R.string.kw)
                }
            }

            R.id.a7z -> {
                // The current user counts as the callee when toUserId equals their id. The
                // recharge target is then fromUserId; otherwise it is toUserId.
                val isMan = callPickUpBean.data?.call?.let { bean ->
                    bean.toUserId == MyApplication.getCurrentUser().id
                } ?: false
                // Passes the recharge source as a query-style string made of origin, the chosen
                // peer id and position.
                UserRepository.getRechargeDialog()?.showWithSource(
                    childFragmentManager,
                    RechargeDialog::class.java.simpleName,
                    "from=videoCall&toUserId=${if (isMan) callPickUpBean.data?.call?.fromUserId else callPickUpBean.data?.call?.toUserId}&position=recharge",
                    0
                )
            }
        }
    }

    override fun onDestroy() {
        // Both timers are disposed here; the free countdown is held by the presenter through
        // addDisposable, not by this fragment.
        stopCallTimer()
        cancelFreeTimer()
        super.onDestroy()
    }

    override fun onHiddenChanged(isHidden: Boolean) {
        super.onHiddenChanged(isHidden)
        // Hiding tears the call down: it closes every dialog, the popup and the keyboard, leaves
        // the room, stops preview and publishing, and drops the event handler keyed by the call's
        // videoPath. It also stops the mixer task if one exists. The call timer keeps running
        // until onDestroy.
        if (isHidden) {
            endCallDialog?.dismiss()
            giftDialog?.dismiss()
            permissionDialog?.dismiss()
            popupWindow?.dismiss()
            KeyboardUtils.hideKeyboard(activity)
            ZegoEngineUtils.getEngine().logoutRoom()
            ZegoEngineUtils.getEngine().stopPreview()
            ZegoEngineUtils.getEngine().stopPublishingStream()
            ZegoEventHandler.handler.removeZegoEventHandler(callPickUpBean.data?.call?.videoPath)
            if (ZegoEngineUtils.mixerTask != null) {
                ZegoEngineUtils.getEngine().stopMixerTask(ZegoEngineUtils.mixerTask, null)
            }
        }
    }

    fun startFreeCountdown() {
        // Lays out video first, then starts playback of any streams the activity already holds and
        // applies its call data, which can reseed the call clock.
        updateVideoLayout(ZegoEngineUtils.getEngine())
        (activity as? FanVideoCallActivity)?.let {
            if ((it.getStreams()?.size ?: 0) > 0) {
                startRemotePlay(it.getStreams())
            }

            it.getCallData()?.data?.let { callBaseBean ->
                refreshCallInfo(callBaseBean)
            }
        }

        // The free countdown runs only when freeDuration is positive. take(freeDuration) limits
        // the interval to that many one-second ticks, so for 30 the timer completes after about 30
        // s and the completion handler hides the tip.
        var freeDuration = callPickUpBean.data?.call?.freeDuration ?: 0L

        if (freeDuration > 0) {
            requireView().findViewById<TextView>(ViewIds.tvVideoCallClarityTips).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tvVideoCallClarityTips).text = StringUtils.format(
                DisplayUtils.getStringValue(context, R.string.z6), TimeFormatter.formatDuration(freeDuration)
            )
            presenter.addDisposable(
                Observable.interval(1L, TimeUnit.SECONDS).take(freeDuration).compose(RxSchedulers.ioToMain())
                    .doOnSubscribe {
                        freeDuration -= 1
                    }
                    .subscribe({ freeDuration -= 1
                        requireView().findViewById<TextView>(ViewIds.tvVideoCallClarityTips).text = StringUtils.format(
                            DisplayUtils.getStringValue(context, R.string.z6), TimeFormatter.formatDuration(freeDuration)
                        )
                    },
                        { onError(it) },
                        {
                            requireView().findViewById<TextView>(ViewIds.tvVideoCallClarityTips).visibility = View.GONE
                        })
            )
        }

    }

    private fun onError(it: Throwable) {

    }

    /**
     * Shows one gift banner. An existing banner at index 0 is removed with the exit animation, the
     * previous banner timer is cancelled, and a new banner is inflated and appended. A 3-second
     * timer then removes the last banner and, when its exit animation ends, shows the next queued
     * gift.
     */
    private fun showGiftAnimation(bean: CallGiftBean) {
        requireView().findViewById<LinearLayout>(ViewIds.vfConversationGift).let {
            if (it.childCount != 0) {
                val view = it.getChildAt(0)
                view.animation = AnimationUtils.loadAnimation(activity, R.anim.q)
                it.removeView(view)
            }
        }

        // Cancelling here means only the newest banner's timer can complete and trigger
        // showNextGift.
        cancelFreeTimer()
        LinearLayout.inflate(context, R.layout.bf, null).apply {
            val civGiftAvatar = this.findViewById<CircleImageView>(ViewIds.civGiftAvatar)
            ImageLoader.loadUrlLogged(this@VideoCallFragment.context, civGiftAvatar, bean.data?.fromUser?.avatar)
            val tvGiftNickName = this.findViewById<TextView>(ViewIds.keep_tvGiftNickName)
            tvGiftNickName.text = bean.data?.fromUser?.intro
            val tvGiftName = this.findViewById<TextView>(ViewIds.keep_tvGiftName)
            tvGiftName.text = StringUtils.format(
                DisplayUtils.getStringValue(this@VideoCallFragment.context, R.string.kh), bean.data?.gift?.name
            )
            val ivGift = this.findViewById<ImageView>(ViewIds.ivGift)
            ImageLoader.loadUrlLogged(this@VideoCallFragment.context, ivGift, bean.data?.gift?.icon)
            val tvGiftCount = this.findViewById<TextView>(ViewIds.tvGiftCount)
            // Shows the gift count as a multiplier, for example ×3 for a number of 3.
            tvGiftCount.text = StringUtils.format("×%d", bean.data?.number)
            this.animation = AnimationUtils.loadAnimation(activity, R.anim.p)
            requireView().findViewById<LinearLayout>(ViewIds.vfConversationGift).addView(this)
        }

        // take(3) completes after the third one-second tick, so a banner stays on screen for about
        // 3 s. Storing the disposable in onSubscribe is what makes enqueueGift queue later gifts
        // during that time.
        Observable.interval(1, TimeUnit.SECONDS).take(3).compose(RxSchedulers.ioToMain())
            .subscribe(object : BaseObserver<Long>() {
                override fun onSubscribe(d: Disposable) {
                    freeTimerDisposable = d
                }

                override fun onComplete() {
                    requireView().findViewById<LinearLayout>(ViewIds.vfConversationGift).let {
                        if (it.childCount != 0) {
                            val view = it.getChildAt(it.childCount - 1)
                            view.animation = AnimationUtils.loadAnimation(activity, R.anim.q)
                            it.removeView(view)
                            view.animation.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation?) {
                                }

                                override fun onAnimationEnd(animation: Animation?) {
                                    showNextGift()
                                }

                                override fun onAnimationRepeat(animation: Animation?) {
                                }

                            })
                        }
                    }
                }
            })
    }

    /**
     * Does nothing when the queue is empty. Otherwise it shows the head and then removes it;
     * showGift does not touch giftList, so the order is harmless.
     */
    private fun showNextGift() {
        if (giftList.size == 0) {
            return
        }

        val bean = giftList[0]
        showGift(bean)
        giftList.remove(bean)
    }

    fun refreshCallHeader() {
        // If the current user is the call's fromUser, the header shows toUser; otherwise it shows
        // fromUser.
        val isMan = callPickUpBean.data?.fromUser?.id == MyApplication.getCurrentUser().id
        val userBean = if (isMan) {
            callPickUpBean.data?.toUser
        } else {
            callPickUpBean.data?.fromUser
        }

        ImageLoader.loadUrlLogged(context, requireView().findViewById<CircleImageView>(ViewIds.civAvatar), userBean?.avatar)
        requireView().findViewById<TextView>(ViewIds.tvCallNickName).text = userBean?.intro
        // The country icon is set only when a resource id is returned.
        userBean?.getCountySquareIcon(context as FragmentActivity)?.let {
            requireView().findViewById<CircleImageView>(ViewIds.keep_imgCallCountry).setImageResource(it)
        }

        // The clock is seeded from call.duration, 0 if absent, and the timer counts up from
        // there.
        callTimeSeconds = callPickUpBean.data?.call?.duration ?: 0L
        requireView().findViewById<TextView>(ViewIds.keep_tvCallTime).text = TimeFormatter.formatDuration(callTimeSeconds)
        startCallTimer(callTimeSeconds)
    }

    /**
     * Handles an incoming gift event. The price label depends on whether the current user is the
     * call's toUserId: that side sees status in the km format and a new dialog balance, while the
     * other side sees giftCost plus hangUpType. The gift then goes to the banner queue.
     */
    fun enqueueGift(callGiftBean: CallGiftBean) {
        val isMan =
            (callGiftBean.data?.call?.toUserId ?: 0L) == MyApplication.getCurrentUser().id
        if (isMan) {
            requireView().findViewById<TextView>(ViewIds.tvCallPrice).text = StringUtils.format(
                DisplayUtils.getStringValue(context, R.string.km),
                callGiftBean.data?.call?.status
            )
            giftDialog?.setBalance(callGiftBean.data?.payUserWallet?.gold ?: 0)
        } else {
            requireView().findViewById<TextView>(ViewIds.tvCallPrice).text = StringUtils.format(
                DisplayUtils.getStringValue(
                    context,
                    R.string.kg
                ), ((callGiftBean.data?.call?.giftCost ?: 0) + (callGiftBean.data?.call?.hangUpType ?: 0))
            )
        }

        // A null gift value also differs from 0, so such gifts queue their animation as well.
        if (callGiftBean.data?.gift?.value != 0) {
            giftAnimator?.add(callGiftBean.data?.gift?.animateResource)
        }

        // Shown at once only if nothing is queued and no banner timer is live. For example, gift A
        // arrives with nothing showing and starts its 3 s timer; gift B arriving within those 3 s
        // goes to giftList and appears when A's banner is removed.
        if (giftList.size == 0) {
            freeTimerDisposable?.let {
                if (!it.isDisposed) {
                    giftList.add(callGiftBean)
                    return
                }
            }

            showGift(callGiftBean)
        } else {
            giftList.add(callGiftBean)
        }
    }

    /**
     * Shows or hides whichever view carries the remote stream: tvPlayView when swapped,
     * tvConversation otherwise. OPEN shows it, and every other state hides it.
     */
    fun onRemoteDeviceStateChanged(state: ZegoRemoteDeviceState) {
        if (state == ZegoRemoteDeviceState.OPEN) {
            if (isVideoSwapped) {
                if (isPipMode) {
                    playViewVisibility = View.VISIBLE
                } else {
                    requireView().findViewById<FreeView>(ViewIds.tvPlayView).visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<TextureView>(ViewIds.tvConversation).visibility = View.VISIBLE
            }
        } else {
            if (isVideoSwapped) {
                if (isPipMode) {
                    playViewVisibility = View.GONE
                } else {
                    requireView().findViewById<FreeView>(ViewIds.tvPlayView).visibility = View.GONE
                }
            } else {
                requireView().findViewById<TextureView>(ViewIds.tvConversation).visibility = View.GONE
            }
        }
    }

    private fun sendCustomCommand(msg: String) {
        // Sends the text to the room named by the call's videoPath. An error code of 0 adds it to
        // the chat list as an outgoing message, clears the field and hides the keyboard; any other
        // code only shows a toast.
        ZegoEngineUtils.getEngine().sendCustomCommand(
            callPickUpBean.data?.call?.videoPath,
            msg,
            null
        ) {
            if (it == 0) {
                addChatMessage(
                    ZegoCustomCommandBean(
                        msg,
                        null,
                        MsgDirectionEnum.Out
                    )
                )
                requireView().findViewById<EditText>(ViewIds.editVideoCallMsg).setText("")
                KeyboardUtils.hideKeyboard(activity)
            } else {
                ToastUtils.show(context, R.string.nh)
            }
        }
    }

    /**
     * Sets the layout manager and adapter on first use and seeds the adapter with this message.
     * After that the list keeps at most five entries: with 5 present, index 0 is removed and the
     * new one is added, which leaves 5.
     */
    fun addChatMessage(zegoCustomCommandBean: ZegoCustomCommandBean) {
        if (requireView().findViewById<RecyclerView>(ViewIds.rvVideoCallMsg).layoutManager == null) {
            requireView().findViewById<RecyclerView>(ViewIds.rvVideoCallMsg).layoutManager =
                LinearLayoutManager(context)
        }

        if (requireView().findViewById<RecyclerView>(ViewIds.rvVideoCallMsg).adapter == null) {
            requireView().findViewById<RecyclerView>(ViewIds.rvVideoCallMsg).adapter = messageAdapter
            val list = ArrayList<ZegoCustomCommandBean>()
            list.add(zegoCustomCommandBean)
            messageAdapter.setNewData(list)
        } else {
            if (messageAdapter.data.size >= 5) {
                messageAdapter.remove(0)
            }

            messageAdapter.addData(zegoCustomCommandBean)
        }
    }

    private fun toggleMic() {
        isMicMuted = !isMicMuted
        setMicMuted(isMicMuted)
    }

    /**
     * Re-reads the permission instead of toggling: the mic is muted exactly when RECORD_AUDIO is
     * not granted.
     */
    private fun updateMicPermissionState() {
        val micGranted = XXPermissions.isGranted(context, "android.permission.RECORD_AUDIO")
        isMicMuted = !micGranted
        setMicMuted(isMicMuted)
    }

    private fun setMicMuted(muted: Boolean) {
        ZegoEngineUtils.getEngine().muteMicrophone(muted)
    }

    private fun startCallTimer(startSeconds: Long) {
        // The first argument is the initial delay; the clock first advances 1 s after start,
        // then once a second, counting on from startSeconds.
        callTimerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Increments before display, so a clock seeded at 59 shows 60 on the first tick.
                callTimeSeconds++
                updateCallTimeDisplay()
            }
    }

    private fun updateCallTimeDisplay() {
        requireView().findViewById<TextView>(ViewIds.keep_tvCallTime).text =
            TimeFormatter.formatDuration(callTimeSeconds)
    }

    /**
     * Clears the field after disposing, so a second call finds null and does nothing.
     */
    fun stopCallTimer() {
        callTimerDisposable?.dispose()
        callTimerDisposable = null
    }

    /**
     * Plays only the first stream of the list and records its id for the swap click; a null or
     * empty list changes nothing.
     */
    private fun startRemotePlay(list: ArrayList<ZegoStream>?) {
        if (list != null && list.size > 0) {
            playStreamId = list.first().streamID
            playStream(
                playStreamId!!, engine, requireView().findViewById(ViewIds.tvConversation)
            )
        }
    }

    private fun playStream(streamId: String, expressEngine: ZegoExpressEngine?, videoView: TextureView) {
        val playCanvas = ZegoCanvas(videoView).apply {
            viewMode = this@VideoCallFragment.viewMode
            backgroundColor = Color.parseColor("#80FF9BAC")
        }

        // Playback is limited to the RTC resource mode.
        expressEngine?.startPlayingStream(streamId, playCanvas, ZegoPlayerConfig().apply {
            resourceMode = ZegoStreamResourceMode.ONLY_RTC
        })
    }

    fun startLocalPreview(expressEngine: ZegoExpressEngine, videoView: TextureView?) {
        // Records the engine, which is the only place where engine is set. The canvas uses the
        // shared view mode, and the camera state follows isCameraMuted.
        engine = expressEngine
        videoView?.visibility = View.VISIBLE
        expressEngine.startPreview(ZegoCanvas(videoView).apply {
            viewMode = this@VideoCallFragment.viewMode
            backgroundColor = Color.parseColor("#80FF9BAC")
        })
        expressEngine.enableCamera(!isCameraMuted)
    }

    /**
     * With the camera off, only the view that carries the remote stream stays visible (tvPlayView
     * when swapped, tvConversation otherwise), and preview and camera are stopped. With it on,
     * both views are shown and the preview goes to the local view for the current swap state.
     */
    fun updateVideoLayout(expressEngine: ZegoExpressEngine) {
        if (isCameraMuted) {
            if (isVideoSwapped) {
                requireView().findViewById<TextureView>(ViewIds.tvConversation)?.visibility = View.GONE
                requireView().findViewById<FreeView>(ViewIds.tvPlayView)?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextureView>(ViewIds.tvConversation)?.visibility = View.VISIBLE
                requireView().findViewById<FreeView>(ViewIds.tvPlayView)?.visibility = View.GONE
            }

            ZegoEngineUtils.getEngine().stopPreview()
            ZegoEngineUtils.getEngine().enableCamera(false)
        } else {
            requireView().findViewById<TextureView>(ViewIds.tvConversation)?.visibility = View.VISIBLE
            requireView().findViewById<FreeView>(ViewIds.tvPlayView)?.visibility = View.VISIBLE
            if (isVideoSwapped) {
                startLocalPreview(
                    expressEngine, requireView().findViewById<TextureView>(ViewIds.tvConversation)
                )
            } else {
                startLocalPreview(expressEngine, requireView().findViewById<FreeView>(ViewIds.tvPlayView))
            }
            ZegoEngineUtils.getEngine().enableCamera(true)
        }
    }

    /**
     * Ends the current gift-banner timer so enqueueGift stops treating a banner as live.
     */
    private fun cancelFreeTimer() {
        freeTimerDisposable?.dispose()
        freeTimerDisposable = null
    }

    fun refreshCallInfo(callDataBean: CallBaseBean) {
        // The side whose id matches the payUserWallet userId sees status in the km format; the
        // other side sees giftCost plus hangUpType, and only when call data is present.
        val isMan = callDataBean.payUserWallet?.userId == MyApplication.getCurrentUser().id
        if (isMan) {
            requireView().findViewById<TextView>(ViewIds.tvCallPrice).text = StringUtils.format(
                DisplayUtils.getStringValue(context, R.string.km), callDataBean.call?.status
            )
        } else {
            callDataBean.call?.let {
                requireView().findViewById<TextView>(ViewIds.tvCallPrice).text = StringUtils.format(
                    DisplayUtils.getStringValue(context, R.string.kg),
                    it.giftCost + it.hangUpType
                )
            }
        }

        requireView().findViewById<TextView>(ViewIds.keep_tvCallTime).text = TimeFormatter.formatDuration(callDataBean.call?.duration)
        // Reseeds the clock without restarting the timer, so the running interval goes on counting
        // from the server's duration, or 0 if it is absent.
        callTimeSeconds = callDataBean.call?.duration ?: 0L
    }
}
