/*
 * Loads each ImagesBean image into a rounded image view and shows a type marker only for certain
 * entries.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import com.base.common.view.RadiuImageView
import com.zalronor.fantas.mvp.bean.ImagesBean
import com.zalronor.fantaslite.R
import app.ui.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RoundImageAdapter : BaseQuickAdapter<ImagesBean, BaseViewHolder>(R.layout.f0) {
    override fun convert(holder: BaseViewHolder, item: ImagesBean) {
        val roundImage: RadiuImageView = holder.getView(R.id.a0n)
        val ivType: ImageView = holder.getView(R.id.r1)
        // This call goes through loadUrlIfAlive, unlike the loadUrlLogged call used in
        // GiftAdapter2 and ImageAdapter2.
        ImageLoader.loadUrlIfAlive(mContext, roundImage, item.image)
        // The marker shows only when postId equals exactly 1; every other value hides it.
        if (item.postId == 1) {
            ivType.visibility = View.VISIBLE
        } else {
            ivType.visibility = View.GONE
        }
    }
}
