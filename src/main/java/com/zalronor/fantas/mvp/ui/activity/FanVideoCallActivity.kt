/*
 * Runs one video call on a single screen whose three pages are fragments swapped by a
 * FragmentSwitcher. Server replies and pushed events move the call forward. The call id comes from
 * dial's reply or from the intent's CallDialBean, and every later request and event is matched
 * against it. pickUp joins the media room and shows the call page; a hang-up shows the end page or
 * closes the screen. The fields keep each reply so that pages built later get it in their
 * arguments. The room handler fills the stream list that the call page reads through getStreams.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.api.UserRepository
import app.api2.ApiPaths
import app.billing.bridge.CallDialFragment
import app.billing.bridge.VideoCallEndFragment
import app.billing.bridge.VideoCallFragment
import app.chat.ZegoCustomCommandBean
import app.dialog.RechargeDialog
import app.event.Event
import app.presenter.EmptyTask
import app.ui.BaseFragment
import app.util.FragmentSwitcher
import app.utils.JsonHelper
import com.base.common.base.BaseActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.BaseBean
import com.zalronor.fantas.mvp.bean.CallDataBean
import com.zalronor.fantas.mvp.bean.CallDialBean
import com.zalronor.fantas.mvp.bean.CallGiftBean
import com.zalronor.fantas.mvp.bean.CallHangUpBean
import com.zalronor.fantas.mvp.bean.CallPickUpBean
import com.zalronor.fantas.mvp.bean.UserBean
import com.zalronor.fantas.zego.ZegoEngineUtils
import com.zalronor.fantaslite.R
import http.HttpRequest
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject

/**
 * 1:1 video call: ringing (CallDialFragment), in call (VideoCallFragment), end (VideoCallEndFragment).
 * The caller dials on start; the callee is started with the pushed CallDialBean and picks up on
 * "start". The caller picks up too once the server's call/data tells it the call was answered.
 */
class FanVideoCallActivity : BaseActivity<EmptyTask>() {

    /**
     * Set first in initView, so room callbacks and events that read currentFragment depend on
     * initView having run.
     */
    lateinit var fragmentUtil: FragmentSwitcher

    /**
     * For the caller this stays null until dial's reply arrives; for the callee it comes from the
     * intent in initView. Its call id filters every pushed event.
     */
    private var callDialBean: CallDialBean? = null
    private var pickUpBean: CallPickUpBean? = null
    private var hangUpBean: CallHangUpBean? = null
    private var callData: CallDataBean? = null
    /**
     * Filled by the room callbacks and read by the call page through getStreams, so both work on
     * this one list.
     */
    private val streams = ArrayList<ZegoStream>()

    /** Room events of the call: remote streams are kept for VideoCallFragment, the rest handed on. */
    private val zegoHandler = object : IZegoEventHandler() {
        override fun onRoomStreamUpdate(roomID: String?, updateType: ZegoUpdateType?, streamList: ArrayList<ZegoStream>?, extendedData: JSONObject?) {
            if (streamList == null) return
            // Any update type other than ADD is treated as a removal.
            if (updateType == ZegoUpdateType.ADD) streams.addAll(streamList) else streams.removeAll(streamList)
        }

        override fun onRemoteCameraStateUpdate(streamID: String?, state: ZegoRemoteDeviceState?) {
            val fragment = fragmentUtil.currentFragment
            // Camera and chat events reach only the call page; while ringing or on the end page
            // they are dropped.
            if (fragment is VideoCallFragment && state != null) fragment.onRemoteDeviceStateChanged(state)
        }

        override fun onIMRecvCustomCommand(roomID: String?, fromUser: ZegoUser?, command: String?) {
            val fragment = fragmentUtil.currentFragment
            if (fragment is VideoCallFragment && command != null) {
                fragment.addChatMessage(ZegoCustomCommandBean(command, null, MsgDirectionEnum.In))
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.a5

    override fun createPresenter(): EmptyTask = EmptyTask()

    override fun initImmersionBar() {
        ImmersionBar.with(getActivity())
            .fitsSystemWindows(false)
            .transparentBar()
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    @Suppress("DEPRECATION")
    override fun initView(savedInstanceState: Bundle?) {
        fragmentUtil = FragmentSwitcher(supportFragmentManager, R.id.lr)
        // Anything that is not a CallDialBean, including no extra at all, makes this screen the
        // caller, which dials.
        val bean = intent.getSerializableExtra("CallDialBean")
        if (bean is CallDialBean) {
            callDialBean = bean
        } else {
            dial()
        }
        // The caller's ringing page is built before dial answers, from the UserBean extra, and the
        // reply is handed to it later through bindCallData.
        switchToPage(PAGE_CALL_DIAL)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /** The back key cannot leave a call; only hang-up closes the screen. */
    override fun onBackPressed() {
    }

    fun getStreams(): ArrayList<ZegoStream> = streams

    fun getCallData(): CallDataBean? = callData

    fun isInCallPage(): Boolean =
        fragmentUtil.currentFragment is CallDialFragment || fragmentUtil.currentFragment is VideoCallFragment

    override fun receiverEvent(event: Event<*>) {
        // Every pushed call event below is compared with this id and ignored when it differs.
        val callId = callDialBean?.data?.call?.id
        when (event.name) {
            "conversation_type" -> when (event.data) {
                "start" -> pickUp()
                "close", "end" -> hangUp()
            }

            "ws/call/data" -> {
                val bean = JsonHelper.fromJson(event.data as String, CallDataBean::class.java)
                // A push without data is ignored, and so is one for another call.
                val data = bean?.data ?: return
                if (data.call?.id != callId) return
                callData = bean
                val fragment = fragmentUtil.currentFragment
                // During the call a data push only refreshes the shown info. While ringing, a push
                // means the callee answered. pickUpBean stays null until a pick-up reply arrives,
                // and once set it stops later pushes from picking up again.
                if (fragment is VideoCallFragment) {
                    fragment.refreshCallInfo(data)
                } else if (fragment is CallDialFragment && pickUpBean == null) {
                    // the other side answered
                    pickUp()
                }
            }

            "ws/call/gift" -> {
                val bean = JsonHelper.fromJson(event.data as String, CallGiftBean::class.java) ?: return
                val fragment = fragmentUtil.currentFragment
                if (bean.data?.call?.id == callId && fragment is VideoCallFragment) fragment.enqueueGift(bean)
            }

            "ws/call/hangUp" -> {
                val bean = JsonHelper.fromJson(event.data as String, CallHangUpBean::class.java)
                // The other side's hang-up takes the same path as the reply to our own hang-up.
                if (bean?.data?.call?.id == callId) showHangUp(bean)
            }
        }
    }

    private fun dial() {
        val userId = intent.getLongExtra("userId", 0L)
        HttpRequest.builder()
            .setUrl(ApiPaths.callDialPath)
            .addParam("toUserId", userId)
            .addParam("type", intent.getIntExtra("type", 1))
            .setCallback { result ->
                val bean = JsonHelper.fromJson(result, CallDialBean::class.java) ?: return@setCallback
                // The ringing page may already be on screen, so the reply goes to it directly as
                // well as being kept for pages built later.
                callDialBean = bean
                (fragmentUtil.currentFragment as? CallDialFragment)?.bindCallData(bean)
            }
            .setListener { code, _ ->
                // Too little gold opens the recharge dialog; the call screen closes with it.
                if (BaseBean.isPaymentRequired(code)) {
                    // However the recharge dialog is closed, the call screen closes with it.
                    val dialog = UserRepository.getRechargeDialog()
                    dialog.setOnDismissListener { finish() }
                    // The source string records the from extra, the callee and that the call
                    // stopped at dialing; a call from a profile sends videoCall as from.
                    dialog.showWithSource(
                        supportFragmentManager, RechargeDialog::class.java.simpleName,
                        "from=${intent.getStringExtra("from")}&toUserId=$userId&position=dial"
                    )
                } else {
                    finish()
                }
            }
            .build()
            .post()
    }

    private fun pickUp() {
        // Both sides call this: the callee on the "start" event and the caller on the answer push.
        // A failed pick-up keeps the ringing page and asks it to reset its call state.
        HttpRequest.builder()
            .setUrl(ApiPaths.callPickUpPath)
            .addParam("callId", callDialBean?.data?.call?.id)
            .setCallback { result ->
                val bean = JsonHelper.fromJson(result, CallPickUpBean::class.java) ?: return@setCallback
                pickUpBean = bean
                val engine = ZegoEngineUtils.getEngine()
                // The room is the call's videoPath and the login uses the token from the pick-up
                // reply. The handler passed here is what fills streams.
                ZegoEngineUtils.loginRoom(engine, bean.data?.call?.videoPath, bean.data?.token, zegoHandler)
                // The published stream id is a fixed prefix plus the current user's id, so each
                // user publishes under a name of their own.
                engine.startPublishingStream("amor" + MyApplication.getCurrentUser().id)
                // The call page is first built here, so its arguments carry this pickUpBean.
                switchToPage(PAGE_CALL_ING)
            }
            .setListener { _, _ -> (fragmentUtil.currentFragment as? CallDialFragment)?.postResetCallState() }
            .build()
            .post()
    }

    /** Ringing closes at once; in the call the reply leads to the end page. */
    private fun hangUp() {
        HttpRequest.builder()
            .setUrl(ApiPaths.callHangUpPath)
            .addParam("callId", callDialBean?.data?.call?.id)
            .setCallback { result -> showHangUp(JsonHelper.fromJson(result, CallHangUpBean::class.java)) }
            .build()
            .post()
        // The page is checked when the request is sent, not when its reply arrives.
        if (fragmentUtil.currentFragment is CallDialFragment) {
            finish()
        }
    }

    private fun showHangUp(bean: CallHangUpBean?) {
        // On the end page a further hang-up reply or push changes nothing.
        when (fragmentUtil.currentFragment) {
            is CallDialFragment -> finish()
            is VideoCallFragment -> {
                // Stored before the switch because createPage builds the end page from it.
                hangUpBean = bean
                switchToPage(PAGE_CALL_HANG_UP)
            }
        }
    }

    private fun switchToPage(page: Int) {
        // Each page is created once and reused. Its arguments are fixed when it is built, so a
        // page shown again keeps the beans it had then.
        if (!fragmentUtil.hasFragment(page)) {
            fragmentUtil.addFragment(createPage(page), page)
        }
        fragmentUtil.showFragment(page)
    }

    private fun createPage(page: Int): BaseFragment<*> {
        val bundle = Bundle()
        val fragment = when (page) {
            PAGE_CALL_DIAL -> {
                // The callee's ringing page gets the pushed call. The caller's page, built before
                // dial answers, gets only the callee's UserBean.
                if (callDialBean != null) {
                    bundle.putSerializable("CallDialBean", callDialBean)
                } else {
                    bundle.putSerializable("UserBean", intent.getSerializableExtra("UserBean"))
                }
                CallDialFragment()
            }

            PAGE_CALL_ING -> {
                bundle.putSerializable("CallPickUpBean", pickUpBean)
                VideoCallFragment()
            }

            else -> {
                bundle.putSerializable("CallPickUpBean", pickUpBean)
                bundle.putSerializable("CallHangUpBean", hangUpBean)
                VideoCallEndFragment()
            }
        }
        fragment.arguments = bundle
        return fragment
    }

    companion object {
        private const val PAGE_CALL_DIAL = 1
        private const val PAGE_CALL_ING = 2
        private const val PAGE_CALL_HANG_UP = 3

        /** FateListFragment2 and FanPersonalInfoActivity call through this name. */
        val launcher get() = this

        fun launch(act: Activity, userId: Long, user: UserBean, type: Int) = start(act, userId, user, type)

        /** Dials the user; type 1 is a video call. */
        fun start(act: Activity, userId: Long, user: UserBean, type: Int) {
            act.startActivity(dialIntent(act, userId, user, type, "videoCall"))
        }

        /**
         * A call back from the call records; [from] names the page for the recharge dialog. The
         * record's callId is not used: call/dial takes the user and the type.
         */
        fun start(act: Activity, userId: Long, user: UserBean, callId: Int, from: String) {
            // Always dials a video call, type 1, whatever kind of call the record was.
            act.startActivity(dialIntent(act, userId, user, 1, from))
        }

        /** Rings an incoming call (WebSocket or push). */
        fun start(ctx: Context, callDialBean: CallDialBean?) {
            val intent = Intent(ctx, FanVideoCallActivity::class.java).putExtra("CallDialBean", callDialBean)
            // A Context that is not an Activity, such as a service, has no task to start into, so
            // NEW_TASK is needed.
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }

        /**
         * initView, dial and createPage read these extras. The missing CallDialBean extra is what
         * marks the screen as the caller's.
         */
        private fun dialIntent(ctx: Context, userId: Long, user: UserBean, type: Int, from: String) =
            Intent(ctx, FanVideoCallActivity::class.java)
                .putExtra("userId", userId)
                .putExtra("UserBean", user)
                .putExtra("type", type)
                .putExtra("from", from)
    }
}
