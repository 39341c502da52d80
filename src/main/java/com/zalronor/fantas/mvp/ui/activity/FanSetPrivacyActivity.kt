/*
 * Shows one privacy switch for the gift-board flag and sends changes through SettingsPresenter.
 * initData calls loadInfo, and onLinkClick parses the user JSON, sets the switch from
 * showGiftBoard and only then attaches the listener. After that, user changes reach updateSetting,
 * and onSwitchToggled can undo a change when given false.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.presenter.SettingsPresenter
import resource.ViewIds
import app.utils.JsonHelper
import com.base.common.base.BaseActivity
import com.zalronor.fantas.mvp.bean.MyUserBean
import com.zalronor.fantas.mvp.view.SwitchButton
import com.zalronor.fantaslite.R
import com.gyf.immersionbar.ImmersionBar
import app.callback3.ToggleSwitchCallback

class FanSetPrivacyActivity : BaseActivity<SettingsPresenter>(),
    ToggleSwitchCallback, SwitchButton.OnSwitchChangedListener {

    override fun getLayoutId(): Int = R.layout.`as`

    override fun createPresenter(): SettingsPresenter = SettingsPresenter(this)

    override fun initImmersionBar() {
        ImmersionBar.with(activity).fitsSystemWindows(true).statusBarColor(R.color.mm)
            .statusBarDarkFont(true).navigationBarDarkIcon(true).init()
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.loadInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(ViewIds.tvTitle).setText(R.string.vk)
    }

    override fun initListener() {
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener(this::onBackClick)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * When called with false, flips the switch from its current state, for example from checked to
     * unchecked. Detaching the listener first keeps this flip from calling onSwitchCheckedChanged
     * and sending another update. A true value leaves the switch as it is.
     */
    override fun onSwitchToggled(swButton: SwitchButton, isChecked: Boolean) {
        // Revert the switch without notifying the listener
        if (!isChecked) {
            swButton.setOnCheckedChangeListener(null)
            swButton.isChecked = !swButton.isChecked
            swButton.setOnCheckedChangeListener(this)
        }
    }

    override fun onSwitchCheckedChanged(swButton: SwitchButton, stat: Boolean) {
        // Any other switch id is ignored.
        if (swButton.id == R.id.a2j)
            mPresenter.updateSetting("showGiftBoard", swButton, stat)
    }

    override fun onLinkClick(json: String) {
        val b = JsonHelper.fromJson(json, MyUserBean::class.java)
        // Only the value 1 turns the switch on; any other value or a missing info block leaves it
        // off.
        findViewById<SwitchButton>(ViewIds.sbShowSocialInfo).isChecked =
            if (b?.data?.info?.showGiftBoard == 1) true else false
        // On the first call the listener is attached after the state is set, so the initial value
        // is not sent back as a user change.
        findViewById<SwitchButton>(ViewIds.sbShowSocialInfo).setOnCheckedChangeListener(this)
    }
}
