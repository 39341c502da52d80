/*
 * Shows four notification switches and keeps them in step with a MessageSettingBean held in
 * memory. initData asks NotificationPresenter for the settings, and onNotice parses the JSON
 * reply, stores it and sets each switch from it. User changes go through onSwitchCheckedChanged to
 * the presenter with a field key. onSwitchChanged writes a state into the bean, toggles NIM
 * notifications for the IM switch and saves the whole bean as JSON in preferences.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.callback3.SwitchCallback
import app.presenter.NotificationPresenter
import resource.ViewIds
import app.util.PreferenceUtils
import app.utils.CacheKeys
import app.utils.JsonHelper
import com.google.gson.reflect.TypeToken
import com.base.common.base.BaseActivity
import com.base.common.base.BaseApplication
import com.zalronor.fantas.mvp.bean.MessageSettingBean
import com.zalronor.fantas.mvp.view.SwitchButton
import com.zalronor.fantaslite.R
import com.netease.nimlib.sdk.NIMClient
import com.gyf.immersionbar.ImmersionBar

/**
 * @Describe 通知设置
 */
class FanSetNoticeActivity : BaseActivity<NotificationPresenter>(),
    SwitchCallback, SwitchButton.OnSwitchChangedListener {

    /**
     * Null until onNotice parses the reply, and the safe calls elsewhere turn bean writes into
     * no-ops before then.
     */
    private var messageSetting: MessageSettingBean? = null
    override fun getLayoutId(): Int = R.layout.ar

    override fun createPresenter(): NotificationPresenter = NotificationPresenter(this)

    override fun initImmersionBar() {
        if (BaseApplication.getThemeMode() == 2) {
            ImmersionBar.with(activity).fitsSystemWindows(true).statusBarColor(R.color.mm)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init()
        } else {
            ImmersionBar.with(activity).fitsSystemWindows(true).statusBarColor(R.color.lo)
                .statusBarDarkFont(false).navigationBarDarkIcon(false).init()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.requestMessageSetting()
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(ViewIds.tvTitle).setText(R.string.ru)
    }

    override fun initListener() {
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener(this::onBackClick)
        findViewById<SwitchButton>(ViewIds.sbPostLike).setOnCheckedChangeListener(this)
        findViewById<SwitchButton>(ViewIds.sbUserFollow).setOnCheckedChangeListener(this)
        findViewById<SwitchButton>(ViewIds.sbSystemMessage).setOnCheckedChangeListener(this)
        findViewById<SwitchButton>(ViewIds.sbImMessage).setOnCheckedChangeListener(this)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Sets the switch, writes the matching bean field and saves the bean. If messageSetting is
     * still null, the field writes are skipped, but the NIM toggle and the save still run.
     */
    override fun onSwitchChanged(sb: SwitchButton, isChecked: Boolean) {
        sb.isChecked = isChecked
        // Each id must map to the same field as in onSwitchCheckedChanged, for example a2i to
        // notifPostLike in both, so the field saved here is the one sent as a key there.
        when(sb.id){
            R.id.a2i->{
                //点赞
                messageSetting?.data?.notifPostLike = isChecked
            }
            R.id.a2h->{
                //IM消息
                messageSetting?.data?.notifImMessage = isChecked
                // Only the IM switch reaches the NIM SDK; the other three only change the bean.
                NIMClient.toggleNotification(isChecked)
            }
            R.id.a2k->{
                //系统消息
                messageSetting?.data?.notifSystemMessage = isChecked
            }
            R.id.a2l->{
                //关注
                messageSetting?.data?.notifUserFollow = isChecked
            }
        }
        // Serializes the full bean rather than the changed field, so the stored JSON carries all
        // four flags; a null serializer result is stored as an empty string.
        PreferenceUtils.putString2(CacheKeys.getInstance().imMessageKey(), JsonHelper.getMoshi()
            .adapter<MessageSettingBean>(object : TypeToken<MessageSettingBean>() {}.type)
            .toJson(messageSetting) ?: "")
    }

    override fun onSwitchCheckedChanged(sb: SwitchButton, isChecked: Boolean) {
        // Drops switch changes until onNotice has stored a bean.
        if (messageSetting == null) return
        // The string keys match the bean property names written in onSwitchChanged.
        when (sb.id) {
            R.id.a2i -> {
                //点赞
                mPresenter.updateMessageSetting("notifPostLike", sb, isChecked)
            }

            R.id.a2l -> {
                //关注
                mPresenter.updateMessageSetting("notifUserFollow", sb, isChecked)
            }

            R.id.a2k -> {
                //系统消息
                mPresenter.updateMessageSetting("notifSystemMessage", sb, isChecked)
            }

            R.id.a2h -> {
                //IM消息
                mPresenter.updateMessageSetting("notifImMessage", sb, isChecked)
            }
        }
    }

    override fun onNotice(json: String) {
        // Parses before touching any switch, so the bean is already set when the switch states
        // change below; a missing data block leaves every switch off through the false fallback.
        messageSetting = JsonHelper.fromJson(json, MessageSettingBean::class.java)
        findViewById<SwitchButton>(ViewIds.sbPostLike).isChecked =
            messageSetting?.data?.notifPostLike ?: false
        findViewById<SwitchButton>(ViewIds.sbUserFollow).isChecked =
            messageSetting?.data?.notifUserFollow ?: false
        findViewById<SwitchButton>(ViewIds.sbSystemMessage).isChecked =
            messageSetting?.data?.notifSystemMessage ?: false
        findViewById<SwitchButton>(ViewIds.sbImMessage).isChecked =
            messageSetting?.data?.notifImMessage ?: false
    }
}
