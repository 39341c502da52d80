/*
 * Collects a phone number and a country calling code, asks the server about the number, then opens
 * FanLoginActivity with the results. The country comes from the device locale when initView runs,
 * or from a fixed fallback when no locale match is found, or from PickActivity through
 * countryPickerLauncher. Each of these paths sets countryFlagResId, countryCode and the flag and
 * code views. Country.loadCountries in initView fills the list that the locale matching scans, and
 * onDestroy clears it again. The type extra chooses between the SMS-login request and the phone
 * check, and is forwarded or derived for the next screen.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout

import com.base.common.base.BaseActivity
import com.base.common.view.RadiuImageView
import com.zalronor.fantas.mvp.bean.LoginCheckPhoneBean
import com.zalronor.fantaslite.R
import com.sahooz.library.countrypicker.PickActivity

import java.io.IOException
import java.util.Locale

import app.util.Logger
import app.util.ToastUtils
import app.util.StringUtils
import app.presenter.EmptyTask
import app.utils.JsonHelper
import http.HttpRequest
import com.gyf.immersionbar.ImmersionBar
import country.Country
import resource.ViewIds
import app.api2.ApiPaths

import org.json.JSONException

/**
 * 输入手机号页面
 */
class FanCheckPhoneActivity : BaseActivity<EmptyTask>(), View.OnClickListener {

    private val requestCode = 10001
    /**
     * Flag drawable id passed on to FanLoginActivity; it stays -1 until a country has been
     * applied, which initView uses to detect that no locale match happened.
     */
    private var countryFlagResId = -1
    /**
     * Calling code shown with a leading plus and sent as regionCode; onClick refuses to send while
     * it is empty.
     */
    private var countryCode: String? = null
    /**
     * Value of the type extra, or -1 when the starting intent has none.
     */
    private var loginType = -1

    /**
     * 启动国家选择页面
     */
    private val countryPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // PickActivity returns the chosen country as a JSON string under the country extra; an
            // empty or missing value leaves the current selection unchanged.
            val country = data?.getStringExtra("country")
            if (StringUtils.isEmpty(country)) {
                return@registerForActivityResult
            }
            val countryInfo: Country = Country.fromJson(country!!)
            val flagName = "icon_counties_rectangle_" + countryInfo.iso3
            // Same steps as applyCountry, applied to the picked country.
            countryFlagResId = resources.getIdentifier(flagName, "drawable", packageName)
            if (countryFlagResId >= 0) {
                findViewById<RadiuImageView>(ViewIds.ivCountyFlag).setImageResource(countryFlagResId)
            }
            countryCode = countryInfo.code
            findViewById<TextView>(ViewIds.tvCountyCode).setText(StringUtils.format("+%s", countryCode))
        }
    }

    override fun createPresenter(): EmptyTask {
        return EmptyTask()
    }

    override fun getLayoutId(): Int {
        return R.layout.a4
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.mm)
            .statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).init()
    }

    override fun initListener() {
        findViewById<Button>(ViewIds.btnConfirm).setOnClickListener(this)
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.llSelectCounty).setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        loginType = intent.getIntExtra("type", -1)
        //获取国家
        try {
            // Load failures are only printed, so the locale loops below then scan whatever
            // Country.countries holds.
            Country.loadCountries(this)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
        val local = Locale.getDefault()
        Logger.logAppError("local.isO3Language=" + local.isO3Language)
        Logger.logAppError("local.isO3Country=" + local.isO3Country)
        Logger.logAppError("local.country=" + local.country)
        Logger.logAppError("local.language=" + local.language)
        // The ISO3 country of the locale is tried first; the ISO3 language is compared against the
        // same iso3 field only when the locale has no country.
        if (local.isO3Country.isNotEmpty()) {
            for (country in Country.countries) {
                // Example: a locale with country BR gives isO3Country BRA, which is lowercased to
                // bra and matched against country.iso3; the first match is applied and initView
                // returns.
                if (local.isO3Country.isNotEmpty() && local.isO3Country.lowercase(Locale.ROOT) == country.iso3) {
                    applyCountry(country)
                    return
                }
            }
        } else if (local.isO3Language.isNotEmpty()) {
            for (country in Country.countries) {
                if (local.isO3Language.isNotEmpty() && local.isO3Language.lowercase(Locale.ROOT) == country.iso3) {
                    applyCountry(country)
                    return
                }
            }
        }
        // applyCountry always overwrites the initial -1 with a getIdentifier result, so this runs
        // only when neither loop found a match.
        if (countryFlagResId < 0) {
            // The fallback country is constructed here rather than taken from Country.countries.
            val country = Country(31, "55", "BAXI", "bra", "BAXI", R.drawable.icon_counties_rectangle_bra)
            applyCountry(country)
        }
    }

    fun applyCountry(countryInfo: Country) {
        val flagName = "icon_counties_rectangle_" + countryInfo.iso3
        // Flag drawables are looked up by name from iso3, e.g. iso3 bra resolves
        // icon_counties_rectangle_bra in this package.
        countryFlagResId = resources.getIdentifier(flagName, "drawable", packageName)
        if (countryFlagResId >= 0) {
            findViewById<RadiuImageView>(ViewIds.ivCountyFlag).setImageResource(countryFlagResId)
        }
        countryCode = countryInfo.code
        findViewById<TextView>(ViewIds.tvCountyCode).setText(StringUtils.format("+%s", countryCode))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ds -> {
                val strPhone = findViewById<EditText>(ViewIds.editLoginPhone).getText().toString()
                // A number that PhoneNumberUtils.isGlobalPhoneNumber rejects does nothing and
                // shows no message; a valid number without a country code shows a toast instead.
                if (PhoneNumberUtils.isGlobalPhoneNumber(strPhone)) {
                    if (StringUtils.isNotEmpty(countryCode)) {
                        // Type 3 posts to phoneLoginSmsPath and forwards the type unchanged; all
                        // other types use a GET to checkPhone.
                        if (loginType == 3) {
                            HttpRequest.builder()
                                .setUrl(ApiPaths.phoneLoginSmsPath)
                                .addParam("regionCode", countryCode)
                                .addParam("phone", strPhone)
                                .setCallback { message ->
                                    findViewById<Button>(ViewIds.btnConfirm).setEnabled(true)
                                    // The SMS path forwards loginType as type, together with the
                                    // number, calling code and flag id; the response body is not
                                    // read.
                                    val bundle = Bundle()
                                    bundle.putInt("type", loginType)
                                    bundle.putString("phone", strPhone)
                                    bundle.putString("phoneCode", countryCode)
                                    bundle.putInt("flag", countryFlagResId)
                                    startActivity(FanLoginActivity::class.java, bundle)
                                }
                                .setListener { code, message ->
                                    findViewById<Button>(ViewIds.btnConfirm).setEnabled(true)
                                }
                                .build()
                                .post()
                        } else {
                            HttpRequest.builder()
                                .setUrl(ApiPaths.checkPhonePath)
                                .addParam("regionCode", countryCode)
                                .addParam("phone", strPhone)
                                .setCallback { message ->
                                    findViewById<Button>(ViewIds.btnConfirm).setEnabled(true)
                                    // Only hasSetPassword is read from the check response.
                                    val courseInfo = JsonHelper.fromJson(message, LoginCheckPhoneBean::class.java)
                                    val bundle = Bundle()
                                    // Without a type extra the type is derived: 0 when
                                    // hasSetPassword is false, and 1 otherwise, including when
                                    // courseInfo or its data is null. Any other loginType is
                                    // forwarded unchanged.
                                    if (loginType == -1) {
                                        if (courseInfo?.data?.hasSetPassword == false) {
                                            bundle.putInt("type", 0)
                                        } else {
                                            bundle.putInt("type", 1)
                                        }
                                    } else {
                                        bundle.putInt("type", loginType)
                                    }
                                    bundle.putString("phone", strPhone)
                                    bundle.putString("phoneCode", countryCode)
                                    bundle.putInt("flag", countryFlagResId)
                                    startActivity(FanLoginActivity::class.java, bundle)
                                }
                                .setListener { code, message ->
                                    findViewById<Button>(ViewIds.btnConfirm).setEnabled(true)
                                }
                                .build()
                                .get()
                        }
                    } else {
                        ToastUtils.showToast(context, R.string.oi)
                    }
                }
            }

            R.id.m4 -> finish()
            // Opens the country picker; its result arrives in countryPickerLauncher.
            R.id.v2 -> countryPickerLauncher.launch(Intent(activity, PickActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the list filled by Country.loadCountries in initView.
        Country.clearCountries()
    }
}
