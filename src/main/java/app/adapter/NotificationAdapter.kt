/*
 * Binds notifications in one of two styles chosen by type: type 1 gets background g5, a purple
 * label q8 and icon c0, and every other type gets g6, a red label q9 and icon d5. The user area is
 * cleared first and then filled only from a single attached user. The formatted update time is
 * always set last.
 */
package app.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.ui.ImageLoader
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.bean.NotificationListBean
import com.zalronor.fantaslite.R

class NotificationAdapter : BaseQuickAdapter<NotificationListBean, BaseViewHolder>(
    R.layout.eo
) {
    override fun convert(helper: BaseViewHolder, item: NotificationListBean) {
        val cl: ConstraintLayout = helper.getView(R.id.gm)
        val tvType: TextView = helper.getView(R.id.a80)
        val imType: ImageView = helper.getView(R.id.op)
        val tvTime: TextView = helper.getView(R.id.ab4)
        val tvUserName: TextView = helper.getView(R.id.a_n)
        val head: CircleImageView = helper.getView(R.id.fc)
        // Only exactly 1 picks the first style; any other value, including unknown ones, takes the
        // second.
        if (item.type == 1) {
            cl.setBackgroundResource(R.drawable.g5)
            tvType.setTextColor(Color.parseColor("#B259EE"))
            tvType.setText(R.string.q8)
            imType.setImageResource(R.mipmap.c0)
        } else {
            cl.setBackgroundResource(R.drawable.g6)
            tvType.setTextColor(Color.parseColor("#F54B65"))
            tvType.setText(R.string.q9)
            imType.setImageResource(R.mipmap.d5)
        }
        // Avatar, name and the avatar click are set only when exactly one user is attached;
        // otherwise the avatar and name are cleared.
        head.setImageDrawable(null)
        // Clearing first stops a recycled row from keeping an earlier notification's name or
        // avatar when this one has zero or several users.
        tvUserName.setText("")
        if (item.users != null) {
            if (item.users?.size == 1) {
                ImageLoader.loadUrlLogged(mContext, head, item.users!!.get(0).avatar)
                tvUserName.setText(item.users!!.get(0).intro)
                helper.addOnClickListener(R.id.fc)
            }
        }
        // The time text comes from the bean's own formatter, whatever the type.
        tvTime.setText(item.getFormattedUpdatedAt())
    }

}
