/*
 * Shows a paged list of withdrawal records with pull-to-refresh and load-more. Every request goes
 * through the presenter's verifyCode with the offset held in currentPage. The result comes back
 * through onShown, which replaces the rows when the offset is 0 and appends them otherwise. The
 * hasMore flag decides whether load-more stays open. After a failure that leaves no rows, the
 * empty view is chosen by network availability.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.WithdrawalAdapter
import app.callback3.VisibleCallback
import app.presenter.VerifyCodePresenter
import app.utils.JsonHelper
import app.utils.NetworkUtils
import com.base.common.base.BaseActivity
import com.zalronor.fantas.mvp.bean.WithdrawalBean
import com.zalronor.fantaslite.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class FanWithdrawalRecordActivity : BaseActivity<VerifyCodePresenter>(), VisibleCallback {

    private val adapter = WithdrawalAdapter()

    /**
     * An item offset rather than a page number: 0 for the first load and for refresh, otherwise
     * the count of rows already loaded. onShown tests it against 0 to tell a refresh from a
     * load-more.
     */
    private var currentPage = 0

    override fun getLayoutId(): Int = R.layout.b1

    override fun initData(savedInstanceState: Bundle?) {
        // The first load requests offset 0.
        mPresenter.verifyCode(currentPage)
    }

    override fun initListener() {
        findViewById<FrameLayout>(R.id.flTitleBack).setOnClickListener { v -> finish() }
    }

    override fun createPresenter(): VerifyCodePresenter = VerifyCodePresenter(this)

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).setText(R.string.a00)

        val layoutManager = LinearLayoutManager(getActivity())
        findViewById<RecyclerView>(R.id.rvWithdrawalRecord).layoutManager = layoutManager

        findViewById<RecyclerView>(R.id.rvWithdrawalRecord).adapter = adapter
        // Load more: the next page starts at the number of loaded items
        adapter.setOnLoadMoreListener({
            // Example: with 20 rows loaded, the next request is verifyCode(20).
            currentPage = adapter.getData().size
            mPresenter.verifyCode(currentPage)
        }, findViewById<RecyclerView>(R.id.rvWithdrawalRecord))
        findViewById<SmartRefreshLayout>(R.id.srlWithdrawalRecord).setOnRefreshListener { refreshLayout ->
            currentPage = 0
            mPresenter.verifyCode(currentPage)
        }
    }

    override fun onShown(isSuccess: Boolean, response: String) {
        if (isSuccess) {
            val withdrawalBean = JsonHelper.fromJson(response, WithdrawalBean::class.java)
            // A refresh result replaces all rows and ends the refresh spinner.
            if (currentPage == 0) {
                findViewById<SmartRefreshLayout>(R.id.srlWithdrawalRecord).finishRefresh()
                val list = withdrawalBean?.data?.list
                adapter.setNewData(list)
                // The empty view is set only for a list that is present and empty; a null list
                // does not match size 0.
                if (list?.size == 0) {
                    adapter.setEmptyView(R.layout.ci)
                }
            } else if (withdrawalBean != null) {
                withdrawalBean.data?.list?.let { adapter.addData(it) }
            }

            // A missing or false hasMore ends load-more; true leaves it open for the next page.
            if (withdrawalBean?.data?.hasMore == true) {
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreEnd(true)
            }
        } else {
            // A failed refresh is finished as unsuccessful; a failed load-more is reported to the
            // adapter instead.
            if (currentPage == 0) {
                findViewById<SmartRefreshLayout>(R.id.srlWithdrawalRecord).finishRefresh(false)
            } else {
                adapter.loadMoreFail()
            }

            // Only when no rows are loaded: one empty layout when offline, another when the
            // network is available.
            if (adapter.getData().size == 0) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    adapter.setEmptyView(R.layout.cj)
                } else {
                    adapter.setEmptyView(R.layout.ci)
                }
            }
        }
    }
}
