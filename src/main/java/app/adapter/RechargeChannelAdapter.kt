/*
 * Binds one payment channel per row: its display name, its price, its icon and the channel's
 * currency text.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.ui.ImageLoader
import com.zalronor.fantas.mvp.bean.RechargeBean
import com.zalronor.fantaslite.R

class RechargeChannelAdapter : BaseQuickAdapter<RechargeBean.ChannelBean, BaseViewHolder>(R.layout.f7) {
    override fun convert(helper: BaseViewHolder, item: RechargeBean.ChannelBean) {
        val tvDiscount = helper.getView<TextView>(R.id.aaj)
        val tvPricePerMoth = helper.getView<TextView>(R.id.aah)
        val tvPrice = helper.getView<TextView>(R.id.aai)
        val ivIcon = helper.getView<ImageView>(R.id.re)

        tvDiscount.text = item.channel?.displayName
        // Currency and amount are joined with no separator between them.
        tvPrice.text = item.price?.currency + item.price?.money
        ImageLoader.loadUrlLogged(mContext, ivIcon, item.channel?.icon)
        tvPricePerMoth.text = item.channel?.currency
    }
}
