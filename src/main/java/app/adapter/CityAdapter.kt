/*
 * Binds top-level city entries into text rows and highlights the row whose name equals
 * selectedName by giving it a background color. Other rows get a plain white background.
 */
package app.adapter

import android.graphics.Color
import android.widget.TextView
import com.zalronor.fantas.mvp.bean.SelectCityBean
import com.zalronor.fantaslite.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.util.DisplayUtils

class CityAdapter : BaseQuickAdapter<SelectCityBean.DataBean.ListBean, BaseViewHolder>(R.layout.ea) {
    /**
     * Assigning this redraws all rows. Names are compared exactly, so duplicates highlight
     * together.
     */
    var selectedName: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: SelectCityBean.DataBean.ListBean) {
        val tvName: TextView = holder.getView(R.id.a97)
        if (selectedName == item.name) {
            tvName.setBackgroundColor(DisplayUtils.getColorValue(mContext, R.color.eq))
        } else {
            // The white background must be set explicitly so that a recycled row does not keep an
            // earlier highlight.
            tvName.setBackgroundColor(Color.WHITE)
        }
        tvName.text = item.name
    }
}
