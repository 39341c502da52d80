/*
 * Binds one ranking entry per row with rank, avatar, nickname, a level icon and an amount. The
 * constructor's type picks the board. With 0, the row shows the wealth icon, gold text and the fh
 * badge. Any other value shows the charm icon, diamond text and the fe badge, and each board has
 * its own text colours.
 */
package app.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.ui.ImageLoader
import app.util.StringUtils
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.bean.RankListBean
import com.zalronor.fantaslite.R

class RankListAdapter(val type: Int) :
    BaseQuickAdapter<RankListBean.DataBean.UserBean, BaseViewHolder>(R.layout.f6) {
    override fun convert(helper: BaseViewHolder, item: RankListBean.DataBean.UserBean) {
        val tvRank = helper.getView<TextView>(R.id.a_1)
        val ivView = helper.getView<CircleImageView>(R.id.fr)
        val tvName = helper.getView<TextView>(R.id.a_0)
        val ivLevel = helper.getView<ImageView>(R.id.qs)
        val tvAmount = helper.getView<TextView>(R.id.a9z)
        val ivType = helper.getView<ImageView>(R.id.qr)

        // The %s format turns rankIndex into text whatever its type.
        tvRank.text = StringUtils.format("%s", item.rankIndex)
        ImageLoader.loadUrlLogged(mContext, ivView, item.avatar)
        tvName.text = item.nickname
        if (type == 0) {//财富
            ImageLoader.loadUrlLogged(mContext, ivLevel, item.wealthIconUrl)
            ivType.setImageResource(R.mipmap.fh)
            tvAmount.text = item.goldText
            //财富
            tvRank.setTextColor(Color.parseColor("#394BEB"))
            tvAmount.setTextColor(Color.parseColor("#FF5C00"))
        } else {
            ImageLoader.loadUrlLogged(mContext, ivLevel, item.charmIconUrl)
            ivType.setImageResource(R.mipmap.fe)
            tvAmount.text = item.diamondText
            //魅力
            tvRank.setTextColor(Color.parseColor("#EB398E"))
            tvAmount.setTextColor(Color.parseColor("#EB398E"))
        }


        // Only avatar taps go to the item-child click listener.
        helper.addOnClickListener(R.id.fr)
    }
}
