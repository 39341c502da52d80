/*
 * Shows an album grid and uploads newly picked images through RecordPresenter, whose TagView
 * callbacks drive each step. While the grid holds fewer than four server images it ends with an id
 * -1 placeholder cell that opens the picker, and loadAlbum refills the grid through selectTag.
 * Picked images go into the grid and into images, and their metadata is sent to
 * requestUploadTokens. addTag then registers or uploads each file by matching index, and
 * setTagColor registers a file by its returned id. removeTag counts finished files in uploadCount
 * and reloads the album once every file of the batch has reported.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.ImageAdapter
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.callback3.TagView
import app.imageviewer.ImageViewCache
import app.imageviewer.ImageViewerLauncher
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import app.presenter.RecordPresenter
import app.ui.view.SpaceItemDecoration
import app.util.DisplayUtils
import app.util.PreferenceUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.FileHasher
import app.utils.JsonHelper
import app.utils.MediaUtils
import com.base.common.base.BaseActivity
import com.zalronor.fantas.mvp.bean.AlbumBean
import com.zalronor.fantas.mvp.bean.ImagesBean
import com.zalronor.fantas.mvp.bean.QiNiuTokenPushBean
import com.zalronor.fantas.mvp.bean.UploadImageBean
import com.zalronor.fantaslite.R
import config.GlideImageLoader
import kotlinx.android.synthetic.main.am.*

class FanPictureActivity : BaseActivity<RecordPresenter>(), TagView {

    // Counts removeTag callbacks for the current batch; onResult resets it to 0 before tokens are
    // requested, and removeTag compares it with images.size.
    private var uploadCount = 0

    // Any id other than -1 is registered with addAlbumImage as a fileId form value, while -1 only
    // shows the R.string.ip toast.
    override fun setTagColor(imagePath: String, img_id: Int) {
        if (img_id != -1) {
            mPresenter.addAlbumImage("fileId=$img_id")
        } else {
            ToastUtils.showToast(context, R.string.ip)
        }
    }

    override fun selectTag(response: String) {
        // A parse failure or a missing list leaves imgSize at 0 and makes the add below a no-op,
        // so setNewData then receives null.
        val bean = JsonHelper.fromJson(response, AlbumBean::class.java)
        var imgSize = bean?.data?.images?.size ?: 0
        // With fewer than four server images the placeholder is appended: 3 images become 4 cells
        // with the picker last. At 4 or more images no placeholder is added.
        if (imgSize < 4) {
            val image = ImagesBean()
            image.id = -1
            image.realPerson = true
            bean?.data?.images?.add(image)
        }
        albumAdapter.setNewData(bean?.data?.images)
        setResult(Activity.RESULT_OK)
    }

    override fun addTag(response: String) {
        val uploadImageBean = JsonHelper.fromJson(response, UploadImageBean::class.java)
        // Each entry of the response list is read with the same index i as images, so the entries
        // are expected in the order fileList was sent.
        for (i in 0 until images.size) {
            // 需要上传,说明不是已经在传图里面获取的，
            if (StringUtils.isEmpty(images[i].resourcePath)) {
                // A non-empty bucket sends the file to addAlbumImage by its returned id; otherwise
                // uploadImage runs with the local path, id (0 when absent), key and bucket.
                if (StringUtils.isNotEmpty(uploadImageBean?.data?.list?.get(i)?.bucket)) {

                    mPresenter.addAlbumImage("fileId=${uploadImageBean?.data?.list?.get(i)?.id}")
                } else {
                    mPresenter.uploadImage(
                        images[i].image,
                        uploadImageBean?.data?.list?.get(i)?.id ?: 0,
                        uploadImageBean?.data?.list?.get(i)?.key,
                        uploadImageBean?.data?.list?.get(i)?.bucket
                    )
                }
            }
        }
    }

    // Any response here only triggers loadAlbum, which ends in selectTag.
    override fun renameTag(response: String) {
        mPresenter.loadAlbum()
    }

    override fun removeTag(error_code: String?) {

        // Counts one file of the batch. With 2 picked images, the second call matches images.size,
        // shows the toast, reloads the album and sets RESULT_OK.
        uploadCount++
        if (images.size == uploadCount) {
            ToastUtils.showToast(context, DisplayUtils.getStringValue(context, R.string.iq))
            mPresenter.loadAlbum()
            setResult(Activity.RESULT_OK)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Shows only the id -1 placeholder until loadAlbum returns, so the picker cell is there
        // from the start.
        val albumBean = AlbumBean()
        albumBean.data = AlbumBean.DataBean()
        val images = ArrayList<ImagesBean>()
        val image = ImagesBean()
        image.id = -1
        image.realPerson = true
        images.add(image)
        albumBean.data?.images = images
        albumAdapter.setNewData(albumBean.data?.images)
        // The server list then replaces the placeholder-only data in selectTag.
        mPresenter.loadAlbum()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(activity)
            .statusBarDarkFont(true)
            .barColor(R.color.mm)
            .fitsSystemWindows(true)
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun getLayoutId(): Int {
        return R.layout.am
    }


    override fun initListener() {
        flTitleBack.setOnClickListener { finish() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitle.setText(R.string.ir)
        // Three columns with 8dp gaps; SpaceItemDecoration gets the same span count as the layout
        // manager.
        val layoutManager = GridLayoutManager(context, 3)
        rvAlbum.layoutManager = layoutManager
        rvAlbum.adapter = albumAdapter
        val decoration = SpaceItemDecoration(DisplayUtils.dp2px(context, 8f), 3)
        rvAlbum.addItemDecoration(decoration)
        albumAdapter.setOnItemChildClickListener { adapter, view, position ->

            if (view.id == R.id.a1d) {
                // Id -1 marks the placeholder, which has no server record to delete, so a toast
                // is shown instead.
                if (albumAdapter.data[position].id != -1) {
                    mPresenter.deleteAlbumImage(albumAdapter.data[position].id)
                } else {
                    ToastUtils.showToast(context, R.string.`in`)
                }
            }

        }

        albumAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == albumAdapter.data.size - 1) {
                openAlbumPicker()
            } else {
                val allImages = ArrayList<ImagesBean>()
                allImages.addAll(albumAdapter.data)
                // Drops the last cell so the placeholder is not paged in the viewer. Position
                // still points at the same image because only the tail is removed.
                allImages.removeAt(allImages.size - 1)
                // "album" is the cache page key that onDestroy clears.
                ImageViewerLauncher.openViewer(context, allImages[position], allImages, "album")
                    .show()
            }

        }

    }

    // Grid data whose last entry is normally the id -1 placeholder.
    private val albumAdapter = ImageAdapter()
    // Images of the latest pick only. onResult clears it, addTag indexes into it and removeTag
    // counts against its size.
    private val images = ArrayList<ImagesBean>()

    override fun createPresenter(): RecordPresenter {
        return RecordPresenter(this)
    }

    // Cap on grid cells, counting the placeholder, so the pick limit is maxImages minus the
    // current cell count.
    private val maxImages = 5

    private fun openAlbumPicker() {
        // PictureSelector 3 crops and compresses only through engines, and none is set here.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(false)
            .setMaxSelectNum(2)
            .setLanguage(
                PreferenceUtils.getInt(
                    languageType,
                    UNKNOWN_LANGUAGE
                )
            )
            .setMaxSelectNum(maxImages - albumAdapter.data.size)
            .setImageEngine(GlideImageLoader.getInstance())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Starts a new batch; earlier picks stay in the grid but no longer count
                    // toward uploadCount.
                    this@FanPictureActivity.images.clear()
                    val fileList = ArrayList<QiNiuTokenPushBean>()
                    for (image in result) {
                        val imageBean = ImagesBean()
                        imageBean.id = -1
                        imageBean.image = image.path
                        // An empty resourcePath marks each new image for addTag to process.
                        imageBean.resourcePath = ""
                        val rotation = MediaUtils.getExifRotation(image.path)
                        // Example: a 4000x3000 photo with rotation 90 is stored as width 3000 and
                        // height 4000.
                        if (rotation == 90 || rotation == 270) {
                            // 旋转 90 度或 270 度，宽高颠倒
                            imageBean.height = image.width
                            imageBean.width = image.height
                        } else {
                            imageBean.height = image.height
                            imageBean.width = image.width
                        }
                        // Inserting at size - 1 keeps the placeholder last: [A, placeholder]
                        // becomes [A, new, placeholder].
                        albumAdapter.addData(albumAdapter.data.size - 1, imageBean)
                        this@FanPictureActivity.images.add(imageBean)
                        val fileBean = QiNiuTokenPushBean()
                        // The md5, name, size and corrected dimensions form the metadata sent when
                        // requesting upload tokens.
                        fileBean.md5 = FileHasher.md5(image.path)
                        fileBean.name = image.fileName
                        fileBean.size = image.size
                        // Width and height are taken from imageBean in the same order.
                        fileBean.width = imageBean.width
                        fileBean.height = imageBean.height
                        fileList.add(fileBean)
                    }

                    // Reset before the request so that removeTag counts only this batch.
                    uploadCount = 0
                    val adapter =
                        JsonHelper.getMoshi().adapter<ArrayList<QiNiuTokenPushBean>>(QiNiuTokenListType().type)
                    mPresenter.requestUploadTokens("files=${adapter.toJson(fileList) ?: ""}")
                }

                override fun onCancel() {
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees viewer cache entries stored under the "album" key passed to openViewer.
        ImageViewCache.clearPage("album")
    }
}
