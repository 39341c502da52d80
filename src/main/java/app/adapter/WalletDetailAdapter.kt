/*
 * Lists wallet entries with a title, a formatted creation time and an amount whose color depends
 * on its sign.
 */
package app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.util.DisplayUtils
import app.util.NumberUtils
import app.util.StringUtils
import com.zalronor.fantas.mvp.bean.WalletDetailBean
import com.zalronor.fantaslite.R

/**
 * themeColor is passed straight to setTextColor, so it must be a resolved color value, not a
 * resource id.
 */
class WalletDetailAdapter(private val themeColor: Int) :
    BaseQuickAdapter<WalletDetailBean.DataBean.ListBean, BaseViewHolder>(R.layout.fg) {

    override fun convert(helper: BaseViewHolder, item: WalletDetailBean.DataBean.ListBean) {
        val title = helper.getView<TextView>(R.id.abt)
        val subtitle = helper.getView<TextView>(R.id.abs)
        val amount = helper.getView<TextView>(R.id.abn)
        title.text = item.title
        subtitle.text = item.getCreatedAtFormatted()
        // Only strictly positive amounts get the added plus sign and color lp; 0.0 falls to the
        // else branch and uses themeColor.
        if (item.amount > 0.0) {
            amount.setTextColor(DisplayUtils.getColorValue(mContext, R.color.lp))
            amount.text = StringUtils.format("+%s", NumberUtils.formatDecimal(item.amount, 0))
        } else {
            amount.setTextColor(themeColor)
            amount.text = NumberUtils.formatDecimal(item.amount, 0)
        }
    }
}
