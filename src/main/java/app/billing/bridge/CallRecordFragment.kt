/*
 * Shows a paged list of video call records with pull-to-refresh and load-more, fetching each page
 * through DetailPresenter.loadItem(offset). Results come back through onFlag, which uses
 * loadedCount to choose between replacing the list and appending to it. The first fetch waits
 * until the fragment becomes visible to the user. View lookups are cached by id and dropped in
 * onDestroyView so they always point at the current view hierarchy.
 */
package app.billing.bridge

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VideoCallRecordAdapter
import app.callback3.FlagCallback
import app.presenter.DetailPresenter
import resource.ViewIds
import app.ui.BaseFragment
import app.utils.JsonHelper
import app.utils.NetworkUtils
import com.zalronor.fantas.mvp.bean.VideoCallRecordBean
import com.zalronor.fantas.mvp.ui.activity.FanPersonalInfoActivity
import com.zalronor.fantas.mvp.ui.activity.FanVideoCallActivity
import com.zalronor.fantaslite.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CallRecordFragment: BaseFragment<DetailPresenter>(), FlagCallback {

    // region 成员变量

    /** 已加载条数（分页游标） */
    private var loadedCount = 0

    /**
     * The adapter's data list is the source for the next page offset and for the record behind
     * each click.
     */
    private val recordAdapter = VideoCallRecordAdapter()

    /**
     * Set once, so becoming visible again does not reload the first page.
     */
    private var hasLoadedOnce = false

    // 按 id 缓存已查找到的视图，视图销毁时清空
    private val viewCache = LinkedHashMap<Int, View>()

    // endregion

    // region BaseFragment 实现

    override fun getLayoutId(): Int = R.layout.da

    override fun createPresenter(): DetailPresenter {
        return DetailPresenter(this)
    }

    override fun initViews(view: View) {
    }

    override fun initData() {
        recordAdapter.setEmptyView(R.layout.ck)
    }

    override fun bindViews(view: View) {
        // The `!!` throws if the id is missing from the layout or the root view does not exist
        // yet.
        findCachedView<RecyclerView>(ViewIds.rvCommRecom)!!.run {
            layoutManager = LinearLayoutManager(activity)
            adapter = recordAdapter
        }

        // 头像点击 - 个人详情页
        recordAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.fc) {
                val bundle = Bundle()
                // A record with no user passes userId 0.
                bundle.putLong("userId", recordAdapter.getData()[position].user?.id ?: 0L)
                navigateTo(FanPersonalInfoActivity::class.java, bundle)
            }
        }
        // 点击通话记录 - 视频呼叫页
        recordAdapter.setOnItemClickListener { adapter, view, position ->
            val user = recordAdapter.getData()[position].user
            // A tap on a record with no user does nothing, and a missing call id is sent as 0.
            if (user != null) {
                FanVideoCallActivity.start(activity as FragmentActivity,
                    recordAdapter.getData()[position].user?.id ?: 0L,
                    user, recordAdapter.getData()[position].call?.id ?: 0, "MessageCallRecordActivity")
            }
        }

        findCachedView<SmartRefreshLayout>(ViewIds.srlCommRecom)!!.setOnRefreshListener {
            // Resetting the offset to 0 makes onFlag treat the response as a refresh, so it
            // replaces the list instead of appending.
            loadedCount = 0
            presenter.loadItem(loadedCount)
        }

        // The offset is the number of items already shown. For example, with 20 records loaded it
        // calls loadItem(20), and onFlag appends because the offset is not 0.
        recordAdapter.setOnLoadMoreListener({ loadedCount = recordAdapter.getData().size
            presenter.loadItem(loadedCount)}, findCachedView<RecyclerView>(ViewIds.rvCommRecom))

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        // On a cache miss the view is looked up and stored. If there is no root view or no match,
        // null is returned and nothing is cached. The cast is unchecked, so a wrong T only fails
        // where the result is used.
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view as T
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    // endregion

    // region 数据加载

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Loads only when the view exists, the fragment is attached and nothing has been loaded
        // yet. The offset is still 0 at this point.
        if (isVisibleToUser && view != null && isAdded && !hasLoadedOnce) {
            hasLoadedOnce = true
            presenter.loadItem(loadedCount)
        }
    }

    override fun onFlag(isSuccess: Boolean, response: String) {
        if (isSuccess) {
            val beans = JsonHelper.fromJson(response, VideoCallRecordBean::class.java)
            // An offset of 0 means this response answers a refresh or the first load.
            if (loadedCount == 0) {
                findCachedView<SmartRefreshLayout>(ViewIds.srlCommRecom)!!.finishRefresh()
                recordAdapter.setNewData(beans?.data?.list)
                // A null list leaves the current empty view in place, because the size comparison
                // is false.
                if (beans?.data?.list?.size == 0) {
                    recordAdapter.setEmptyView(R.layout.ci)
                }
            } else {
                beans?.data?.list?.let { data -> recordAdapter.addData(data) }
            }
            // The adapter allows further pages only while the server reports hasMore.
            if (beans?.data?.hasMore == true) {
                recordAdapter.loadMoreComplete()
            } else {
                recordAdapter.loadMoreEnd(true)
            }
        } else {
            if (loadedCount == 0) {
                findCachedView<SmartRefreshLayout>(ViewIds.srlCommRecom)!!.finishRefresh(false)
            } else {
                recordAdapter.loadMoreFail()
            }
            // When nothing is listed after a failure, the empty view shows whether the network is
            // unavailable or the request failed anyway.
            if (recordAdapter.getData().size == 0) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    recordAdapter.setEmptyView(R.layout.cj)
                } else {
                    recordAdapter.setEmptyView(R.layout.ci)
                }
            }
        }
    }

    // endregion
}
