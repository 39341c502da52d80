/*
 * Lets the user pick and crop a new avatar, upload it and save it as their profile picture.
 * Picking an image fills a one-item list of file metadata and enables the confirm button.
 * Confirming sends that list as JSON to request upload tokens through the presenter. The token
 * reply either leads to a file upload or, when the reply has no bucket, goes straight to
 * onAvatarUploaded, which saves the returned file id with updateProfile. avatarFileId carries that
 * id between steps, so a failed profile save can be retried without a second upload, and a
 * successful save refreshes the current user and closes the screen with RESULT_OK.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.api.AuthClient
import app.callback.FailureCallback
import app.callback3.ContactView
import app.presenter.UserPresenter
import resource.ViewIds
import app.ui.ImageLoader
import app.util.PreferenceUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.FileHasher
import app.utils.FileSizeUtil
import app.utils.JsonHelper
import com.google.gson.reflect.TypeToken
import app.utils.PathUtils
import com.base.common.base.BaseActivity
import com.base.common.view.RoundRelativeLayout
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.QiNiuTokenPushBean
import com.zalronor.fantas.mvp.bean.UploadImageBean
import com.zalronor.fantaslite.R
import config.GlideImageLoader
import config.ImageCropEngine
import http.HttpRequest
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.config.SelectMimeType
import java.util.ArrayList

/**
 * 用户-修改个人资料
 *
 */
class FanEditAvatarActivity : BaseActivity<UserPresenter>(), View.OnClickListener, ContactView {
    //上传的照片
    private var selectedFiles: ArrayList<QiNiuTokenPushBean>? = null
    ///本地裁剪后的图片路径
    private var avatarPath: String = ""

    ///服务器文件id
    private var avatarFileId: Int = -1

    /**
     * Each of these views routes to onClick, which then dispatches on the clicked view's id.
     */
    override fun initListener() {
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener(this)
        findViewById<RoundRelativeLayout>(ViewIds.rrlSelectAvatar).setOnClickListener(this)
        findViewById<Button>(ViewIds.btnConfirm).setOnClickListener(this)
        findViewById<ImageButton>(ViewIds.iBtnAvatarError).setOnClickListener(this)
    }


    override fun getLayoutId(): Int {
        return R.layout.a6
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(ViewIds.tvTitle).setText(R.string.j2)
        //根据当前的性别来展示不同的布局
        if (MyApplication.getCurrentUser().gender == "M") {
            // Gender "M" shows only the male avatar layout, and any other value, including a
            // missing one, shows only the female layout.
            findViewById<LinearLayout>(ViewIds.llAvatarMan).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(ViewIds.llAvatarWoman).setVisibility(View.GONE)
        } else {
            findViewById<LinearLayout>(ViewIds.llAvatarMan).setVisibility(View.GONE)
            findViewById<LinearLayout>(ViewIds.llAvatarWoman).setVisibility(View.VISIBLE)
        }
    }


    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun createPresenter(): UserPresenter {
        return UserPresenter(this)
    }

    /**
     * @param filePath the uploaded image's local path
     */
    override fun onAlbumImageUploaded(filePath: String?, fileId: Int) {
    }

    override fun showJobList(ret: String?) {
    }

    override fun showCurrentUser(ret: String?) {
    }

    override fun onAlbumImageAdded(ret: String?) {
    }

    override fun onAlbumImageDeleted(imageId: String?) {
    }

    override fun showAlbumUploadTokens(ret: String?) {
    }

    /**
     * Called from onAvatarUploadToken when the reply has no bucket, with success and the reply's
     * id. The loading indicator is hidden on failure because no further request follows. On
     * success the id is kept in avatarFileId before the save, so if the save fails, pressing
     * confirm retries with this id.
     */
    override fun onAvatarUploaded(isSuccess: Boolean, fileId: Int, type: Int, profileForm: String?) {
        //失败
        if (!isSuccess) {
            ToastUtils.showShort(context, R.string.ip)
            hideLoading()
            findViewById<TextView>(ViewIds.tvAvatarError).setVisibility(View.VISIBLE)
        } else {
            //成功
            avatarFileId = fileId
            requestAvatar(fileId)
        }
    }

    /**
     * 用传过来的fileId来提交请求
     */
    private fun requestAvatar(fileId: Int) {
        // Only the file id is sent, as one form field; for example, fileId 57 gives the body
        // avatarFileId=57.
        val requestBody = HttpRequest.builder()
            .setFormBody("avatarFileId=" + fileId)
        //保存头像
        mPresenter.updateProfile(requestBody, false)
    }

    /**
     * 设置用户头像
     */
    override fun onProfileUpdated(isUpdate: Boolean?, fileUploaded: Boolean) {
        // A null result counts as failure, the same as false.
        if (isUpdate == true) {
            ToastUtils.showShort(context, R.string.j5)
            //更新当前的用户
            AuthClient.getCurrentUser(object : FailureCallback {
                override fun onError(code: Int, msg: String?) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onSuccess(ret: String?) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
        } else {
            // On failure the screen stays open with the error shown, and avatarFileId still holds
            // the uploaded id, so confirming again only repeats the profile save.
            findViewById<TextView>(ViewIds.tvAvatarError).setVisibility(View.VISIBLE)
        }
    }

    override fun showAlbum(success: Boolean, response: String?) {
    }

    /**
     * 通用点击事件
     *
     * @param v 被点击的view
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.a1e -> {
                //选择用户头像
                // PictureSelector 3 crops and compresses only through engines; only the crop engine is set here.
                PictureSelector.create(activity)
                    .openGallery(SelectMimeType.ofImage())
                    .setMaxSelectNum(1)
                    .setCropEngine(ImageCropEngine())
                    .isDisplayCamera(false)
                    .setLanguage(PreferenceUtils.getInt(languageType, UNKNOWN_LANGUAGE))
                    .setImageEngine(GlideImageLoader.getInstance())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            // An empty result returns at once, and a result that was not cropped
                            // falls into the empty else branch, so only cropped images are taken.
                            if (result.size == 0) {
                                return
                            }
                            when {
                                result.first().isCut -> {
                                    if (!StringUtils.isNotEmpty(result.first().cutPath)) {
                                        return
                                    }
                                    avatarPath = result.first().cutPath

                                    // Resetting the id makes the next confirm upload this new file
                                    // instead of retrying the save of an earlier upload.
                                    avatarFileId = -1
                                    // 展示用户选择的图片
                                    findViewById<TextView>(ViewIds.tvAvatarError).setVisibility(View.GONE)
                                    //将本地文件转换成真实实体，用于提交
                                    val realFile = QiNiuTokenPushBean()
                                    //获取文件大小
                                    realFile.size = FileSizeUtil.getSize(result.first().cutPath, 1)
                                    //文件命名，取路径的最后一段
                                    realFile.name = PathUtils.getLastPathSegment(avatarPath)
                                    //文件Md5
                                    val md5 = FileHasher.md5(avatarPath)
                                    // The list entry carries size, last path segment as name, MD5,
                                    // width and height of the cropped file.
                                    realFile.md5 = md5
                                    realFile.width = result.first().width
                                    realFile.height = result.first().height
                                    // A new list replaces any earlier pick, so at most one file is
                                    // sent.
                                    selectedFiles = ArrayList()
                                    selectedFiles!!.add(realFile)
                                    ImageLoader.loadUrlLogged(
                                        context, findViewById<ImageView>(ViewIds.ivSelectAvatar),
                                        avatarPath
                                    )

                                    // Confirm is enabled only here, once a cropped image is ready.
                                    findViewById<Button>(ViewIds.btnConfirm).setEnabled(true)

                                }

                                else -> {
                                }
                            }
                        }

                        override fun onCancel() {}
                    })
            }
            //重新选取图片
            R.id.n7 -> {
                // This branch hides both error views and disables confirm until a new image is
                // picked, while avatarPath, selectedFiles and avatarFileId keep their earlier
                // values.
                ImageLoader.loadUrlLogged(
                    context, findViewById<ImageView>(ViewIds.ivSelectAvatar),
                    ""
                )
                findViewById<TextView>(ViewIds.tvAvatarError).setVisibility(View.GONE)
                findViewById<ImageButton>(ViewIds.iBtnAvatarError).setVisibility(View.GONE)
                findViewById<Button>(ViewIds.btnConfirm).setEnabled(false)
            }
            //提交
            R.id.ds -> {
                //重试
                if (avatarFileId > -1) {
                    // Any id of 0 or more means the file is already stored and only the profile
                    // save is outstanding, so the upload is skipped.
                    requestAvatar(avatarFileId)
                    return
                }

                //提交请求
                val files = selectedFiles
                // The TypeToken subclass keeps the full generic list type at runtime, which the
                // adapter needs to serialize each element's fields.
                val listType = object : TypeToken<ArrayList<QiNiuTokenPushBean>>() {

                }.type
                val adapter = JsonHelper.getMoshi().adapter<List<*>>(listType)
                // The body is one form field holding a JSON array, files=[...], and a null JSON
                // string becomes empty.
                val requestBody = "files=" + (adapter.toJson(files) ?: "")

                val content = ""
                mPresenter.requestAvatarUploadToken(requestBody, avatarPath, 1, content)
            }
            R.id.m4 -> finish()
        }
    }

    /**
     * 上传文件到服务器
     */
    override fun onAvatarUploadToken(isSuccess: Boolean, ret: String?, filePath: String?, type: Int, profileForm: String?) {
        // 成功
        if (isSuccess) {
            // Only the first entry of the reply's list is used, and an empty list stops here with
            // no further request.
            val bean = if (ret == null) null else JsonHelper.fromJson(ret, UploadImageBean::class.java)
            if (bean != null) {
                if (bean.data?.list?.size == 0) {
                    return
                }
                // isUseQiNiu is true when the first entry's bucket is null or empty.
                val isUseQiNiu = !StringUtils.isNotEmpty(
                    bean.data?.list?.get(0)?.bucket
                )

                //是否需要持久化处理
                if (!isUseQiNiu) {
                    // A non-empty bucket means the file still has to be uploaded: the entry's key
                    // is passed as the token and the bucket as the persistent value, with id 0
                    // when the id is missing.
                    val fileId = bean.data?.list?.get(0)?.id ?: 0
                    val token = bean.data?.list?.get(0)?.key
                    val persistent = bean.data?.list?.get(0)?.bucket
                    mPresenter.uploadAvatarImage(filePath, fileId, type, token, persistent, profileForm)
                } else {
                    //获取fileId
                    val fileId = bean.data?.list?.get(0)?.id ?: 0
                    // With no bucket, the entry's id is treated as an already stored file, and the
                    // profile save starts at once.
                    onAvatarUploaded(true, fileId, type, profileForm)
                }
            }
        } else {
            // A token failure hides the loading indicator and shows the error, leaving
            // avatarFileId unchanged.
            hideLoading()
            //失败
            findViewById<TextView>(ViewIds.tvAvatarError).setVisibility(View.VISIBLE)
        }
    }
}
