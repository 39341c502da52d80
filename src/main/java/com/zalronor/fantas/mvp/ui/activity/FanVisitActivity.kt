/*
 * Shows a paged list of viewed-log records that supports pull-to-refresh and load-more. Every
 * request goes through SmsPresenter.sendSms with pageIndex, and that value is also stored in the
 * activity. When a response arrives, onObject passes it to handleViewedLog, which uses the stored
 * pageIndex to decide between replacing and appending the list. The hasMore field decides whether
 * load-more stays open. Because the handler reads pageIndex, it must be assigned before each
 * request, as the refresh and load-more listeners do.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ViewedLogAdapter
import app.callback3.BoolObjectCallback
import com.gyf.immersionbar.ImmersionBar
import app.presenter.SmsPresenter
import resource.ViewIds
import app.utils.JsonHelper
import app.utils.NetworkUtils
import com.base.common.base.BaseActivity
import com.base.common.base.BaseApplication
import com.zalronor.fantas.mvp.bean.ViewedLogBean
import com.zalronor.fantaslite.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class FanVisitActivity :
    BaseActivity<SmsPresenter>(),
    BoolObjectCallback,
    View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.aw

    override fun initData(savedInstanceState: Bundle?) {
        // Sets an empty view before the first response. handleViewedLog may later replace it with
        // a no-data or no-network layout.
        adapter.setEmptyView(R.layout.ck)
        mPresenter.sendSms(pageIndex)
    }

    override fun initImmersionBar() {
        if (BaseApplication.getThemeMode() == 2) {
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.mm)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .autoDarkModeEnable(true)
                .init()
        } else {
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.lo)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .autoDarkModeEnable(true)
                .init()
        }
    }

    override fun initListener() {
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener { finish() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(ViewIds.tvTitle).setText(R.string.wf)

        val manager = LinearLayoutManager(context)
        findViewById<RecyclerView>(ViewIds.rvSbLookMe).setLayoutManager(manager)
        findViewById<RecyclerView>(ViewIds.rvSbLookMe).setAdapter(adapter)

        // Passes the tapped record's user id to the profile screen, or 0L when the record has no
        // user.
        adapter.setOnItemClickListener { _, _, i ->
            val bundle1 = Bundle()
            val user = adapter.getData()[i].user
            bundle1.putLong("userId", if (user != null) user.id else 0L)
            startActivity(FanPersonalInfoActivity::class.java, bundle1)
        }

        adapter.setOnLoadMoreListener(
            {
                // pageIndex is an item offset, not a page number. For example, with 20 records
                // already shown, the next request passes 20.
                pageIndex = adapter.getData().size
                mPresenter.sendSms(pageIndex)
            },
            findViewById(ViewIds.rvSbLookMe),
        )

        findViewById<SmartRefreshLayout>(ViewIds.srlSbLookMe).setOnRefreshListener {
            // Resetting to 0 makes handleViewedLog treat the reply as a replacement and end the
            // refresh spinner.
            pageIndex = 0
            mPresenter.sendSms(0)
        }
    }

    override fun createPresenter(): SmsPresenter?  = SmsPresenter(this)

    /**
     * Holds the offset of the most recent request and is read when its response arrives. Zero
     * means the response replaces the list.
     */
    var pageIndex = 0
    val adapter: ViewedLogAdapter = ViewedLogAdapter()

    override fun onObject(flag: Boolean, returnObj: String) {
        // 被查看记录
        handleViewedLog(flag, returnObj)
    }

    /**
     * 被查看记录
     */
    fun handleViewedLog(
        flag: Boolean,
        response: String,
    ) {
        if (flag) {
            val bean = JsonHelper.fromJson(response, ViewedLogBean::class.java)

            // For the first page, the list is replaced. The "no data" empty view is set only when
            // a list is present but empty. A null list leaves the current empty view in place.
            if (pageIndex == 0) {
                findViewById<SmartRefreshLayout>(ViewIds.srlSbLookMe).finishRefresh()
                adapter.setNewData(bean?.data?.list)
                val listSize = bean?.data?.list?.size
                if (listSize == 0) {
                    adapter.setEmptyView(R.layout.ci)
                }
            } else {
                // For later pages, records are appended only when both the bean and its list are
                // non-null.
                if (bean != null) {
                    bean.data?.list?.let { adapter.addData(it) }
                }
            }
            // A null or false hasMore ends load-more, so a response that cannot be parsed also
            // stops further paging.
            val hasMore = bean?.data?.hasMore
            if (hasMore == true) {
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreEnd(true)
            }
        } else {
            // Failure is reported to whichever control started the request: the refresh spinner
            // for offset 0, otherwise the load-more footer.
            if (pageIndex == 0) {
                findViewById<SmartRefreshLayout>(ViewIds.srlSbLookMe).finishRefresh(false)
            } else {
                adapter.loadMoreFail()
            }
            // The failure empty view is changed only when nothing is displayed. It shows the
            // no-network layout if the network is unavailable, otherwise the no-data layout.
            val dataSize = adapter.getData().size
            if (dataSize == 0) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    adapter.setEmptyView(R.layout.cj)
                } else {
                    adapter.setEmptyView(R.layout.ci)
                }
            }
        }
    }

    override fun onClick(v: View) {
        v.id
    }
}
