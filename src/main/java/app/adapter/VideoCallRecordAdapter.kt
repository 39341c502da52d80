/*
 * Binds call-record entries into rows. Each row shows the user's avatar, country icon, intro, a
 * call message and the creation time. The message text and color are picked from call.type, and
 * for type -1 also from fromMatch and status. Taps on the avatar go to the adapter's item child
 * click listener.
 */
package app.adapter

import android.graphics.Color
import android.widget.TextView
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.bean.VideoCallRecordBean
import com.zalronor.fantaslite.R
import app.ui.ImageLoader
import app.util.DisplayUtils
import app.util.StringUtils
import app.utils.TimeFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VideoCallRecordAdapter : BaseQuickAdapter<VideoCallRecordBean.Data.VideoCallRecordList, BaseViewHolder>(R.layout.fe) {

    protected override fun convert(helper: BaseViewHolder, item: VideoCallRecordBean.Data.VideoCallRecordList) {
        val iv_avatar: CircleImageView = helper.getView(R.id.fc)
        val iv_country: CircleImageView = helper.getView(R.id.fd)
        val tv_nick: TextView = helper.getView(R.id.a_n)
        val tv_msg: TextView = helper.getView(R.id.a7m)
        val tv_time: TextView = helper.getView(R.id.a7n)
        // With no user, a null avatar is handed to ImageLoader. The country icon is then not set,
        // and the icon view is left as it was.
        ImageLoader.loadUrlLogged(mContext, iv_avatar, item.user?.avatar)
        if (null != item.user) {
            iv_country.setImageResource(item.user!!.getCountySquareIcon(mContext))
        }
        tv_nick.text = item.user?.intro

        // Message text and color depend on the call type and, for type -1, on the match source and status
        tv_msg.setTextColor(DisplayUtils.getColorValue(mContext, R.color.be))
        // A null call or a type outside 0 to 3 and -1 matches no branch. The row then keeps the
        // default color set just above, and its text is left unchanged.
        when (item.call?.type) {
            0 -> {
                tv_msg.setTextColor(DisplayUtils.getColorValue(mContext, R.color.lp))
                tv_msg.setText(R.string.kp)
            }

            1 -> {
                tv_msg.setTextColor(DisplayUtils.getColorValue(mContext, R.color.lp))
                tv_msg.setText(R.string.kr)
            }

            2 -> {
                tv_msg.setTextColor(Color.BLACK)
                tv_msg.setText(R.string.kq)
            }

            3 -> {
                tv_msg.setTextColor(DisplayUtils.getColorValue(mContext, R.color.lp))
                // Type 3 fills the oy format string with the call duration as rendered by
                // TimeFormatter.formatDurationCompact.
                tv_msg.text = StringUtils.format(
                    DisplayUtils.getStringValue(mContext, R.string.oy),
                    TimeFormatter.formatDurationCompact(item.call?.duration)
                )
            }

            -1 -> {
                // Example: fromMatch 2 with status 0 gives tb in color di, and with any other
                // status gives l6 in black. fromMatch 3 reverses this: status 0 gives l6 in black,
                // and any other status gives s5 in di. Any other fromMatch, including null, gives
                // l8 in black.
                when (item.call?.fromMatch) {
                    0 -> {
                        tv_msg.setTextColor(Color.BLACK)
                        tv_msg.setText(R.string.oz)
                    }

                    1 -> {
                        tv_msg.setTextColor(Color.BLACK)
                        tv_msg.setText(R.string.l6)
                    }

                    2 -> if (item.call?.status == 0) {
                        tv_msg.setTextColor(DisplayUtils.getColorValue(mContext, R.color.di))
                        tv_msg.setText(R.string.tb)
                    } else {
                        tv_msg.setTextColor(Color.BLACK)
                        tv_msg.setText(R.string.l6)
                    }

                    3 -> if (item.call?.status == 0) {
                        tv_msg.setTextColor(Color.BLACK)
                        tv_msg.setText(R.string.l6)
                    } else {
                        tv_msg.setText(R.string.s5)
                        tv_msg.setTextColor(DisplayUtils.getColorValue(mContext, R.color.di))
                    }

                    else -> {
                        tv_msg.setTextColor(Color.BLACK)
                        tv_msg.setText(R.string.l8)
                    }
                }
            }
        }
        // A null call sets null text, which the TextView shows as empty.
        tv_time.text = item.call?.getCreatedAt()

        helper.addOnClickListener(R.id.fc)
    }
}
