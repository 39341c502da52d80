/*
 * Presents recharge channels as a bottom-anchored list, with a price header above them, and
 * reports the tapped channel to a listener. initView builds the RecyclerView, its spacing, the
 * header and the footer, and then hands over the channel list. Clicks read the listener field at
 * the moment they happen, so setListener may be called before or after the dialog shows. payType
 * controls both the header icon and how the price text is written.
 */
package app.dialog

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RechargeChannelAdapter
import resource.ViewIds
import app.ui.BaseDialog
import app.util.DisplayUtils
import app.util.StringUtils
import com.zalronor.fantas.mvp.bean.RechargeBean
import com.zalronor.fantaslite.R

class RechargePayTypeDialog(
    context: Context, val payType: Int, val payPriceContent: String,
    val channels: MutableList<RechargeBean.ChannelBean>?
) : BaseDialog(context) {

    /**
     * Stays null until setListener is called; taps before then select nothing.
     */
    private var listener: PayTypeListener? = null
    lateinit var rechargePayTypeAdapter: RechargeChannelAdapter

    override fun getLayoutId(): Int {
        return R.layout.ca
    }

    override fun initView() {
        findViewById<RecyclerView>(ViewIds.rvRechargePayType).layoutManager =
            LinearLayoutManager(context)
        findViewById<RecyclerView>(ViewIds.rvRechargePayType).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds the same bottom gap after every child, header and footer included.
                outRect.set(0, 0, 0, DisplayUtils.dp2px(context, 16f))
            }
        })
        rechargePayTypeAdapter = RechargeChannelAdapter()
        findViewById<RecyclerView>(ViewIds.rvRechargePayType).adapter = rechargePayTypeAdapter
        val headView: View = LinearLayout.inflate(context, R.layout.dm, null)
        // Type 0 shows the price text as given, and type 1 inserts it into a string template; any
        // other type leaves the icon and the header text at their layout defaults.
        if (payType == 0) {
            findViewById<ImageView>(ViewIds.ivRechargePayType).setImageResource(R.mipmap.fk)
            headView.findViewById<TextView>(R.id.aag).text = payPriceContent
        } else if (payType == 1) {
            findViewById<ImageView>(ViewIds.ivRechargePayType).setImageResource(R.mipmap.fl)
            headView.findViewById<TextView>(R.id.aag).text = StringUtils
                .format(DisplayUtils.getStringValue(context, R.string.vy), payPriceContent)
        }
        rechargePayTypeAdapter.addHeaderView(headView)
        val spaceView = Space(context)
        // Width 0 with a fixed height, so the footer only adds vertical space below the last
        // channel.
        spaceView.layoutParams = LinearLayout.LayoutParams(0, DisplayUtils.dp2px(context, 10f))
        rechargePayTypeAdapter.addFooterView(spaceView)
        rechargePayTypeAdapter.setOnItemClickListener { adapter, view, position ->
            listener?.onPayTypeSelected(
                rechargePayTypeAdapter.data[position]
            )
        }
        // Data is set last, after the header, footer and click handler are attached.
        rechargePayTypeAdapter.setNewData(channels)
    }

    interface PayTypeListener {
        fun onPayTypeSelected(channel: RechargeBean.ChannelBean)
    }

    fun setListener(listener: PayTypeListener?) {
        this.listener = listener
    }

    public override fun onStart() {
        // Anchors the window to the screen bottom and applies the window animation style each time
        // the dialog starts.
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.fj)
    }
}
