/*
 * Lets a user write a report about the user whose id comes in the intent, attach up to three
 * gallery images, and send it through DetailPresenter2. While fewer than three images are chosen,
 * the adapter keeps an empty LocalMedia at index 0 as the add tile, and the selector, preview and
 * delete handlers each strip or restore it. Submitting with images first sends each file's md5,
 * name, size and oriented dimensions. onError then reads the per-file upload entries and uploads
 * each file, while onWarning counts finished uploads. When that count matches the entry list,
 * submitReport sends the text with the comma-joined entry ids, and onInfo shows a toast and closes
 * the screen.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ImageAdapter3
import app.callback3.TextCallback
import app.imageviewer.ImageViewerLauncher
import app.presenter.DetailPresenter2
import resource.ViewIds
import app.util.Logger
import app.util.PreferenceUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.FileHasher
import app.utils.JsonHelper
import com.google.gson.reflect.TypeToken
import app.utils.MediaUtils
import app.utils.UserHelper
import com.base.common.base.BaseActivity
import com.zalronor.fantas.mvp.bean.ImagesBean
import com.zalronor.fantas.mvp.bean.QiNiuTokenPushBean
import com.zalronor.fantas.mvp.bean.UploadImageBean
import com.zalronor.fantaslite.R
import config.GlideImageLoader
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.entity.LocalMedia
import app.ui.view.SpaceItemDecoration
import com.luck.picture.lib.config.SelectMimeType

class FanReportActivity : BaseActivity<DetailPresenter2>(), TextCallback {
    /**
     * Items with an empty path are the add-tile placeholder; all other items are picked images.
     */
    private val anonAlbumAdapter = ImageAdapter3()
    private var uploadImageBean: UploadImageBean? = null
    /**
     * Counts uploads that finished or were skipped; it is reset on each submit and compared with
     * the entry count in submitReport.
     */
    private var uploadedCount = 0
    private val maxSelectCount = 3
    /**
     * Index into the upload entry list, advanced once per image with a path, so entries pair with
     * images in adapter order.
     */
    private var listIndex = 0
    private var userId:Long = 0L

    /**
     * 根据上传凭证逐张上传图片
     */
    override fun onError(response: String) {
        // Entry i is matched to the i-th item that has a path, skipping the placeholder; for
        // example, [placeholder, A, B] pairs A with entry 0 and B with entry 1.
        uploadImageBean = JsonHelper.fromJson(response, UploadImageBean::class.java)
        anonAlbumAdapter.data.forEach {
            if (StringUtils.isNotEmpty(it.path)){
                val bucket:String? = uploadImageBean?.data?.list?.get(listIndex)?.bucket
                // An entry without a bucket needs no upload, so it counts as done at once;
                // submitReport then sends only if every entry has been accounted for.
                if (StringUtils.isEmpty(bucket)){
                    uploadedCount++
                    submitReport()
                }else {
                    val path:String? = it.path
                    val id:Int = uploadImageBean?.data?.list?.get(listIndex)?.id ?: 0
                    val key:String? = uploadImageBean?.data?.list?.get(listIndex)?.key
                    val bucket1:String? = uploadImageBean?.data?.list?.get(listIndex)?.bucket
                    mPresenter.uploadFile(path, id, key, bucket1)
                }
                listIndex++
            }
        }
    }

    override fun onWarning(response: String) {
        // Each non-empty reply counts one finished upload, and the last one brings uploadedCount
        // up to the entry count. An empty reply shows a toast and leaves the count short, so the
        // report is not sent.
        if (StringUtils.isNotEmpty(response)){
            uploadedCount++
            submitReport()
        }else{
            ToastUtils.showToast(getContext(), R.string.ip)
        }
    }

    override fun onInfo(response: String) {
        ToastUtils.showToast(getContext(), R.string.ix)
        finish()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Starts the grid with only the placeholder tile, so an adapter size of 1 means no images
        // are chosen.
        val imageBean = LocalMedia()
        anonAlbumAdapter.addData(imageBean)
    }

    override fun initListener() {
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener { finish() }
        findViewById<TextView>(ViewIds.tvSubmit).setOnClickListener { view ->
            uploadedCount=0
            listIndex=0
            // A size above one means at least one real image: a placeholder plus one image gives
            // 2, and three images with no placeholder gives 3.
            if (anonAlbumAdapter.data.size>1){
                val files:MutableList<QiNiuTokenPushBean> = ArrayList()
                anonAlbumAdapter.data.forEach {
                    if (StringUtils.isNotEmpty(it.path)){
                        val file = QiNiuTokenPushBean()
                        file.md5 = FileHasher.md5(it.path)
                        file.name = it.fileName
                        file.size = it.size
                        val digree:Int = MediaUtils.getExifRotation(it.path)
                        // An EXIF rotation of 90 or 270 degrees shows the image on its side, so
                        // width and height are swapped to give the displayed size; for example, a
                        // 4000x3000 frame rotated 90 degrees is sent as 3000x4000.
                        if (digree == 90 || digree == 270) {
                            file.width = it.height
                            file.height = it.width
                        }else{
                            file.width = it.width
                            file.height = it.height
                        }
                        files.add(file)
                    }
                }
                // The TypeToken only supplies the generic list type for the Moshi adapter.
                val type = object :
                    TypeToken<ArrayList<QiNiuTokenPushBean>>() {}.type
                val adapter =
                    JsonHelper.moshiBuild.adapter<ArrayList<QiNiuTokenPushBean>>(type)
                Logger.logAppError("files=" + (adapter.toJson(files as ArrayList<QiNiuTokenPushBean>) ?: ""))
                // The request is "files=" followed by the JSON array, in the same image order that
                // listIndex later follows.
                mPresenter.searchItems("files=${adapter.toJson(files as ArrayList<QiNiuTokenPushBean>) ?: ""}")
            }else{
                // Without images the report goes out directly with an empty id string.
                mPresenter.submitReport(userId, UserHelper.trimText(findViewById<EditText>(ViewIds.editAnon).text.toString()), "")
            }

        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(ViewIds.tvTitle).setText(R.string.iy)
        // Falls back to 0 when the extra is absent.
        userId = intent.getLongExtra("userId", 0L)
        val lm = GridLayoutManager(getContext(), 3)
        findViewById<RecyclerView>(ViewIds.rvAnonReport).layoutManager = lm
        findViewById<RecyclerView>(ViewIds.rvAnonReport).adapter = anonAlbumAdapter
        val itemDecoration = SpaceItemDecoration(24, 3)
        findViewById<RecyclerView>(ViewIds.rvAnonReport).addItemDecoration(itemDecoration)
        anonAlbumAdapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.pt -> {
                    // Tapping the placeholder opens the gallery; tapping a real image previews it.
                    if (StringUtils.isEmpty(anonAlbumAdapter.data[position].path)){
                        openImageSelector()
                    }else{
                        previewImage(position)
                    }

                }
                R.id.a1d->{
                    anonAlbumAdapter.remove(position)
                    // Restores the add tile only when a full set has lost an image: [A, B, C]
                    // minus B becomes [A, C], so the placeholder returns at index 0. If the
                    // placeholder was already present, data[0] is empty and nothing is added.
                    if (anonAlbumAdapter.data.size==2 && StringUtils.isNotEmpty(anonAlbumAdapter.data[0].path)){
                        val imageBean = LocalMedia()
                        anonAlbumAdapter.addData(0, imageBean)
                    }
                }
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.a3
    }

    override fun createPresenter() = DetailPresenter2(this)

    /**
     * 所有图片上传完成后提交举报
     */
    private fun submitReport(){
        var ids: String
        // Sends only once the last upload is counted, and a null entry list never equals the
        // count. The ids are joined in entry order, so entries with ids 5 and 7 give "5,7".
        if (uploadedCount==uploadImageBean?.data?.list?.size){
            ids = ""
            for ( i in uploadImageBean?.data?.list?.indices!!){
                ids = if (i==0) {
                    uploadImageBean?.data?.list!![i].id.toString()
                }else{
                    ids+","+uploadImageBean?.data?.list!![i].id
                }
            }
            mPresenter.submitReport(userId, UserHelper.trimText(findViewById<EditText>(ViewIds.editAnon).text.toString()), ids)
        }
    }

    /**
     * 相册选择图片
     */
    private fun openImageSelector(){
        // The gallery is preselected with the current images minus the placeholder, which is
        // removed once before the loop breaks.
        val oldSelectImages = ArrayList<LocalMedia>()
        oldSelectImages.addAll(anonAlbumAdapter.data)
        for (image in oldSelectImages){
            if (StringUtils.isEmpty(image.path)){
                oldSelectImages.remove(image)
                break
            }
        }
        PictureSelector.create(getActivity())
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(false)
            .setImageSpanCount(2)
            .isGif(false)
            // PictureSelector 3 crops and compresses only through engines, and none is set here.
            .setRecordVideoMaxSecond(60)
            .setLanguage(PreferenceUtils.getInt(languageType, UNKNOWN_LANGUAGE))
            .setSelectedData(oldSelectImages)
            .setMaxSelectNum(maxSelectCount)
            .setImageEngine(GlideImageLoader.getInstance())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Fewer than three picks put the placeholder back at index 0; a full set of
                    // three leaves no add tile.
                    if (result.size != maxSelectCount){
                        val imageBean = LocalMedia()
                        result.add(0, imageBean)
                    }

                    anonAlbumAdapter.setNewData(result)
                }

                override fun onCancel() {}
            })
    }

    private fun previewImage(position: Int){
        // The placeholder at index 0 shifts every position by one: in [placeholder, A, B], tapping
        // B at position 2 maps to viewer index 1.
        var mPosition:Int = position
        val oldSelectImages = ArrayList<LocalMedia>()
        oldSelectImages.addAll(anonAlbumAdapter.data)
        for (image in anonAlbumAdapter.data){
            if (StringUtils.isEmpty(image.path)){
                oldSelectImages.remove(image)
                mPosition -= 1
                break
            }
        }
        val imagesBeanList:ArrayList<ImagesBean> = ArrayList<ImagesBean>()
        for (image in oldSelectImages){
            val imagesBean = ImagesBean()
            imagesBean.id=image.id.toInt()
            imagesBean.resourcePath=image.path
            imagesBeanList.add(imagesBean)
        }

        // Opens the viewer on the tapped image within the list of all chosen images.
        ImageViewerLauncher.openViewer(getContext(), imagesBeanList[mPosition], imagesBeanList, "").show()
    }
}
