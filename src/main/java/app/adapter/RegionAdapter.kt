/*
 * Lists countries with flag and pinyin label, and gives a different background to the one whose
 * iso3 equals region. The row at position 0 keeps its label's case, and every other row is
 * upper-cased.
 */
package app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.base.common.view.CircleImageView
import com.zalronor.fantaslite.R
import country.Country
import java.util.Locale

class RegionAdapter(@JvmField val region: String) : BaseQuickAdapter<Country, BaseViewHolder>(
    R.layout.e1
) {
    /**
     * Position 0 reports view type 1, so RecyclerView pools its holder apart from the other rows.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 1
        }
        return super.getItemViewType(position)
    }

    public override fun convert(helper: BaseViewHolder, item: Country) {
        val iv: CircleImageView = helper.getView(R.id.fh)
        val tv: TextView = helper.getView(R.id.a8p)
        if (item.iso3 == region) {
            helper.itemView.setBackgroundResource(R.drawable.dc)
        } else {
            helper.itemView.setBackgroundResource(R.drawable.ht)
        }
        iv.setImageResource(item.flagResId)
        if (helper.getLayoutPosition() == 0) {
            tv.setText(item.pinyin)
        } else {
            // Locale.ROOT makes upper-casing independent of the device locale; for example, "abc"
            // becomes "ABC".
            tv.setText(item.pinyin.uppercase(Locale.ROOT))
        }
    }
}
