/*
 * Renders recharge packages as rows with an amount, a price and optional markers, and highlights
 * the row at selectedPosition. When durationDay is positive, money is shown split into a base part
 * and a smaller extra part, along with a percentage label. The price is taken from the first
 * payment channel.
 */
package app.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zalronor.fantas.mvp.bean.RechargeBean
import com.zalronor.fantaslite.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.util.DisplayUtils
import app.util.SpanBuilder
import app.util.StringUtils

class RechargeAdapter : BaseQuickAdapter<RechargeBean.RechargeItemBean, BaseViewHolder>(R.layout.dz) {
    /**
     * The default of 0 highlights the first row before any choice is made. Assigning a value
     * redraws every row.
     */
    var selectedPosition: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: RechargeBean.RechargeItemBean) {
        val goldNum: TextView = holder.getView(R.id.a8m)
        val goldPrice: TextView = holder.getView(R.id.a8n)
        val off: TextView = holder.getView(R.id.a8l)
        val giveway: FrameLayout = holder.getView(R.id.le)

        // In this example, money 120 with durationDay 20 displays "100" followed by "20" at 80%
        // size.
        if (item.durationDay > 0) {
            val builder = SpanBuilder()
            builder.append((item.money - item.durationDay).toString())
            builder.appendRelativeSize(item.durationDay.toString(), 0.8f)
            builder.applyTo(goldNum)

            off.visibility = View.VISIBLE
            // Extra amount as a percentage of the base amount
            off.text = StringUtils.format(
                DisplayUtils.getStringValue(mContext, R.string.zp),
                item.durationDay * 100 / (item.money - item.durationDay)
            )
        } else {
            goldNum.text = item.money.toString()
            // INVISIBLE keeps the label's space, so row layouts stay aligned whether or not a
            // label is shown.
            off.visibility = View.INVISIBLE
        }

        val channelList = item.channelList
        // If the channel list is null or empty, goldPrice is not assigned at all.
        if ((channelList?.size ?: 0) > 0) {
            val currency = channelList?.get(0)?.price?.currency
            val money = channelList?.get(0)?.price?.money
            // The currency and money are joined without a separator.
            goldPrice.text = "$currency$money"
        }

        // The frame shows only when bonus is exactly 1.
        giveway.visibility = if (item.bonus == 1) View.VISIBLE else View.GONE
        // layoutPosition is compared with selectedPosition, and the result drives the row's
        // selected state.
        holder.itemView.isSelected = holder.layoutPosition == selectedPosition
    }
}
