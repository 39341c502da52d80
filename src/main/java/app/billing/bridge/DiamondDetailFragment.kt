/*
 * Shows a paged list of wallet diamond records for a date range that the user picks with two
 * bottom-sheet date pickers. bindViews fills startDate and endDate and wires the list, refresh,
 * query button and picker clicks. Each request goes to presenter.resetPassword with the offset
 * held in page and the two dates, and the result returns through onBoolean into
 * handleWalletResponse. handleWalletResponse uses page to choose between replacing and appending
 * rows. A request is sent from initData, and once more the first time the fragment becomes
 * visible.
 */
package app.billing.bridge

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalronor.fantas.mvp.bean.WalletDetailBean
import com.zalronor.fantaslite.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.adapter.WalletDetailAdapter
import app.callback3.BoolStringCallback
import com.bigkoo.pickerview.builder.TimePickerBuilder
import app.presenter.ResetPasswordPresenter
import resource.ViewIds
import app.ui.BaseFragment
import app.util.DisplayUtils
import app.util.SpanBuilder
import app.util.StringUtils
import app.utils.JsonHelper
import app.utils.NetworkUtils
import app.utils.TimeFormatter
import java.util.Calendar
import java.util.Date

/**
 * 钱包钻石明细 Fragment
 */
class DiamondDetailFragment : BaseFragment<ResetPasswordPresenter>(), BoolStringCallback, View.OnClickListener {
    // 钱包明细-钻石明细----------------------------
    private lateinit var adapter: WalletDetailAdapter
    /**
     * Offset of the next request, not a page number: 0 means a fresh load or refresh, and any
     * other value is the count of rows already in the adapter.
     */
    private var page = 0

    /** 开始日期 */
    private var startDate = ""

    /** 结束日期 */
    private var endDate = ""
    /**
     * Set by the first visible-hint load, so that visibility path sends its request only once.
     */
    private var loaded = false

    /**
     * The date fields are filled before the labels and before initData's first request, so the
     * first query uses the same dates the labels show.
     */
    override fun bindViews(view: View) {
        //开始时间
        startDate = TimeFormatter.formatDaysAgo(1, "yyyy-MM-dd")
        //结束时间
        endDate = TimeFormatter.todayDate()

        view.findViewById<TextView>(ViewIds.tvDiamondDetailStartTime).text = startDate
        view.findViewById<TextView>(ViewIds.tvDiamondDetailEndTime).text = endDate

        val linearLayoutManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(ViewIds.rvWalletDiamondDetail).layoutManager = linearLayoutManager
        val dividerColor = resolveThemeAttribute(R.attr.hv)
        adapter = WalletDetailAdapter(dividerColor)
        view.findViewById<RecyclerView>(ViewIds.rvWalletDiamondDetail).adapter = adapter
        // Load-more requests from the current row count; for example, with 20 rows shown it asks
        // with page 20, and the response is appended.
        adapter.setOnLoadMoreListener({
            page = adapter.getData().size
            presenter.resetPassword(page, startDate, endDate)
        }, view.findViewById(ViewIds.rvWalletDiamondDetail))
        // Resetting page to 0 before the request makes handleWalletResponse replace the list and
        // stop this refresh indicator.
        view.findViewById<SmartRefreshLayout>(ViewIds.srlWalletDiamondDetail).setOnRefreshListener {
            page = 0
            presenter.resetPassword(page, startDate, endDate)
        }
        // The query button reuses the refresh path, so a picked date is only applied to the list
        // when this runs.
        view.findViewById<Button>(ViewIds.btnDiamondDetails).setOnClickListener {
            view.findViewById<SmartRefreshLayout>(ViewIds.srlWalletDiamondDetail).autoRefresh()
        }
        // 开始/结束时间选择
        view.findViewById<ConstraintLayout>(ViewIds.flDiamondDetailStartTime).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(ViewIds.flDiamondDetailEndTime).setOnClickListener(this)
    }

    override fun initViews(view: View) {

    }

    override fun initData() {
        // The empty view is set before the first request, so the list shows it until data arrives.
        adapter.setEmptyView(R.layout.ck)
        //请求钻石列表
        presenter.resetPassword(page, startDate, endDate)
    }

    override fun createPresenter(): ResetPasswordPresenter {
        return ResetPasswordPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.dd
    }

    /**
     * The presenter delivers each resetPassword result here.
     */
    override fun onBoolean(success: Boolean, result: String) {
        handleWalletResponse(success, result)
    }

    // ---- 时间选择 ----

    override fun onClick(v: View) {
        // The start picker allows one year back up to the date in the end label, or now if that
        // label is empty. The end picker allows the start label's date up to now, so neither pick
        // can cross the other.
        when (v.id) {
            R.id.lt -> {
                //开始时间
                val minDate = Calendar.getInstance()
                minDate.add(Calendar.YEAR, -1)
                val selectDate = requireView().findViewById<TextView>(ViewIds.tvDiamondDetailEndTime).text.toString()
                val selectCal = if (StringUtils.isNotEmpty(selectDate)) TimeFormatter.parseCalendar(selectDate) else Calendar.getInstance()
                showDatePicker(requireView().findViewById(ViewIds.tvDiamondDetailStartTime), minDate, selectCal)
            }

            R.id.ls -> {
                //结束时间
                val startDate = requireView().findViewById<TextView>(ViewIds.tvDiamondDetailStartTime).text.toString()
                val minDate = if (StringUtils.isNotEmpty(startDate)) TimeFormatter.parseCalendar(startDate) else Calendar.getInstance()
                val maxDate = Calendar.getInstance()
                showDatePicker(requireView().findViewById(ViewIds.tvDiamondDetailEndTime), minDate, maxDate)
            }
        }
    }

    /**
     * 显示底部弹窗式日期选择器
     */
    fun showDatePicker(textView: TextView, minDate: Calendar, maxDate: Calendar) {
        // The picker opens on the label's current date, or on today when the label is blank.
        val currentDate = textView.text.toString()
        val selectedDate = if (StringUtils.isNotEmpty(currentDate)) TimeFormatter.parseCalendar(currentDate) else Calendar.getInstance()

        val pickerBuilder = TimePickerBuilder(context) { date, v ->
            updateDateText(textView, date, v)
        }
            .setRangeDate(minDate, maxDate)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isCyclic(false)
            .setItemVisibleCount(5)
            .setLabel("", "", "", "", "", "")
            .setTitleText(if (textView.id == R.id.a87) DisplayUtils.getStringValue(context, R.string.zr) else DisplayUtils.getStringValue(context, R.string.zo))
            .setCancelText(DisplayUtils.getStringValue(context, R.string.l5))
            .setSubmitText(DisplayUtils.getStringValue(context, R.string.y9))
            .setDate(selectedDate)
            .setTitleColor(DisplayUtils.getColorValue(context, R.color.ci))
            .setSubmitColor(DisplayUtils.getColorValue(context, R.color.ci))
            .setCancelColor(DisplayUtils.getColorValue(context, R.color.ci))
            .setLineSpacingMultiplier(2.0f)
            .isDialog(false)

        // The bottom-sheet styling is applied only when the built picker returns a dialog: a
        // full-width container pinned to the bottom, bottom gravity, a custom animation and a 0.3
        // dim.
        val timePickerPopup = pickerBuilder.build()
        // 为 Dialog 设置底部弹窗样式
        timePickerPopup.getDialog()?.let { dialog ->
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
            timePickerPopup.getDialogContainerLayout().layoutParams = layoutParams
            dialog.window?.apply {
                setWindowAnimations(R.style.uo)
                setGravity(Gravity.BOTTOM)
                setDimAmount(0.3f)
            }
        }

        timePickerPopup.show()
    }

    /**
     * The id check decides which query field receives the picked date: R.id.a87 updates startDate,
     * and any other label updates endDate.
     */
    private fun updateDateText(tv: TextView, date: Date, v: View) {
        // The label and the matching query date change together; the next request (the query
        // button) uses them.
        val datetime = TimeFormatter.formatDate(date.getTime()) // 日期格式化显示
        tv.text = datetime
        if (tv.id == R.id.a87) startDate = datetime else endDate = datetime
    }

    // ---- 网络回调 ----

    fun handleWalletResponse(success: Boolean, result: String) {
        // On success, page 0 replaces the rows, stops the refresh and shows the empty layout when
        // nothing came back, while any other page appends. hasMore == true keeps load-more open,
        // and false or null ends it.
        if (success) {
            val walletDetailBean = JsonHelper.fromJson<WalletDetailBean>(result, WalletDetailBean::class.java)
            if (page == 0) {
                val title = SpanBuilder()
                title.appendColor(
                    DisplayUtils.getStringValue(context, R.string.zm),
                    DisplayUtils.getColorValue(context, R.color.ci)
                )
                title.appendColor(
                    StringUtils.format("%.2f", walletDetailBean?.data?.commissionDiamond),
                    DisplayUtils.getColorValue(context, R.color.ci)
                )

                requireView().findViewById<SmartRefreshLayout>(ViewIds.srlWalletDiamondDetail).finishRefresh(false)
                adapter.setNewData(walletDetailBean?.data?.list)
                if (adapter.getData().size == 0) {
                    adapter.setEmptyView(R.layout.ci)
                }
            } else {
                walletDetailBean?.data?.list?.let { adapter.addData(it) }
            }
            if (walletDetailBean?.data?.hasMore == true) {
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreEnd(true)
            }
        } else {
            // On failure, a first load stops the refresh and a load-more is marked failed so it
            // can be retried. The empty layout is chosen only when no rows are shown, and it
            // differs depending on whether the network is available.
            if (page == 0) {
                requireView().findViewById<SmartRefreshLayout>(ViewIds.srlWalletDiamondDetail).finishRefresh(false)
            } else {
                adapter.loadMoreFail()
            }
            if (adapter.getData().size == 0) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    adapter.setEmptyView(R.layout.ci)
                } else {
                    adapter.setEmptyView(R.layout.cj)
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view must exist and the fragment must be attached before the presenter is used; the
        // flag limits this load to the first time the fragment is shown.
        if (isVisibleToUser && view != null && isAdded && !loaded) {
            loaded = true
            presenter.resetPassword(page, startDate, endDate)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
