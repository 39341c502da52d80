/*
 * Drives a phone-number account screen whose mode comes from the "type" extra: mode 0 and mode 2
 * submit an SMS code plus a new password, mode 1 logs in with a password, mode 3 binds the phone,
 * and mode 4 sets a password. It can also sign in through Google or Facebook. initView picks the
 * mode and hides widgets, and initData then sends the first code and registers the Facebook
 * callback; both read loginType, so initView must run first. AccountPresenter answers through the
 * AuthCallback methods. On a detailed success the user is logged into NIM, and
 * LoginRequestCallback then calls routeAfterLogin to pick the next screen.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.callback3.AuthCallback
import com.base.common.base.BaseActivity
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.LoginBean
import com.zalronor.fantas.mvp.bean.UserBean
import com.zalronor.fantaslite.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import io.reactivex.disposables.Disposable
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.gyf.immersionbar.ImmersionBar
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.ad.*
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import app.presenter.AccountPresenter
import io.reactivex.Observable
import app.ui.ActivityStack
import app.ui.RxSchedulers
import app.util.BaseObserver
import app.util.DisplayUtils
import app.util.Logger
import app.util.PreferenceUtils
import app.util.SpanBuilder
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.FirebaseTracker
import app.utils.JsonHelper
import app.websocket.WebSocketManager

class FanLoginActivity : BaseActivity<AccountPresenter>(), AuthCallback, View.OnClickListener {

    /**
     * Filled from the "phone" and "phoneCode" extras in initView and sent unchanged with every
     * presenter request and to the retrieve-password screen.
     */
    private var phone: String? = null
    private var phoneCode: String? = null
    /**
     * Drawable resource id from the "flag" extra, passed straight to setImageResource and
     * forwarded when this screen relaunches itself.
     */
    private var countryFlag = -1
    /**
     * Screen mode from the "type" extra; initView, initData and onClick all branch on it, and -1
     * or any value outside 0 to 4 finishes the screen.
     */
    private var loginType = -1
    /**
     * Stays null unless initData registers the Facebook callback, so onActivityResult forwards
     * results only in modes that show the Google button.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Request code for the Google sign-in activity, matched in onActivityResult to route the
     * returned intent to handleSignInResult.
     */
    private val GoogleSignInRequestCode = 10001
    override fun getLayoutId(): Int {
        return R.layout.ad
    }

    override fun initImmersionBar() {
        ImmersionBar.with(activity)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.mm)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .navigationBarEnable(true)
            .setOnKeyboardListener { isShowKeyboard, keyboardHeight ->
                // Hide the Google button while the soft keyboard is shown
                if (isShowKeyboard) {
                    // Only swaps between VISIBLE and INVISIBLE, so a button that initView set to
                    // GONE stays hidden through keyboard changes.
                    if (iBtnLoginForGoogle.visibility == View.VISIBLE) {
                        iBtnLoginForGoogle.visibility = View.INVISIBLE
                    }
                } else {
                    if (iBtnLoginForGoogle.visibility == View.INVISIBLE) {
                        iBtnLoginForGoogle.visibility = View.VISIBLE
                    }
                }
            }
            .init()
    }

    override fun initListener() {
        flTitleBack.setOnClickListener(this)
        keep_flLoginSmsCode.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
        tvLoginRetrievePassword.setOnClickListener(this)
        iBtnLoginForGoogle.setOnClickListener(this)
        iBtnLoginForFaceBook.setOnClickListener(this)
    }

    /**
     * Each branch hides the widget groups its mode does not use; the layout's default visibility
     * applies to any group not named.
     */
    @SuppressLint("SetTextI18n")
    override fun initView(bundle: Bundle?) {

        loginType = intent.getIntExtra("type", -1)
        when (loginType) {

            // Mode 0 keeps both the SMS code and password fields and hides the retrieve link;
            // Facebook shows only when SplashActivity.showWelcome is set.
            0 -> {
                tv_login_title.setText(R.string.u5)
                groupReconfirmPassword.visibility = View.GONE
                tvLoginRetrievePassword.visibility = View.GONE
                btnConfirm.setText(R.string.sk)
                if (SplashActivity.showWelcome) {
                    iBtnLoginForFaceBook.visibility = View.VISIBLE
                } else {
                    iBtnLoginForFaceBook.visibility = View.GONE
                }
            }

            // Mode 1 is password only: hiding groupLoginSms also means initData sends no code, and
            // the retrieve link is drawn in two colours.
            1 -> {
                tv_login_title.setText(R.string.u4)
                groupLoginSms.visibility = View.GONE
                groupReconfirmPassword.visibility = View.GONE
                val spanBuilder = SpanBuilder()
                spanBuilder.appendColor(DisplayUtils.getStringValue(context, R.string.o9), DisplayUtils.getColorValue(context, R.color.bg))
                spanBuilder.appendColor(DisplayUtils.getStringValue(context, R.string.wa), DisplayUtils.getColorValue(context, R.color.lp))
                spanBuilder.applyTo(tvLoginRetrievePassword)

                if (SplashActivity.showWelcome) {
                    iBtnLoginForFaceBook.visibility = View.VISIBLE
                } else {
                    iBtnLoginForFaceBook.visibility = View.GONE
                }
            }

            // Mode 3 keeps just the SMS field, so the confirm handler binds the phone with the
            // code alone.
            3 -> {
                tv_login_title.setText(R.string.k4)
                groupLoginConfirmPassword.visibility = View.GONE
                groupReconfirmPassword.visibility = View.GONE
                tvLoginRetrievePassword.visibility = View.GONE
                iBtnLoginForGoogle.visibility = View.GONE
                iBtnLoginForFaceBook.visibility = View.GONE
                btnConfirm.setText(R.string.qt)
            }

            2 -> {
                tv_login_title.setText(R.string.wb)
                groupReconfirmPassword.visibility = View.GONE
                iBtnLoginForGoogle.visibility = View.GONE
                iBtnLoginForFaceBook.visibility = View.GONE
            }

            // Mode 4 is the only mode that keeps groupReconfirmPassword, which the confirm handler
            // needs for its match check.
            4 -> {
                tv_login_title.setText(R.string.wt)
                tvLoginRetrievePassword.visibility = View.GONE
                iBtnLoginForGoogle.visibility = View.GONE
                iBtnLoginForFaceBook.visibility = View.GONE
            }

            else -> {
                // An unknown mode finishes the screen, but the lines below still run, so the
                // extras are read either way.
                finish()
            }
        }
        phone = intent.getStringExtra("phone")
        phoneCode = intent.getStringExtra("phoneCode")
        countryFlag = intent.getIntExtra("flag", -1)
        ivLoginCountyFlag.setImageResource(countryFlag)
        // For example, phoneCode "1" and phone "5550100" show as "+1\t\t5550100", two tabs apart.
        tvLoginPhone.text = StringUtils.format("+%s\t\t%s", phoneCode, phone)
    }

    override fun initData(bundle: Bundle?) {
        // Runs only in modes that leave the SMS group visible, so mode 1 never requests a code on
        // entry.
        if (groupLoginSms.visibility == View.VISIBLE) {
            when (loginType) {
                3 -> {
                    // Mode 3 sends no code here; it only starts the resend countdown through
                    // onAuth(true), and the bind code is sent from onClick.
                    onAuth(true)
                }
                4 -> {
                    mPresenter.sendPasswordCode(phoneCode, phone)
                }
                else -> {
                    mPresenter.sendLoginCode(phoneCode, phone, MyApplication.getAppDeviceId())
                }
            }
        }
        // Tests the Google button rather than the Facebook one, so the callback is registered in
        // modes 0 and 1 even when Facebook is hidden.
        if (iBtnLoginForGoogle.visibility == View.VISIBLE) {
            callbackManager = CallbackManager.Factory.create()
            LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    ToastUtils.showToast(context, R.string.r5)
                    Logger.logError("facebook_login_back.token=", result.accessToken.token)
                    // Passes the Facebook access token with null avatar and name, so any profile
                    // shown later comes from the server's thirdPartyUserProfile.
                    mPresenter.loginWithFacebook(result.accessToken.token, MyApplication.getAppDeviceId(), 1, MyApplication.getChannelName(), MyApplication.getInstance().appIdentifier, null, null)
                }

                override fun onCancel() {
                    ToastUtils.showToast(context, R.string.qz)
                }

                override fun onError(error: FacebookException) {
                    ToastUtils.showToast(context, R.string.r0)
                }
            })
        }
    }

    override fun createPresenter(): AccountPresenter {
        return AccountPresenter(this)
    }


    /**
     * Result of a code request. Success locks the code button behind a countdown, and failure
     * unlocks it right away so the user can retry.
     */
    override fun onAuth(authSuccess: Boolean) {
        if (authSuccess) {
            ToastUtils.showToast(context, R.string.ok)
            keep_flLoginSmsCode.isEnabled = false
            ivLoginSmsCode.visibility = View.GONE
            tvLoginSmsCode.visibility = View.VISIBLE
            // Resend countdown, one tick per second
            var countdown = 60L
            tvLoginSmsCode.text = StringUtils.format("%ds", countdown)
            Observable.interval(1, TimeUnit.SECONDS).take(countdown).compose(RxSchedulers.ioToMain()).doOnSubscribe { countdown-- }.subscribe(object : BaseObserver<Any>() {
                override fun onSubscribe(d: Disposable) {
                    // Registered with the presenter so the ticking stream can be disposed along
                    // with the presenter's other requests.
                    mPresenter.addDisposable(d)
                }

                fun onTick(l: Long) {
                    tvLoginSmsCode.text = StringUtils.format("%ds", (countdown - l))
                }

                override fun onNext(o: Any) {
                    onTick(o as Long)
                }

                // An error restores the same idle state as completion, so the code button is never
                // left disabled.
                override fun onError(e: Throwable) {
                    keep_flLoginSmsCode.isEnabled = true
                    ivLoginSmsCode.visibility = View.VISIBLE
                    tvLoginSmsCode.visibility = View.GONE
                }

                override fun onComplete() {
                    keep_flLoginSmsCode.isEnabled = true
                    ivLoginSmsCode.visibility = View.VISIBLE
                    tvLoginSmsCode.visibility = View.GONE

                }
            })
        } else {
            keep_flLoginSmsCode.isEnabled = true
            ivLoginSmsCode.visibility = View.VISIBLE
            tvLoginSmsCode.visibility = View.GONE
        }
    }

    /**
     * On success, closes FanCheckPhoneActivity if it is still on ActivityStack, then this screen;
     * on failure, re-enables the confirm button that onClick disabled.
     */
    override fun onAuthResult(authSuccess: Boolean, response: String) {
        if (authSuccess) {
            ToastUtils.showToast(context, R.string.k5)
            (ActivityStack.get(FanCheckPhoneActivity::class.java) as FanCheckPhoneActivity?)?.finish()
            finish()
        } else {
            btnConfirm.isEnabled = true
        }
    }

    /**
     * Parses the JSON response, makes its user the current user, and logs into NIM with the user's
     * amorText and info.imLoginToken. LoginRequestCallback continues the flow and receives the raw
     * response to store.
     */
    override fun onAuthDetail(authSuccess: Boolean, response: String, avatarPath: String?, nickName: String?) {
        if (authSuccess) {
            val loginBean = JsonHelper.fromJson(response, LoginBean::class.java)
            MyApplication.getInstance().setCurrentUser(loginBean?.data?.user)
            val loginInfo = LoginInfo(loginBean?.data?.user?.amorText, loginBean?.data?.info?.imLoginToken)
            NIMClient.getService(AuthService::class.java).login(loginInfo).setCallback(LoginRequestCallback(response, avatarPath, nickName, loginBean, this))
        } else {
            btnConfirm.isEnabled = true
        }
    }

    /**
     * Same finish and re-enable handling as onAuthResult, but with a different success toast.
     */
    override fun onAuthError(authSuccess: Boolean, response: String) {
        if (authSuccess) {
            ToastUtils.showToast(context, R.string.wu)
            (ActivityStack.get(FanCheckPhoneActivity::class.java) as FanCheckPhoneActivity?)?.finish()
            finish()
        } else {
            btnConfirm.isEnabled = true
        }
    }

    /**
     * Nested class that keeps its own reference to the activity so the NIM result can call back
     * into routeAfterLogin.
     */
    class LoginRequestCallback(
        private val response: String?,
        private val avatarPath: String?,
        private val nickName: String?,
        private val loginBean: LoginBean?,
        private val activity: FanLoginActivity
    ) : RequestCallback<LoginInfo?> {
        override fun onSuccess(param: LoginInfo?) {
            // The full server response is saved under "login_user_token" only after the NIM login
            // succeeds, not when the HTTP login does.
            PreferenceUtils.putString2("login_user_token", response)
            FirebaseTracker.getInstance().logEvent("login")
            // Without a passed-in profile, fall back to the third-party profile from the response
            if (null == avatarPath || null == nickName) {
                if (null != loginBean?.data?.thirdPartyUserProfile) {
                    activity.routeAfterLogin(loginBean?.data?.user ?: return, loginBean.data?.thirdPartyUserProfile?.avatar, loginBean.data?.thirdPartyUserProfile?.name)
                } else {
                    loginBean?.data?.user?.let {
                        activity.routeAfterLogin(it, avatarPath, nickName)
                    }
                }
            } else {
                loginBean?.data?.user?.let {
                    activity.routeAfterLogin(it, avatarPath, nickName)
                }
            }

        }

        /**
         * A failed or throwing NIM login shows a toast only; the confirm button stays as it was.
         */
        override fun onFailed(code: Int) {
            ToastUtils.showToast(activity.context, R.string.r0)
        }

        override fun onException(exception: Throwable?) {
            ToastUtils.showToast(activity.context, R.string.r0)
        }
    }

    /**
     * getResult throws ApiException when Google sign-in failed or was cancelled; that path hides
     * the loading dialog opened in onClick.
     */
    fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account: GoogleSignInAccount = completedTask.getResult(ApiException::class.java)
            // Sends the Google ID token with the account photo URL and display name, which
            // routeAfterLogin forwards to the profile screen.
            mPresenter.loginWithGoogle(account.idToken, MyApplication.getAppDeviceId(), 1, MyApplication.getChannelName(), MyApplication.getInstance().appIdentifier, account.photoUrl?.toString(), account.displayName)
        } catch (e: ApiException) {
            hideLoading()
            ToastUtils.showToast(context, R.string.r0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded before the Google check because Facebook login also returns through
        // onActivityResult.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GoogleSignInRequestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    /**
     * Opens the WebSocket and then chooses the next screen from the user's profile fields.
     */
    private fun routeAfterLogin(user: UserBean, avatarPath: String?, nickName: String?) {
        WebSocketManager.instance.connect()
        // Users who still lack a gender or intro have to finish their profile first
        if (StringUtils.isNotEmpty(user.gender) && StringUtils.isNotEmpty(user.intro)) {
            startActivity(FanMainActivity::class.java)
        } else {
            val bundle = Bundle()
            // avatarPath and nickName may be null and are put into the bundle as given.
            bundle.putString("avatarPath", avatarPath)
            bundle.putString("nickName", nickName)
            startActivity(FanSelectSexActivity::class.java, bundle)
            finish()
        }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(view: View) {
        when (view.id) {
            R.id.flTitleBack -> finish()
            R.id.keep_flLoginSmsCode -> {
                // Disabled until onAuth reports the request outcome or the countdown ends, which
                // blocks repeat sends.
                keep_flLoginSmsCode.isEnabled = false
                when (loginType) {
                    // Mode 3 sends a bind-phone code here, unlike initData, which only starts the
                    // countdown for it.
                    3 -> mPresenter.sendBindPhoneCode(phoneCode, phone)
                    4 -> mPresenter.sendPasswordCode(phoneCode, phone)
                    else -> mPresenter.sendLoginCode(phoneCode, phone, MyApplication.getAppDeviceId())
                }

            }
            R.id.btnConfirm -> {
                when (loginType) {
                    1 -> {
                        val password = eDitConfirmPassword.text.toString()
                        // Password must be at least six characters: "abc123" is sent, "abc12"
                        // shows a toast.
                        if (StringUtils.isNotEmpty(password) && password.length >= 6) {
                            btnConfirm.isEnabled = false
                            mPresenter.loginByPassword(phoneCode, phone, password)
                        } else {
                            ToastUtils.showToast(context, R.string.q0)
                        }

                    }

                    // Mode 2 runs the same code-plus-new-password check as mode 0 and makes the
                    // same loginBySmsCode call.
                    2 -> {
                        val smsCode = keep_eDitLoginSmsCode.text.toString()
                        if (StringUtils.isNotEmpty(smsCode)) {
                            val newPassword = eDitConfirmPassword.text.toString()

                            if (StringUtils.isNotEmpty(newPassword) && newPassword.length >= 6) {
                                btnConfirm.isEnabled = false
                                mPresenter.loginBySmsCode(phoneCode, phone, smsCode, newPassword.toString(), null, null)
                            } else {
                                ToastUtils.showToast(context, R.string.qw)
                            }
                        } else {
                            ToastUtils.showToast(context, R.string.q3)
                        }
                    }
                    0 -> {
                        val smsCode = keep_eDitLoginSmsCode.text.toString()
                        if (StringUtils.isNotEmpty(smsCode)) {
                            val newPassword = eDitConfirmPassword.text.toString()

                            if (StringUtils.isNotEmpty(newPassword) && newPassword.length >= 6) {
                                btnConfirm.isEnabled = false
                                mPresenter.loginBySmsCode(phoneCode, phone, smsCode, newPassword.toString(), null, null)
                            } else {
                                ToastUtils.showToast(context, R.string.qw)
                            }
                        } else {
                            ToastUtils.showToast(context, R.string.q3)
                        }
                    }
                    3 -> {
                        val smsCode = keep_eDitLoginSmsCode.text.toString()
                        if (StringUtils.isNotEmpty(smsCode)) {
                            btnConfirm.isEnabled = false
                            mPresenter.bindPhone(phoneCode, phone, smsCode)
                        } else {
                            ToastUtils.showToast(context, R.string.q3)
                        }
                    }

                    // Checks in order: code present, password of six or more characters,
                    // confirmation of six or more, and the two equal; only then is the button
                    // disabled and setPassword sent.
                    4 -> {
                        val smsCode = keep_eDitLoginSmsCode.text.toString()
                        if (StringUtils.isNotEmpty(smsCode)) {
                            val password = eDitConfirmPassword.text.toString()
                            val reconfirmPassword = keep_eDitReconfirmPassword.text.toString()
                            if (StringUtils.isNotEmpty(password) && password.length >= 6) {
                                if (StringUtils.isNotEmpty(reconfirmPassword) && reconfirmPassword.length >= 6) {
                                    if (password == reconfirmPassword) {
                                        btnConfirm.isEnabled = false
                                        mPresenter.setPassword(phoneCode, phone, smsCode, password)
                                    } else {
                                        ToastUtils.showToast(context, R.string.tc)
                                    }
                                } else {
                                    ToastUtils.showToast(context, R.string.qw)
                                }
                            } else {
                                ToastUtils.showToast(context, R.string.qw)
                            }
                        } else {
                            ToastUtils.showToast(context, R.string.q3)
                        }
                    }
                }
            }
            // Opens a new instance of this screen in mode 2 with the same phone extras; the keys
            // match those read in initView.
            R.id.tvLoginRetrievePassword -> {
                val bundle = Bundle()
                bundle.putInt("type", 2)
                bundle.putString("phone", phone)
                bundle.putString("phoneCode", phoneCode)
                bundle.putInt("flag", countryFlag)
                startActivity(FanLoginActivity::class.java, bundle)
            }

            /**
             * google login
             */
            R.id.iBtnLoginForGoogle -> {
                showLoading(R.string.qu)
                // The ID token is requested for the web client id in
                // R.string.default_web_client_id, and that token is what handleSignInResult sends
                // to the server.
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(DisplayUtils.getStringValue(context, R.string.default_web_client_id))
                    .build()
                val mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
                // Signing out the cached Google account first makes the sign-in intent ask for an
                // account again.
                mGoogleSignInClient.signOut()
                startActivityForResult(mGoogleSignInClient.signInIntent, GoogleSignInRequestCode)
            }
            /**
             * facebook login
             */
            R.id.iBtnLoginForFaceBook -> {
                // Logging out first ends any earlier Facebook session, so a fresh login runs and
                // its result reaches the callback from initData.
                LoginManager.getInstance().logOut()
                LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile"))
            }

        }
    }

}
