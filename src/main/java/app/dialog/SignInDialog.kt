/*
 * Shows a daily check-in dialog in one of two modes. With check-in data, it lists each day in a
 * four-column grid and offers check-in; without data, it shows only the reward panel for the given
 * free ticket count. Clicks are routed in onClick by view id: one id starts
 * UserRepository.checkIn, one notifies the SignInListener and closes, and two only close. A
 * successful check-in swaps the grid panel for the reward panel and fills in today's reward.
 * SignInDayAdapter styles each day from its list position and the shared todayIndex.
 */
package app.dialog

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.api.UserRepository
import app.callback.FailureCallback
import resource.ViewIds
import app.ui.BaseDialog
import app.ui.view.GridSpacingItemDecoration
import app.util.DisplayUtils
import app.util.SpanBuilder
import com.zalronor.fantas.mvp.bean.SignInBean
import com.zalronor.fantaslite.R

class SignInDialog(
    context: Context, val signInBean: SignInBean.DataBean?, val freeCouponCount: Int
) : BaseDialog(context),
    View.OnClickListener {

    /**
     * Optional; when it is null, the notify branch just dismisses.
     */
    private var listener: SignInListener? = null
    /**
     * Assigned only when signInBean is non-null, so the no-data mode must never touch it.
     */
    lateinit var signInAdapter: SignInDayAdapter

    override fun getLayoutId(): Int {
        return R.layout.ce
    }

    /**
     * Reads signInAdapter, so initView must run first; the same null check keeps it from reading
     * an unassigned lateinit.
     */
    override fun initData() {
        if (signInBean != null) {
            signInAdapter.setNewData(signInBean.checkInList)
            // The button's enabled state mirrors canCheckIn.
            findViewById<Button>(ViewIds.btnSignInConfirm).isEnabled = signInBean.canCheckIn
        }
    }

    override fun initView() {
        if (signInBean != null) {
            // Span count 4 matches the column count given to the spacing decoration, so the gaps
            // line up with the grid.
            findViewById<RecyclerView>(ViewIds.rvSignIn).layoutManager = GridLayoutManager(context, 4)
            signInAdapter = SignInDayAdapter(signInBean)
            findViewById<RecyclerView>(ViewIds.rvSignIn).adapter = signInAdapter
            findViewById<RecyclerView>(ViewIds.rvSignIn).addItemDecoration(
                GridSpacingItemDecoration(
                    DisplayUtils.dp2px(
                        context, 6f
                    ), 4
                )
            )
            findViewById<TextView>(ViewIds.tvSIgnInRule).setText(R.string.x7)
        } else {
            // No-data mode hides the grid panel, shows the reward panel and fills it from
            // freeCouponCount; for example, 3 gives "Match Ticket x3".
            findViewById<ConstraintLayout>(ViewIds.clSignInTop).visibility = View.GONE
            findViewById<ConstraintLayout>(ViewIds.keep_cl_sign_in_second).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tvSIgnInRule).text = ""
            findViewById<TextView>(ViewIds.tvSignInRewardName)
                .text = "Match Ticket x$freeCouponCount"
            findViewById<TextView>(ViewIds.tvSignInRewardValue).setText(R.string.x2)
            findViewById<TextView>(ViewIds.tv_sign_in_tip_second_title).text =
                context.getString(R.string.x3)
        }
        // All four targets share onClick, which routes by view id.
        findViewById<ConstraintLayout>(ViewIds.clSignIn).setOnClickListener(this)
        findViewById<ImageButton>(ViewIds.keep_iBtnSignInClose).setOnClickListener(this)
        findViewById<Button>(ViewIds.btnSignInConfirm).setOnClickListener(this)
        findViewById<Button>(ViewIds.btnSignInFinish).setOnClickListener(this)
    }

    interface SignInListener {
        fun onSignIn()
    }

    fun setListener(listener: SignInListener?) {
        this.listener = listener
    }

    /**
     * Binds one day per item. The item value acts only as a mode flag, while the day number,
     * reward and styling come from the adapter position and signInBean.
     */
    class SignInDayAdapter(val signInBean: SignInBean.DataBean) :
        BaseQuickAdapter<Int, BaseViewHolder>(R.layout.fc) {

        override fun convert(helper: BaseViewHolder, item: Int?) {
            // The item is asserted non-null, so a null entry in checkInList throws here.
            bindDay(helper, item!!)
        }

        fun bindDay(helper: BaseViewHolder, mode: Int) {
            val tvItemSignInDay: TextView = helper.getView(R.id.ab0)
            val ivItemSignInDayToday: ImageView = helper.getView(R.id.rt)
            val ivItemSignInDay: ImageView = helper.getView(R.id.rr)
            val tvItemSignInDayReward: TextView =
                helper.getView(R.id.aaz)
            val position = helper.layoutPosition
            // Position is zero-based, so the first item reads Day1.
            tvItemSignInDay.text = "Day${position + 1}"
            // Positions 0–2 and 4–5 are small reward days showing couponCountList at that index.
            // Position 3 is small with no reward label, and position 6 onward are large half-row
            // cells. For example, position 4 with couponCountList [1,1,2,1,3] shows "+3".
            when (position) {
                0, 1, 2, 4, 5 -> {
                    tvItemSignInDayReward.visibility = View.VISIBLE
                    tvItemSignInDayReward.text =
                        "+${signInBean.couponCountList?.get(position)}"
                    ivItemSignInDay.layoutParams.width = DisplayUtils.dp2px(mContext, 43f)
                    ivItemSignInDay.layoutParams.height = DisplayUtils.dp2px(mContext, 43f)
                    // Quarter-row width: on a 1080 px screen where dp2px(138) returns 414, each
                    // cell is (1080 - 414) / 4 = 166 px.
                    helper.itemView.layoutParams.width =
                        (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 138f)) / 4
                    ivItemSignInDay.setImageResource(R.mipmap.gh)
                }

                3 -> {
                    tvItemSignInDayReward.visibility = View.GONE
                    ivItemSignInDay.layoutParams.width = DisplayUtils.dp2px(mContext, 43f)
                    ivItemSignInDay.layoutParams.height = DisplayUtils.dp2px(mContext, 43f)
                    helper.itemView.layoutParams.width =
                        (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 138f)) / 4
                    ivItemSignInDay.setImageResource(R.mipmap.gk)
                }

                else -> {
                    tvItemSignInDayReward.visibility = View.GONE
                    ivItemSignInDay.layoutParams.width = DisplayUtils.dp2px(mContext, 72f)
                    ivItemSignInDay.layoutParams.height = DisplayUtils.dp2px(mContext, 72f)
                    // The 124 dp margin is 14 less than for small cells, which makes this cell
                    // about 7 dp wider than two small cells combined.
                    helper.itemView.layoutParams.width =
                        (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 124f)) / 2
                    ivItemSignInDay.setImageResource(R.mipmap.gj)
                }
            }
            // Splits days into before today, today and after; for example, todayIndex 2 gives
            // positions 0–1 the first drawable, 2 the second and 3 onward the third.
            if (signInBean.todayIndex > position) {
                helper.itemView.setBackgroundResource(R.drawable.kc)
            } else if (signInBean.todayIndex == position) {
                helper.itemView.setBackgroundResource(R.drawable.f5)
            } else {
                helper.itemView.setBackgroundResource(R.drawable.kf)
            }
            // A mode of 1 shows the today marker on that cell whatever its position.
            if (mode == 1) {
                ivItemSignInDayToday.visibility = View.VISIBLE
            } else {
                ivItemSignInDayToday.visibility = View.GONE
            }
            // Greys out only past days (position < todayIndex) whose mode isn't 1. Otherwise the
            // filter is reset, because recycled holders may still carry an old grey filter.
            if (mode == 1 || position >= signInBean.todayIndex) {
                ivItemSignInDay.colorFilter = null
            } else {
                val matrix = ColorMatrix()
                matrix.setSaturation(0f)
                val colorMatrixColorFilter = ColorMatrixColorFilter(matrix)
                ivItemSignInDay.setColorFilter(colorMatrixColorFilter)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ed -> {
                listener?.onSignIn();
                dismiss()
            }

            R.id.keep_iBtnSignInClose, R.id.gy -> dismiss()
            R.id.ec -> {
                // Disabled before the request, so a second tap cannot start another check-in while
                // this one is pending.
                findViewById<Button>(ViewIds.btnSignInConfirm).isEnabled = false
                UserRepository.checkIn(false, object : FailureCallback {
                    override fun onSuccess(result: String) {
                        findViewById<ConstraintLayout>(ViewIds.clSignInTop).visibility = View.GONE
                        findViewById<ConstraintLayout>(ViewIds.keep_cl_sign_in_second).visibility =
                            View.VISIBLE
                        // Requires signInBean to be non-null, as it is in data mode. The size
                        // check keeps get(todayIndex) in range; when it fails, the reward panel
                        // keeps its layout texts.
                        if ((signInBean!!.couponCountList?.size ?: 0) > signInBean.todayIndex) {
                            // falls back to one ticket when today's entry is missing
                            val rewardCount =
                                signInBean.couponCountList?.get(signInBean.todayIndex) ?: 1
                            findViewById<TextView>(ViewIds.tvSignInRewardName).text =
                                "Match Ticket x$rewardCount"
                            findViewById<TextView>(ViewIds.tvSIgnInRule).setText(R.string.x4)
                            val builder = SpanBuilder()
                            builder.append(
                                DisplayUtils.getStringValue(context, R.string.x6) + " "
                            ).appendBitmap(
                                context, R.mipmap.c9, DisplayUtils.dp2pxWithoutContext(22f),
                                DisplayUtils.dp2pxWithoutContext(22f)
                            ).append(" " + rewardCount * 900)
                            builder.applyTo(findViewById<TextView>(ViewIds.tvSignInRewardValue))
                        }
                    }

                    override fun onError(code: Int, message: String) {
                        // Re-enables the button so the user can retry, and the panels stay as they
                        // were.
                        findViewById<Button>(ViewIds.btnSignInConfirm).isEnabled = true
                    }
                })
            }
        }
    }
}
