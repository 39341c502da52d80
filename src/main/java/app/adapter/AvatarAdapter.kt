/*
 * Binds each LocalMedia item to one list row. An item with an empty path shows a fixed drawable
 * and hides its container. An item with a path loads that path into the image view and makes the
 * container visible and clickable. A separate badge view is then shown or hidden from the item's
 * mime type.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import com.base.common.view.RadiuImageView
import com.base.common.view.RoundRelativeLayout
import com.zalronor.fantaslite.R
import app.ui.ImageLoader
import app.util.StringUtils
import com.luck.picture.lib.entity.LocalMedia
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.config.PictureMimeType

class AvatarAdapter : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.ez) {
    protected override fun convert(helper: BaseViewHolder, item: LocalMedia) {
        val layoutContainer: RoundRelativeLayout = helper.getView(R.id.a1d)
        val iv_photo: RadiuImageView = helper.getView(R.id.pt)
        val tvRegister: ImageView = helper.getView(R.id.rz)
        // The click listener is only registered in the non-empty branch. An empty item is hidden,
        // so it offers nothing to tap.
        if (StringUtils.isEmpty(item.getPath())) {
            iv_photo.setImageResource(R.drawable.rp)
            layoutContainer.visibility = View.GONE
        } else {
            ImageLoader.loadUrlIfAlive(mContext, iv_photo, item.getPath())
            // Taps on the container are sent to the adapter's item child click listener, not to
            // the row's own click listener.
            helper.addOnClickListener(R.id.a1d)
            layoutContainer.visibility = View.VISIBLE
        }
        // Only media that PictureMimeType maps to type 2 shows the badge. Both visibilities are set
        // so recycled rows do not keep a stale one.
        if (PictureMimeType.getMimeType(item.getMimeType()) == 2) {
            tvRegister.visibility = View.VISIBLE
        } else {
            tvRegister.visibility = View.GONE
        }
    }
}
