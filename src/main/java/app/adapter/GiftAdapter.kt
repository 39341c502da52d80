/*
 * Binds gifts with icon, name and count, and highlights the one whose id equals selectedId.
 * Changing the selection through setSelectedId redraws every row, so the old highlight is cleared
 * and the new one drawn in the same pass.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.ui.ImageLoader
import com.zalronor.fantas.mvp.bean.GiftBean
import com.zalronor.fantaslite.R

class GiftAdapter(
    @JvmField var isDark: Boolean, // 是否暗黑主题
    @JvmField var isShowNumber: Boolean // 是否显示次数
) : BaseQuickAdapter<GiftBean, BaseViewHolder>(R.layout.e6) {
    // 选中id
    @JvmField
    var selectedId: Int = -1

    /**
     * A full notifyDataSetChanged is used because both the previously selected row and the new one
     * must rebind.
     */
    fun setSelectedId(selectedId: Int) {
        this.selectedId = selectedId
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: GiftBean) {
        val cl: ConstraintLayout = helper.getView(R.id.ga)
        val image: ImageView = helper.getView(R.id.q8)
        val tvName: TextView = helper.getView(R.id.a8v)
        val tvNumber: TextView = helper.getView(R.id.a8x)
        // With the default of -1, no row is highlighted unless a gift has id -1.
        if (selectedId == item.id) {
            cl.setBackgroundResource(R.drawable.g2)
        } else {
            // Resource 0 removes the background, so a recycled view drops an earlier highlight.
            cl.setBackgroundResource(0)
        }
        ImageLoader.loadUrlLogged(mContext, image, item.icon)
        tvName.setText(item.name)
        tvNumber.setText(item.number.toString())
    }

    fun getSelectedId(): Int {
        return selectedId
    }
}
