/*
 * Hosts a locally stored HTML game in a full-screen AgentWeb view and connects it to the app in
 * both directions. initView reads the game record and the file path from the intent, builds the
 * web view, enables scripting and registers this activity under the bridge name before loading the
 * file. The page calls the @JavascriptInterface methods to ask for its start-up config, open
 * recharge or close the screen. The activity answers through callJs, which turns name–value pairs
 * into one JSON argument. jsAccessEntrace and dataBean are set only in initView, so every bridge
 * call depends on it having run first.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Pair
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.api.UserRepository
import app.dialog.RechargeDialog
import app.presenter.EmptyTask
import resource.ViewIds
import app.auth.TokenStore
import app.util.Logger
import app.util.PreferenceUtils
import com.alibaba.fastjson.JSON
import app.utils.JsonHelper
import com.base.common.base.BaseActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.ComInterfaceData
import com.zalronor.fantas.mvp.bean.GameDetailBean
import com.zalronor.fantaslite.R
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebView
import com.just.agentweb.JsAccessEntrace
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import locale.LocaleUtils
import java.util.Locale
import java.util.WeakHashMap

class FanGameWebActivity : BaseActivity<EmptyTask>() {


    /**
     * Name under which this activity is exposed to page scripts; the page must use this exact name
     * to reach the bridge methods below.
     */
    private val MOBILE = "NativeBridge"

    private lateinit var loadUrl: String
    private lateinit var mAgentWeb: AgentWeb
    private lateinit var mAgentWebView: AgentWebView
    private lateinit var jsAccessEntrace: JsAccessEntrace
    private lateinit var dataBean: GameDetailBean.DataBean

    override fun createPresenter() = EmptyTask()


    override fun getLayoutId() = R.layout.b0

    override fun initData(bundle: Bundle?) {

    }

    override fun initImmersionBar() {
        ImmersionBar.with(activity)
            .statusBarDarkFont(false)
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .keyboardEnable(true)
            .init()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(p0: Bundle?) {
        dataBean = intent.getSerializableExtra("GameDetailBean") as GameDetailBean.DataBean
        loadUrl = intent.getStringExtra("loadUrl") ?: ""


        mAgentWebView= AgentWebView(context)
        mAgentWebView.setLayoutParams(FrameLayout.LayoutParams(-1, -1))

        // Clears whatever the container already holds so only the newly built web view sits in it.
        findViewById<FrameLayout>(ViewIds.flWebViewGame).removeAllViews()
        mAgentWeb= AgentWeb.with(activity)
            .setAgentWebParent(findViewById<FrameLayout>(ViewIds.flWebViewGame), FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebView(mAgentWebView)
            .setWebChromeClient(mWebChromeClient)
            .setWebViewClient(mWebViewClient)
            .createAgentWeb()
            .ready()
            .get()

        mAgentWeb.agentWebSettings.webSettings.javaScriptEnabled = true
        mAgentWeb.agentWebSettings.webSettings.allowFileAccessFromFileURLs = true
        mAgentWeb.agentWebSettings.webSettings.allowUniversalAccessFromFileURLs = true

        jsAccessEntrace= mAgentWeb.jsAccessEntrace
        mAgentWeb.jsInterfaceHolder.addJavaObject(MOBILE, this)
        mAgentWeb.urlLoader.loadUrl("file://" +loadUrl)

    }

    override fun onDestroy() {//销毁Webview
        // Replacing the page before teardown stops the game's scripts from running on while the
        // activity is destroyed.
        mAgentWeb.urlLoader.loadUrl("about:blank")
        super.onDestroy()
    }

    private val mWebViewClient = object : WebViewClient() {
        override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {

        }
    }

    private val mWebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {

        }
    }


    /*刷新credential*/
    fun refreshToken(owner: LifecycleOwner?) {
        Logger.logDebug("refreshToken", "serverCodeUpdate")
        callJs("serverCodeUpdate", Pair("code", TokenStore.getToken()), Pair("userId", MyApplication.getCurrentUser().id.toString()))
    }

    fun callJs(method: String?) {
        jsAccessEntrace.quickCallJs(method)
    }

    /**
     * Each pair becomes one map entry, and a later pair with the same key replaces an earlier one.
     * The whole map reaches the page as a single JSON string argument, e.g. Pair("userId", "42")
     * gives {"userId":"42"}.
     */
    fun callJs(method: String?, vararg pairs: Pair<String, Any?>) {
        val params = WeakHashMap<String, Any?>()
        for (pair in pairs) {
            params[pair.first] = pair.second
        }
        val paramsStr = JSON.toJSONString(params)
        Logger.logError("callJs", "method=$method")
        jsAccessEntrace.quickCallJs(method, paramsStr)
    }

    //**结束游戏**//
    @JavascriptInterface
    fun destroy(params: String?) {
        activity.finish()
    }

    @JavascriptInterface
    fun gameLoaded(txt: String) {
        Logger.logError("BAISHUN", "game===gameLoaded")
    }

    //**游戏充值**//
    @JavascriptInterface
    fun gameRecharge(txt: String) {
        // The dismiss listener is attached to the dialog returned by getRechargeDialog. The page
        // is told to refresh its wallet only when that dialog reports a completed recharge.
        UserRepository.getRechargeDialog().showWithSource(supportFragmentManager, RechargeDialog::class.java.simpleName, "from=game", 1)
        UserRepository.getRechargeDialog().setOnDismissListener(object : RechargeDialog.DismissListener {
            override fun onDismissed(rechargeCompleted: Boolean) {
                if (rechargeCompleted) {//充值成功
                    callJs("walletUpdate", Pair("userId", MyApplication.getCurrentUser().id.toString()))
                }
            }
        })
    }

    //获取配置
    @JavascriptInterface
    fun getConfig(params: String?) {
        Logger.logError("BAISHUN", "game===getConfig")
        try {
            // The page names the function that should receive the reply in jsCallback; a null
            // params string is parsed as an empty one.
            val jsData = JsonHelper.fromJson(params ?: "", ComInterfaceData::class.java)
            val token = TokenStore.getToken()
            // A stored language choice wins over the device locale; Locale.getDefault is used only
            // when the stored value equals UNKNOWN_LANGUAGE.
            val local = if (PreferenceUtils.getInt(languageType, UNKNOWN_LANGUAGE) != UNKNOWN_LANGUAGE) {
                LocaleUtils.getLocale(PreferenceUtils.getInt(languageType, UNKNOWN_LANGUAGE))
            } else {
                Locale.getDefault()
            }
            // Maps the locale's language code to the number the game expects. A stored locale with
            // "pt" gives 9, and a device default of "fr" matches nothing and gives 2. Indonesian
            // is matched as "in" because Java's Locale reports that legacy code.
            val language = when (local.language) {
                "zh" -> 0
                "in" -> 3
                "ms" -> 4
                "ar" -> 7
                "pt" -> 9
                else -> 2
            }
            val container = DesignSize()
            // Each dimension falls back on its own: designWidth null with designHeight 1920 gives
            // 750 by 1920.
            container.width = dataBean.designWidth ?: container.width
            container.height = dataBean.designHeight ?: container.height
            val gameOrientation = dataBean.designHeight
            val gameConfig = GameConfig()
            gameConfig.iconType = 0
            gameConfig.icon = "https://img.example/ic/gold.png"//图标图像
            // Sends all start-up settings as one JSON object to the callback the page named.
            callJs(jsData?.jsCallback,
                Pair("appId", dataBean.appId),
                Pair("userId", MyApplication.getCurrentUser().id.toString()),
                Pair("code", token),
                Pair("roomId", ""),
                Pair("role", 0),
                Pair("language", language),//语言
                Pair("soundPlayedByNative", false),//是否由原生控制游戏音效
                Pair("gameMode", 3),
                Pair("container", container),
                Pair("gameOrientation", gameOrientation),
                Pair("gameConfig", gameConfig),
                Pair("appChannel", dataBean.downloadUrl),
                )
        } catch (e: Exception) {
            // Any failure while building or sending the reply is only printed, so in that case the
            // page receives no config.
            e.printStackTrace()
        }
    }

    /**
     * Design size sent to the game, with defaults used for any dimension the game record leaves
     * null.
     */
    class DesignSize {
        var width = 750
        var height = 1334
    }

    /**
     * Icon settings that are nested inside the config reply.
     */
    class GameConfig {
        var iconType = 0
        var icon = ""
    }
}
