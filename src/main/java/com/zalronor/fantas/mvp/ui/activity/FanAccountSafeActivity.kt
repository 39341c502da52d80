/*
 * Shows which sign-in methods (phone, password, Google, Facebook) the account has and lets the
 * user link missing ones. Each resume asks the presenter for the current methods, and
 * showLoginMethods fills the rows from the returned JSON. Tapping the Google or Facebook row
 * starts that provider's sign-in. The result comes back through onActivityResult, which hands it
 * to the Facebook callback manager and, for the Google request code, to handleGoogleSignInTask. A
 * token from a successful sign-in goes to the presenter to bind, and onGoogleBound or
 * onFacebookBound hides the spinner and reloads the method list.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback3.TeamMemberPresenter
import app.presenter.PlayerBridge
import resource.ViewIds
import app.util.DisplayUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.JsonHelper
import com.base.common.base.BaseActivity
import com.base.common.base.BaseApplication
import com.zalronor.fantas.mvp.bean.AccountSafeBean
import com.zalronor.fantaslite.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.gyf.immersionbar.ImmersionBar
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FanAccountSafeActivity : BaseActivity<PlayerBridge>(), View.OnClickListener,
    TeamMemberPresenter {
    /**
     * Theme mode 2 gets the status bar colour with dark status and navigation icons. Any other
     * mode gets the other colour with light icons.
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

    override fun getLayoutId(): Int {
        return R.layout.a2
    }

    override fun initData(bundle: Bundle?) {}
    /**
     * Every row listed here is handled by this activity's onClick, which dispatches on the clicked
     * view's id.
     */
    override fun initListener() {
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.clAccountPhone).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.clAccountPassword).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.clAccountGoogle).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.clAccountFacebook).setOnClickListener(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val titleView = findViewById<TextView>(ViewIds.tvTitle)
        titleView.setText(R.string.i9)
    }

    override fun createPresenter(): PlayerBridge {
        return PlayerBridge(this)
    }

    /**
     * The manager is created lazily on first read, so the Facebook callback is registered with
     * LoginManager only once per activity instance. onActivityResult reads it through this getter,
     * so it exists before any login result is passed on, even if it was never read before. Setting
     * it to null makes the next read create a new manager and register the callback again.
     */
    var callbackManager: CallbackManager? = null
        get() {
            if (field == null) {
                field = CallbackManager.Factory.create()

                // The login callback is registered once, when the manager is first created
                LoginManager.getInstance().registerCallback(field, object : FacebookCallback<LoginResult> {
                    override fun onCancel() {
                        ToastUtils.show(context, DisplayUtils.getStringValue(context, R.string.i5))
                    }

                    override fun onError(error: FacebookException) {
                        ToastUtils.show(context, DisplayUtils.getStringValue(context, R.string.i6) + error.message)
                    }

                    // Only the access token string goes to the presenter. The bind outcome arrives
                    // later in onFacebookBound, which hides the spinner and reloads the rows on
                    // success.
                    override fun onSuccess(result: LoginResult) {
                        ToastUtils.show(context, DisplayUtils.getStringValue(context, R.string.i7))
                        mPresenter.bindFacebook(result.accessToken.token)
                    }
                })
            }
            return field
        }
    /**
     * onActivityResult routes a result to the Google handler only when it carries this code.
     */
    val googleSignInRequestCode = 10001
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook manager sees every result first so it can pick out its own login result.
        // Google handling runs afterwards, and only for the matching request code.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == googleSignInRequestCode) {
            handleGoogleSignInTask(GoogleSignIn.getSignedInAccountFromIntent(data))
        }
    }

    override fun onClick(v: View) {
        // This is assigned only in the phone and password branches. Both open
        // FanCheckPhoneActivity and differ only in the type value, 3 for phone and 4 for password.
        val bundle: Bundle
        when (v.id) {
            R.id.m4 -> finish()
            R.id.g_ -> {
                bundle = Bundle()
                bundle.putInt("type", 3)
                startActivity(FanCheckPhoneActivity::class.java, bundle)
            }

            R.id.g9 -> {
                bundle = Bundle()
                bundle.putInt("type", 4)
                startActivity(FanCheckPhoneActivity::class.java, bundle)
            }

            R.id.g8 -> handleGoogleClick()
            R.id.g7 -> handleFacebookClick()
        }
    }

    private fun handleGoogleClick() {
        // The spinner stays up until handleGoogleSignInTask catches a failure or onGoogleBound
        // runs.
        showLoading(DisplayUtils.getStringValue(context, R.string.i8))
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(DisplayUtils.getStringValue(context, R.string.default_web_client_id))
            .build()
        val client = GoogleSignIn.getClient(activity, options)
        // Signing the client out first drops any cached Google account, so the account picker
        // appears instead of silently reusing the last choice.
        client.signOut()
        val signInIntent = client.signInIntent
        startActivityForResult(signInIntent, googleSignInRequestCode)
    }

    fun handleGoogleSignInTask(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException for a failed or cancelled sign-in, which the catch
            // below turns into hiding the spinner and a toast. On success, the ID token is sent to
            // the presenter to bind.
            val account = completedTask.getResult(ApiException::class.java)
            mPresenter.bindGoogle(account.idToken)
        } catch (e: ApiException) {
            hideLoading()
            ToastUtils.show(context, DisplayUtils.getStringValue(context, R.string.i6))
        }
    }

    private fun handleFacebookClick() {
        // Logging out first clears any current Facebook session so the login flow starts fresh.
        // The outcome arrives through the callback registered in the callbackManager getter.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().logInWithReadPermissions(
            activity, listOf("public_profile")
        )
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the rows after returning from FanCheckPhoneActivity
        // or a provider sign-in screen.
        mPresenter.loadLoginMethods()
    }

    /**
     * The spinner is hidden on both outcomes. Only success triggers a reload, so the newly linked
     * Google row shows as bound. The response text is not read.
     */
    override fun onGoogleBound(success: Boolean, response: String) {
        hideLoading()
        if (success) {
            mPresenter.loadLoginMethods()
        }
    }

    /**
     * This mirrors onGoogleBound: it hides the spinner on both outcomes and reloads the rows only
     * on success.
     */
    override fun onFacebookBound(success: Boolean, response: String) {
        hideLoading()
        if (success) {
            mPresenter.loadLoginMethods()
        }
    }

    /**
     * Nothing happens when success is false. Rows are only ever updated, never reset, so a method
     * missing from a later response keeps its earlier bound look.
     */
    override fun showLoginMethods(success: Boolean, response: String) {
        if (success) {
            // The bean is handled as nullable, so every field read below uses safe calls, and a
            // null bean leaves all rows unchanged.
            val bean = JsonHelper.fromJson(response, AccountSafeBean::class.java)
            if (StringUtils.isNotEmpty(bean?.data?.phone)) {
                val tvAccountPhone = findViewById<TextView>(ViewIds.tvAccountPhone)
                tvAccountPhone.setText(bean?.data?.phone)
                tvAccountPhone.setTextColor(
                    DisplayUtils.getColorValue(
                        context, R.color.lp
                    )
                )
                findViewById<ConstraintLayout>(ViewIds.clAccountPhone).setEnabled(false)
            }
            // The password field is compared to true, so both false and null leave the row
            // untouched. Unlike the other rows, the password row shows a fixed label instead of
            // the returned value and stays clickable.
            if (bean?.data?.password == true) {
                val tvAccountPassword = findViewById<TextView>(ViewIds.tvAccountPassword)
                tvAccountPassword.setText(DisplayUtils.getStringValue(context, R.string.ia))
                tvAccountPassword.setTextColor(
                    DisplayUtils.getColorValue(
                        context, R.color.lp
                    )
                )
            }
            // The Google and Facebook rows follow the phone row's pattern: show the returned
            // value, recolour it and disable the row so it cannot be linked twice.
            if (StringUtils.isNotEmpty(bean?.data?.google)) {
                val tvAccountGoogle = findViewById<TextView>(ViewIds.tvAccountGoogle)
                tvAccountGoogle.setText(bean?.data?.google)
                tvAccountGoogle.setTextColor(
                    DisplayUtils.getColorValue(
                        context, R.color.lp
                    )
                )
                findViewById<ConstraintLayout>(ViewIds.clAccountGoogle).setEnabled(false)
            }
            if (StringUtils.isNotEmpty(bean?.data?.facebook)) {
                val tvAccountFacebook = findViewById<TextView>(ViewIds.tvAccountFacebook)
                tvAccountFacebook.setText(bean?.data?.facebook)
                tvAccountFacebook.setTextColor(
                    DisplayUtils.getColorValue(
                        context, R.color.lp
                    )
                )
                findViewById<ConstraintLayout>(ViewIds.clAccountFacebook).setEnabled(false)
            }
        }
    }
}
