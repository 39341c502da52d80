/*
 * Binds viewer log entries to rows. Each row shows the user's avatar and intro, the user's
 * balance, a view count and the last update date. The balance, count and date are each placed into
 * their own string resource format.
 */
package app.adapter

import android.widget.TextView
import com.base.common.view.CircleImageView
import com.zalronor.fantaslite.R
import app.ui.ImageLoader
import app.util.DisplayUtils
import app.util.StringUtils
import com.zalronor.fantas.mvp.bean.ViewedLogBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ViewedLogAdapter : BaseQuickAdapter<ViewedLogBean.DataBean.ListBean, BaseViewHolder>(R.layout.f9) {

    protected override fun convert(helper: BaseViewHolder, item: ViewedLogBean.DataBean.ListBean) {
        val iv_avatar: CircleImageView = helper.getView(R.id.fc)
        val tv_nick: TextView = helper.getView(R.id.a_n)
        val tv_coin: TextView = helper.getView(R.id.a9q)
        val tv_times: TextView = helper.getView(R.id.abm)
        val tv_date: TextView = helper.getView(R.id.ab4)

        // A null user gives a null avatar and a null intro. The TextView shows null text as empty.
        ImageLoader.loadUrlLogged(mContext, iv_avatar, item.user?.avatar)
        tv_nick.text = item.user?.intro
        tv_coin.text = StringUtils.format(
            DisplayUtils.getStringValue(mContext, R.string.ot),
            item.user?.balance
        )
        tv_times.text = StringUtils.format(
            DisplayUtils.getStringValue(mContext, R.string.wg),
            item.count
        )
        // An empty updatedAt clears the date explicitly, so a recycled row never shows an older
        // entry's date.
        if (StringUtils.isNotEmpty(item.updatedAt)) {
            tv_date.text = StringUtils.format(
                DisplayUtils.getStringValue(mContext, R.string.we),
                item.getUpdatedAtFormatted()
            )
        } else {
            tv_date.text = ""
        }
    }
}
