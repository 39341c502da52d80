/*
 * Presents the login-method screen and drives four sign-in paths. The Facebook, Google and device
 * paths each gather credentials and hand them to the AccountPresenter3 presenter, while the phone
 * path only opens another screen. The presenter reports back through onQuad. onQuad parses the
 * server's LoginBean and logs into the NIM client with the returned account and token. Only after
 * that succeeds does it store the raw response and route the user through navigateAfterLogin.
 * Facebook and Google results arrive through onActivityResult, so the Facebook callback manager
 * must be registered in initData before any login starts.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.base.common.base.BaseActivity
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.DeviceLoginBody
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
import com.qiniu.android.utils.MD5

import java.nio.charset.StandardCharsets

import me.jessyan.autosize.internal.CancelAdapt

import app.util.DisplayUtils
import app.util.Logger
import app.util.PreferenceUtils
import app.util.StringUtils
import app.util.ToastUtils

import app.ui.ActivityStack

import app.presenter.AccountPresenter3

import resource.ViewIds

import app.callback3.QuadCallback

import app.utils.AgreementSpans
import app.utils.FirebaseTracker
import app.utils.JsonHelper
import com.google.gson.reflect.TypeToken
import app.utils.LogoutHelper
import app.utils.RsaEncryptor

import app.websocket.WebSocketManager

import com.facebook.CallbackManager
import com.facebook.FacebookException
import com.facebook.FacebookCallback

import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

import com.squareup.moshi.JsonAdapter


import app.auth.TokenStore

import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * Implements QuadCallback so the presenter built in createPresenter can report results through
 * onQuad. CancelAdapt is the autosize marker that excludes this screen from its adaptation.
 */
class FanLoginTypeActivity : BaseActivity<AccountPresenter3>(), View.OnClickListener,
    QuadCallback, CancelAdapt {
    /**
     * Created in initData and given every activity result in onActivityResult. It is null until
     * initData runs, which the safe call there tolerates.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Ties the Google sign-in intent started in onClick to its result in onActivityResult.
     */
    private val googleSignInRequestCode = 10001


    override fun getLayoutId(): Int {
        return R.layout.ae
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The composition is loaded once here, but playback starts in onResume and stops in
        // onStop, so it runs only while the screen is visible.
        val v = PAGFile.Load(assets, "fantas_login_type_service.pag")
        findViewById<PAGView>(ViewIds.pvLoginType).setCacheEnabled(false)
        findViewById<PAGView>(ViewIds.pvLoginType).setScaleMode(1)
        findViewById<PAGView>(ViewIds.pvLoginType).setRepeatCount(0)
        findViewById<PAGView>(ViewIds.pvLoginType).setComposition(v)


        callbackManager = CallbackManager.Factory.create()
        // The Facebook SDK calls this callback only after onActivityResult forwards the result to
        // callbackManager. On success only the Facebook user id is sent, and the last two
        // arguments are null. The Google path fills those two with a photo URL and a display name.
        LoginManager.getInstance().registerCallback(
            callbackManager!!,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    ToastUtils.showToast(context, R.string.r5)
                    mPresenter.loginWithFacebook(
                        loginResult.accessToken.userId,
                        MyApplication.getAppDeviceId(),
                        1,
                        MyApplication.getChannelName(),
                        MyApplication.getInstance().getAppIdentifier(),
                        null,
                        null
                    )
                }

                override fun onCancel() {
                    ToastUtils.showToast(context, R.string.qz)
                }

                // The toast appends the exception message to the generic failure string.
                override fun onError(exception: FacebookException) {
                    ToastUtils.showToast(
                        context,
                        DisplayUtils.getStringValue(context, R.string.r0) + exception.message
                    )
                }
            })

    }

    override fun createPresenter(): AccountPresenter3 {
        return AccountPresenter3(this)
    }


    override fun initView(savedInstanceState: Bundle?) {
        // The Facebook button, icon and label are toggled together by SplashActivity's showWelcome
        // flag, so they are either all shown or all gone.
        if (SplashActivity.showWelcome) {
            findViewById<ImageButton>(ViewIds.iBtnFacebookLogin).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.iv_facebook).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tv_facebook).visibility = View.VISIBLE

        } else {
            findViewById<ImageButton>(ViewIds.iBtnFacebookLogin).visibility = View.GONE
            findViewById<ImageView>(ViewIds.iv_facebook).visibility = View.GONE
            findViewById<TextView>(ViewIds.tv_facebook).visibility = View.GONE
        }
        // Runs LogoutHelper.logout2 every time the view is set up, before any login path can
        // start.
        LogoutHelper().logout2()
    }

    override fun initListener() {
        findViewById<ImageButton>(ViewIds.iBtnLoginForPhone).setOnClickListener(this)

        findViewById<ImageButton>(ViewIds.iBtnFacebookLogin).setOnClickListener(this)
        findViewById<ImageButton>(ViewIds.iBtnGoogleLogin).setOnClickListener(this)
        findViewById<ImageButton>(ViewIds.iBtnQuickLogin).setOnClickListener(this)

        AgreementSpans.getInstance().applyTo(context, findViewById<TextView>(ViewIds.tvLoginCustomService))
    }

    override fun initImmersionBar() {
        ImmersionBar.with(activity)
            .statusBarDarkFont(false)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .transparentStatusBar()
            .init()
    }

    /**
     * Reached only from onQuad after the NIM login succeeds. It opens the WebSocket connection
     * before choosing the next screen. avatarPath and nickName may be null and go into the bundle
     * unchanged.
     */
    private fun navigateAfterLogin(bean: UserBean, avatarPath: String?, nickName: String?) {

        WebSocketManager.instance.connect()
        // A user with both a gender and an intro goes straight to the main screen. Otherwise the
        // sex-selection screen is opened with the profile hints.
        if (StringUtils.isNotEmpty(bean.gender) && StringUtils.isNotEmpty(bean.intro)) {
            startActivity(FanMainActivity::class.java)
        } else {
            val bundle = Bundle()
            bundle.putString("avatarPath", avatarPath)
            bundle.putString("nickName", nickName)
            startActivity(FanSelectSexActivity::class.java, bundle)
        }
    }

    /**
     * Dispatches on the clicked view's id, and ids not listed fall into the empty else branch.
     * Apart from np, each branch starts an external sign-in or a presenter request, and the
     * request's outcome comes back through onQuad.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.np -> {
                startActivity(FanCheckPhoneActivity::class.java)
            }
            R.id.n_ -> {
                // Logs out any cached Facebook session before starting a new login that asks only
                // for public_profile.
                LoginManager.getInstance().logOut()
                LoginManager.getInstance()
                    .logIn(activity, listOf("public_profile"))
            }
            R.id.nh -> {
                // The loading indicator is hidden later, either in onQuad or in the catch branch
                // of handleGoogleSignInResult.
                showLoading("Login...")
                val gson = GoogleSignInOptions.DEFAULT_SIGN_IN
                // Asking for an ID token with the web client id makes result.idToken available in
                // handleGoogleSignInResult. That token is what is sent to the presenter.
                val gso = GoogleSignInOptions.Builder(gson)
                    .requestEmail()
                    .requestIdToken(DisplayUtils.getStringValue(context, R.string.default_web_client_id))
                    .build()

                val googleSignInClient = GoogleSignIn.getClient(activity, gso)
                // Signing out first keeps the last Google account from being reused silently, so
                // the account picker is shown again.
                googleSignInClient.signOut()

                val signInIntent = googleSignInClient.signInIntent
                startActivityForResult(signInIntent, googleSignInRequestCode)

            }
            R.id.nw -> {

                showLoading(R.string.qu)

                var payloadStr = ""
                // Device login needs no user input. The body carries the device id, Build.BRAND,
                // Build.MODEL, a signature and the same timestamp that went into the signature.
                val signKey = TokenStore.getSignKey()
                val now = System.currentTimeMillis()
                val deviceId = MyApplication.getAppDeviceId()
                val otype = Build.BRAND
                val omodel = Build.MODEL


                // The request is signed with MD5(signKey + timestamp), then the JSON body is RSA-encrypted
                val str = signKey + now
                // For example, a signKey of k and a now of 1000 hash the string k1000. The same
                // now is also stored in DeviceLoginBody, so the signed value and the sent
                // timestamp match.
                val cipher = MD5.encrypt(str.toByteArray(StandardCharsets.UTF_8))
                val deviceLoginBody = DeviceLoginBody(deviceId, otype, omodel, cipher, now)


                // The TypeToken only supplies the DeviceLoginBody type for Moshi's adapter lookup.
                val typeToken: TypeToken<DeviceLoginBody> = object : TypeToken<DeviceLoginBody>() {}
                val typeAdapter: JsonAdapter<DeviceLoginBody> = JsonHelper.getMoshi().adapter(typeToken.type)
                val tranPayload = typeAdapter.toJson(deviceLoginBody)



                // The encrypted text is the only argument passed to loginWithDevice.
                payloadStr = RsaEncryptor.encrypt(tranPayload ?: "")
                mPresenter.loginWithDevice(payloadStr)
            }
            else -> {

            }
        }

    }

    /**
     * Finishes every activity in ActivityStack before the default back handling, so leaving this
     * screen closes the whole stack instead of returning to an earlier screen.
     */
    override fun onBackPressed() {
        ActivityStack.finishAll()
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        findViewById<PAGView>(ViewIds.pvLoginType).play()
    }

    override fun onStop() {
        super.onStop()
        findViewById<PAGView>(ViewIds.pvLoginType).stop()
    }

    /**
     * Every result goes to the Facebook callback manager first, because the Facebook SDK uses its
     * own request code. Only the Google request code is handled here directly.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == googleSignInRequestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        }
    }


    /**
     * Called by the presenter for every login type. On failure it only hides the loading
     * indicator. On success nothing is saved or navigated until NIM reports its own login success.
     */
    override fun onQuad(success: Boolean, response: String, avatarPath: String?, nickName: String?) {

        if (success) {
            val loginBean: LoginBean? = JsonHelper.fromJson(response, LoginBean::class.java)

            val imLoginToken: String? = loginBean?.data?.info?.imLoginToken
            // The NIM account id comes from user.amorText and the token from info.imLoginToken.
            // Either may be null when the response lacks that field, and both are still passed to
            // LoginInfo.
            val accountId: String? = loginBean?.data?.user?.amorText


            val loginInfo = LoginInfo(accountId, imLoginToken)
            NIMClient.getService(AuthService::class.java).login(loginInfo)
                .setCallback(object : RequestCallback<LoginInfo?> {
                    override fun onSuccess(info: LoginInfo?) {
                        hideLoading()
                        // The raw JSON response is saved under login_user_token only after the NIM
                        // login succeeds.
                        PreferenceUtils.putString2("login_user_token", response)
                        FirebaseTracker.getInstance().logEvent("login")

                        // Caller hints are replaced only when at least one is null and the server
                        // sent a thirdPartyUserProfile, and then both are replaced. For example,
                        // with avatarPath null and a profile with avatar a and name n, navigation
                        // gets a and n even if nickName was set. Without a user object the
                        // callback returns and the screen stays as it is.
                        if (avatarPath == null || nickName == null) {
                            val thirdPartyUserProfile: LoginBean.DataBean.ThirdPartyUserProfileBean? =
                                loginBean?.data?.thirdPartyUserProfile
                            if (thirdPartyUserProfile != null) {
                                val bean: UserBean = loginBean?.data?.user ?: return
                                navigateAfterLogin(bean, thirdPartyUserProfile.avatar, thirdPartyUserProfile.name)
                                return
                            }
                        }

                        val bean: UserBean = loginBean?.data?.user ?: return

                        navigateAfterLogin(bean, avatarPath, nickName)


                    }

                    override fun onException(e: Throwable?) {
                        hideLoading()
                        ToastUtils.showToast(context, R.string.r0)
                        // Both failure callbacks hide the loading indicator and show the same
                        // generic toast. This one also logs the throwable serialized through
                        // Moshi.
                        val jsonTypeToken2: TypeToken<Throwable> = object : TypeToken<Throwable>() {}
                        val typeAdapter2: JsonAdapter<Throwable> =
                            JsonHelper.getMoshi().adapter(jsonTypeToken2.type)
                        Logger.logError("NIMCLIENT", "Throwable=" + (typeAdapter2.toJson(e) ?: ""))
                    }

                    override fun onFailed(code: Int) {
                        hideLoading()
                        ToastUtils.showToast(context, R.string.r0)
                        Logger.logError("NIMCLIENT", "EROROR=$code")
                    }
                })
        } else {
            hideLoading()
        }

    }

    /**
     * getResult(ApiException) rethrows a failed or cancelled sign-in as ApiException, which hides
     * the loading shown in onClick. On success the ID token, photo URL and display name go to the
     * presenter, and the last two may be null.
     */
    private fun handleGoogleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            val result: GoogleSignInAccount = task.getResult(
                ApiException::class.java
            )
            mPresenter.loginWithGoogle(
                result.idToken,
                MyApplication.getAppDeviceId(),
                1,
                MyApplication.getChannelName(),
                MyApplication.getInstance().getAppIdentifier(),
                result.photoUrl?.toString(),
                result.displayName
            )
        } catch (e: ApiException) {
            // Sign in was unsuccessful
            hideLoading()
            ToastUtils.showToast(context, R.string.r0)
        }
    }
}
