/*
 * Binds LocalMedia items into rows of layout ez, loading each item's path into a rounded image
 * view, or a placeholder when the path is empty, and registers the clicks as child clicks of the
 * adapter.
 */
package app.adapter

import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import app.ui.ImageLoader
import app.util.StringUtils
import com.base.common.view.RadiuImageView
import com.base.common.view.RoundRelativeLayout
import com.zalronor.fantaslite.R

class ImageAdapter3 : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.ez) {
    override fun convert(helper: BaseViewHolder, item: LocalMedia) {
        val relativeLayout: RelativeLayout = helper.getView<RoundRelativeLayout>(R.id.a1d)
        val radiuImageView = helper.getView<RadiuImageView>(R.id.pt)
        if (StringUtils.isEmpty(item.path)) {
            // An item without a path hides the wrapper layout, so its click is registered only in
            // the other branch.
            relativeLayout.visibility = View.GONE
            // 资源丢失显示占位图
            ImageLoader.loadResourceIfAlive(
                mContext, radiuImageView, R.mipmap.e9
            )
        } else {
            relativeLayout.visibility = View.VISIBLE
            ImageLoader.loadRoundedUrlIfAlive(mContext, radiuImageView, item.path, 0)
            helper.addOnClickListener(R.id.a1d)
        }
        // This sits outside the branch, so the image view is clickable for every item, including
        // the placeholder.
        helper.addOnClickListener(R.id.pt)
    }
}
