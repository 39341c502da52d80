package com.zalronor.fantas.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.api.AuthClient
import app.presenter.EmptyTask
import app.resource.ResourceIds
import app.util.PreferenceUtils
import app.util.ToastUtils
import app.utils.DateFormatter
import com.base.common.base.BaseActivity
import com.base.common.base.BaseApplication
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantaslite.R
import locale.LocaleHelper
import session.TokenStore
import statusbar.ImmersionBarBuilder

class FanRevlseLanguageActivity : BaseActivity<EmptyTask>(), RadioGroup.OnCheckedChangeListener,
    View.OnClickListener {

    private var languageIndex = UNKNOWN_LANGUAGE

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {

    }

    override fun onClick(v: View) {
        if(v.id == R.id.m4){
            activity?.finish()
        } else if(v.id == R.id.a_5){
            // The save button stays disabled from here on; both outcomes below finish this screen,
            // so it is never re-enabled.
            findViewById<TextView>(ResourceIds.tvLanguageSave).isEnabled = false
            showLoading(R.string.qu)
            // Branches are tested in order and only the first match applies. A branch fires only
            // when its button is checked and differs from the stored index, so re-saving the
            // current choice falls through to the final else.
            if(findViewById<RadioButton>(ResourceIds.rbtnLanguageEnglish).isChecked && languageIndex != 1){
                LocaleHelper.setLanguageByIndex(context, 1)
                PreferenceUtils.putInt(languageType, 1)
            } else if(findViewById<RadioButton>(ResourceIds.rbtnLanguageChina).isChecked && languageIndex != 0){
                LocaleHelper.setLanguageByIndex(context, 0)
                PreferenceUtils.putInt(languageType, 0)
            } else if(findViewById<RadioButton>(ResourceIds.rbtnLanguagePuTaoYa).isChecked && languageIndex != 2){
                LocaleHelper.setLanguageByIndex(context, 2)
                PreferenceUtils.putInt(languageType, 2)
            } else if(findViewById<RadioButton>(ResourceIds.rbtnLanguageAuto).isChecked && languageIndex != UNKNOWN_LANGUAGE){
                LocaleHelper.setLanguageByIndex(context, UNKNOWN_LANGUAGE)
                PreferenceUtils.remove(languageType)
            } else if(findViewById<RadioButton>(ResourceIds.rbtnLanguageXiBanYa).isChecked && languageIndex != 3){
                LocaleHelper.setLanguageByIndex(context, 3)
                PreferenceUtils.putInt(languageType, 3)
            } else if(findViewById<RadioButton>(ResourceIds.rbtnLanguageYinDi).isChecked && languageIndex != 4){
                LocaleHelper.setLanguageByIndex(context, 4)
                PreferenceUtils.putInt(languageType, 4)
            } else if(findViewById<RadioButton>(ResourceIds.rbtnLanguageALa).isChecked && languageIndex != 5){
                LocaleHelper.setLanguageByIndex(context, 5)
                PreferenceUtils.putInt(languageType, 5)
            } else if(findViewById<RadioButton>(ResourceIds.rbtnLanguageYinNi).isChecked && languageIndex != 6){
                LocaleHelper.setLanguageByIndex(context, 6)
                PreferenceUtils.putInt(languageType, 6)
            } else if (findViewById<RadioButton>(ResourceIds.rbtnLanguageMaLai).isChecked && languageIndex != 7) {
                LocaleHelper.setLanguageByIndex(context, 7)
                PreferenceUtils.putInt(languageType, 7)
            } else {
                ToastUtils.showToast(context, R.string.wd)
                finish()
                return
            }
            AuthClient.RequestHelper.execute(null)
            // Reset cached state before restarting the main screen
            MyApplication.locale = null
            TokenStore.token = null
            DateFormatter.instance = null
            ToastUtils.showToast(context, R.string.wd)
            startActivity(FanMainActivity::class.java)
            activity?.finish()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.ap
    }

    override fun createPresenter(): EmptyTask {
        return EmptyTask()
    }

    override fun initImmersionBar() {
        if(BaseApplication.getThemeType() == 2){
            ImmersionBarBuilder.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.mm)
                .fitsSystemWindows(true)
                .navigationBarDarkIcon(true)
                .init()
        } else {
            ImmersionBarBuilder.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.lo)
                .fitsSystemWindows(false)
                .navigationBarDarkIcon(false)
                .init()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initListener() {
        findViewById<RadioGroup>(ResourceIds.rgLanguage).setOnCheckedChangeListener(this)
        findViewById<View>(ResourceIds.flTitleBack).setOnClickListener(this)
        findViewById<TextView>(ResourceIds.tvLanguageSave).setOnClickListener(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        (findViewById<View>(ResourceIds.tvTitle) as TextView).setText(R.string.qm)
        // Indexes 0 to 7 map to a specific button; any other stored value, including a missing
        // key, checks the Auto button.
        languageIndex = PreferenceUtils.getInt(languageType, UNKNOWN_LANGUAGE)
        when(languageIndex){
            0 -> (findViewById<View>(ResourceIds.rbtnLanguageChina) as RadioButton).isChecked = true
            1 -> (findViewById<View>(ResourceIds.rbtnLanguageEnglish) as RadioButton).isChecked = true
            2 -> (findViewById<View>(ResourceIds.rbtnLanguagePuTaoYa) as RadioButton).isChecked = true
            3 -> (findViewById<View>(ResourceIds.rbtnLanguageXiBanYa) as RadioButton).isChecked = true
            4 -> (findViewById<View>(ResourceIds.rbtnLanguageYinDi) as RadioButton).isChecked = true
            5 -> (findViewById<View>(ResourceIds.rbtnLanguageALa) as RadioButton).isChecked = true
            6 -> (findViewById<View>(ResourceIds.rbtnLanguageYinNi) as RadioButton).isChecked = true
            7 -> (findViewById<View>(ResourceIds.rbtnLanguageMaLai) as RadioButton).isChecked = true
            else -> (findViewById<View>(ResourceIds.rbtnLanguageAuto) as RadioButton).isChecked = true
        }
    }

}
