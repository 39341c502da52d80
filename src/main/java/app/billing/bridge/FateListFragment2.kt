/*
 * Shows a paged, two-column staggered list of users for one of several list endpoints, chosen by
 * the "api_url" argument. Pages are requested through the presenter, and its results come back
 * through onPageLoaded into handleResult. handleResult parses the response, drops users already
 * shown, and fills or extends the adapter. The loading flag makes refresh and load-more requests
 * that arrive during a request wait until that request's result is handled. The first load runs
 * either from initData, when this list is the selected one, or the first time the fragment becomes
 * visible.
 */
package app.billing.bridge

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.UserAdapter2
import app.api2.ApiPaths
import app.callback3.LoginView
import app.presenter.PasswordPresenter
import resource.ViewIds
import app.ui.BaseFragment
import app.util.ToastUtils
import app.utils.JsonHelper
import app.utils.NetworkUtils
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.MyLikeBean
import com.zalronor.fantas.mvp.bean.RecommendBean
import com.zalronor.fantas.mvp.bean.UserBean
import com.zalronor.fantas.mvp.ui.activity.FanPersonalInfoActivity
import com.zalronor.fantas.mvp.ui.activity.FanVideoCallActivity
import com.zalronor.fantaslite.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class FateListFragment2 : BaseFragment<PasswordPresenter>(), LoginView {
    private lateinit var selectedIndex: String
    private var page = 0
    private lateinit var homeIndex: String
    /**
     * LoginView callback that passes the presenter's result to handleResult.
     */
    override fun onPageLoaded(success: Boolean, response: String) {
        handleResult(success, response)
    }

    /**
     * homeIndex and selectedIndex are lateinit and only set in bindViews, so this throws if it
     * runs first. Setting loaded stops setUserVisibleHint from requesting the same page again.
     */
    override fun initData() {
        if (homeIndex == selectedIndex) {
            loaded = true
            loadPage(page)
        }
    }

    override fun bindViews(view: View) {
        homeIndex = arguments?.getString("api_url") ?: ""
        selectedIndex = arguments?.getString("selected_url") ?: ""
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewCached<RecyclerView>(ViewIds.rvFateList)!!.layoutManager = layoutManager
        var mIsSlidingToLast = false
        findViewCached<RecyclerView>(ViewIds.rvFateList)!!.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lm = recyclerView.layoutManager
                    val lastVisiblePosition: Int = when (lm) {
                        is GridLayoutManager -> {
                            lm.findLastVisibleItemPosition()
                        }
                        is LinearLayoutManager -> {
                            lm.findLastVisibleItemPosition()
                        }
                        is StaggeredGridLayoutManager -> {
                            val lastVisiblePositions = IntArray(lm.spanCount)
                            lm.findLastVisibleItemPositions(lastVisiblePositions)
                            max(lastVisiblePositions)
                        }
                        else -> -1
                    }
                    // lm is nonnull here because the adapter and layout manager are set in
                    // bindViews. With 30 items, this is true only when item 29 is the last one
                    // visible and hasMore is set.
                    val reachedEnd = lastVisiblePosition == lm!!.itemCount - 1 && hasMore
                    // the toast only shows when the end had already been reached on the previous idle state
                    if (reachedEnd) {
                        if (mIsSlidingToLast) {
                            ToastUtils.show(context, R.string.mr)
                        }
                    }
                    mIsSlidingToLast = reachedEnd
                }
            }

        });
        findViewCached<RecyclerView>(ViewIds.rvFateList)!!.adapter = homeVideoRecommendAdapter
        // An item with a null id opens the profile with userId 0.
        homeVideoRecommendAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            bundle.putLong("userId", homeVideoRecommendAdapter.data[position]?.id ?: 0)
            navigateTo(
                FanPersonalInfoActivity::class.java,
                bundle
            )
        }
        homeVideoRecommendAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.nk -> {
                    homeVideoRecommendAdapter.data[position]?.let {
                        FanVideoCallActivity.launcher.launch(
                            activity as FragmentActivity,
                            homeVideoRecommendAdapter.data[position]?.id ?: 0,
                            it,
                            1
                        )
                    }

                }
            }
        }

        homeVideoRecommendAdapter.setOnLoadMoreListener({
            if (loading) {
                // The pending first page resets the footer when its result arrives.
                loadMoreWaiting = true
            } else {
                // page holds the item offset rather than a page number. With 20 users shown, the
                // next request uses page 20. Only 0 is treated as a first page.
                page = homeVideoRecommendAdapter.data.size
                loadPage(page)
            }
        }, findViewCached<RecyclerView>(ViewIds.rvFateList))
        // A refresh during a load sets refreshWaiting, and handleResult then reloads from 0 after
        // the current result.
        findViewCached<SmartRefreshLayout>(ViewIds.slFateList)!!.setOnRefreshListener {
            if (loading) {
                refreshWaiting = true
            } else {
                page = 0
                loadPage(page)
            }
        }
    }

    private var hasMore = false

    private var loading = false

    private var refreshWaiting = false

    private var loadMoreWaiting = false

    private val homeVideoRecommendAdapter by lazy { UserAdapter2() }

    private var city: String? = null

    private val selectedIds = arrayListOf<Long>()

    /**
     * autoRefresh fires the refresh listener, so the list reloads from offset 0 with the new city.
     * The safe call makes this do nothing when the view is gone.
     */
    fun updateCity(city: String?) {
        this.city = city
        findViewCached<SmartRefreshLayout>(ViewIds.slFateList)?.autoRefresh()
    }

    override fun createPresenter(): PasswordPresenter {
        return PasswordPresenter(this)
    }

    /**
     * loading is set before the request, so refresh and load-more listeners defer until
     * handleResult clears it. The nearby and newbie paths are the only ones that send city.
     */
    private fun loadPage(page: Int) {
        loading = true
        when (homeIndex) {
            ApiPaths.followingListPath -> {
                presenter.loadPage(page, ApiPaths.followingListPath)
            }
            ApiPaths.recommendUserListPath -> {
                presenter.loadPage(page, ApiPaths.recommendUserListPath)
            }
            ApiPaths.nearbyUserListPath -> {
                presenter.loadRegionPage(page, ApiPaths.nearbyUserListPath, city)
            }
            ApiPaths.newbieUserListPath -> {
                presenter.loadRegionPage(page, ApiPaths.newbieUserListPath, city)
            }
            ApiPaths.maleUserListPath -> {
                presenter.loadPage(page, ApiPaths.maleUserListPath)
            }
        }
    }

    /**
     * Needs at least one element. Here it has spanCount (2) elements. For [5, 6] it returns 6.
     */
    private fun max(lastPositions: IntArray): Int {
        var max = lastPositions[0]
        for (value in lastPositions) {
            if (value > max) {
                max = value
            }
        }
        return max
    }

    private var startTime: Long = -1

    /**
     * The first call records the current time, and every later call returns that same value.
     */
    fun getStartTime(): Long {
        if (startTime > -1) {
            return startTime
        }
        startTime = System.currentTimeMillis()
        return startTime
    }

    private var filterType = 0
    /**
     * Every loaded item gets the new status and the whole list is redrawn, except on the
     * unfiltered list, where only the field is stored.
     */
    fun setFilterType(type: Int) {
        filterType = type
        if (homeIndex != ApiPaths.unfilteredList) {
            homeVideoRecommendAdapter.data.forEach {
                it.status = filterType
            }
            homeVideoRecommendAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Reads page as it was when the request was sent. Refresh and load-more do not change it while
     * loading is true.
     */
    fun handleResult(success: Boolean, response: String) {
        loading = false
        if (success) {
            if (page == 0) {
                selectedIds.clear()
            }
            val list = arrayListOf<UserBean?>()
            val hasMoreData: Boolean
            // Non-following responses wrap each user in a list item's user field, and a null user
            // is added as null. Following responses contain the users directly.
            if (homeIndex != ApiPaths.followingListPath) {
                val recommendBean = JsonHelper.fromJson(response, RecommendBean::class.java)
                recommendBean?.data?.list?.forEach {
                    list.add(it?.user)
                }
                hasMoreData = recommendBean?.data?.hasMore ?: false
            } else {
                val bean = JsonHelper.fromJson(response, MyLikeBean::class.java)
                bean?.data?.list?.let {
                    list.addAll(it)
                }
                hasMoreData = bean?.data?.hasMore ?: false
            }
            // drop users already shown on earlier pages
            val resultList =
                list.asSequence().filter { !selectedIds.contains(it?.id) }.toList()
            // Users with a null id pass the filter because contains(null) is false. They are kept
            // in the list but never recorded. For example, ids [3, 5] already recorded and a page
            // [5, 7] gives [7], and then [3, 5, 7] are recorded.
            for (user in resultList) {
                this.selectedIds.add(user?.id ?: continue)
            }

            // A first page replaces the adapter data and ends the pull-to-refresh. Later pages are
            // appended.
            if (page == 0) {
                findViewCached<SmartRefreshLayout>(ViewIds.slFateList)!!.finishRefresh()
                homeVideoRecommendAdapter.setNewData(resultList)
                if (resultList.isEmpty()) {
                    homeVideoRecommendAdapter.setEmptyView(R.layout.ci)
                }
            } else {
                homeVideoRecommendAdapter.addData(resultList)
            }
            if (hasMoreData) {
                homeVideoRecommendAdapter.loadMoreComplete()
            } else {
                homeVideoRecommendAdapter.loadMoreEnd(true)
            }
            // true once the server reports no further pages
            hasMore = !hasMoreData

        } else {
            // On a failed first page, a load-more that was deferred during it has its footer
            // marked failed. The refresh is then ended as unsuccessful.
            if (page == 0) {
                if (loadMoreWaiting) {
                    homeVideoRecommendAdapter.loadMoreFail()
                }
                findViewCached<SmartRefreshLayout>(ViewIds.slFateList)!!.finishRefresh(false)
            } else {
                homeVideoRecommendAdapter.loadMoreFail()
            }

            // With nothing loaded, the empty view depends on whether the network is available.
            if (homeVideoRecommendAdapter.data.size == 0) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    homeVideoRecommendAdapter.setEmptyView(R.layout.cj)
                } else {
                    homeVideoRecommendAdapter.setEmptyView(R.layout.ci)
                }
            }
        }
        // A deferred refresh is replayed only after this result has fully updated the adapter and
        // flags.
        loadMoreWaiting = false
        if (refreshWaiting) {
            refreshWaiting = false
            page = 0
            loadPage(page)
        }
    }

    override fun getLayoutId() = R.layout.d3

    private var loaded = false


    /**
     * Loads the current page the first time the fragment becomes visible with its view attached,
     * unless initData already did.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null && isAdded) {
            if (!loaded) {
                loaded = true
                loadPage(page)
            }
        }
    }

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Lookups are cached by id. Misses are not cached, so a view that is not found yet is searched
     * for again on the next call.
     */
    open fun <T : View> findViewCached(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = this.view?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        @Suppress("UNCHECKED_CAST")
        return view as? T
    }

    override fun initViews(view: View) {

        // The list starts with the current user's region as its city filter.
        city = MyApplication.currentUser.region

    }

    /**
     * The cached views belong to the destroyed view, so dropping them makes the next view
     * hierarchy get looked up again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
