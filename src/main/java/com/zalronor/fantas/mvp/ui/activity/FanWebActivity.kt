/*
 * Hosts a WebView that loads the URL passed in the intent and reports page events back through the
 * WebCallback methods. The chrome and view clients get this activity, so page title, loading
 * progress and file chooser requests all come back here. The page can also reach this object from
 * JavaScript under the name CuteeBridge, where finishForJs closes the screen. A file request
 * checks or asks for storage permission, opens a picker for a single image and hands the chosen
 * file Uri, or null, back to the page. A title given in the intent always takes precedence over
 * the title the page reports.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import app.dialog.HintDialog
import app.presenter.EmptyTask
import app.util.DisplayUtils
import app.util.PreferenceUtils
import app.util.StatusBarUtils
import app.util.StringUtils
import app.util.ToastUtils
import com.base.common.base.BaseActivity
import com.zalronor.fantaslite.R
import java.io.File
import config.GlideImageLoader
import app.webview.ContentWebChromeClient
import app.webview.ContentWebViewClient
import app.webview.WebCallback
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import kotlinx.android.synthetic.main.az.*

 class FanWebActivity : BaseActivity<EmptyTask?>(), WebCallback {
    // Set from the "title" extra; while it is non-empty, onTitleReceived leaves the title bar
    // unchanged.
    var pageTitle: String? = null
    override fun getLayoutId(): Int {
        return R.layout.az
    }

    override fun createPresenter(): EmptyTask {
        return EmptyTask()
    }

    override fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(activity).keyboardEnable(true)
        // With "hideNavigationBar" set, the screen goes full screen without a navigation bar and
        // the title bar is hidden; otherwise the content fits the system windows and the title bar
        // is shown.
        if (intent.getBooleanExtra("hideNavigationBar",false)) {
            immersionBar.fullScreen(true)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            icWebTitle.visibility =  View.GONE
        } else {
            immersionBar.fitsSystemWindows(true)
                    .statusBarColor(R.color.mm)
                    .statusBarDarkFont(true)
                    .navigationBarDarkIcon(true)
            icWebTitle.visibility =  View.VISIBLE
        }
        // Applied once, after either branch has configured the shared builder.
        immersionBar.init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setLightStatusBar(context)
        // Null when the extra is missing; the load further down is skipped in that case.
        val url = if (intent.getStringExtra("url") != null) intent.getStringExtra("url") else null
        if (intent.getStringExtra("title") != null) {
            pageTitle = intent.getStringExtra("title")
        }
        // Cache and history are cleared before anything loads, so every opening starts without old
        // pages or a back stack.
        mWebView.clearCache(true)
        mWebView.clearHistory()
        val webSettings = mWebView.settings
        webSettings.setJavaScriptEnabled(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false)
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
        webSettings.setDomStorageEnabled(true)
        webSettings.setGeolocationEnabled(true)
        webSettings.setDatabaseEnabled(true)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        webSettings.setLoadWithOverviewMode(true)
        mWebView.setHorizontalScrollBarEnabled(false) //水平不显示
        mWebView.setVerticalScrollbarOverlay(true) //垂直滚动条悬浮显示
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY)
        mWebView.setWebChromeClient(ContentWebChromeClient(this))
        mWebView.setWebViewClient(ContentWebViewClient(this))
         // Only methods marked @JavascriptInterface, here finishForJs, are callable from page
         // scripts through this name.
         mWebView.addJavascriptInterface(this, "CuteeBridge")
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
        // setMixedContentMode only exists from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }
        // Nothing is loaded for a null or empty URL, and the page stays blank.
        if (StringUtils.isNotEmpty(url)) {
            mWebView.loadUrl(url!!)
        }

        // An explicit title is shown right away, before the page has loaded.
        if (StringUtils.isNotEmpty(pageTitle)) {
            tvTitle.text = pageTitle
        }
    }

    // 选择图片
    private fun openImagePicker(callback: ValueCallback<Array<Uri>?>?) {
            // Opens the gallery for still images only, with no camera entry, no preview and no
            // GIFs, and at most one picked item. The language comes from preferences, falling back
            // to UNKNOWN_LANGUAGE, and the result goes to FilePickCallback.
            PictureSelector
                    .create(activity)
                    .openGallery(SelectMimeType.ofImage())
                    .isDisplayCamera(false)
                    .setSelectionMode(2)
                    .isPreviewImage(false)
                    .isGif(false)
                    .setMaxSelectNum(1)
                    .setLanguage(PreferenceUtils.getInt(languageType, UNKNOWN_LANGUAGE))
                    .setImageEngine(GlideImageLoader.getInstance())
                    .forResult(FilePickCallback(callback))
        }

    // Passes the picker's result on to the WebView's file ValueCallback, which the picker calls at
    // most once per request.
    class FilePickCallback(private var callback: ValueCallback<Array<Uri>?>?) :
            OnResultCallbackListener<LocalMedia> {

        override fun onResult(result: ArrayList<LocalMedia>) {
            // An empty result list ends the request without calling the callback at all.
            if (result.size > 0) {
                val firstData = result.first()
                // Only the first item's path is used, which matches the one-item limit set on the
                // picker, and it is wrapped as a file Uri.
                val data =
                        Uri.fromFile(
                                File(
                                        firstData.path
                                )
                        )

                callback?.onReceiveValue(arrayOf(data))
            }
        }

        override fun onCancel() {
            // A cancelled pick answers null, so the page learns that no file was chosen.
            callback?.onReceiveValue(null)
        }
    }

    override fun onFileChooser(callback: ValueCallback<Array<Uri>?>?) {
        // When storage read permission is already granted, the picker opens straight away with no
        // request.
        if (XXPermissions.isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openImagePicker(callback)

        } else {
            XXPermissions.with(context)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(
                                permissions: MutableList<String>?,
                                all: Boolean
                        ) {
                            openImagePicker(callback)
                        }

                        // A denial answers the page with null first. When the denial is permanent,
                        // a dialog offers to open the permission settings for the denied
                        // permissions; otherwise a toast shows the same message.
                        override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                            callback?.onReceiveValue(null)
                            if (never) {
                                val hintDialog: HintDialog =
                                        HintDialog(context, -1, DisplayUtils.getStringValue(context, R.string.im))
                                hintDialog.setConfirmListener {
                                    XXPermissions.startPermissionActivity(
                                            activity,
                                            permissions
                                    )
                                }
                                hintDialog.show()
                            } else {
                                ToastUtils.showShort(
                                        context,
                                        R.string.im
                                )
                            }
                        }
                    })
        }
    }

    override fun initListener() {
        flTitleBack.setOnClickListener { finish() }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    // Called by page scripts as CuteeBridge.finishForJs() to close this screen.
    @JavascriptInterface
    fun finishForJs() {
        finish()
    }

    // Empty titles are ignored, and so is any page title while an explicit one from the intent is
    // set.
    override fun onTitleReceived(title: String?) {
        if (StringUtils.isEmpty(title)) {
            return
        }
        if (StringUtils.isNotEmpty(pageTitle)) {
            return
        }
        tvTitle!!.text = title
    }

    override fun onPageLoadStarted() {
    }

    // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden and then sets
    // its progress. For example, 40 shows the bar at 40 and a later 100 hides it, and the next
    // page load brings it back with its first value below 100.
    override fun onProgress(newProgress: Int) {
        if (newProgress == 100) {
            mProgress!!.visibility = View.GONE
        } else {
            if (mProgress!!.visibility == View.GONE) {
                mProgress!!.visibility = View.VISIBLE
            }
            mProgress!!.progress = newProgress
        }
    }
}
