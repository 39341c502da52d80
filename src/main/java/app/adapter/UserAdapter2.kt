/*
 * Binds a UserBean into a card with avatar, intro, country icon, region and constellation line, a
 * background and declaration text, plus optional label, age and VIP markers. Each optional view is
 * explicitly shown or hidden on every bind, so recycled cards never keep stale visibility. Taps on
 * one child view go to the adapter's child-click listener.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.bean.UserBean
import com.zalronor.fantaslite.R
import app.ui.ImageLoader
import app.util.DisplayUtils
import app.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Locale

class UserAdapter2 : BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.e_) {

    override fun convert(holder: BaseViewHolder, item: UserBean) {
        val ivImage: ImageView = holder.getView(R.id.qc)
        val tvTag: TextView = holder.getView(R.id.a9a)
        val country_icon: CircleImageView = holder.getView(R.id.fp)
        val tvNameAgeRoot: TextView = holder.getView(R.id.a98)
        val llAge: LinearLayout = holder.getView(R.id.u3)
        val dominationBg: View = holder.getView(R.id.adg)
        val tvDeclaration: TextView = holder.getView(R.id.a96)
        val ivGender: ImageView = holder.getView(R.id.qb)
        val tvAge: TextView = holder.getView(R.id.a9_)
        val ivVip: ImageView = holder.getView(R.id.qa)
        val tvLabel: TextView = holder.getView(R.id.a99)

        // An empty label hides the view entirely instead of leaving a blank gap.
        if (StringUtils.isNotEmpty(item.label)) {
            tvLabel.visibility = View.VISIBLE
            tvLabel.text = item.label
        } else {
            tvLabel.visibility = View.GONE
        }

        ImageLoader.loadUrlIfAlive(mContext, ivImage, item.avatar)
        tvTag.text = item.intro

        country_icon.setImageResource(item.getCountyRectangleIcon(mContext))
        // Locale.ROOT makes the uppercasing independent of the device language; for example, "tr"
        // always becomes "TR". Region and constellation are separated by tabs around a middle dot.
        tvNameAgeRoot.text = "${item.region?.uppercase(Locale.ROOT)}\t·\t${item.constellation}"

        // There are three cases. When postCount is 1 and height is 0, the card uses br with j0.
        // When postCount is 1 and height is nonzero, it uses cj with t8. Any other postCount uses
        // by with t9.
        if (item.postCount == 1) {
            if (item.height == 0) {
                dominationBg.background = DisplayUtils.getDrawableValue(mContext, R.drawable.br)
                tvDeclaration.setText(R.string.j0)
            } else {
                dominationBg.background = DisplayUtils.getDrawableValue(mContext, R.drawable.cj)
                tvDeclaration.setText(R.string.t8)
            }
        } else {
            dominationBg.background = DisplayUtils.getDrawableValue(mContext, R.drawable.by)
            tvDeclaration.setText(R.string.t9)
        }

        // The comparison is exact and case-sensitive, so only "M" hides these views; "m" or null
        // shows them.
        if (item.gender == "M") {
            ivGender.visibility = View.GONE
            tvAge.visibility = View.GONE
        } else {
            ivGender.visibility = View.VISIBLE
            tvAge.visibility = View.VISIBLE
            // Despite the view's name, the text inserted into the z3 format is vipLevel.
            tvAge.text = StringUtils.format(
                DisplayUtils.getStringValue(mContext, R.string.z3),
                item.vipLevel
            )
        }

        // Any positive status shows the VIP icon; zero or a negative value hides it.
        if (item.status > 0) {
            ivVip.visibility = View.VISIBLE
        } else {
            ivVip.visibility = View.GONE
        }

        // Only taps on this view are reported to the child-click listener.
        holder.addOnClickListener(R.id.nk)
    }
}
