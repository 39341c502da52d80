/*
 * Shows a paged, refreshable list of users whose source depends on the "type" argument: 0 uses
 * presenter.requestByIdAlt, and any other value uses requestById. The row count is passed as the
 * offset. Results come back through onBoolFlag into handleLikeResponse, which replaces the rows
 * when itemCount is 0 and appends them otherwise. A row tap opens that user's profile, and the p1
 * child view greets the user and marks the row as liked. Only the fragment whose type equals
 * "like_type" loads in initData; the others load when first shown.
 */
package app.billing.bridge

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalronor.fantas.mvp.bean.MyLikeBean
import com.zalronor.fantas.mvp.bean.UserBean
import com.zalronor.fantas.mvp.ui.activity.FanPersonalInfoActivity
import com.zalronor.fantaslite.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.adapter.UserCheckAdapter
import app.api.UserRepository
import com.chad.library.adapter.base.BaseQuickAdapter
import app.callback.FailureCallback
import app.callback3.BoolFlagCallback
import app.presenter.ChatStatusTask
import resource.ViewIds
import app.ui.BaseFragment
import app.utils.JsonHelper
import app.utils.NetworkUtils

class LikeListFragment : BaseFragment<ChatStatusTask>(), BoolFlagCallback {
    private val adapter = UserCheckAdapter()
    private var loaded = false
    /**
     * Missing arguments default to 0, which selects requestByIdAlt.
     */
    private var type: Int = 0
    private var likeType: Int = 0
    /**
     * Offset sent with each request; 0 also tells handleLikeResponse to replace the rows instead
     * of appending.
     */
    private var itemCount: Int = 0

    override fun bindViews(view: View) {
        type = arguments?.getInt("type") ?: 0
        likeType = arguments?.getInt("like_type") ?: 0
        val linearLayoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(ViewIds.rvCommRecom).layoutManager = linearLayoutManager
        view.findViewById<RecyclerView>(ViewIds.rvCommRecom).adapter = adapter
        // The tapped row is cast to UserBean, and its id is passed to FanPersonalInfoActivity
        // under "userId".
        adapter.setOnItemClickListener { baseAdapter, view, position ->
            val bundle = Bundle()
            bundle.putLong("userId",(adapter.getData()[position] as UserBean).id)
            this.navigateTo(FanPersonalInfoActivity::class.java, bundle)
        }
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // On success only the tapped row is marked liked and redrawn. On error the row is
                // left as it was.
                if (view.id == R.id.p1) {
                    UserRepository.greetUser(getActivity(), (adapter.getData()[i] as UserBean?)?.id ?: 0L,
                        object : FailureCallback {
                        override fun onSuccess(result: String) {
                            (adapter.getData()[i] as UserBean?)?.liked = true
                            adapter.notifyItemChanged(i)
                        }
                        override fun onError(code: Int, message: String) {

                        }
                    })
                }
            }
        })
        // Load-more sends the current row count as the offset; for example, 15 rows gives
        // requestById(15) or requestByIdAlt(15).
        adapter.setOnLoadMoreListener({
            itemCount = adapter.getData().size
            if(type == 0){
                presenter.requestByIdAlt(itemCount)
            }else{
                presenter.requestById(itemCount)
            }
        }, view.findViewById(ViewIds.rvCommRecom))
        // 刷新
        view.findViewById<SmartRefreshLayout>(ViewIds.srlCommRecom).setOnRefreshListener {
            // A refresh restarts at offset 0, so the response replaces the list.
            itemCount = 0
            if(type == 0){
                presenter.requestByIdAlt(itemCount)
            }else{
                presenter.requestById(itemCount)
            }
        }
    }

    override fun initViews(view: View) {

    }

    override fun initData() {
        // Only a matching type loads eagerly and sets loaded. For example, with type 1 and
        // like_type 0 nothing is sent here, and setUserVisibleHint sends the request later.
        if(type == likeType){
            if(type == 0){
                presenter.requestByIdAlt(itemCount)
            }else{
                presenter.requestById(itemCount)
            }
            loaded = true
        }
    }

    override fun createPresenter(): ChatStatusTask {
        return ChatStatusTask(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.da
    }

    override fun onBoolFlag(success: Boolean, result: String) {
        handleLikeResponse(success, result)
    }

    // ---- 网络回调 ----

    fun handleLikeResponse(success: Boolean, result: String) {
        if (success) {
            val likeBean = JsonHelper.fromJson<MyLikeBean>(result, MyLikeBean::class.java)
            // An empty layout is set only when the parsed list is present with size 0; a null list
            // leaves the view as it was.
            if (itemCount == 0) {
                requireView().findViewById<SmartRefreshLayout>(ViewIds.srlCommRecom).finishRefresh()
                adapter.setNewData(likeBean?.data?.list)
                if (likeBean?.data?.list?.size == 0) {
                    adapter.setEmptyView(R.layout.ci)
                }
            } else {
                likeBean?.data?.list?.let { adapter.addData(it) }
            }
            if (likeBean?.data?.hasMore == true) {
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreEnd(true)
            }
        } else {
            // On failure, a first load stops the refresh and a load-more is marked failed. When no
            // rows remain, the empty layout depends on network availability.
            if (itemCount == 0) {
                requireView().findViewById<SmartRefreshLayout>(ViewIds.srlCommRecom).finishRefresh(false)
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
        // This loads a tab that initData skipped. The loaded flag stops a second request once
        // initData or an earlier visibility has already loaded the list.
        if (isVisibleToUser && view != null && isAdded && !loaded) {
            loaded = true
            if(type == 0){
                presenter.requestByIdAlt(itemCount)
            }else{
                presenter.requestById(itemCount)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
