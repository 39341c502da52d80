/*
 * Binds child-level job entries into text rows and marks the one whose name equals selectedName
 * with a different text color. Selection is kept by name, not by position, so the parent screen
 * only has to assign the chosen name.
 */
package app.adapter

import android.widget.TextView
import com.zalronor.fantas.mvp.bean.SelectJobsBean
import com.zalronor.fantaslite.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.util.DisplayUtils

class ChildJobAdapter : BaseQuickAdapter<SelectJobsBean.DataBean.ListBean.ChildrenBean, BaseViewHolder>(R.layout.ea) {
    /**
     * Assigning this redraws every row through notifyDataSetChanged. An exact, case-sensitive
     * comparison means every child with the same name highlights together.
     */
    var selectedName: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: SelectJobsBean.DataBean.ListBean.ChildrenBean) {
        val tvName: TextView = holder.getView(R.id.a97)
        if (selectedName == item.name) {
            tvName.setTextColor(DisplayUtils.getColorValue(mContext, R.color.ci))
        } else {
            tvName.setTextColor(DisplayUtils.getColorValue(mContext, R.color.bb))
        }
        tvName.text = item.name
    }
}
