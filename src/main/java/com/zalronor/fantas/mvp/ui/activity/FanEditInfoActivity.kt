/*
 * Lets the user edit a profile (avatar, nickname, height, weight, job) and manage a photo album of
 * up to eight images, with all network work going through UserPresenter and results coming back
 * through the ContactView callbacks. Saving builds a form string of only the changed fields. If a
 * newly cropped avatar is pending, it first requests an upload token, uploads the file, and only
 * then submits the profile with the new file id appended. Picking album images inserts them before
 * the trailing "add" slot and requests one token per image. Each image is then uploaded or added
 * directly, and uploadedCount tracks the additions until the whole batch is in and the album is
 * reloaded. Job selection opens FanFillInUserInfoActivity for a result, fetching the job list once
 * and caching it in selectJobsBean.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ImageAdapter
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.callback3.ContactView
import config.GlideImageLoader
import config.ImageCropEngine
import http.HttpRequest
import app.imageviewer.ImageViewerLauncher
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.basic.PictureSelector
import app.presenter.UserPresenter
import resource.ViewIds
import com.gyf.immersionbar.ImmersionBar
import app.ui.ImageLoader
import app.ui.view.SpaceItemDecoration
import app.util.DisplayUtils
import app.util.KeyboardUtils
import app.util.PreferenceUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.FileHasher
import app.utils.JsonHelper
import app.utils.MediaUtils
import com.google.gson.reflect.TypeToken
import app.utils.UserHelper
import com.base.common.base.BaseActivity
import com.base.common.view.RadiuImageView
import com.zalronor.fantas.mvp.bean.AlbumBean
import com.zalronor.fantas.mvp.bean.ImagesBean
import com.zalronor.fantas.mvp.bean.MyUserBean
import com.zalronor.fantas.mvp.bean.QiNiuTokenPushBean
import com.zalronor.fantas.mvp.bean.SelectJobsBean
import com.zalronor.fantas.mvp.bean.UploadImageBean
import com.zalronor.fantaslite.R

/**
 * Presenter responses arrive through the ContactView overrides below, and one onClick dispatches
 * every registered tap by view id.
 */
class FanEditInfoActivity : BaseActivity<UserPresenter?>(), ContactView, View.OnClickListener {
    /**
     * Comes from the "myUserBean" intent extra in initView, or from showCurrentUser after
     * loadAccount when that extra is absent; the save handler compares edited fields against it.
     */
    var userBean: MyUserBean? = null // 个人数据
    /**
     * Built fresh on each job tap and used either there or later in showJobList, so it must be set
     * before loadJobList is requested.
     */
    var jobIntent: Intent? = null // 跳转到填写信息

    /**
     * onActivityResult accepts a job result only when the request code is 10000 and the result
     * code is 10002.
     */
    private val jobRequestCode = 10000

    private val jobResultCode = 10002

    /**
     * Cached by showJobList so later job taps open the chooser without requesting the list again.
     */
    var selectJobsBean: SelectJobsBean? = null //职业列表

    //待上传的头像文件信息
    var uploadTokens: ArrayList<QiNiuTokenPushBean>? = null

    /**
     * -1 means the chosen avatar has not been uploaded yet; once set by a type 1 upload result,
     * every later save appends it as avatarFileId.
     */
    private var avatarFileId = -1
    /**
     * Set by a type 2 upload result and put back to -1 by handleSaveResult after a successful
     * save.
     */
    private var uploadedFileId = -1

    //裁剪后的头像本地路径
    private var avatarPath = ""

    //待上传的相册图片
    private val albumImages: ArrayList<ImagesBean> = ArrayList<ImagesBean>()
    /**
     * The album holds at most 8 images, and the empty "add" slot is appended only while fewer are
     * shown.
     */
    private val maxAlbumImages: Int = 8
    /**
     * Its list may end with a placeholder whose image is empty and id is -1; the click handlers
     * and openImagePicker detect that slot by the empty image.
     */
    private val albumAdapter: ImageAdapter = ImageAdapter()

    /**
     * Relies on initView having already read userBean from the intent; when it is null the account
     * is fetched and shown later through showCurrentUser. The album is always requested.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val userBean1 = userBean
        if (userBean1 == null) {
            mPresenter!!.loadAccount()
        } else {
            showUserInfo(userBean1)
        }

        mPresenter!!.loadAlbum()
    }

    override fun getLayoutId(): Int = R.layout.a7

    /**
     * keyboardEnable lets the layout adjust when the soft keyboard opens, so the input fields stay
     * reachable.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(activity)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.mm)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .navigationBarDarkIcon(true)
            .init()
    }

    /**
     * The nickname is capped at 30 characters with a notice, while height and weight are capped at
     * 3 characters with no notice.
     */
    override fun initListener() {
        findViewById<RadiuImageView>(ViewIds.rivEditInfoAvatar).setOnClickListener(this)
        findViewById<Button>(ViewIds.btnConfirm).setOnClickListener(this)
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvEditInfoJob).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvEditInfoJob).setOnClickListener(this)

        //设置输入框不能换行
        KeyboardUtils.disableNewlineInput(findViewById<EditText>(ViewIds.editEditInfoNickname))
        //对用户名称最大长度进行限制
        val editUserInfoNickname = findViewById<EditText>(ViewIds.editEditInfoNickname)
        limitInputLength(
            editUserInfoNickname, 30,
            DisplayUtils.getStringValue(context, R.string.mz)
        )

        val sEitEditInfoHeight = findViewById<EditText>(ViewIds.sEitEditInfoHeight)
        limitInputLength(sEitEditInfoHeight, 3, null)
        val sEitEditInfoWeight = findViewById<EditText>(ViewIds.sEitEditInfoWidth)
        limitInputLength(sEitEditInfoWeight, 3, null)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val activityTitle = findViewById<TextView>(ViewIds.tvTitle)
        activityTitle.setText(R.string.n1)

        // A missing extra leaves userBean null, which makes initData load the account instead.
        userBean = intent.getSerializableExtra("myUserBean") as MyUserBean?

        val rvEditInfoAlbum = findViewById<RecyclerView>(ViewIds.rvEditInfoAlbum)
        // Three columns per row.
        rvEditInfoAlbum.layoutManager = GridLayoutManager(context, 3)
        rvEditInfoAlbum.adapter = albumAdapter

        val itemSpace: Int = DisplayUtils.dp2px(context, 12F)
        rvEditInfoAlbum.addItemDecoration(
            SpaceItemDecoration(itemSpace, 4)
        )
        // Only entries with a server id (not -1) can be deleted. Both the add slot and freshly
        // picked, not yet added images carry -1, so tapping their delete control shows a notice
        // instead.
        albumAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.a1d) {
                if (albumAdapter.data.get(position).id != -1) {
                    mPresenter!!.deleteAlbumImage(albumAdapter.data.get(position).id)
                } else {
                    ToastUtils.show(context, R.string.io)
                }
            }
        }

        // Tapping the trailing add slot opens the multi-image picker; any other tap opens the
        // viewer on the album's real images.
        albumAdapter.setOnItemClickListener { adapter, view, position ->
            val hasAddSlot = StringUtils.isEmpty(albumAdapter.data.get(albumAdapter.data.size - 1).image)
            if (hasAddSlot && position == albumAdapter.data.size - 1) {
                openImagePicker(false)
            } else {
                val selectedPath = ArrayList<ImagesBean>()
                selectedPath.addAll(albumAdapter.data)
                // The trailing add slot, when present, is dropped from the copy so the viewer gets
                // only real images and the position still matches the tapped one.
                if (hasAddSlot) selectedPath.removeAt(selectedPath.size - 1)
                ImageViewerLauncher.openViewer(context, selectedPath[position], selectedPath, "album")
                    .show()
            }
        }
    }

    override fun onAlbumImageUploaded(imagePath: String, fileId: Int) {
        // A file id of -1 means the image has no server copy, so a notice is shown instead of a
        // request adding it to the album.
        if (fileId != -1) {
            mPresenter!!.addAlbumImage("fileId=$fileId")
        } else {
            ToastUtils.show(context, R.string.ip)
        }
    }

    /**
     * When fewer than 8 images come back, a placeholder with id -1 and no image is appended as the
     * add slot. For example, 5 images give 6 items, while 8 images give no slot.
     */
    override fun showAlbum(success: Boolean, response: String) {
        if (success) {
            val albumBean = JsonHelper.fromJson(response, AlbumBean::class.java)
            val imageCount: Int = albumBean?.data?.images?.size ?: 0
            if (imageCount.coerceAtMost(maxAlbumImages) < maxAlbumImages) {
                val images = ImagesBean()
                images.id = -1
                images.realPerson = true
                albumBean?.data?.images?.add(images)
            }
            albumAdapter.setNewData(albumBean?.data?.images)
        }
    }

    /**
     * Counts reported album additions against the size of the last picked batch (the counter is
     * reset to 0 in openImagePicker). For a batch of 3, the third call shows the notice, reloads
     * the album and marks the result as OK.
     */
    override fun onAlbumImageAdded(response: String?) {
        uploadedCount++
        if (albumImages.size == uploadedCount) {
            //相册图片全部上传成功
            ToastUtils.show(context, R.string.iq)
            mPresenter!!.loadAlbum()
            setResult(RESULT_OK)
        }
    }

    /**
     * Reloading the album rebuilds the list, including the add slot when room was freed.
     */
    override fun onAlbumImageDeleted(imageId: String) {
        mPresenter!!.loadAlbum()
    }

    /**
     * Only the first entry of the token list is used. With a bucket, the file is uploaded there
     * under that id and key. Without one, the entry's id is treated as already stored and passed
     * straight to onAvatarUploaded. A failed request just hides the loading state.
     */
    override fun onAvatarUploadToken(success: Boolean, resp: String, avatarPath: String, type: Int, req1: String) {
        if (success) {
            val uploadFile = JsonHelper.fromJson(resp, UploadImageBean::class.java)
            if (uploadFile != null) {
                if (uploadFile.data?.list?.size != 0) {
                    if (StringUtils.isNotEmpty(uploadFile.data?.list?.get(0)?.bucket)) {
                        mPresenter!!.uploadAvatarImage(
                            avatarPath,
                            uploadFile.data?.list?.get(0)?.id ?: 0,
                            type,
                            uploadFile.data?.list?.get(0)?.key,
                            uploadFile.data?.list?.get(0)?.bucket,
                            req1
                        )
                        return
                    }
                    onAvatarUploaded(true, uploadFile.data?.list?.get(0)?.id ?: 0, type, req1)
                }
            }
        } else {
            hideLoading()
        }
    }

    /**
     * Type 1 is the avatar from the save flow: pending upload data is cleared, the file id is
     * kept, and the profile is submitted with avatarFileId appended. For example, "nickname=Ab"
     * becomes "nickname=Ab&avatarFileId=42". Type 2 stores the id and submits req1 as is, with the
     * flag that keeps the screen open.
     */
    override fun onAvatarUploaded(success: Boolean, fileId: Int, type: Int, req1: String) {
        if (!success) {
            ToastUtils.show(context, R.string.ip)
            hideLoading()
            return
        }
        when (type) {
            1 -> {
                // Clearing the pending token stops a later save from uploading the same avatar
                // again, since avatarFileId now carries it.
                uploadTokens = null
                avatarPath = ""
                avatarFileId = fileId
                submitEditInfo(req1 + "&avatarFileId=" + avatarFileId, false)
            }

            2 -> {
                uploadedFileId = fileId
                submitEditInfo(req1, true)
            }
        }
    }

    /**
     * The flag tells handleSaveResult whether the save belonged to a type 2 upload, which keeps
     * the screen open.
     */
    override fun onProfileUpdated(success: Boolean, uploadedFileId: Boolean) {
        handleSaveResult(success, uploadedFileId)
    }

    override fun showCurrentUser(mUserInfo: String) {
        userBean = JsonHelper.fromJson(mUserInfo, MyUserBean::class.java)
        // Throws if the response cannot be parsed into a MyUserBean.
        showUserInfo(userBean!!)
    }

    /**
     * Reached after loadJobList from a job tap; it depends on jobIntent having been created by
     * that tap before the request was sent.
     */
    override fun showJobList(mJobs: String) {
        if (mJobs != "") {
            selectJobsBean = JsonHelper.fromJson(mJobs, SelectJobsBean::class.java)
            if (selectJobsBean != null) {
                if (selectJobsBean?.data?.list != null) {
                    //跳转到职业选择页面
                    jobIntent!!.putExtra(
                        "selectJobs",
                        findViewById<TextView>(ViewIds.tvEditInfoJob).getText().toString()
                    )
                    jobIntent!!.putExtra("selectJobsBean", selectJobsBean)
                    startActivityForResult(jobIntent, jobRequestCode)
                }
            }
        }
    }

    override fun showAlbumUploadTokens(resp: String) {
        val uploadToken = JsonHelper.fromJson(resp, UploadImageBean::class.java)
        // Upload entries are matched to album images by index, so the response list must keep the
        // request order; an entry with an empty bucket gets its file id added to the album at once
        // instead of uploaded.
        for (i in albumImages.indices) {
            if (StringUtils.isNotEmpty(albumImages.get(i).resourcePath)) {
                if (StringUtils.isEmpty(uploadToken?.data?.list?.get(i)?.bucket)) {
                    val fileId = uploadToken?.data?.list?.get(i)?.id
                    mPresenter!!.addAlbumImage("fileId=$fileId")
                    continue
                }
                // Uploads the image path, which openImagePicker set equal to resourcePath for
                // every picked image.
                val resourcePath = albumImages.get(i).image
                val id = uploadToken?.data?.list?.get(i)?.id ?: 0
                val key = uploadToken?.data?.list?.get(i)?.key
                val bucket = uploadToken?.data?.list?.get(i)?.bucket
                mPresenter!!.uploadAlbumImage(resourcePath, id, key, bucket)
            }
        }
    }

    /**
     * 显示个人信息
     *
     * @param userBean 个人信息
     */
    private fun showUserInfo(userBean: MyUserBean) {
        // 显示用户头像
        ImageLoader.loadUrlIfAlive(
            this.context, findViewById<RadiuImageView>(ViewIds.rivEditInfoAvatar),
            userBean.data?.user?.avatar
        )
        //显示昵称
        findViewById<EditText>(ViewIds.editEditInfoNickname).setText(userBean.data?.user?.intro)

        //性别
        findViewById<TextView>(ViewIds.tvEditInfoSex).setText(R.string.rc)
        //国家
        val user = userBean.data?.user
        if (user != null) {
            val icon = user.getCountyRectangleIcon(context)
            findViewById<ImageView>(ViewIds.ivEditInfoRegion).setImageResource(icon)
        }
        //显示身高
        val height: Int = userBean.data?.user?.height ?: 0
        // A missing or zero height leaves the field untouched and hides its unit label. A height
        // of 175 shows "175" with the unit label visible.
        if (height > 0) {
            findViewById<EditText>(ViewIds.sEitEditInfoHeight).setText(userBean.data?.user?.height.toString())
            findViewById<TextView>(ViewIds.tvEditInfoHeightLo).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(ViewIds.tvEditInfoHeightLo).setVisibility(View.GONE)
        }
        //显示体重
        val weight: Int = userBean.data?.user?.constellation ?: 0
        if (weight > 0) {
            findViewById<EditText>(ViewIds.sEitEditInfoWidth)
                .setText(userBean.data?.user?.constellation.toString())
            findViewById<TextView>(ViewIds.tvEditInfoWeightLo).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(ViewIds.tvEditInfoWeightLo).setVisibility(View.GONE)
        }
        //显示职业
        val jobsType = findViewById<TextView>(ViewIds.tvEditInfoJob)
        // The job text is taken from user.city, which the save handler also compares against, so
        // an unchanged job is not sent.
        jobsType.setText(userBean.data?.user?.city)
    }


    /**
     * 限制输入框输入的字符个数，并根据身高、体重输入框内容显示单位
     */
    private fun limitInputLength(editText: EditText, maxLen: Int, tips: String?) {
        // Trimming calls setText, which fires afterTextChanged again; by then the length equals
        // maxLen, so it stops after one pass. With maxLen 3, typing "1755" leaves "175" with the
        // cursor at the end.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val editable = editText.text //*得到EditText的内容编辑框*//
                val len = editable.length //*得到EditText在字数框的字数*//
                if (len > maxLen) {
                    editText.setText(editable.subSequence(0, maxLen).toString()) //截取
                    editText.setSelection(maxLen) //*设置光标在末尾*//
                    if (tips != null) {
                        ToastUtils.showText(context, tips)
                    }
                }

                // For the field with id a2b, the height unit label follows whether the height text
                // is empty; for a2c, the weight label does the same.
                if (editText.id == R.id.a2b) {
                    val editable1 = findViewById<EditText>(ViewIds.sEitEditInfoHeight).text //*得到EditText的内容编辑框*//
                    if (editable1.length > 0) {
                        findViewById<TextView>(ViewIds.tvEditInfoHeightLo).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(ViewIds.tvEditInfoHeightLo).visibility = View.GONE
                    }
                } else if (editText.id == R.id.a2c) {
                    val editable2 = findViewById<EditText>(ViewIds.sEitEditInfoWidth).text //*得到EditText的内容编辑框*//
                    if (editable2.length > 0) {
                        findViewById<TextView>(ViewIds.tvEditInfoWeightLo).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(ViewIds.tvEditInfoWeightLo).visibility = View.GONE
                    }
                }
            }
        })

    }


    /**
     * 保存用户信息后的处理
     */
    fun handleSaveResult(success: Boolean, uploadedFileId: Boolean) {
        // A successful save caused by a type 2 upload only resets the stored file id and stays on
        // the screen. Any other successful save shows a notice and closes the screen. A failed
        // save does nothing here.
        if (success) {
            if (uploadedFileId) {
                // The parameter shares the field's name, so "this." is needed to reach the field.
                this.uploadedFileId = -1
            } else {
                ToastUtils.show(context, R.string.j5)
                finish()
            }
        }
    }

    /**
     * 提交编辑资料请求
     *
     * @param req        提交参数
     * @param epUploaded 已上传文件
     */
    private fun submitEditInfo(req: String, epUploaded: Boolean) {
        // An empty request means nothing changed, so the loading state is cleared and a notice is
        // shown without any call. A leading "&" appears when the nickname was unchanged; for
        // example, "&height=170&job=x" is sent as "height=170&job=x".
        if (StringUtils.isNotEmpty(req)) {
            val body =
                if (req.startsWith("&")) req.substring(1) else req
            mPresenter!!.updateProfile(
                HttpRequest.builder()
                    .setFormBody(body),
                epUploaded
            )
        } else {
            hideLoading()
            ToastUtils.show(context, R.string.j5)
        }
    }

    override fun createPresenter(): UserPresenter? {
        return UserPresenter(this)
    }

    /**
     * Reset before each album token request and compared with albumImages.size in
     * onAlbumImageAdded.
     */
    private var uploadedCount = 0

    /**
     * 打开图片选择器
     *
     * @param singleMode 是否只选择一张（头像）
     */
    private fun openImagePicker(singleMode: Boolean) {
        // For album picking, the limit is the remaining room. With the add slot last, 5 images
        // plus the slot make 6 items, giving 8 + 1 - 6 = 3. Without the slot the album is full and
        // the limit is 0. Avatar picking allows exactly one image.
        var maxCount = maxAlbumImages
        //判读是否为 选择一张模式
        if (!singleMode) {
            //相册列表不为空时
            if (albumAdapter.data.size > 0) {
                //最后一项为添加按钮时计算剩余可选数量
                maxCount = if (StringUtils.isEmpty(
                        albumAdapter.data.get(
                            albumAdapter.data.size - 1
                        ).image
                    )
                ) {
                    maxAlbumImages + 1 - albumAdapter.data.size
                } else {
                    0
                }
            }
        } else {
            maxCount = 1
        }

        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(false)
            .setSelectionMode(2)
            // PictureSelector 3 crops only through a crop engine, set here in single mode.
            .setCropEngine(if (singleMode) ImageCropEngine() else null)
            .isGif(false)
            .isPreviewVideo(false)
            .setLanguage(PreferenceUtils.getInt(languageType, UNKNOWN_LANGUAGE))
            .setMaxSelectNum(maxCount)
            .setImageEngine(GlideImageLoader.getInstance())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // An avatar pick is kept only when the last result was cropped, and nothing is
                // uploaded until the confirm tap. Album picks are shown at once and their upload
                // tokens are requested right away.
                override fun onResult(result: ArrayList<LocalMedia>) {
                    if (singleMode) {
                        //选择一张模式
                        if (result.size == 0) {
                            return
                        }
                        if (result.last().isCut) {
                            //显示选择的人物头像
                            val image = result.last()
                            ImageLoader.loadUrlIfAlive(
                                this@FanEditInfoActivity.context,
                                findViewById<RadiuImageView>(ViewIds.rivEditInfoAvatar),
                                image.cutPath
                            )

                            // The token describes the cropped image: its size, dimensions and
                            // checksum all come from the cropped file.
                            val token = QiNiuTokenPushBean()
                            token.md5 = FileHasher.md5(image.cutPath)
                            token.name = image.fileName
                            token.size = java.io.File(image.cutPath).length()
                            token.width = image.cropImageWidth
                            token.height = image.cropImageHeight
                            uploadTokens = arrayListOf(token)
                            avatarPath = image.cutPath
                            // Resetting the id makes the next save upload this new avatar instead
                            // of reusing an earlier file id.
                            avatarFileId = -1
                        }
                    } else {
                        //选择多张
                        albumImages.clear()
                        // Built in the same order as albumImages, because showAlbumUploadTokens
                        // matches the returned entries to images by index.
                        val images = ArrayList<QiNiuTokenPushBean>()
                        for (imageData in result) {
                            val imagePath = imageData.path
                            val image = ImagesBean()
                            image.id = -1
                            image.image = imagePath
                            image.resourcePath = imagePath
                            // An EXIF rotation of 90 or 270 swaps the stored dimensions to match
                            // the displayed orientation. For example, a 4000x3000 file rotated 90
                            // is stored as width 3000, height 4000.
                            val angle = MediaUtils.getExifRotation(imagePath)
                            if (angle == 90 || angle == 270) {
                                image.height = imageData.width
                                image.width = imageData.height
                            } else {
                                image.height = imageData.height
                                image.width = imageData.width
                            }

                            // Inserting at size - 1 puts each image before the trailing item, so
                            // the add slot stays last.
                            albumAdapter.addData(albumAdapter.data.size - 1, image)
                            albumImages.add(image)

                            val token = QiNiuTokenPushBean()
                            token.md5 = FileHasher.md5(imagePath)
                            token.name = imageData.fileName
                            // The album token uses the size reported by the picker, while the
                            // avatar token measures the cropped file itself.
                            token.size = imageData.size
                            token.width = image.width
                            token.height = image.height
                            images.add(token)
                        }

                        if (albumAdapter.data.size > 4) {
                            albumAdapter.remove(albumAdapter.data.size - 1)
                        }

                        // Must be reset before the request so the callbacks for this batch count
                        // from zero.
                        uploadedCount = 0
                        // The Moshi adapter is looked up with a Gson TypeToken type, and the
                        // resulting JSON list is sent as the "files" form field.
                        val json = JsonHelper.moshiBuild
                            .adapter<ArrayList<QiNiuTokenPushBean>>(object : TypeToken<ArrayList<QiNiuTokenPushBean>>() {}.type)
                            .toJson(images)
                        mPresenter!!.requestAlbumUploadTokens("files=" + (json ?: ""))
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * 处理职业选择页面返回的结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request or result code is ignored. A result without a "jobs" extra sets the
        // job text to null, which leaves it empty.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == jobRequestCode && resultCode == jobResultCode) {
            //获取工作的额外信息
            val mJob: String? = data?.getStringExtra("jobs")
            findViewById<TextView>(ViewIds.tvEditInfoJob).setText(mJob)
        }
    }

    /**
     * Taps are dispatched by view id: m4 closes the screen, ds saves, a0k picks an avatar and a8c
     * opens the job chooser.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.m4 -> finish()

            // Saving requires a nickname of at least 2 characters and loaded user data. Only
            // fields that differ from userBean are added. For example, a new nickname and height
            // 170 give "nickname=...&height=170".
            R.id.ds -> {
                val nicknameLength = findViewById<EditText>(ViewIds.editEditInfoNickname)
                    .getText().toString().length
                if (nicknameLength < 2) {
                    ToastUtils.show(context, R.string.my)
                    return
                }
                if (userBean == null) {
                    ToastUtils.show(context, R.string.n0)
                    return
                }

                var req: String? = ""
                //昵称有修改时
                if (findViewById<EditText>(ViewIds.editEditInfoNickname)
                        .getText().toString() != userBean?.data?.user?.intro
                ) {
                    // Line breaks are stripped before encoding, so the sent nickname can differ
                    // from the text compared above.
                    req += "nickname=" + UserHelper.encode(
                        StringUtils.removeLineBreaks(
                            findViewById<EditText>(ViewIds.editEditInfoNickname).getText()
                                .toString()
                        )
                    )
                }

                //当身高有填写时
                val editEditInfoHeight = findViewById<EditText>(ViewIds.sEitEditInfoHeight)
                    .getText().toString()
                if (StringUtils.isNotEmpty(editEditInfoHeight)) {
                    if (editEditInfoHeight != userBean?.data?.user?.height.toString()) {
                        req += "&height=" + editEditInfoHeight
                    }
                }
                //当体重有填写时
                val editEditInfoWeight = findViewById<EditText>(ViewIds.sEitEditInfoWidth)
                    .getText().toString()
                if (StringUtils.isNotEmpty(editEditInfoWeight)) {
                    if (editEditInfoWeight != userBean?.data?.user?.constellation.toString()) {
                        req += "&weight=" + editEditInfoWeight
                    }
                }

                val job = findViewById<TextView>(ViewIds.tvEditInfoJob)
                    .getText().toString()
                if (job != userBean?.data?.user?.city.toString()) {
                    req += "&job=" + job
                }

                // Appended when an avatar was already uploaded on an earlier attempt.
                if (avatarFileId != -1) {
                    req += "&avatarFileId=" + avatarFileId
                }

                //头像未上传时先上传头像
                if (avatarFileId == -1 && uploadTokens != null && uploadTokens!!.size > 0) {
                    val json = JsonHelper.moshiBuild
                        .adapter<ArrayList<QiNiuTokenPushBean>>(object : TypeToken<ArrayList<QiNiuTokenPushBean>>() {}.type)
                        .toJson(uploadTokens)
                    mPresenter!!.requestAvatarUploadToken("files=" + (json ?: ""), avatarPath, 1, req!!)
                    return
                }
                submitEditInfo(req!!, false)
            }

            R.id.a0k -> openImagePicker(true)

            R.id.a8c -> {
                // The "fill_in_user_info_type" extra is set to false on every job tap. The chooser
                // opens at once when the job list is cached; otherwise it opens from showJobList
                // once the list arrives.
                jobIntent = Intent(activity, FanFillInUserInfoActivity::class.java)
                //是否点击头像进入该页面
                jobIntent!!.putExtra("fill_in_user_info_type", false)
                if (selectJobsBean == null) {
                    mPresenter!!.loadJobList()
                } else {
                    //跳转到职业选择页面
                    jobIntent!!.putExtra(
                        "selectJobs",
                        findViewById<TextView>(ViewIds.tvEditInfoJob).getText().toString()
                    )
                    jobIntent!!.putExtra("selectJobsBean", selectJobsBean)
                    startActivityForResult(jobIntent, jobRequestCode)
                }
            }

            else -> {}
        }
    }
}
