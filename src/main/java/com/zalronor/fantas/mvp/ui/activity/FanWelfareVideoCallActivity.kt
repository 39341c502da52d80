/*
 * Runs one free video-call screen that moves through three fragment pages (dial, in-call and call
 * ended) in a single container, with each step driven by events in receiverEvent. The launching
 * intent must carry a CallDialBean, and each page receives it as a fragment argument. Accepting
 * the call ("start") posts a pick-up request. On success a hidden player loads the call's video,
 * and the in-call page opens only once playback starts; on failure a recharge dialog or a closing
 * prompt is shown. A hang-up, whether from the user ("end") or from a socket message for the same
 * call id, closes the screen from the dial page or opens the end page from the in-call page.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.api.UserRepository
import app.billing.bridge.CallDialFragment2
import app.billing.bridge.FakeVideoCallEndFragment
import com.base.common.base.BaseActivity
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.BaseBean
import com.zalronor.fantas.mvp.bean.CallBean
import com.zalronor.fantas.mvp.bean.CallDialBean
import com.zalronor.fantas.mvp.bean.CallGiftBean
import com.zalronor.fantas.mvp.bean.CallHangUpBean
import com.zalronor.fantas.mvp.bean.FakeCallHangUpBean
import app.billing.bridge.FakeCallFragment
import com.zalronor.fantas.mvp.view.JzvdCustomStdTikTok
import com.zalronor.fantaslite.R
import app.api2.ApiPaths
import app.dialog.PromptDialog
import app.dialog.RechargeDialog
import app.event.Event
import http.HttpRequest
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import cn.jzvd.JZDataSource
import org.greenrobot.eventbus.EventBus
import app.presenter.EmptyTask
import app.ui.ActivityStack
import app.ui.BaseFragment
import app.util.FragmentSwitcher
import app.utils.JsonHelper

class FanWelfareVideoCallActivity : BaseActivity<EmptyTask>() {

    /**
     * Set in initView, and only when the intent holds a CallDialBean; every page switch and
     * companion helper goes through it.
     */
    lateinit var fragmentUtil: FragmentSwitcher

    /**
     * Its call id is sent with the pick-up and hang-up requests and is compared with the id in
     * socket hang-ups.
     */
    private var callDialBean: CallDialBean? = null
    /**
     * Call returned by a hang-up, from the socket or the request response; the end page reads it
     * as an argument, so it is set just before switching to PAGE_CALL_HANG_UP.
     */
    private var callBean: CallBean? = null

    /**
     * Kept as a field so the playing listener can remove this same player from flConversation.
     */
    var videoView: JzvdCustomStdTikTok? = null

    override fun getLayoutId(): Int = R.layout.a5

    override fun initImmersionBar() {
        ImmersionBar.with(getActivity())
            .fitsSystemWindows(false)
            .transparentBar()
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    override fun createPresenter(): EmptyTask = EmptyTask()

    @Suppress("DEPRECATION")
    override fun initView(savedInstanceState: Bundle?) {
        val callDialBean = intent.getSerializableExtra("CallDialBean")
        // A missing extra or one of another type finishes the screen before any page is created.
        if (callDialBean is CallDialBean) {
            this.callDialBean = callDialBean
            fragmentUtil = FragmentSwitcher(supportFragmentManager, R.id.lr)
            switchToPage(PAGE_CALL_DIAL)
        } else {
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * Only these three event names are handled; any other event is ignored.
     */
    override fun receiverEvent(event: Event<*>) {
        when (event.name) {
            "conversation_type" -> {
                if (event.data == "end") {
                    // The response goes to handleFakeCallHangUp, which acts on whichever page is
                    // current when it arrives, not when the request was sent.
                    HttpRequest.builder()
                        .setUrl(ApiPaths.freeCallHangUpPath)
                        .addParam("callId", callDialBean?.data?.call?.id)
                        .setCallback { result -> handleFakeCallHangUp(this, result) }
                        .build()
                        .post()

                    // From the dial page the screen closes without waiting for the response; from
                    // the in-call page it stays open so the response can open the end page.
                    if (fragmentUtil.currentFragment is CallDialFragment2) {
                        finish()
                    }

                } else if (event.data == "start") {
                    val fragment = fragmentUtil.currentFragment
                    if (fragment is CallDialFragment2) {
                        fragment.showConnectingState()
                    }
                    // A successful response goes to startVideoPlayback; an error code and message
                    // go to handleCallDialResult, which resets the connecting views.
                    HttpRequest.builder()
                        .setUrl(ApiPaths.freeCallPickUpPath)
                        .addParam("callId", callDialBean?.data?.call?.id)
                        .setCallback { result -> startVideoPlayback(this, result)}
                        .setListener { code, message -> handleCallDialResult(this, code, message) }
                        .build()
                        .post()
                }
            }

            "ws/freeCall/hangUp" -> {
                // The payload is cast to String, so a socket event whose data is not a String
                // throws here.
                val callHangUpBean = JsonHelper.fromJson(event.data as String, CallHangUpBean::class.java)
                val callId = callHangUpBean?.data?.call?.id
                val dialCallId = callDialBean?.data?.call?.id
                // Drops hang-ups for other calls. For example, an event id of 41 against a dial id
                // of 42 is ignored, while 42 against 42 goes on.
                if (callId != dialCallId) {
                    return
                }
                callBean = callHangUpBean?.data?.call
                if (fragmentUtil.currentFragment is CallDialFragment2) {
                    // Only a recharge dialog whose activity is this screen and which is showing
                    // delays the finish until it is dismissed.
                    if (UserRepository.getRechargeDialog()?.activity is FanWelfareVideoCallActivity && UserRepository.getRechargeDialog()?.dialog?.isShowing == true) {
                        // Wait for the open recharge dialog to close before leaving
                        UserRepository.getRechargeDialog()?.setOnDismissListener(object :
                            RechargeDialog.DismissListener{
                            override fun onDismissed(hasShownVideo: Boolean) {
                                finish()
                            }
                        })
                    } else {
                        finish()
                    }
                } else if (fragmentUtil.currentFragment is FakeCallFragment) {
                    // From the in-call page the hang-up opens the end page with the call just
                    // stored. On the end page nothing happens.
                    switchToPage(PAGE_CALL_HANG_UP)
                }
            }

            "ws/call/gift" -> {
                val callGiftBean = JsonHelper.fromJson(event.data as String, CallGiftBean::class.java)
                val fragment = fragmentUtil.currentFragment
                // Gifts reach only the in-call page; on the dial or end page they are dropped.
                if (fragment is FakeCallFragment) {
                    fragment.enqueueGift(callGiftBean!!)
                }
            }
        }
    }

    private fun newCallDialFragment(): CallDialFragment2 {
        val bundle = Bundle()
        bundle.putSerializable("callDialBean", callDialBean)
        val fragment = CallDialFragment2()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * A page's fragment is created at most once per id and then shown. A later switch to the same
     * id reuses it with the arguments it was built with.
     */
    private fun switchToPage(moduleId: Int) {
        if (!fragmentUtil.hasFragment(moduleId)) {
            fragmentUtil.addFragment(createPage(moduleId), moduleId)
        }
        fragmentUtil.showFragment(moduleId)
    }

    private fun newCallIngFragment(): FakeCallFragment {
        val bundle = Bundle()
        bundle.putSerializable("callDialBean", callDialBean)
        val fragment = FakeCallFragment()
        fragment.arguments = bundle
        return fragment
    }

    private fun newCallHangUpFragment(): BaseFragment<*> {
        val bundle = Bundle()
        bundle.putSerializable("callDialBean", callDialBean)
        bundle.putSerializable("callBean", callBean)
        val fragment = FakeVideoCallEndFragment()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Unknown ids yield null. Building the end page also unregisters this activity from the
     * default EventBus.
     */
    private fun createPage(moduleId: Int): BaseFragment<*>? = when (moduleId) {
        PAGE_CALL_DIAL -> newCallDialFragment()
        PAGE_CALL_ING -> newCallIngFragment()
        PAGE_CALL_HANG_UP -> {
            EventBus.getDefault().unregister(this)
            newCallHangUpFragment()
        }
        else -> null
    }

    /**
     * True while the dial or in-call page is current; onCreate checks this on the running call
     * screens.
     */
    private fun isInCallPage(): Boolean =
        fragmentUtil.currentFragment is FakeCallFragment || fragmentUtil.currentFragment is CallDialFragment2

    override fun onCreate(savedInstanceState: Bundle?) {
        val videoCallActivity = ActivityStack.get(FanVideoCallActivity::class.java)
        // Only one call screen may run at a time: if a normal video call or another instance of
        // this screen is on its dial or in-call page, this launch finishes at once after the base
        // setup.
        val isVideoCalling = videoCallActivity != null && videoCallActivity.isInCallPage()
        if (!isVideoCalling) {
            val welfareVideoCallActivity = ActivityStack.get(FanWelfareVideoCallActivity::class.java)
            val isFakeCalling = welfareVideoCallActivity != null && welfareVideoCallActivity.isInCallPage()
            if (!isFakeCalling) {
                // A rejected launch also runs super.onCreate below, just before it finishes.
                super.onCreate(savedInstanceState)
                // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                return
            }
        }
        super.onCreate(savedInstanceState)
        // Reached when another call screen is on its dial or in-call page, so this new launch
        // closes right after base setup.
        finish()
    }

    /**
     * Left empty so the back key does nothing; the screen closes only through the hang-up, prompt
     * or recharge paths.
     */
    override fun onBackPressed() {

    }

    private fun showCallIngPage() {
        // The playback callback can fire after the activity is destroyed, so it returns before
        // touching fragments.
        if (getActivity()?.isDestroyed == true) {
            return
        }
        val fragment = fragmentUtil.currentFragment
        if (fragment is CallDialFragment2) {
            // Clears the connecting state on the dial page before the in-call page is shown over
            // it.
            fragment.resetCallViews()
        }
        switchToPage(PAGE_CALL_ING)
    }

    companion object {
        /**
         * Keys for FragmentSwitcher and cases for createPage.
         */
        private const val PAGE_CALL_DIAL = 1
        private const val PAGE_CALL_ING = 2
        private const val PAGE_CALL_HANG_UP = 3

        private fun closeActivity(videoCallActivity: FanWelfareVideoCallActivity) {
            videoCallActivity.finish()
        }

        /**
         * Resets the dial page's views first, so a failed pick-up no longer shows the connecting
         * state.
         */
        private fun handleCallDialResult(videoCallActivity: FanWelfareVideoCallActivity, code: Int, message: String?) {
            val fragment = videoCallActivity.fragmentUtil.currentFragment
            if (fragment is CallDialFragment2) {
                fragment.resetCallViews()
            }
            // For an unauthorized code the recharge dialog names the other party. Example:
            // fromUser 7, toUser 9 and current user 9 give
            // "from=freeVideoCall&toUserId=7&position=pick_up". In this case the screen stays
            // open.
            if (BaseBean.isUnauthorized(code)) {
                val toUser = videoCallActivity.callDialBean?.data?.toUser
                val isToUser = toUser != null && toUser.id == MyApplication.getCurrentUser().id
                val dialId = if (isToUser) {
                    videoCallActivity.callDialBean?.data?.fromUser?.id
                } else {
                    videoCallActivity.callDialBean?.data?.toUser?.id
                }
                UserRepository.getRechargeDialog()?.showWithSource(videoCallActivity.supportFragmentManager, RechargeDialog::class.java.simpleName, "from=freeVideoCall&toUserId=$dialId&position=pick_up")
            } else {
                // Any other error shows the message, and confirming it finishes the screen.
                val promptDialog = PromptDialog(videoCallActivity.context, -1, message)
                promptDialog.setSureListener { closeActivity(videoCallActivity) }
                promptDialog.show()
            }
        }

        /**
         * Response to the "end" request. From the dial page it finishes the screen, which
         * receiverEvent may already have done. From the in-call page it stores the returned call
         * and opens the end page.
         */
        private fun handleFakeCallHangUp(videoCallActivity: FanWelfareVideoCallActivity, result: String) {
            if (videoCallActivity.fragmentUtil.currentFragment is CallDialFragment2) {
                videoCallActivity.finish()
            } else if (videoCallActivity.fragmentUtil.currentFragment is FakeCallFragment) {
                val bean = JsonHelper.fromJson(result, FakeCallHangUpBean::class.java)
                videoCallActivity.callBean = bean?.data?.call
                videoCallActivity.switchToPage(PAGE_CALL_HANG_UP)
            }
        }

        private fun startVideoPlayback(videoCallActivity: FanWelfareVideoCallActivity, result: String?) {
            // A new player is created on each successful pick-up and is added with a 1x1 size
            // further down.
            videoCallActivity.videoView = JzvdCustomStdTikTok(videoCallActivity.context)
            val url = videoCallActivity.callDialBean?.data?.call?.videoPath
            val jzDataSource = JZDataSource(url, "")
            videoCallActivity.videoView?.setUp(jzDataSource, 0)
            // A 1x1 hidden player; the call page opens once playback starts
            videoCallActivity.videoView?.onStatePlayingListener = object : JzvdCustomStdTikTok.StatePlayingListener{
                override fun onPlaying() {
                    videoCallActivity.findViewById<FrameLayout>(R.id.flConversation)?.removeView(videoCallActivity.videoView)
                    videoCallActivity.showCallIngPage()
                    // Cleared after the first playing state, so a later state cannot switch pages
                    // again.
                    videoCallActivity.videoView?.onStatePlayingListener = null
                }
            }
            // A 1x1 size keeps the player attached and playing but practically invisible.
            videoCallActivity.videoView?.setLayoutParams(ViewGroup.LayoutParams(1, 1))
            videoCallActivity.findViewById<FrameLayout>(R.id.flConversation).addView(videoCallActivity.videoView)
            videoCallActivity.videoView?.startVideo()
        }

    }
}
