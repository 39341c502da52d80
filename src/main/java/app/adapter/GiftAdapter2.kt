/*
 * Shows each gift list entry as the gift's icon plus its total count.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import com.zalronor.fantas.mvp.bean.PersonalGiftBean
import com.zalronor.fantaslite.R
import app.ui.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GiftAdapter2 : BaseQuickAdapter<PersonalGiftBean.Data.GiftList, BaseViewHolder>(R.layout.f3) {
    override fun convert(holder: BaseViewHolder, item: PersonalGiftBean.Data.GiftList) {
        val ivGift: ImageView = holder.getView(R.id.q8)
        val tvNum: TextView = holder.getView(R.id.a8s)
        // When the entry has no gift object, the safe call passes null as the URL.
        ImageLoader.loadUrlLogged(mContext, ivGift, item.gift?.icon)
        // For example, a total of 3 renders as "×3".
        tvNum.text = "×" + item.total
    }
}
