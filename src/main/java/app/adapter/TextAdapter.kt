/*
 * Shows each string item as the text of view a7a in a row of layout dy, with no other binding.
 */
package app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalronor.fantaslite.R

class TextAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.dy) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<TextView>(R.id.a7a).text = item
    }
}
