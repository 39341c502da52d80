/*
 * Shows a paged list of users from BlackListBean responses and lets the user remove a row or open
 * its profile. ChatRecordTask is built with this activity as its BoolResultCallback. Results of
 * requestRecordCount come back through onBoolResult into handleBlackListResponse, while
 * onCodeResult removes a row by index. pageIndex is the offset sent with each page request and
 * also decides whether a response replaces or extends the adapter data, so every request path must
 * set it before calling the presenter.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.common.base.BaseActivity
import com.base.common.base.BaseApplication
import com.zalronor.fantas.mvp.bean.BlackListBean
import com.zalronor.fantaslite.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import resource.ViewIds
import app.util.DisplayUtils
import app.presenter.ChatRecordTask
import app.adapter.UserAdapter
import app.utils.JsonHelper
import app.utils.NetworkUtils
import app.dialog.HintDialog
import com.gyf.immersionbar.ImmersionBar
import app.callback3.BoolResultCallback

/**
 * 黑名单列表
 */
class FanBlackListActivity : BaseActivity<ChatRecordTask>(), BoolResultCallback {

    /**
     * Offset of the next page request; 0 means a first load or pull-to-refresh, and any other
     * value means load-more.
     */
    private var pageIndex = 0
    private var loadingDialog: HintDialog? = null
    private val adapter = UserAdapter()

    override fun createPresenter(): ChatRecordTask {
        return ChatRecordTask(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.ac
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.requestRecordCount(pageIndex)
    }

    override fun initImmersionBar() {
        if (BaseApplication.getThemeMode() == 2) {
            ImmersionBar.with(activity).fitsSystemWindows(true).statusBarColor(R.color.mm)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init()
        } else {
            ImmersionBar.with(activity).fitsSystemWindows(true).statusBarColor(R.color.lo).statusBarDarkFont(false)
                .navigationBarDarkIcon(false).init()
        }
    }

    override fun initListener() {
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener { finish() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(ViewIds.tvTitle).setText(R.string.k8)
        val layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(ViewIds.rvSbLookMe).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(ViewIds.rvSbLookMe).setAdapter(adapter)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.p0 -> {
                    if (loadingDialog == null) {
                        loadingDialog = HintDialog(
                            context, -1,
                            DisplayUtils.getStringValue(context, R.string.k9)
                        )
                    }
                    // Rebind on every click so the confirm action targets the tapped row
                    loadingDialog?.setConfirmListener {
                        // Sends the tapped row's id together with its position; onCodeResult
                        // treats its code argument as an adapter index to remove.
                        mPresenter.requestRecordsSince(
                            adapter.getData()[position].id,
                            position
                        )
                    }
                    loadingDialog?.show()
                }

                R.id.fc -> {
                    val userBundle = Bundle()
                    // Opens the profile of the tapped row, passing its id under the userId key.
                    userBundle.putLong("userId", adapter.getData()[position].id)
                    startActivity(FanPersonalInfoActivity::class.java, userBundle)
                }
            }
        }
        adapter.setOnLoadMoreListener({
            // The next offset is the number of rows already shown, e.g. 20 loaded rows send 20,
            // which also makes handleBlackListResponse append rather than replace.
            pageIndex = adapter.getData().size
            mPresenter.requestRecordCount(pageIndex)
        }, findViewById<RecyclerView>(ViewIds.rvSbLookMe))
        findViewById<SmartRefreshLayout>(ViewIds.srlSbLookMe).setOnRefreshListener {
            // Resetting to 0 before the request makes the response replace the list and finish the
            // refresh indicator.
            pageIndex = 0
            mPresenter.requestRecordCount(0)
        }
    }

    /**
     * Turns one page response into adapter and refresh/load-more state; pageIndex must still hold
     * the offset of the request being answered, or the reply is routed to the wrong branch.
     */
    fun handleBlackListResponse(success: Boolean, response: String?) {
        if (success) {
            val blackListBean = JsonHelper.fromJson(response!!, BlackListBean::class.java)
            if (pageIndex == 0) {
                findViewById<SmartRefreshLayout>(ViewIds.srlSbLookMe).finishRefresh()
                val list = blackListBean?.data?.list
                adapter.setNewData(list)
                // Only a non-null empty list sets the empty view; a null list skips it.
                if (list?.size == 0) {
                    adapter.setEmptyView(R.layout.ci)
                }
            } else {
                if (blackListBean != null) {
                    val list = blackListBean.data?.list
                    if (list != null) {
                        adapter.addData(list)
                    }
                }
            }
            // A missing data object or hasMore value counts as false and ends paging.
            val isLoadMore = blackListBean?.data?.hasMore == true
            if (isLoadMore) {
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreEnd(true)
            }
        } else {
            if (pageIndex == 0) {
                findViewById<SmartRefreshLayout>(ViewIds.srlSbLookMe).finishRefresh(false)
            } else {
                adapter.loadMoreFail()
            }
            // On failure the empty view is shown only when no rows remain, picking one layout when
            // the network is unavailable and another otherwise.
            if (adapter.getData().size == 0) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    adapter.setEmptyView(R.layout.cj)
                } else {
                    adapter.setEmptyView(R.layout.ci)
                }
            }
        }
    }

    override fun onBoolResult(result: Boolean, errorResult: String?) {
        handleBlackListResponse(result, errorResult)
    }

    /**
     * Removes the adapter row at index code and shows the empty view once the last row is gone.
     */
    override fun onCodeResult(result: String?, code: Int) {
        adapter.remove(code)
        if (adapter.getData().size == 0) {
            adapter.setEmptyView(R.layout.ci)
        }
    }
}
