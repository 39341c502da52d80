/*
 * Acts as the launch screen and decides where the user goes next. On the first run with no stored
 * agreement flag it sets that flag and starts the app SDKs, then calls the presenter's loadStatus
 * on every launch. onVisibilityChanged takes a JSON payload and either shows a splash image with a
 * three-second countdown or routes at once. navigateNext checks the stored login token and whether
 * the user profile is complete, fetching the user from the server or a cached copy when needed. It
 * then opens the login, main or sex-selection screen and finishes this one.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.api.AuthClient
import app.callback.FailureCallback
import com.base.common.base.BaseActivity
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.MyUserBean
import com.zalronor.fantas.mvp.bean.WelcomeSplashBean
import com.zalronor.fantaslite.R
import app.callback3.VisibilityCallback
import io.branch.referral.Branch
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.av.*
import me.jessyan.autosize.internal.CancelAdapt
import app.presenter.ProfilePresenter
import io.reactivex.Observable
import app.ui.ActivityNavigator
import app.ui.ImageLoader
import app.ui.RxSchedulers
import app.util.Logger
import app.util.PreferenceUtils
import app.util.StringUtils
import app.utils.CacheKeys
import app.utils.JsonHelper
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity<ProfilePresenter>(), VisibilityCallback, CancelAdapt {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the value is already in place while BaseActivity's onCreate
        // runs.
        isChangeAppTheme = false

        super.onCreate(savedInstanceState)
    }


    override fun initView(savedInstanceState: Bundle?) {

    }


    override fun initData(savedInstanceState: Bundle?) {

        // The default is false, so this block runs only when the flag is missing or false. Storing
        // true means later launches skip SDK initialisation here.
        if (PreferenceUtils.getBoolean(CacheKeys.getInstance().agreementKey, false) == false) {
            PreferenceUtils.putBoolean2(CacheKeys.getInstance().agreementKey, true) ;

            initAppServices()

        }

        // Runs on every launch, including the first, after any SDK setup above.
        mPresenter.loadStatus()


    }


    override fun initImmersionBar() {
        ImmersionBar.with(getActivity()) //导航栏颜色
                .statusBarDarkFont(false)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .transparentNavigationBar()
                .init() ;

    }

    override fun initListener() {
        // Tapping the countdown text skips the wait and routes at once.
        tvWelcome.setOnClickListener { navigateNext() }

    }

    override fun getLayoutId(): Int {
        return R.layout.av
    }

    private fun startCountdown() {
        // interval emits 0, 1 and 2 at one, two and three seconds, so the text reads 2S, 1S, 0S
        // after the initial 3S. take(3) then completes, and onComplete routes onward. Errors are
        // swallowed, so an error ends the countdown without routing.
        val disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(3)
                .compose(RxSchedulers.ioToMain<Long>())
                .subscribe({ value -> tvWelcome.text = StringUtils.format("%sS", 2 - value) }, { e -> ignoreError(e) }, { navigateNext() })
        // The subscription is handed to the presenter rather than kept in this activity.
        mPresenter.addDisposable(disposable)
    }

    override fun createPresenter(): ProfilePresenter? {
        return ProfilePresenter(this)
    }


    private fun navigateNext() {
        // Only a null token counts as logged out; any stored string takes the logged-in branch.
        val loginTk : String? = PreferenceUtils.getString("login_user_token") //如果为空 就没有登录 ;

        if (loginTk == null) {
            ActivityNavigator.startIfAliveWithTransition(
                    getActivity(),
                    FanLoginTypeActivity::class.java,
                    ActivityNavigator.TransitionType.FADE
            )

            finish()
        } else {
            //已经登录了

            val theUser = MyApplication.getCurrentUser()

            // Both gender and intro must be non-empty to go straight to the main screen. Otherwise
            // the user is loaded from AuthClient.
            if (StringUtils.isNotEmpty(theUser?.gender) && StringUtils.isNotEmpty(theUser?.intro)) {
                startActivity(Intent(this@SplashActivity, FanMainActivity::class.java))
                finish()
            } else {

                //进一步获取用户的内容
                AuthClient.getCurrentUser(object : FailureCallback {
                    // On a failed fetch it falls back to the cached "user_info" JSON. Only when no
                    // cache exists does it send the user to login.
                    override fun onError(code: Int, message: String) {

                        val cachedUserInfo = PreferenceUtils.getString("user_info")

                        if (cachedUserInfo != null) {
                            handleUserInfo(cachedUserInfo)
                        } else {
                            ActivityNavigator.startIfAliveWithTransition(
                                    getActivity(),
                                    FanLoginTypeActivity::class.java,
                                    ActivityNavigator.TransitionType.FADE
                            )
                            finish()

                        }

                    }

                    override fun onSuccess(response: String) {
                        handleUserInfo(response)
                    }
                })

            }

        }





    }

    private fun initAppServices() {
        MyApplication.getInstance().initSdk()

    }


    private fun handleUserInfo(response: String?) {

        // The !! throws on null. Both callers pass a non-null string, since the cached value is
        // null-checked and onSuccess receives a String.
        val userBean = JsonHelper.fromJson(response!!, MyUserBean::class.java)

        // Applies the same completeness rule as navigateNext to data.user in the parsed JSON. An
        // incomplete profile goes to FanSelectSexActivity instead of the main screen.
        if (StringUtils.isNotEmpty(userBean?.data?.user?.gender)
                && StringUtils.isNotEmpty(userBean?.data?.user?.intro)) {
            //跳转到  MainActivity
            startActivity(Intent(this@SplashActivity, FanMainActivity::class.java))
            finish()
        } else {
            //跳去 设置用户的信息
            startActivity(Intent(this@SplashActivity, FanSelectSexActivity::class.java))
            finish()
        }

    }


    /**
     * When visible is false, routing happens immediately with no splash image.
     */
    override fun onVisibilityChanged(visible: Boolean, json: String) {
        if (visible) {

            val welcomeSplashBean = JsonHelper.fromJson(json, WelcomeSplashBean::class.java)

            // A missing or unparsable field leaves both settings at true.
            showWelcome = welcomeSplashBean?.data?.enableFacebookLogin ?: true
            setAllowSnapshot(welcomeSplashBean?.data?.allowSnapshot ?: true) ;

            // A splash image URL means the image and the 3S countdown are shown. Without one, the
            // flow routes at once.
            if (welcomeSplashBean?.data?.splash?.data != null) {
                ImageLoader.loadUrlIfAlive(context, ivWelcome, welcomeSplashBean?.data?.splash?.data)
                ivWelcomeLogo.visibility = View.VISIBLE
                tvWelcome.visibility = View.VISIBLE
                tvWelcome.text = StringUtils.format("%sS", 3)
                startCountdown();
            } else {
                navigateNext()
            }
        } else {
            navigateNext()
        }
    }


    companion object {

        /**
         * Readable from other classes but written only by onVisibilityChanged; it stays true until
         * that runs.
         */
        var showWelcome = true
            private set

        /**
         * Receives countdown errors so they neither crash nor trigger navigation.
         */
        private fun ignoreError(e: Throwable) {
            //如果 throw 了一个异常。直接忽略
        }
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Re-initialises the Branch session for the new intent. The callback only logs the
        // outcome.
        Branch.sessionBuilder(this)
                .withCallback { data, err ->
                    run {
                        if (err != null) {

                            Logger.logError("BranchSDK_Tester", err.message);
                        } else if (data != null) {

                            Logger.logError("BranchSDK_Tester", data.toString());
                        }
                    }
                }
                .reInit();


    }

    override fun onStart() {
        super.onStart()

        // Passes the launching intent's URI to Branch. The callback only logs an error, or the
        // title, identifier, metadata and link properties when present.
        Branch.sessionBuilder(getActivity())
                .withCallback { data, linkProperties, error ->

                    if (error != null) {
                        Logger.logError("BranchSDK_Tester", "branch init failed." + " Caused by -" + error.message);

                    } else {
                        Logger.logError("BranchSDK_Tester", "branch init complete!");

                        if (data != null) {
                            Logger.logError("BranchSDK_Tester", ("title" + " " + data.title));
                            Logger.logError("BranchSDK_Tester", ("CanonicalIdentifier" + " " + data.getCanonicalIdentifier()));
                            Logger.logError("BranchSDK_Tester", ("metadata" + " " + data.getMetadata()));
                        }

                        if (linkProperties != null) {
                            Logger.logError("BranchSDK_Tester", ("Channel" + " " + linkProperties.channel));
                            Logger.logError("BranchSDK_Tester", ("control params" + " " + linkProperties.controlParams));
                        }
                    }
                }
                .withData(getIntent().data)
                .init();

    }




}
