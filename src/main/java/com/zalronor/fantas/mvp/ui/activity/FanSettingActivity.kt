/*
 * Runs the settings screen: each settings row and the back button route their taps through one
 * onClick, which opens other activities, web pages, a logout confirmation, an update check or the
 * customer-service page. Network work is handed to AccountPresenter2, and its replies come back
 * through the TextFlagCallback methods. onMessageText parses an UpdateBean and either shows
 * RenewAppDialog, whose action leads to openMarket, or shows a toast. onFlagText stores the
 * service link in serviceUrl and opens it, so later taps on the contact row reuse the stored link
 * instead of asking the presenter again.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.api2.ApiPaths
import app.callback3.TextFlagCallback
import app.dialog.HintDialog
import app.dialog.RenewAppDialog
import com.gyf.immersionbar.ImmersionBar
import app.presenter.AccountPresenter2
import resource.ViewIds
import app.util.StringUtils
import app.util.ToastUtils
import app.util.DisplayUtils.getStringValue
import app.utils.JsonHelper
import app.utils.LogoutHelper
import app.utils.getVersionName
import com.base.common.base.BaseActivity
import com.base.common.base.BaseApplication
import com.zalronor.fantas.mvp.bean.CustomServiceBean
import com.zalronor.fantas.mvp.bean.UpdateBean
import com.zalronor.fantaslite.R

class FanSettingActivity :
    BaseActivity<AccountPresenter2>(),
    TextFlagCallback,
    View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.au

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * The two branches differ only in status-bar colour and in whether the status-bar font and
     * navigation icons are dark; theme mode 2 selects the dark font and icons.
     */
    override fun initImmersionBar() {
        if (BaseApplication.getThemeMode() == 2) {
            ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.mm)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init()
        } else {
            ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.lo)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init()
        }
    }

    /**
     * This activity is the listener for all of these views, so onClick has to tell them apart by
     * view id.
     */
    override fun initListener() {
        findViewById<ConstraintLayout>(ViewIds.rlMessageArray).setOnClickListener(this)
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.rlLoginOut).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.rlUserAgreement).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.rlUserPrivacy).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.rlUpdateVersion).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.rlUserContact).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.rlSetLanguage).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.rlSetTheme).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.rlSetAccountSafe).setOnClickListener(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(ViewIds.tvTitle).setText(R.string.wv)
        findViewById<TextView>(ViewIds.tvVersionCode).text = getVersionName(context)
        // The theme label uses the same theme-mode test as initImmersionBar, so the label and the
        // bar colours always agree.
        if (BaseApplication.getThemeMode() == 2) {
            findViewById<TextView>(ViewIds.tvSetTheme).setText(R.string.xp)
        } else {
            findViewById<TextView>(ViewIds.tvSetTheme).setText(R.string.xo)
        }
    }

    override fun createPresenter(): AccountPresenter2? = AccountPresenter2(this)


    /**
     * Stays null until onFlagText receives a non-empty link; after that, the contact row opens the
     * page directly without another presenter request.
     */
    var serviceUrl: String? = null

    /**
     * Reads serviceUrl at call time, so callers must set it first; otherwise FanWebActivity
     * receives a null "url" extra.
     */
    fun openServiceWeb() {
        val bundle = Bundle()
        bundle.putString("title", getStringValue(context, R.string.me))
        bundle.putString("url", serviceUrl)
        startActivity(FanWebActivity::class.java, bundle)
    }

    override fun onMessageText(response: String) {
        // If the response cannot be parsed, bean is null and the flow falls through to the toast
        // branch below.
        val bean: UpdateBean? = JsonHelper.fromJson(response, UpdateBean::class.java)

        // Only a response that says this is not the latest version shows the update dialog; a
        // null bean, null data or latest = true shows only the toast.
        if (bean?.data?.latest == false) {
            RenewAppDialog(
                context as FragmentActivity,
                bean.data?.latestVersion,
                bean.data?.remark,
                { openMarket() },
            ).show()
        } else {
            ToastUtils.showToast(context, R.string.yi)
        }
    }

    /**
     * Only a successful reply with a non-empty link does anything. A failed reply or an empty link
     * leaves serviceUrl empty, so the next tap on the contact row asks the presenter again.
     */
    override fun onFlagText(flag: Boolean, response: String) {
        if (flag) {
            val customServiceBean = JsonHelper.fromJson(response, CustomServiceBean::class.java)

            val url = customServiceBean?.data?.link

            if (StringUtils.isNotEmpty(url)) {
                serviceUrl = url
                openServiceWeb()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.a0w -> {
                // Logout is confirmed first; nothing is cleared until the dialog's confirm
                // listener runs.
                val logoutDialog =
                    HintDialog(context, -1, getStringValue(context, R.string.r8))
                logoutDialog.setConfirmListener {
                    val logoutHelper = LogoutHelper()
                    logoutHelper.logout2()
                    // Disabling the row after logout2 stops a second tap from starting another
                    // logout while the login screen opens.
                    findViewById<ConstraintLayout>(ViewIds.rlLoginOut).isEnabled = false
                    startActivity(FanLoginTypeActivity::class.java)
                }
                logoutDialog.show()
            }

            R.id.a0x -> {
                startActivity(FanSetNoticeActivity::class.java)
            }

            R.id.a0z -> {
                startActivity(FanAccountSafeActivity::class.java)
            }

            R.id.m4 ->
                finish()

            R.id.a10 -> {
                startActivity(FanRevlseLanguageActivity::class.java)
            }

            R.id.a15 -> {
                val bundle = Bundle()
                bundle.putString("url", ApiPaths.privacyAgreementUrl)
                bundle.putString("title", getStringValue(context, R.string.vj))
                startActivity(FanWebActivity::class.java, bundle)
            }

            R.id.a11 -> {
                startActivity(FanSetThemeActivity::class.java)
            }

            R.id.a12 -> {
                mPresenter.checkForUpdate()
            }

            R.id.a13 -> {
                val bundle = Bundle()
                bundle.putString("url", ApiPaths.userAgreementUrl)
                bundle.putString("title", getStringValue(context, R.string.yp))
                startActivity(FanWebActivity::class.java, bundle)
            }

            R.id.a14 -> {
                // An empty or null cached link triggers a fetch, and the page then opens from
                // onFlagText. A cached link opens at once.
                if (StringUtils.isEmpty(serviceUrl)) {
                    mPresenter.loadServiceLink()
                } else {
                    openServiceWeb()
                }
            }
        }
    }

    /**
     * Tries the store app's market URI first and falls back to the web store page. If neither
     * intent resolves, the method returns without doing anything.
     */
    fun openMarket() {
        val uri = "market://details?id=" + "com.zalronor.fantaslite"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(uri))
        // Checking resolveActivity before startActivity avoids the ActivityNotFoundException
        // Android throws when no app handles the intent.
        val resolveActivity: ComponentName? = intent.resolveActivity(applicationContext.getPackageManager())
        if (resolveActivity != null) {
            startActivity(intent)
        } else {
            // No store app installed: fall back to the web store page
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.zalronor.fantaslite"))
            // The same intent is checked again after its data is swapped, since a device may have
            // a browser but no store app.
            val resolveActivity2: ComponentName? = intent.resolveActivity(applicationContext.getPackageManager())
            if (resolveActivity2 != null) {
                startActivity(intent)
            }
        }
    }
}
