/*
 * Composes and publishes a post made of text and up to four picked media files. A grid adapter
 * holds the chosen LocalMedia items plus, when there is room, one trailing item with an empty path
 * that acts as the add button. Confirm starts a chain: file metadata goes to the presenter for
 * upload targets, the reply arrives through the UserView callbacks, each file is uploaded or
 * counted as done, and once all are counted the joined file ids are published with the text. The
 * upload count and the parsed reply are shared fields that tie these callbacks together.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AvatarAdapter
import app.callback3.UserView
import app.imageviewer.ImageViewerLauncher
import app.imageviewer.setOnClickCallback
import app.presenter.AccountPresenter4
import resource.ViewIds
import app.ui.view.SpaceItemDecoration
import app.util.DisplayUtils
import app.util.Logger
import app.util.PreferenceUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.FileHasher
import app.utils.FileSizeUtil
import app.utils.JsonHelper
import com.google.gson.reflect.TypeToken
import app.utils.MediaUtils
import app.utils.UserHelper
import config.GlideImageLoader
import com.base.common.base.BaseActivity
import com.base.common.base.BaseApplication
import com.zalronor.fantas.mvp.bean.ImagesBean
import com.zalronor.fantas.mvp.bean.QiNiuTokenPushBean
import com.zalronor.fantas.mvp.bean.UploadImageBean
import com.zalronor.fantaslite.R
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.basic.PictureSelector
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia

class FanPostActivity : BaseActivity<AccountPresenter4>(), View.OnClickListener, UserView {

    /**
     * Upload targets parsed in showUserError; submitUploadedIds reads its list size and ids, so it
     * must be set before any file is counted.
     */
    private var uploadBean: UploadImageBean? = null
    /**
     * Files handled in the current upload round; uploadFiles resets it to zero, and
     * submitUploadedIds publishes when it reaches the reply's list size.
     */
    private var uploadedCount = 0
    private val albumAdapter = AvatarAdapter()
    /**
     * Cap on media in the grid; at this count no add placeholder is appended, and it is the
     * picker's final selection limit.
     */
    private val maxImageCount = 4

    /**
     * Caps an EditText at maxLength characters and keeps the "current/max" counter in tvRelTips up
     * to date after each edit.
     */
    private class LengthLimitWatcher(
        val editText: EditText,
        val maxLength: Int,
        val activity: FanPostActivity,
        val error: String
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        /**
         * setText below re-enters this watcher, and in that nested call the text is within the
         * limit, so it only refreshes the counter. Example: pasting up to 210 characters with a
         * 200 limit keeps the first 200, puts the cursor at the end and shows the error toast.
         */
        override fun afterTextChanged(s: Editable) {
            if (editText.text.length > maxLength) {
                editText.setText(editText.text.subSequence(0, maxLength).toString())
                editText.setSelection(maxLength)
                ToastUtils.showShort(activity.getContext(), error)
            }
            val describe = activity.findViewById<TextView>(ViewIds.tvRelTips)
            describe.text = StringUtils.format("%d/%d", s.length, maxLength)
        }
    }

    override fun getLayoutId() = R.layout.an

    override fun initImmersionBar() {
        // Theme mode 2 gets a full-screen bar with color mm and dark navigation icons; every other
        // mode uses color lo without full screen.
        if (BaseApplication.getThemeMode() == 2) {
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.mm)
                .navigationBarDarkIcon(true).fullScreen(true).fitsSystemWindows(true).init()
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.lo)
                .navigationBarDarkIcon(false).fullScreen(false).fitsSystemWindows(true).init()
        }
    }

    override fun initListener() {
        val rw = this
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener(rw)
        val editRelDyn = findViewById<EditText>(ViewIds.editRelDyn)
        val error = DisplayUtils.getStringValue(getContext(), R.string.v8)
        addLengthLimitWatcher(editRelDyn, 200, error)
        val confirmBtn = findViewById<Button>(ViewIds.btnConfirm)
        // Shows a loading indicator before the upload chain starts; uploadFiles hides it only when
        // there is nothing to send.
        confirmBtn.setOnClickCallback {
            showLoading(R.string.qu)
            uploadFiles()
        }
    }


    /**
     * Builds one metadata entry per grid item with a path, skipping the empty placeholder, and
     * asks the presenter for upload tokens. Because the placeholder is always last, entry i of the
     * request matches adapter item i.
     */
    private fun uploadFiles() {
        uploadedCount = 0
        val pushBeans = ArrayList<QiNiuTokenPushBean>()
        for (localMedia in albumAdapter.data) {
            if (StringUtils.isNotEmpty(localMedia.path)) {
                val pushBean = QiNiuTokenPushBean()
                pushBean.md5 = FileHasher.md5(localMedia.path)
                pushBean.name = localMedia.fileName
                // A size of zero or less from the picker is replaced by measuring the file on
                // disk.
                if (localMedia.size <= 0) {
                    pushBean.size = FileSizeUtil.getSize(localMedia.path, 1)
                } else {
                    pushBean.size = localMedia.size
                }
                if (PictureMimeType.isHasVideo(localMedia.mimeType)) {
                    val videoSize = MediaUtils.getVideoSize(localMedia.path)
                    pushBean.width = StringUtils.parseFirstInt(videoSize[0])
                    pushBean.height = StringUtils.parseFirstInt(videoSize[1])
                } else {
                    // An EXIF rotation of 90 or 270 turns the image a quarter, so width and height
                    // are swapped; a 4000x3000 photo rotated 90 is sent as 3000x4000.
                    val type = MediaUtils.getExifRotation(localMedia.path)
                    if (type == 90 || type == 270) {
                        pushBean.width = localMedia.height
                        pushBean.height = localMedia.width
                    } else {
                        pushBean.width = localMedia.width
                        pushBean.height = localMedia.height
                    }
                }
                if (PictureMimeType.isHasVideo(localMedia.mimeType)) {
                    pushBean.duration = localMedia.duration
                }
                pushBeans.add(pushBean)
            }
        }
        // The list is sent as the form field files=<JSON array>; the preceding log line records
        // the same JSON.
        if (pushBeans.size > 0) {
            Logger.logAppError("视频数据=" + (JsonHelper.moshiBuild.adapter<ArrayList<QiNiuTokenPushBean>>(PushBeanListTypeToken().type).toJson(pushBeans) ?: ""))
            mPresenter.requestUploadTokens("files=" + (JsonHelper.moshiBuild.adapter<ArrayList<QiNiuTokenPushBean>>(FilesListTypeToken().type).toJson(pushBeans) ?: ""))
        } else {
            // Only the placeholder was in the grid, so nothing is uploaded and the loading
            // indicator is closed here.
            hideLoading()
            ToastUtils.showShort(getContext(), R.string.v_)
        }
    }


    fun addLengthLimitWatcher(editText: EditText, maxLength: Int, error: String) {
        editText.addTextChangedListener(LengthLimitWatcher(editText, maxLength, this, error))
    }


    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * True shows a toast and closes the screen; false does nothing.
     */
    fun onPostResult(result: Boolean) {
        if (result) {
            ToastUtils.showShort(getContext(), R.string.va)
            finish()
        }
        return
    }

    override fun createPresenter(): AccountPresenter4 {
        return AccountPresenter4(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(ViewIds.tvTitle).setText(R.string.vb)
        // Media chosen before this screen arrive in the LocalMediaList extra; a missing extra
        // gives an empty list.
        val selectedList = intent.getParcelableArrayListExtra<LocalMedia>("LocalMediaList") ?: arrayListOf()
        val manager = GridLayoutManager(getActivity(), 3)
        val uitRecycler = ViewIds.rvReleDyn
        findViewById<RecyclerView>(uitRecycler).layoutManager = manager
        findViewById<RecyclerView>(uitRecycler).adapter = albumAdapter

        val space = DisplayUtils.dp2px(getContext(), 9f)
        val item = SpaceItemDecoration(space, 3)
        findViewById<RecyclerView>(uitRecycler).addItemDecoration(item)

        albumAdapter.setOnItemClickListener { adapter, view, position ->
            if (StringUtils.isEmpty(albumAdapter.data[position].path)) {
                openImagePicker()
            } else {
                previewImage(position)
            }
        }
        // After a removal, a placeholder is appended when the list is empty or ends with real
        // media, so the list then ends with one add slot. Removing one of four images leaves three
        // plus the placeholder. When only the placeholder remains, confirm is disabled.
        albumAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.a1d) {
                albumAdapter.remove(position)
                if (albumAdapter.data.size > 0) {
                    if (StringUtils.isNotEmpty((albumAdapter.data[albumAdapter.data.size - 1]).path)) {
                        albumAdapter.addData(LocalMedia())
                    }
                } else {
                    albumAdapter.addData(LocalMedia())
                }
                if (albumAdapter.data.size == 1 && StringUtils.isEmpty((albumAdapter.data[0]).path)) {
                    findViewById<Button>(ViewIds.btnConfirm).isEnabled = false
                }
            }
        }
        // At maxImageCount items the list is shown without a placeholder; with fewer, one is added
        // unless the last item's mime type maps to 2. Confirm is enabled in every branch, even
        // when only the placeholder shows.
        if (selectedList.size != 0) {
            if (selectedList.size >= maxImageCount) {
                albumAdapter.setNewData(selectedList)
                findViewById<Button>(ViewIds.btnConfirm).isEnabled = true
            } else {
                val localMedia = selectedList.lastOrNull()
                if (PictureMimeType.getMimeType(localMedia?.mimeType) == 2) {
                    albumAdapter.setNewData(selectedList)
                    findViewById<Button>(ViewIds.btnConfirm).isEnabled = true
                } else {
                    selectedList.add(LocalMedia())
                    albumAdapter.setNewData(selectedList)
                    findViewById<Button>(ViewIds.btnConfirm).isEnabled = true
                }
            }
        } else {
            selectedList.add(LocalMedia())
            albumAdapter.setNewData(selectedList)
            findViewById<Button>(ViewIds.btnConfirm).isEnabled = true
        }
    }

    override fun setUserOnline(isOnline: Boolean?) {
        onPostResult(isOnline!!)
    }

    /**
     * Receives the upload-token reply as JSON; list entry i is paired with adapter item i,
     * matching the order uploadFiles sent. A null result or empty list returns without publishing.
     */
    override fun showUserError(message: String) {
        uploadBean = JsonHelper.fromJson(message, UploadImageBean::class.java)
        if (uploadBean == null || uploadBean?.data?.list?.size == 0) {
            return
        }
        // Files that received a bucket are uploaded; the others count as already done
        for (i in uploadBean?.data?.list!!.indices) {
            if (StringUtils.isNotEmpty(uploadBean?.data?.list?.get(i)?.bucket)) {
                mPresenter.uploadPostImage(
                    albumAdapter.data[i].path,
                    uploadBean?.data?.list?.get(i)?.key,
                    uploadBean?.data?.list?.get(i)?.bucket
                )
            } else {
                submitUploadedIds()
            }
        }
    }

    /**
     * A non-empty message counts one more file as done; an empty one shows an error toast, that
     * file is never counted, and the post is not published.
     */
    override fun showUserName(message: String) {
        if (StringUtils.isNotEmpty(message))
            submitUploadedIds()
        else
            ToastUtils.showShort(getContext(), R.string.vc)
    }

    /**
     * Builds a form body and publishes it. Text "hi" with files "7,9" gives content=<encoded
     * hi>&uploadFileIds=7,9; with no files only the content field is sent. The leading "&" is
     * always present here and is stripped.
     */
    private fun submitPost(files: String) {
        var content = ""
        content += "&" + "content=" + UserHelper.encode(findViewById<EditText>(ViewIds.editRelDyn).text.toString())
        if (files != "") {
            content += "&" + "uploadFileIds=$files"
        }
        if (content.startsWith("&")) {
            content = content.substring(1)
        }
        Logger.logAppError("content=$content")
        mPresenter.publishPost(content)
    }

    /**
     * Reopens the picker with the grid's real media preselected, so the result replaces the whole
     * grid.
     */
    fun openImagePicker() {
        val selectList = ArrayList<LocalMedia>()
        selectList.addAll(albumAdapter.data)

        for (localMedia in albumAdapter.data) {
            if (StringUtils.isEmpty(localMedia.path)) {
                selectList.remove(localMedia)
            }
        }
        // A grid holding one item gives single selection; more items allow multiple.
        val mode = if (albumAdapter.data.size > 1) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE
        // PictureSelector 3 crops and compresses only through engines, and none is set here.
        PictureSelector.create(getActivity())
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(mode) //多选 or 单选
            .isDisplayCamera(false) //是否显示拍照按钮
            .setMaxSelectNum(2) // 最大图片选择数量
            .isGif(false)
            .setMinSelectNum(1) // 最小选择数量
            .setLanguage(PreferenceUtils.getInt(languageType, UNKNOWN_LANGUAGE))
            .setSelectedData(selectList)
            .setMaxSelectNum(maxImageCount)
            .setImageEngine(GlideImageLoader.getInstance())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // A placeholder is appended below maxImageCount unless the first item's mime type
                // maps to 2; picking three images shows three plus an add slot. The later
                // setMaxSelectNum call, with maxImageCount, overrides the earlier 2.
                override fun onResult(result: ArrayList<LocalMedia>) {
                    val localMedia = ArrayList<LocalMedia>()
                    localMedia.addAll(result)
                    if (localMedia.size < maxImageCount) {
                        if (PictureMimeType.getMimeType(localMedia[0].mimeType) != 2) {
                            localMedia.add(LocalMedia())
                        }
                    }
                    albumAdapter.setNewData(localMedia)
                    findViewById<Button>(ViewIds.btnConfirm).isEnabled = true
                }

                // Cancelling leaves the grid unchanged.
                override fun onCancel() {

                }
            })

    }


    /**
     * Only the first empty-path item is removed; since the placeholder is last, grid positions of
     * real items stay valid indexes into imageList.
     */
    fun previewImage(position: Int) {
        val localMedia = ArrayList<LocalMedia>()
        albumAdapter.data.forEach {
            localMedia.add(it)
        }
        for (imageData in albumAdapter.data) {
            if (StringUtils.isEmpty(imageData.path)) {
                localMedia.remove(imageData)
                break
            }
        }
        val imageList = ArrayList<ImagesBean>()
        for (imageData in localMedia) {
            val imagesBean = ImagesBean()
            imagesBean.id = imageData.id.toInt()
            imagesBean.resourcePath = imageData.path
            // Items whose mime type maps to 2 get postId 1 and their path as largeImage; others
            // get postId 0.
            if (PictureMimeType.getMimeType(imageData.mimeType) == 2) {
                imagesBean.postId = 1
                imagesBean.largeImage = imageData.path
            } else {
                imagesBean.postId = 0
            }
            imageList.add(imagesBean)
        }
        val viewer =
            ImageViewerLauncher.openViewer(getContext(), imageList.get(position), imageList, "")
        viewer.show()
    }

    // Once every file is handled, joins the returned file ids and submits the post
    fun submitUploadedIds() {
        // Called once per file, either when it had no bucket or when showUserName reports it. Ids
        // 12, 15 and 18 are joined as "12,15,18".
        uploadedCount++
        if (uploadedCount == uploadBean?.data?.list?.size) {
            var uploadFileIds = ""
            for (i in uploadBean?.data?.list!!.indices) {
                if (i == 0) {
                    uploadFileIds += uploadBean!!.data?.list?.get(i)?.id.toString()
                } else {
                    uploadFileIds += "," + uploadBean!!.data?.list?.get(i)?.id
                }
            }
            submitPost(uploadFileIds)
        }
    }

    /**
     * Only a view with id m4 closes the screen; other clicks are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.m4 -> finish()
        }
    }


    /**
     * Carries the generic list type the Moshi adapters in uploadFiles need; both tokens describe
     * the same type.
     */
    internal class PushBeanListTypeToken : TypeToken<ArrayList<QiNiuTokenPushBean>>()
    internal class FilesListTypeToken : TypeToken<ArrayList<QiNiuTokenPushBean>>()

}
