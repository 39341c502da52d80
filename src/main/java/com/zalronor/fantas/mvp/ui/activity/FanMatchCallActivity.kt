/*
 * Runs a one-to-one match video call: the launch intent must carry a CallPickUpBean, which opens
 * the calling page, and a later hang-up event swaps to an end page. Pages are built lazily through
 * a FragmentSwitcher keyed by index, with 2 for calling and 3 for ended, and each page gets the
 * stored call beans as serialized arguments. Named events reaching receiverEvent drive the flow:
 * call data and gifts go to the visible VideoCallFragment, hang-ups switch pages and stop its
 * timer, and conversation close or end requests go to the presenter. Presenter callbacks replace
 * pickUpBean, log a match event for male users, or close the task. A companion field holds the
 * call start time, shared by every instance.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.event.Event
import app.callback3.ChatSettingsView
import app.billing.bridge.FakeVideoCallFragment
import app.billing.bridge.MatchCallState
import app.billing.bridge.VideoCallEndFragment
import app.billing.bridge.VideoCallFragment
import app.presenter.FileBridge
import app.ui.ActivityStack
import app.ui.BaseFragment
import app.util.FragmentSwitcher
import app.util.KeyboardUtils
import app.utils.CallStateUtils
import app.utils.FirebaseTracker
import app.utils.JsonHelper
import app.utils.TimeFormatter
import com.base.common.base.BaseActivity
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.CallDataBean
import com.zalronor.fantas.mvp.bean.CallGiftBean
import com.zalronor.fantas.mvp.bean.CallHangUpBean
import com.zalronor.fantas.mvp.bean.CallPickUpBean
import com.zalronor.fantas.zego.ZegoEngineUtils
import com.zalronor.fantaslite.R
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus

class FanMatchCallActivity : BaseActivity<FileBridge>(), ChatSettingsView {
    override fun getLayoutId(): Int {
        return R.layout.ag
    }

    /**
     * Any intent without a CallPickUpBean, including a null one, closes the task before a page is
     * shown.
     */
    override fun initView(savedInstanceState: Bundle?) {
        fragmentUtil = FragmentSwitcher(supportFragmentManager, R.id.ly)
        val mEvent = intent.getSerializableExtra("CallPickUpBean")
        if (mEvent is CallPickUpBean) {
            pickUpBean = mEvent
            // page 2: video calling
            switchFragment(2)
        } else {
            finish()
        }
        setHindInputMethod(true)
    }

    override fun initData(savedInstanceState: Bundle?) {
        MatchCallState.setActive(true)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(activity).fitsSystemWindows(false).transparentBar()
            .hideBar(BarHide.FLAG_HIDE_BAR).statusBarDarkFont(true)
            .navigationBarDarkIcon(true).init()
    }

    /**
     * Set in initView; receiverEvent and onMatchPickedUp read it, so they rely on initView having
     * run first.
     */
    lateinit var fragmentUtil: FragmentSwitcher
    /**
     * Comes from the intent, then is replaced by every onMatchPickedUp, whether or not it
     * succeeded. The page fragments and the hang-up requests read it.
     */
    private var pickUpBean: CallPickUpBean? = null
    /**
     * Stays null until a hang-up event arrives. It is set before page 3 is built, because
     * createHangUpFragment reads it.
     */
    private var hangUpBean: CallHangUpBean? = null

    /**
     * On ACTION_DOWN, the keyboard hides only if the touch lands outside both the m5 and m9 views
     * and outside the focused view. Other actions skip super and go straight to the window, then
     * to onTouchEvent, which is the same path Activity's default takes.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val bottom = findViewById<View>(R.id.m5)
            val stickers = findViewById<View>(R.id.m9)
            if (KeyboardUtils.isTouchOutside(bottom, ev) && KeyboardUtils.isTouchOutside(stickers, ev)) {
                val focusView = currentFocus
                if (focusView != null && KeyboardUtils.isTouchOutside(focusView, ev))
                    KeyboardUtils.hideKeyboard(activity)
            }
            return super.dispatchTouchEvent(ev)
        }
        val window = window
        return window != null && window.superDispatchTouchEvent(ev) || onTouchEvent(ev)
    }

    override fun onMatchHungUp(response: String, closeScreen: Boolean) {
        if (closeScreen) finish()
    }

    /**
     * On success this shows page 2 if it is not already current. For a male user it then logs the
     * call's status (0 if absent), both user ids, and the time since callStartTime. For example, a
     * start at 10000 ms and a pick-up at 25000 ms logs 15000 ms.
     */
    override fun onMatchPickedUp(isSuccess: Boolean, response: String) {
        pickUpBean = JsonHelper.fromJson(response, CallPickUpBean::class.java)
        if (isSuccess) {
            if (fragmentUtil.currentIndex != 2) {
                switchFragment(2)
            }
            if (MyApplication.currentUser.gender == "M") {
                val bundle = Bundle()
                bundle.putLong("Male_userid", MyApplication.currentUser.id)
                val status = pickUpBean?.data?.call?.status ?: 0
                bundle.putInt("match_Price", status)
                bundle.putLong("Female_userid", pickUpBean?.data?.toUser?.id ?: 0L)
                bundle.putString("MatchCall_time", TimeFormatter.formatDateTime(callStartTime))
                bundle.putLong("MatchCost_time", System.currentTimeMillis() - callStartTime)
                FirebaseTracker.getInstance().logEventWithBundle("MatchCall", bundle)
            }
        }
    }

    override fun onCallUpgraded(isSuccess: Boolean, response: String) {
    }

    /**
     * Any open FanMatchInActivity is removed and finished before this screen is created.
     * FLAG_SECURE keeps the window's content out of screenshots and screen recordings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (ActivityStack.contains(FanMatchInActivity::class.java)) {
            ActivityStack.removeAndFinish(ActivityStack.get(FanMatchInActivity::class.java))
        }
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Left empty, so the back key never closes the call screen.
     */
    override fun onBackPressed() {
    }

    /**
     * The in-call flag is true only between onResume and onStop.
     */
    override fun onResume() {
        super.onResume()
        CallStateUtils.setInCall(activity, true)
    }

    override fun onStop() {
        super.onStop()
        CallStateUtils.setInCall(activity, false)
    }

    /**
     * finish releases the presenter and removes the whole task rather than only this activity.
     * onMatchHungUp calls it when closeScreen is true, and initView calls it when the intent has
     * no CallPickUpBean.
     */
    override fun finish() {
        hideLoading()
        mPresenter?.start()
        finishAndRemoveTask()
    }

    override fun initListener() {

    }

    override fun createPresenter(): FileBridge {
        return FileBridge(this)
    }

    /**
     * A page's fragment is created only on its first show. Later calls reuse the stored fragment.
     */
    private fun switchFragment(index: Int): Unit {
        if (!fragmentUtil.hasFragment(index)) {
            val fragment = createFragment(index)
            fragmentUtil.addFragment(fragment, index)
        }
        fragmentUtil.showFragment(index)
    }

    // page 2: video calling, page 3: call ended
    private fun createFragment(index: Int): BaseFragment<*>? {
        return when (index) {
            2 -> {
                createVideoCallingFragment()
            }
            3 -> {
                // This runs only when page 3 is first built, because switchFragment creates each
                // index once. From then on, this activity is off the default EventBus.
                EventBus.getDefault().unregister(this)
                createHangUpFragment()
            }
            else -> {
                null
            }
        }
    }

    private fun createVideoCallingFragment(): VideoCallFragment {
        val bundle = Bundle()
        bundle.putSerializable("CallPickUpBean", pickUpBean)
        val fragment = VideoCallFragment()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * canceled is true only when the hang-up's toUserId equals the current user's id, and the
     * status defaults to 1. So toUserId matching with status 0 gives FakeVideoCallFragment. A
     * matching id with status 2, or a missing hangUpBean, gives VideoCallEndFragment.
     */
    private fun createHangUpFragment(): BaseFragment<*> {
        val bundle = Bundle()
        bundle.putSerializable("CallPickUpBean", pickUpBean)
        bundle.putSerializable("CallHangUpBean", hangUpBean)
        val canceled = hangUpBean?.data?.call?.toUserId == MyApplication.currentUser.id
        val status = hangUpBean?.data?.call?.status ?: 1
        if (!canceled || status != 0) {
            val fragment = VideoCallEndFragment()
            fragment.arguments = bundle
            return fragment
        } else {
            val fragment = FakeVideoCallFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The data of every handled event is cast to String and parsed as JSON.
     */
    override fun receiverEvent(event: Event<*>) {
        when (event.name) {
            "ws/call/hangUp" -> {
                val bean = JsonHelper.fromJson(event.data as String, CallHangUpBean::class.java)
                hangUpBean = bean
                if (fragmentUtil.currentIndex == 2) {
                    switchFragment(3)
                } else {
                    switchFragment(3)
                }
                // Once page 3 is showing, the calling page's timer is stopped if that page was
                // ever created.
                if (fragmentUtil.hasFragment(2)) {
                    if (fragmentUtil.getFragment(2) is VideoCallFragment) {
                        val videoCallFragment =
                            fragmentUtil.getFragment(2) as VideoCallFragment
                        videoCallFragment.stopCallTimer()
                    }
                }
            }
            "ws/call/data" -> {
                val bean = JsonHelper.fromJson(event.data as String, CallDataBean::class.java)
                // Call data reaches the fragment only while page 2 is current. Any missing data or
                // call, or a non-video call, drops it silently.
                if (fragmentUtil.currentIndex == 2) {
                    val data = bean?.data ?: return
                    val call = data.call ?: return
                    // only video calls are forwarded
                    if (call.type != 1) return
                    val currentFragment = fragmentUtil.currentFragment ?: return
                    if (currentFragment is VideoCallFragment) {
                        currentFragment.refreshCallInfo(data)
                    }
                }
            }
            "ws/call/gift" -> {
                val bean = JsonHelper.fromJson(event.data as String, CallGiftBean::class.java)
                // A gift is queued only under the same rules as call data. The whole bean is
                // passed on, not only its data.
                if (fragmentUtil.currentIndex == 2) {
                    val call = bean?.data?.call ?: return
                    if (call.type != 1) return
                    val currentFragment = fragmentUtil.currentFragment ?: return
                    if (currentFragment is VideoCallFragment) {
                        currentFragment.enqueueGift(bean)
                    }
                }
            }
            "conversation_type" -> {
                val data = event.data as String
                if (data == "close") {
                    // On "close", the match is hung up with true only while page 1 is current and
                    // the pick-up data exists. Otherwise the screen closes at once.
                    if (fragmentUtil.currentIndex == 1) {
                        if (pickUpBean != null && pickUpBean?.data != null) {
                            mPresenter.hangUpMatch(pickUpBean?.data?.call?.id ?: 0, true)
                        } else {
                            finish()
                        }
                    } else {
                        finish()
                    }
                } else if (data == "end") {
                    // On "end", the room is left before the match is hung up with false. A
                    // missing call id sends 0.
                    ZegoEngineUtils.getEngine().logoutRoom()
                    if (pickUpBean != null) {
                        mPresenter.hangUpMatch(pickUpBean?.data?.call?.id ?: 0, false)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * This is static, so each instance reads the same value. If setCallStartTime is never
         * called, it stays 0 and the logged cost equals the current epoch time in milliseconds.
         */
        private var callStartTime: Long = 0

        fun setCallStartTime(time: Long) {
            callStartTime = time
        }
    }
}
