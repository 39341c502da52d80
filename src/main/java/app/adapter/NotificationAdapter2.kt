/*
 * Shows a notification's formatted time and its content, switching to the translated content when
 * the row's entry view is selected. The selected flag lives on the view itself, and the adapter
 * reports taps on that view to its child-click listener.
 */
package app.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zalronor.fantas.mvp.bean.NotificationListBean
import com.zalronor.fantaslite.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.util.StringUtils
import app.utils.HtmlUtils

class NotificationAdapter2 : BaseQuickAdapter<NotificationListBean, BaseViewHolder>(R.layout.eq) {

    override fun convert(holder: BaseViewHolder, item: NotificationListBean) {
        val tvTime: TextView = holder.getView(R.id.ab4)
        val tvContent: TextView = holder.getView(R.id.a_n)
        val itemContent: FrameLayout? = holder.getView(R.id.m1)

        // The time text comes from the bean's own formatting method.
        tvTime.text = item.getFormattedUpdatedAt()
        // A selected row shows the translated content and hides the translate entry
        if (itemContent != null && itemContent.isSelected && StringUtils.isNotEmpty(item.tranContent)) {
            tvContent.text = HtmlUtils.toClickableHtml(mContext, item.tranContent)
            itemContent.visibility = View.GONE
        } else {
            // Clearing the flag here stops a recycled view from carrying the selected state into a
            // row without a translation. A selected row whose tranContent is empty also falls back
            // to the original text.
            itemContent?.isSelected = false
            tvContent.text = item.content
            itemContent!!.visibility = View.VISIBLE
        }

        // Taps on this view reach the adapter's child-click listener along with the row position.
        holder.addOnClickListener(R.id.m1)
    }
}
