/*
 * Loads each ImagesBean image URL into the single image view of its row.
 */
package app.adapter

import android.widget.ImageView
import com.zalronor.fantas.mvp.bean.ImagesBean
import com.zalronor.fantaslite.R
import app.ui.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ImageAdapter2 : BaseQuickAdapter<ImagesBean, BaseViewHolder>(R.layout.eh) {
    override fun convert(holder: BaseViewHolder, item: ImagesBean) {
        val ivWall: ImageView = holder.getView(R.id.oy)
        // Only the image field is used; the other bean fields are ignored here.
        ImageLoader.loadUrlLogged(mContext, ivWall, item.image)
    }
}
