/*
 * Renders recharge items as rows. The amount text depends on whether the item carries extra days
 * or gold. Two flag images follow the item's bonus and recommended fields. The adapter also holds
 * a selected index, and changing it redraws the whole list.
 */
package app.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalronor.fantas.mvp.bean.RechargeBean.RechargeItemBean
import com.zalronor.fantaslite.R
import app.util.SpanBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RechargeAdapter3 : BaseQuickAdapter<RechargeItemBean, BaseViewHolder>(R.layout.f8) {
    /**
     * Starts at 0. The setter ignores a write of the current value, so only a real change calls
     * notifyDataSetChanged and rebinds every visible row.
     */
    var selectedPosition = 0
        set(value) {
            if (value != this.selectedPosition) {
                field = value
                notifyDataSetChanged()
            }
        }

    protected override fun convert(helper: BaseViewHolder, item: RechargeItemBean) {
        val tv_money: TextView = helper.getView(R.id.aak)
        val iv_superise: ImageView = helper.getView(R.id.rf)
        val iv_recommand: ImageView = helper.getView(R.id.rh)
        // Example: durationDay 7 and gold 3 give extra 10, so money 99 reads "99 +10", with a bold
        // amount and " +10" at size 14 in red. When extra is 0 or less, only the plain amount is
        // shown with fake bold.
        val extra: Int = item.durationDay + item.gold
        if (extra > 0) {
            // Fake bold is set in both branches so a recycled view never keeps the previous row's
            // setting.
            tv_money.paint.setFakeBoldText(false)
            val builder = SpanBuilder()
            builder.appendStyle(item.money.toString(), Typeface.BOLD)
            val tip: String = " +" + (item.durationDay + item.gold)
            builder.appendAbsoluteSize(tip, 14)
            builder.highlightLast(tip, Color.parseColor("#DC4444"))
            builder.applyTo(tv_money)
        } else {
            tv_money.paint.setFakeBoldText(true)
            tv_money.text = item.money.toString()
        }
        // Only the value 1 shows each image; any other value hides it.
        iv_superise.visibility = if (item.bonus == 1) View.VISIBLE else View.GONE
        iv_recommand.visibility = if (item.recommended == 1) View.VISIBLE else View.GONE
    }
}
