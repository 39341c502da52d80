package com.zalronor.fantas.mvp.ui.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.billing.bridge.FateListFragment
import app.billing.bridge.HomeDynamicFragment
import app.billing.bridge.MessageFragment
import app.billing.bridge.MineFragment
import app.event.Event
import app.event.EventPoster
import app.presenter.EmptyTask
import app.ui.ActivityStack
import app.util.FragmentSwitcher
import app.utils.AppForegroundTracker
import app.utils.JsonHelper
import com.alibaba.fastjson.JSONObject
import com.base.common.base.BaseActivity
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.CallDialBean
import com.zalronor.fantaslite.R
import resource.ViewIds

/**
 * The tab host shown after login: a bottom bar that switches the home list, posts, messages and
 * me fragments. It also takes the WebSocket's incoming calls ("ws/call/dial").
 */
class FanMainActivity : BaseActivity<EmptyTask>(), View.OnClickListener {

    private lateinit var fragmentUtil: FragmentSwitcher

    /** The bottom bar's tabs, in the order of createTab's fragments. */
    private val tabIds = listOf(ViewIds.llMainHome, ViewIds.llMainCommunity, ViewIds.llMainMessage, ViewIds.llMainMy)

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun createPresenter(): EmptyTask = EmptyTask()

    override fun initView(savedInstanceState: Bundle?) {
        fragmentUtil = FragmentSwitcher(supportFragmentManager, ViewIds.flMain)
        selectTab(0)
    }

    override fun initListener() {
        tabIds.forEach { findViewById<View>(it).setOnClickListener(this) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The only screen left: the login, profile and settings screens and an earlier main screen close.
        ActivityStack.keepOnly(this)
    }

    override fun onClick(v: View) {
        // Only the four tab views get this listener, so index is always 0 to 3 here.
        val index = tabIds.indexOf(v.id)
        if (index != fragmentUtil.currentIndex) {
            selectTab(index)
        } else if (index == 1) {
            // A second tap on the posts tab brings its list back to the top.
            EventPoster.post(Event("community_refresh", null))
        }
    }

    private fun selectTab(index: Int) {
        // Each tab's fragment is made on its first selection and kept.
        if (!fragmentUtil.hasFragment(index)) {
            fragmentUtil.addFragment(createTab(index), index)
        }
        fragmentUtil.showFragment(index)
        // Exactly one tab view ends up selected: the one at the given position.
        tabIds.forEachIndexed { i, id -> findViewById<View>(id).isSelected = i == index }
    }

    private fun createTab(index: Int): Fragment = when (index) {
        0 -> FateListFragment()
        1 -> HomeDynamicFragment()
        2 -> MessageFragment()
        else -> MineFragment()
    }

    override fun receiverEvent(event: Event<*>) {
        if (event.name == "ws/call/dial") {
            // In the background the WebSocket hands on the whole frame, otherwise only its body.
            val data = event.data
            if (data is JSONObject) handleCallDial(data)
            else dial(JsonHelper.fromJson(data as String, CallDialBean::class.java))
        }
    }

    /** Opens the call kept while the app was in the background or in another call. */
    fun showNextFloatingView() {
        val bean = callDialBean ?: return
        // Cleared before starting, so repeated calls open the kept call only once.
        callDialBean = null
        FanVideoCallActivity.start(this, bean)
    }

    companion object {
        /** An incoming call that could not be shown yet; showNextFloatingView opens it. */
        var callDialBean: CallDialBean? = null

        /** Takes a WebSocket frame whose body is a call/dial push. */
        fun handleCallDial(data: JSONObject) {
            // The frame's body is itself a JSON string, so it is parsed a second time into the
            // bean.
            dial(JsonHelper.fromJson(data.getString("body"), CallDialBean::class.java))
        }

        private fun dial(bean: CallDialBean?) {
            bean ?: return
            // In the background or during another call, the bean is kept. A newer call replaces an
            // older one that is still waiting.
            if (AppForegroundTracker.inBackground || ActivityStack.isActive(FanVideoCallActivity::class.java)) {
                callDialBean = bean
            } else {
                // Started from the application context, so start adds FLAG_ACTIVITY_NEW_TASK.
                FanVideoCallActivity.start(MyApplication.getInstance(), bean)
            }
        }
    }
}
