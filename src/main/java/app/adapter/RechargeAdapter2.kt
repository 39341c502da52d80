/*
 * Renders each recharge option as a price line plus two badge icons, choosing a styled span or
 * plain bold text depending on whether the option adds days or gold.
 */
package app.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.util.SpanBuilder
import com.zalronor.fantas.mvp.bean.RechargeBean
import com.zalronor.fantaslite.R

class RechargeAdapter2 : BaseQuickAdapter<RechargeBean.RechargeItemBean, BaseViewHolder>(R.layout.fh) {
    override fun convert(helper: BaseViewHolder, item: RechargeBean.RechargeItemBean) {
        val price = helper.getView<TextView>(R.id.abq)
        val discount = helper.getView<ImageView>(R.id.s2)
        val hot = helper.getView<ImageView>(R.id.s1)

        // The sum of durationDay and gold is both the test and the shown bonus: money 30,
        // durationDay 0 and gold 5 build "30" in bold, then " +5" at size 14, which is also passed
        // to highlightLast with #DC4444.
        if (item.durationDay + item.gold > 0) {
            // Fake bold is set in both branches so that a reused row never keeps the state left by
            // another item.
            price.paint.isFakeBoldText = false
            val builder = SpanBuilder()
            builder.appendStyle(item.money.toString(), Typeface.BOLD)
            val suffix = " +" + (item.durationDay + item.gold)
            builder.appendAbsoluteSize(suffix, 14)
            builder.highlightLast(suffix, Color.parseColor("#DC4444"))
            builder.applyTo(price)
        } else {
            price.paint.isFakeBoldText = true
            price.text = item.money.toString()
        }

        hot.visibility = if (item.bonus == 1) View.VISIBLE else View.GONE
        discount.visibility = if (item.recommended == 1) View.VISIBLE else View.GONE
    }

}
