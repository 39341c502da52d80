/*
 * Collects a nickname and an avatar after registration and submits them through EmailPresenter,
 * which gets this activity as its OutcomeCallback. initView pre-fills the nickname and either
 * loads an avatar path from the intent or shows one of three built-in images. The gallery picker
 * can replace that avatar with a local file. submitNickname sends the nickname and avatarIndex.
 * onResult then logs sign-up events, uploads or downloads the avatar, refreshes the current user
 * and opens FanMainActivity. Leaving by either back route logs the user out.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.api.AuthClient
import app.api.AvatarUploader
import app.callback.FailureCallback
import app.callback3.OutcomeCallback
import app.presenter.EmailPresenter
import resource.ViewIds
import app.ui.ImageLoader
import app.util.KeyboardUtils
import app.util.PreferenceUtils
import app.util.StringUtils
import app.utils.AnalyticsReporter
import app.utils.FirebaseTracker
import app.utils.LogoutHelper
import app.utils.UserHelper
import com.base.common.base.BaseActivity
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantaslite.R
import config.GlideImageLoader
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.facebook.appevents.AppEventsLogger

class FanSelectSexActivity : BaseActivity<EmailPresenter>(), OutcomeCallback, View.OnClickListener {

    /**
     * Gallery image chosen by the user. Only the picker callback sets it, and onResult uses it
     * before avatarPath.
     */
    private var selectedMedia: LocalMedia? = null
    /**
     * Avatar path taken from the intent. Picking a gallery image clears it, so onResult sees only
     * one avatar source.
     */
    private var avatarPath: String? = null

    /**
     * Receives the outcome of the submit started in submitNickname, and first hides the loading
     * dialog shown there.
     */
    override fun onResult(success: Boolean, message: String) {
        hideLoading()
        if (success) {
            AnalyticsReporter.trackRegistration()
            FirebaseTracker.getInstance().logEvent("sign_up")
            val logger = AppEventsLogger.newLogger(getContext())
            logger.logEvent("fb_mobile_complete_registration")
            val localPath = selectedMedia
            val serverPath = avatarPath
            // A picked gallery file is uploaded. Otherwise an intent-supplied path is downloaded.
            // With neither, nothing is transferred and only avatarIndex was sent.
            if (localPath != null) {
                AvatarUploader.getInstance().uploadLocalFile(localPath.path)
            } else if (serverPath != null) {
                AvatarUploader.getInstance().downloadToPictures(serverPath)
            }
            // Both outcomes of the user refresh open FanMainActivity, so a failed fetch still
            // finishes this screen.
            AuthClient.getCurrentUser(object : FailureCallback {
                override fun onError(errorCode: Int, errorMessage: String) {
                    startActivity(FanMainActivity::class.java)
                    finish()
                }

                override fun onSuccess(data: String?) {
                    startActivity(FanMainActivity::class.java)
                    finish()
                }
            })
        } else {
            // Re-enables the confirm button that submitNickname disabled, so the user can submit
            // again.
            findViewById<Button>(ViewIds.btnConfirm).isEnabled = true
        }
    }

    // Built-in avatar choice (-3, -2 or -1), sent as avatarFileId
    var avatarIndex = -1

    /**
     * m4 logs out and closes the screen, ds submits the form, and o2 opens a single-image gallery
     * picker.
     */
    override fun onClick(v: View) {
        if(v.id == R.id.m4){
            LogoutHelper().logout2()
            finish()
        } else if(v.id == R.id.ds){
            submitNickname()
        } else if(v.id == R.id.o2){
            // PictureSelector 3 crops and compresses only through engines, and none is set here.
            PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .setLanguage(PreferenceUtils.getInt(languageType, UNKNOWN_LANGUAGE))
                .setImageEngine(GlideImageLoader.getInstance())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        // The pick is accepted only if it has an image MIME type and a non-empty
                        // path. Otherwise the avatar shown before stays.
                        if (result.size != 0
                                && PictureMimeType.isHasImage(result[0].mimeType)
                                && StringUtils.isNotEmpty(result[0].path)
                        ) {
                            avatarPath = null
                            selectedMedia = result[0]
                            ImageLoader.loadUrlLogged(
                                context,
                                findViewById<CircleImageView>(ViewIds.iBtnSelectAvatar),
                                result[0].path
                            )
                        }
                    }

                    override fun onCancel() {
                    }
                })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.aq
    }

    override fun createPresenter(): EmailPresenter {
        return EmailPresenter(this)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.mm)
            .fitsSystemWindows(true)
            .navigationBarDarkIcon(true)
            .keyboardEnable(true)
            .init()
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initListener() {
        findViewById<View>(ViewIds.flTitleBack).setOnClickListener(this)
        findViewById<View>(ViewIds.btnConfirm).setOnClickListener(this)
        findViewById<View>(ViewIds.iBtnSelectAvatar).setOnClickListener(this)
        KeyboardUtils.disableNewlineInput(findViewById<EditText>(ViewIds.editNickName))
    }

    override fun initView(savedInstanceState: Bundle?) {
        (findViewById<View>(ViewIds.tvTitle) as TextView).setText(R.string.wp)
        if(intent.getStringExtra("nickName") != null){
            (findViewById<View>(ViewIds.editNickName) as EditText).setText(intent.getStringExtra("nickName"))
        }
        (findViewById<View>(ViewIds.editNickName) as EditText).hint = "User${MyApplication.getCurrentUser().id}"
        // An avatar path in the intent skips the random built-in choice, which leaves avatarIndex
        // at -1.
        val originName = intent.getStringExtra("avatarPath")
        if (originName != null) {
            avatarPath = originName
            ImageLoader.loadUrlIfAlive(context, findViewById<CircleImageView>(ViewIds.iBtnSelectAvatar), originName)
        } else {
            // The range 1..99 holds 33 values for each remainder 0, 1 and 2, so -3, -2 and -1 are
            // equally likely. For example, 50 % 3 = 2 gives -1.
            avatarIndex = (1..99).random() % 3 - 3
            when(avatarIndex){
                -3 -> findViewById<CircleImageView>(ViewIds.iBtnSelectAvatar).setImageResource(R.mipmap.c3)
                -2 -> findViewById<CircleImageView>(ViewIds.iBtnSelectAvatar).setImageResource(R.mipmap.c2)
                -1 -> findViewById<CircleImageView>(ViewIds.iBtnSelectAvatar).setImageResource(R.mipmap.c1)
            }
        }
    }

    private fun submitNickname() {
        findViewById<Button>(ViewIds.btnConfirm).isEnabled = false
        showLoading(R.string.qu)
        // An empty field falls back to the hint, so a user with id 42 who types nothing is
        // submitted as User42.
        val nickName = if (StringUtils.isNotEmpty(findViewById<EditText>(ViewIds.editNickName).text.toString())) {
            findViewById<EditText>(ViewIds.editNickName).text.toString()
        } else {
            findViewById<EditText>(ViewIds.editNickName).hint.toString()
        }
        // avatarIndex is sent whatever avatar is shown, including after a gallery pick. The
        // nickname is passed through UserHelper.encode first. For example, avatarIndex -2 gives a
        // query that ends in avatarFileId=-2.
        val param = StringUtils.format(
            "nickname=%s&avatarFileId=%d",
            UserHelper.encode(nickName), avatarIndex
        )
        mPresenter.sendEmailCode(param)
    }

    /**
     * Logs out after the default back handling, like the title back button does.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        LogoutHelper().logout2()
    }
}
