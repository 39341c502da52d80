/*
 * Shows chat settings for one peer, read in initView from the "otherUserBean" Intent extra and
 * stored through setOtherUser; every later action reads that stored peer. setOtherUser sets the
 * pin switch from the message service's stick-top state. Flipping the switch only posts events
 * keyed by the peer's amorText. Block and clear-history each go through a confirm dialog and set
 * their own result code for the calling screen; the block request runs through the MuteTask
 * presenter, whose outcome comes back in onStatus.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.callback3.StatusCallback
import com.base.common.base.BaseActivity
import com.base.common.base.BaseApplication
import com.zalronor.fantas.mvp.bean.UserBean
import com.zalronor.fantas.mvp.view.SwitchButton
import com.zalronor.fantaslite.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import app.dialog.HintDialog
import app.event.Event
import app.event.EventPoster
import com.gyf.immersionbar.ImmersionBar
import app.presenter.MuteTask
import resource.ViewIds
import app.util.DisplayUtils
import app.util.StringUtils
import app.util.ToastUtils

/**
 * 聊天设置页面
 */
class FanImSetActivity : BaseActivity<MuteTask>(),
        StatusCallback, View.OnClickListener, SwitchButton.OnSwitchChangedListener {

    /**
     * Stays null when the extra is absent, and then blocking, pinning and reporting do nothing.
     */
    private var otherUser: UserBean? = null

    /**
     * The 4001/4002 pair must both match in onActivityResult to accept a remark; 5002 and 5003 are
     * returned to the caller.
     */
    private val remarkRequestCode = 4001
    private val remarkResultCode = 4002
    private val clearResultCode = 5002
    private val blockResultCode = 5003


    /**
     * 添加黑名单
     */
    private fun blockUser() {
        otherUser?.apply {
            // The block request uses the peer's numeric id, and the result code is set right away
            // without waiting for onStatus.
            mPresenter.requestByTime(id)
            setResult(blockResultCode)
        }
    }

    /**
     * 清除聊天记录
     */
    private fun clearChatHistory() {
        otherUser?.apply {
            // Server history is cleared by the P2P session keyed on amorText; the toast and result
            // code below still run when otherUser is null, since they sit outside apply.
            NIMClient.getService(MsgService::class.java).clearServerHistory(amorText, SessionTypeEnum.P2P)
        }
        ToastUtils.show(context, R.string.mm)
        setResult(clearResultCode)
    }


    /**
     * Only a successful status shows a toast; on failure nothing is shown and response is not
     * read.
     */
    override fun onStatus(status: Boolean, response: String) {
        if (status) {
            ToastUtils.show(context, R.string.ic)
        }
    }


    override fun getLayoutId(): Int = R.layout.ab

    override fun initImmersionBar() {
        // 按应用的主题模式配置沉浸式状态栏
        if (BaseApplication.getThemeMode() == 2) {
            // Theme mode 2 gets dark status and navigation icons; any other mode gets light icons.
            ImmersionBar.with(activity).fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.mm).navigationBarDarkIcon(true).statusBarDarkFont(true).keyboardEnable(false).init()
        } else {
            ImmersionBar.with(activity).fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.lo).navigationBarDarkIcon(false).statusBarDarkFont(false).keyboardEnable(false).init()
        }
    }


    override fun initListener() {
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener(this)
        findViewById<FrameLayout>(ViewIds.rlIMDetailsClearMessage).setOnClickListener(this)
        findViewById<FrameLayout>(ViewIds.rlIMDetailsBlock).setOnClickListener(this)
        findViewById<FrameLayout>(ViewIds.rlIMDetailsReport).setOnClickListener(this)
        findViewById<SwitchButton>(ViewIds.sbIMDetails).setOnCheckedChangeListener(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(ViewIds.tvTitle).setText(R.string.p5)
        // The cast throws ClassCastException if the extra holds some other Serializable type.
        if (intent.getSerializableExtra("otherUserBean") != null) {
            val otherUserBean = intent.getSerializableExtra("otherUserBean") as UserBean
            setOtherUser(otherUserBean)
        }
    }

    override fun initData(savedInstanceState: Bundle?){

    }

    override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
        // 点击了switchbutton的
        if (otherUser != null) {
            // Checked posts "recent_top" and unchecked posts "recent_top_cancel", both carrying
            // amorText.
            if (isChecked) {
                val value = Event("recent_top", otherUser?.amorText)
                EventPoster.post(value)
            } else {
                val value = Event("recent_top_cancel", otherUser?.amorText)
                EventPoster.post(value)
            }
        }
    }


    override fun createPresenter(): MuteTask {
        return MuteTask(this)
    }


    fun setOtherUser(otherUserBean: UserBean){
        this.otherUser = otherUserBean
        // Reading the pin state here makes the switch match the stored session state each time a
        // peer is set.
        val isStick = NIMClient.getService(MsgService::class.java).isStickTopSession(otherUserBean.amorText, SessionTypeEnum.P2P)
        findViewById<SwitchButton>(ViewIds.sbIMDetails).setChecked(isStick)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The later !! on the name and on otherUser relies on hasExtra passing and on a peer
        // having been set.
        if (requestCode == remarkRequestCode && resultCode == remarkResultCode && data != null && data.hasExtra("iMUserName")) {
            val mark = data.getStringExtra("iMUserName")!!
            otherUser!!.intro = mark
            // After the remark is saved into intro, an existing recent contact is pushed back
            // through updateRecentAndNotify; without one, nothing is notified.
            val contact = NIMClient.getService(MsgService::class.java).queryRecentContact(otherUser?.amorText, SessionTypeEnum.P2P)
            if (contact != null) {
                NIMClient.getService(MsgService::class.java).updateRecentAndNotify(contact)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The peer's intro is formatted into the confirm text, and blocking runs only on
            // confirm.
            R.id.a0s -> {
                // When otherUser is null, the right side of the elvis supplies an empty name.
                val message = StringUtils.format(DisplayUtils.getStringValue(context, R.string.ou), otherUser?.intro ?: "")
                val dialog: HintDialog = HintDialog(context, -1, message)
                dialog.setConfirmListener {
                    blockUser()
                }
                dialog.show()
            }
            R.id.a0t -> {
                // Same dialog flow, but confirming clears the history.
                val message = StringUtils.format(DisplayUtils.getStringValue(context, R.string.p0), otherUser?.intro ?: "")
                val dialog: HintDialog = HintDialog(context, -1, message)
                dialog.setConfirmListener {
                    clearChatHistory()
                }
                dialog.show()
            }
            R.id.a0u -> {
                // Opens the report screen with the peer id under "userId", only when a peer is
                // set.
                if (otherUser != null) {
                    val bundle = Bundle()
                    bundle.putLong("userId", otherUser!!.id)
                    startActivity(FanReportActivity::class.java, bundle)
                }
            }
            R.id.m4 -> {
                finish()
            }
        }
    }

}
