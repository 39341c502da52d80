/*
 * Binds each DynamicBean post to a feed row: author avatar, country and level icons, name, time,
 * text with an expand toggle, an image nine-grid, like state and divider. Each bind sets
 * visibility on the optional views explicitly, because BaseQuickAdapter reuses rows. The delete
 * and follow buttons depend on comparing the post's user with MyApplication's current user. One
 * shared grid adapter loads thumbnails and opens the viewer, and each row's own listener reports
 * an analytics event.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.api.AnalyticsReporter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalronor.fantas.mvp.view.ninegrid.NineGridImageViewAdapter
import app.imageviewer.ImageViewerLauncher
import app.ui.ImageLoader
import app.util.DisplayUtils
import app.util.StringUtils
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.DynamicBean
import com.zalronor.fantas.mvp.bean.ImagesBean
import com.zalronor.fantas.mvp.view.ninegrid.NineGridImageView
import com.zalronor.fantaslite.R
import com.opensource.svgaplayer.SVGAImageView
import java.util.WeakHashMap

/**
 * showDelete turns the delete frame on at all; even then it appears only on posts whose user id
 * equals the current user's id.
 */
class DynamicListAdapter(val showDelete: Boolean) :
    BaseQuickAdapter<DynamicBean, BaseViewHolder>(R.layout.f2) {
    override fun convert(helper: BaseViewHolder, item: DynamicBean) {
        val ivIcon = helper.getView<CircleImageView>(R.id.fc)
        val ivCounty = helper.getView<CircleImageView>(R.id.ff)
        val tvName = helper.getView<TextView>(R.id.a7v)
        val tvTime = helper.getView<TextView>(R.id.a7x)
        val tvCount = helper.getView<TextView>(R.id.a8a)
        val ivLike = helper.getView<ImageView>(R.id.q4)
        val ivType = helper.getView<ImageView>(R.id.r_)
        val ll_content = helper.getView<LinearLayout>(R.id.tr)
        val tvContent = helper.getView<TextView>(R.id.a7u)
        val ll_expand = helper.getView<LinearLayout>(R.id.tq)
        val tvExpand = helper.getView<TextView>(R.id.a7y)
        val imageView = helper.getView<NineGridImageView<ImagesBean>>(R.id.xn)
        val line = helper.getView<View>(R.id.add)
        val ivLevel = helper.getView<ImageView>(R.id.a7w)
        val btFollow = helper.getView<Button>(R.id.dw)
        val space = helper.getView<Space>(R.id.a2a)
        val svg = helper.getView<SVGAImageView>(R.id.a58)
        val flDel = helper.getView<FrameLayout>(R.id.m2)
        if (showDelete) {
            if (item.user != null && item.user!!.id == MyApplication.getCurrentUser().id) {
                flDel.visibility = View.VISIBLE
            } else {
                flDel.visibility = View.GONE
            }
        } else {
            flDel.visibility = View.GONE
        }
        svg.visibility = View.GONE
        // Layout position 0 drops the top spacer so the first row sits flush; the divider check
        // below does the same for the last row.
        if (helper.getLayoutPosition() == 0) {
            space.visibility = View.GONE
        } else {
            space.visibility = View.VISIBLE
        }
        // 加载用户头像
        ImageLoader.loadUrlLogged(mContext, ivIcon, item.user?.avatar)
        // 加载国家图标
        if (item.user != null) {
            ivCounty.setImageResource(item.user!!.getCountySquareIcon(mContext))
        }
        //设置用户简介
        tvName.text = item.user?.intro
        //设置发布时间
        tvTime.text = item.post?.formatCreatedAt()
        //加载等级图标
        ImageLoader.loadUrlLogged(mContext, ivLevel, item.user?.levelIconUrl)
        //判断是否显示关注按钮
        if ((item.user != null && item.user!!.score == 1) || (item.user != null && item.user!!.id == MyApplication.getCurrentUser().id)
            || item.user?.gender == MyApplication.getCurrentUser().gender
        ) { //性别相同不显示关注按钮
            btFollow.visibility = View.GONE
        } else {
            btFollow.visibility = View.VISIBLE
        }
        if (StringUtils.isNotEmpty(item.post?.content)) {
            ll_content.visibility = View.VISIBLE
            // The expand row's selected state picks the text: selected with a non-empty city shows
            // the city and the y7 label, otherwise the content and y5. Clearing the selection in
            // the else branch stops a reused row from keeping it.
            if (ll_expand.isSelected() && StringUtils.isNotEmpty(item.post?.city)) {
                tvContent.text = item.post?.city
                tvExpand.setText(R.string.y7)
            } else {
                tvContent.text = item.post?.content
                tvExpand.setText(R.string.y5)
                ll_expand.setSelected(false)
            }
        } else {
            ll_content.visibility = View.GONE
        }
        tvCount.text = item.post?.hasVideo.toString()
        // A null image list counts as size 0, so the grid hides for both null and empty lists.
        if ((item.images?.size ?: 0) > 0) {
            //显示九宫格
            imageView.visibility = View.VISIBLE
            imageView.setAdapter(mImageAdapter)
            imageView.setImagesData(item.images)
            // The lambda captures this row's item, so the reported ids belong to the tapped post.
            imageView.setItemImageClickListener { context: Context?, imageView1: ImageView?, index: Int, list: MutableList<ImagesBean?>? ->
                reportImageClick(
                    item,
                    context,
                    imageView1,
                    index,
                    list
                )
            }
        } else {
            imageView.visibility = View.GONE
        }
        // The size check runs first, so [0] is never read on an empty list. The badge shows only
        // when the first image's itemType() is 3, and any other case hides it, a null list
        // included.
        if (item.images != null && item.images!!.size == 0) {
            ivType.visibility = View.GONE
        } else if (item.images != null && item.images!![0]?.itemType() == 3) {
            ivType.visibility = View.VISIBLE
        } else {
            ivType.visibility = View.GONE
        }
        //更新点赞状态
        ivLike.setSelected(item.liked == 1)
        // Both views use selected state to mark liked == 1; any other value shows them as not
        // liked.
        tvCount.setSelected(item.liked == 1)


        // A null friendCount counts as 0, so the row falls back to the fixed colour instead of the
        // dr resource.
        if ((item.user?.friendCount ?: 0) > 0) {
            tvName.setTextColor(DisplayUtils.getColorValue(mContext, R.color.dr))
        } else {
            tvName.setTextColor(Color.parseColor("#0B0B0B"))
        }

        //是否显示分割线
        if (helper.getLayoutPosition() == getData().size - 1) {
            line.visibility = View.GONE
        } else {
            line.visibility = View.VISIBLE
        }
        // Each id sends its clicks to the adapter's item-child click listener, which tells them
        // apart by view id; fc is the avatar view.
        helper.addOnClickListener(R.id.fc)
        helper.addOnClickListener(R.id.ts)
        //点击点赞
        helper.addOnClickListener(R.id.q4)
        //点击关注
        helper.addOnClickListener(R.id.dw)
        //点击删除
        helper.addOnClickListener(R.id.m2)
        //展开
        helper.addOnClickListener(R.id.tq)
    }

    /**
     * This is built once per adapter and shared by every row's grid; only the data and click
     * listener change per row.
     */
    private val mImageAdapter:
            NineGridImageViewAdapter<ImagesBean> = object : NineGridImageViewAdapter<ImagesBean>() {
        override fun loadImage(context: Context, imageView: ImageView, s: ImagesBean) {
            ImageLoader.loadUrlIfAlive(context, imageView, s.image)
        }

        // mContext is cast to FragmentActivity, so the adapter must run inside one. The viewer
        // opens at list[index] with the whole list.
        override fun onItemClick(
            context: Context,
            imageView: ImageView?,
            index: Int,
            list: MutableList<ImagesBean>
        ) {
            //打开图片预览
            val viewer = ImageViewerLauncher.openViewer(
                this@DynamicListAdapter.mContext as FragmentActivity,
                list[index],
                list,
                "page_main"
            )
            viewer.show()
        }
    }

    companion object {
        /**
         * Reports event 1 with the post's userId and postId; either is null when the user or post
         * is missing.
         */
        private fun reportImageClick(
            item: DynamicBean,
            context: Context?,
            imageView: ImageView?,
            index: Int,
            imageItems: MutableList<ImagesBean?>?
        ) {


            val map = WeakHashMap<String?, Any?>()
            map["userId"] = item.user?.id
            map["postId"] = item.post?.id
            AnalyticsReporter
                .reportEvent(1, map as WeakHashMap<String, Any>)
        }
    }
}
