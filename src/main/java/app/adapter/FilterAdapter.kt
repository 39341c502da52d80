/*
 * Rows use layout e5 and bind no text; view uj is visible for every type except 0.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalronor.fantaslite.R

class FilterAdapter(@JvmField val type: Int) : BaseQuickAdapter<String?, BaseViewHolder>(R.layout.e5) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setVisible(R.id.uj, type != 0)
    }

}
