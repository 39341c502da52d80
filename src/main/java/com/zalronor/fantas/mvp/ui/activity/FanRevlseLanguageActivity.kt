/*
 * Lets the user pick the app's display language from a radio group and apply it. initView reads
 * the stored index into languageIndex and checks the matching button. The save click compares the
 * checked button with that index. Only on a change does it pass the new index to LocaleHelper,
 * update the stored preference, null shared cached objects and restart FanMainActivity. Choosing
 * the language already in effect only shows a toast and closes the screen.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.api.AuthClient
import app.presenter.EmptyTask
import resource.ViewIds
import app.util.PreferenceUtils
import app.util.ToastUtils
import app.utils.DateFormatter
import com.base.common.base.BaseActivity
import com.base.common.base.BaseApplication
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantaslite.R
import locale.LocaleHelper
import app.auth.TokenStore
import com.gyf.immersionbar.ImmersionBar

class FanRevlseLanguageActivity : BaseActivity<EmptyTask>(), RadioGroup.OnCheckedChangeListener,
    View.OnClickListener {

    /**
     * Index read from preferences in initView. onClick uses it to tell whether the checked button
     * is a real change. It stays UNKNOWN_LANGUAGE until initView runs.
     */
    private var languageIndex = UNKNOWN_LANGUAGE

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {

    }

    /**
     * Handles clicks from the back view and the save view registered in initListener.
     */
    override fun onClick(v: View) {
        if(v.id == R.id.m4){
            activity?.finish()
        } else if(v.id == R.id.a_5){
            // Save is disabled and the loading dialog shown before the language is applied, so the
            // button cannot start a second switch while this one runs.
            findViewById<TextView>(ViewIds.tvLanguageSave).isEnabled = false
            showLoading(R.string.qu)
            // Each branch needs its button checked and an index different from languageIndex, and
            // the first match wins. For example, with stored index 1 and English still checked,
            // this test fails, no other button is checked, and control reaches the else branch.
            // The index used in each branch must match the when in initView.
            if(findViewById<RadioButton>(ViewIds.rbtnLanguageEnglish).isChecked && languageIndex != 1){
                LocaleHelper.setLanguageByIndex(context, 1)
                PreferenceUtils.putInt(languageType, 1)
            } else if(findViewById<RadioButton>(ViewIds.rbtnLanguageChina).isChecked && languageIndex != 0){
                LocaleHelper.setLanguageByIndex(context, 0)
                PreferenceUtils.putInt(languageType, 0)
            } else if(findViewById<RadioButton>(ViewIds.rbtnLanguagePuTaoYa).isChecked && languageIndex != 2){
                LocaleHelper.setLanguageByIndex(context, 2)
                PreferenceUtils.putInt(languageType, 2)
            } else if(findViewById<RadioButton>(ViewIds.rbtnLanguageAuto).isChecked && languageIndex != UNKNOWN_LANGUAGE){
                LocaleHelper.setLanguageByIndex(context, UNKNOWN_LANGUAGE)
                PreferenceUtils.remove(languageType)
            } else if(findViewById<RadioButton>(ViewIds.rbtnLanguageXiBanYa).isChecked && languageIndex != 3){
                LocaleHelper.setLanguageByIndex(context, 3)
                PreferenceUtils.putInt(languageType, 3)
            } else if(findViewById<RadioButton>(ViewIds.rbtnLanguageYinDi).isChecked && languageIndex != 4){
                LocaleHelper.setLanguageByIndex(context, 4)
                PreferenceUtils.putInt(languageType, 4)
            } else if(findViewById<RadioButton>(ViewIds.rbtnLanguageALa).isChecked && languageIndex != 5){
                LocaleHelper.setLanguageByIndex(context, 5)
                PreferenceUtils.putInt(languageType, 5)
            } else if(findViewById<RadioButton>(ViewIds.rbtnLanguageYinNi).isChecked && languageIndex != 6){
                LocaleHelper.setLanguageByIndex(context, 6)
                PreferenceUtils.putInt(languageType, 6)
            } else if (findViewById<RadioButton>(ViewIds.rbtnLanguageMaLai).isChecked && languageIndex != 7) {
                LocaleHelper.setLanguageByIndex(context, 7)
                PreferenceUtils.putInt(languageType, 7)
            } else {
                ToastUtils.showToast(context, R.string.wd)
                finish()
                return
            }
            AuthClient.getCurrentUser(null)
            // Reset cached state before restarting the main screen
            MyApplication.locale = null
            TokenStore.token = null
            DateFormatter.instance = null
            ToastUtils.showToast(context, R.string.wd)
            // Opens FanMainActivity only after the shared objects above have been nulled, then
            // finishes this screen.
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
        // Theme mode 2 uses colour mm, fits system windows and uses dark navigation icons. Any
        // other mode uses colour lo and does neither.
        if(BaseApplication.getThemeMode() == 2){
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.mm)
                .fitsSystemWindows(true)
                .navigationBarDarkIcon(true)
                .init()
        } else {
            ImmersionBar.with(this)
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
        findViewById<RadioGroup>(ViewIds.rgLanguage).setOnCheckedChangeListener(this)
        findViewById<View>(ViewIds.flTitleBack).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvLanguageSave).setOnClickListener(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        (findViewById<View>(ViewIds.tvTitle) as TextView).setText(R.string.qm)
        // Defaults to UNKNOWN_LANGUAGE when nothing is stored, which the when below maps to the
        // Auto button.
        languageIndex = PreferenceUtils.getInt(languageType, UNKNOWN_LANGUAGE)
        // This index-to-button mapping mirrors the branches in onClick. Any value outside 0 to 7
        // checks Auto.
        when(languageIndex){
            0 -> (findViewById<View>(ViewIds.rbtnLanguageChina) as RadioButton).isChecked = true
            1 -> (findViewById<View>(ViewIds.rbtnLanguageEnglish) as RadioButton).isChecked = true
            2 -> (findViewById<View>(ViewIds.rbtnLanguagePuTaoYa) as RadioButton).isChecked = true
            3 -> (findViewById<View>(ViewIds.rbtnLanguageXiBanYa) as RadioButton).isChecked = true
            4 -> (findViewById<View>(ViewIds.rbtnLanguageYinDi) as RadioButton).isChecked = true
            5 -> (findViewById<View>(ViewIds.rbtnLanguageALa) as RadioButton).isChecked = true
            6 -> (findViewById<View>(ViewIds.rbtnLanguageYinNi) as RadioButton).isChecked = true
            7 -> (findViewById<View>(ViewIds.rbtnLanguageMaLai) as RadioButton).isChecked = true
            else -> (findViewById<View>(ViewIds.rbtnLanguageAuto) as RadioButton).isChecked = true
        }
    }

}
