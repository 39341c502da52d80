/*
 * Displays album images and keeps a registry of their on-screen views. Attaching a row puts its
 * image view into ImageViewCache's "album" map under the item's id, and detaching removes it, so
 * the map tracks only attached rows. convert loads the image, or a placeholder when it is empty,
 * and shows the a1d overlay only for images that are not realPerson.
 */
package app.adapter

import android.view.View
import app.imageviewer.ImageViewCache
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.ui.ImageLoader
import app.util.StringUtils
import com.base.common.view.RadiuImageView
import com.base.common.view.RoundRelativeLayout
import com.zalronor.fantas.mvp.bean.ImagesBean
import com.zalronor.fantaslite.R

class ImageAdapter : BaseQuickAdapter<ImagesBean, BaseViewHolder>(R.layout.ez) {
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The check passes when position is below the list size; for example, 3 items accept
        // positions 0 to 2.
        if (holder.layoutPosition + 1 <= getData().size) {
            val data: ImagesBean = getData().get(holder.layoutPosition)
            ImageViewCache.getOrCreateViews("album")
                .put(data.id(), holder.getView(R.id.pt))
        }
    }

    override fun convert(helper: BaseViewHolder, item: ImagesBean) {
        val image: RadiuImageView = helper.getView(R.id.pt)
        val mRv: RoundRelativeLayout = helper.getView(R.id.a1d)
        // An empty image hides the overlay and shows placeholder e9 instead.
        if (StringUtils.isNotEmpty(item.image)) {
            ImageLoader.loadUrlIfAlive(mContext, image, item.image)
            if (item.realPerson) {
                mRv.setVisibility(View.GONE)
            } else {
                mRv.setVisibility(View.VISIBLE)
            }
        } else {
            mRv.setVisibility(View.GONE)
            image.setImageResource(R.mipmap.e9)
        }
        // a1d is registered for child clicks even when it is hidden.
        helper.addOnClickListener(R.id.a1d)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.layoutPosition + 1 <= getData().size) {
            val data: ImagesBean = getData().get(holder.layoutPosition)
            // Removal uses the same id key as the attach step, so only that item's view entry is
            // dropped.
            ImageViewCache.getOrCreateViews("album").remove(data.id())
        }
    }
}
