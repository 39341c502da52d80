/*
 * Binds users as an avatar plus their intro text with line breaks removed. Clicks on p0 and on the
 * avatar fc are registered as child clicks.
 */
package app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.ui.ImageLoader
import app.util.StringUtils
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.bean.UserBean
import com.zalronor.fantaslite.R

class UserAdapter : BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.du) {
    override fun convert(helper: BaseViewHolder, item: UserBean) {
        val head: CircleImageView = helper.getView(R.id.fc)
        val tvName: TextView = helper.getView(R.id.a_n)
        ImageLoader.loadUrlLogged(mContext, head, item.avatar)
        // Removing line breaks keeps a multi-line intro on the name line.
        tvName.setText(StringUtils.removeLineBreaks(item.intro))
        helper.addOnClickListener(R.id.p0)
        helper.addOnClickListener(R.id.fc)
    }
}
