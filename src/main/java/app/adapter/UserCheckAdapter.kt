/*
 * Shows a user row with an avatar, constellation, intro text and a liked marker. Taps on the
 * marker are reported to the adapter's child-click listener.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.bean.UserBean
import com.zalronor.fantaslite.R
import app.ui.ImageLoader
import app.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class UserCheckAdapter : BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.ev) {
    override fun convert(holder: BaseViewHolder, item: UserBean) {
        val ivAvatar: CircleImageView = holder.getView(R.id.fc)
        val tvName: TextView = holder.getView(R.id.a_n)
        val tvConstellation: TextView = holder.getView(R.id.a7b)
        val ivLiked: ImageView = holder.getView(R.id.p1)

        // The string template converts constellation to text whatever its declared type.
        tvConstellation.text = "${item.constellation}"
        ImageLoader.loadUrlLogged(mContext, ivAvatar, item.avatar)
        // The intro is passed through StringUtils.removeLineBreaks before display.
        tvName.text = StringUtils.removeLineBreaks(item.intro)
        // The comparison with true means that both null and false hide the marker.
        if (item.liked == true) {
            ivLiked.visibility = View.VISIBLE
        } else {
            ivLiked.visibility = View.GONE
        }
        // The marker's click listener is registered even while the marker is hidden.
        holder.addOnClickListener(R.id.p1)
    }
}
