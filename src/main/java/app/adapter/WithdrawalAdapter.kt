/*
 * Lists withdrawal records with the same row layout fg and view ids as the wallet detail list, but
 * with a fixed amount color and the money formatted through a string resource.
 */
package app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.util.DisplayUtils
import app.util.StringUtils
import com.zalronor.fantas.mvp.bean.WithdrawalBean
import com.zalronor.fantaslite.R

class WithdrawalAdapter : BaseQuickAdapter<WithdrawalBean.DataBean.ListBean,
        BaseViewHolder>(R.layout.fg) {
    override fun convert(helper: BaseViewHolder, item: WithdrawalBean.DataBean.ListBean) {
        val title = helper.getView<TextView>(R.id.abt)
        val subtitle = helper.getView<TextView>(R.id.abs)
        val amount = helper.getView<TextView>(R.id.abn)
        title.text = item.title
        subtitle.text = item.getDesc()
        // The format pattern comes from string a01, and item.money is its only argument.
        amount.text = StringUtils.format(DisplayUtils.getStringValue(mContext, R.string.a01), item.money)
        amount.setTextColor(DisplayUtils.getColorValue(mContext, R.color.c6))
    }
}
