/*
 * Shows a paged list of notifications of one of two kinds, selected by the
 * "type_interactive_message" argument: R.string.qb uses recommendAdapter and request code 1, and
 * R.string.qd uses messageAdapter and request code 3. initViews must read the arguments before
 * bindViews and initData run, because both branch on messageType. The first page is requested by
 * initData or setUserVisibleHint, and pull-to-refresh and load-more request further pages. The
 * presenter answers through onNotificationsLoaded and onTranslated. lastId is the paging cursor
 * they share: empty means a first page that replaces the list, and otherwise results are appended.
 */
package app.billing.bridge

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NotificationAdapter
import app.adapter.NotificationAdapter2
import app.presenter.SystemMessagePresenter
import resource.ViewIds
import app.ui.BaseFragment
import app.utils.HtmlUtils
import app.utils.JsonHelper
import app.utils.NetworkUtils
import app.callback3.ReportView
import app.util.StringUtils
import com.zalronor.fantas.mvp.bean.NotificationBean
import com.zalronor.fantas.mvp.bean.TranslateBean
import com.zalronor.fantaslite.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class InteractiveMessageFragment : BaseFragment<SystemMessagePresenter>(), ReportView {

    // Properties
    private var selectPage = 0
    /**
     * Set by whichever of initData or setUserVisibleHint starts the first load, so that the other
     * one does not request the same first page again.
     */
    private var loaded = false
    /**
     * Holds a string resource id that is used only to choose a branch. It is -1 until initViews
     * runs and 0 if the argument is missing, and in either case no branch matches, so nothing is
     * bound or loaded.
     */
    private var messageType = -1
    /**
     * Empty for a first page; otherwise holds the updatedAt of the last loaded item as text, which
     * is sent as the cursor for the next page.
     */
    private var lastId = ""
    /**
     * Only one of the two lazy adapters is ever created and attached, matching messageType.
     */
    private val recommendAdapter by lazy { NotificationAdapter() }
    private val messageAdapter by lazy { NotificationAdapter2() }

    override fun createPresenter() = SystemMessagePresenter(this)

    override fun getLayoutId() = R.layout.da

    /**
     * For example, selectPage 1 with messageType R.string.qd loads request code 3 at once. Any
     * other combination waits for setUserVisibleHint.
     */
    override fun initData() {
        // Only the page that matches this fragment's message type loads right away
        when (selectPage) {
            0 -> if (messageType == R.string.qb) {
                loaded = true
                presenter.loadNotifications(1, lastId)
            }
            1 -> if (messageType == R.string.qd) {
                loaded = true
                presenter.loadNotifications(3, lastId)
            }
        }
    }

    override fun initViews(view: View) {
        // A missing argument becomes 0, which matches neither resource id.
        messageType = arguments?.getInt("type_interactive_message", 0) ?: 0
        selectPage = arguments?.getInt("selectPage", 0) ?: 0
    }

    override fun bindViews(view: View) {
        val layoutManager = LinearLayoutManager(activity)
        // The same RecyclerView is looked up again in each step below; it takes whichever adapter
        // matches messageType.
        requireView().findViewById<RecyclerView>(ViewIds.rvCommRecom).layoutManager = layoutManager
        
        when (messageType) {
            R.string.qb -> {
                requireView().findViewById<RecyclerView>(ViewIds.rvCommRecom).adapter = recommendAdapter
                recommendAdapter.setOnLoadMoreListener({
                    loadMoreRecommend()
                }, requireView().findViewById<RecyclerView>(ViewIds.rvCommRecom))
            }
            R.string.qd -> {
                requireView().findViewById<RecyclerView>(ViewIds.rvCommRecom).adapter = messageAdapter
                messageAdapter.setOnLoadMoreListener({
                    loadMoreMessages()
                }, requireView().findViewById<RecyclerView>(ViewIds.rvCommRecom))
                // Only the second kind of list reacts to child clicks, which drive the translation
                // toggle.
                messageAdapter.setOnItemChildClickListener { adapter, view, position ->
                    onItemChildClick(view, position)
                }
            }
        }
        
        // A pull-to-refresh goes through onRefresh, which resets the cursor so the response is
        // handled as a first page.
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srlCommRecom).setOnRefreshListener {
            onRefresh()
        }
    }

    private fun loadMoreMessages() {
        if (messageAdapter.data.size != 0) {
            // For example, if the last item has updatedAt 42, lastId becomes "42" and the next
            // page is requested after it.
            lastId = messageAdapter.data[messageAdapter.data.size - 1].updatedAt.toString()
            presenter.loadNotifications(3, lastId)
        } else {
            recommendAdapter.loadMoreEnd(true)
        }
    }

    private fun loadMoreRecommend() {
        if (recommendAdapter.data.size != 0) {
            // Same cursor rule as loadMoreMessages, but with request code 1.
            lastId = recommendAdapter.data[recommendAdapter.data.size - 1].updatedAt.toString()
            presenter.loadNotifications(1, lastId)
        } else {
            recommendAdapter.loadMoreEnd(true)
        }
    }

    /**
     * The selected state of view m1 records which text a row shows: selected means the
     * translation, and unselected means the original content.
     */
    private fun onItemChildClick(view: View, position: Int) {
        if (view.id == R.id.m1) {
            val clickView = messageAdapter.getViewByPosition(position, R.id.m1)
            val textView = messageAdapter.getViewByPosition(position, R.id.a_n)
            if (clickView != null) {
                clickView.isSelected = !clickView.isSelected
            }
            if (clickView != null && clickView.isSelected) {
                // A translation cached in tranContent is shown without another request.
                if (StringUtils.isNotEmpty(messageAdapter.data[position].tranContent)) {
                    if (textView is TextView) {
                        textView.text = HtmlUtils.toClickableHtml(context, messageAdapter.data[position].tranContent)
                    }
                    requireView().findViewById<RecyclerView>(ViewIds.rvCommRecom).scrollToPosition(position)
                } else {
                    // The toggle is hidden while the request runs; onTranslated shows or hides it
                    // again depending on the result.
                    clickView.visibility = View.GONE
                    presenter.translate(messageAdapter.data[position].content, position)
                }
            } else {
                // Deselecting always restores the original content, whether or not a translation
                // is cached.
                if (textView is TextView) {
                    textView.text = HtmlUtils.toClickableHtml(context, messageAdapter.data[position].content)
                }
                requireView().findViewById<RecyclerView>(ViewIds.rvCommRecom).scrollToPosition(position)
            }
        }
    }

    private fun onRefresh() {
        lastId = ""
        when (messageType) {
            R.string.qb -> presenter.loadNotifications(1, lastId)
            R.string.qd -> presenter.loadNotifications(3, lastId)
        }
    }

    /**
     * position is the one passed to presenter.translate, so it points at the row that was tapped,
     * provided the list has not changed in between.
     */
    override fun onTranslated(status: Boolean, response: String, position: Int) {
        val clickView = messageAdapter.getViewByPosition(position, R.id.m1)
        if (clickView != null) {
            clickView.isEnabled = true
        }
        
        if (status) {
            val translateBean = JsonHelper.fromJson(response, TranslateBean::class.java)
            val text = translateBean?.data?.text
            
            // Only non-empty text is cached in tranContent and shown; otherwise the row is left as
            // it is.
            if (StringUtils.isNotEmpty(text)) {
                val data = messageAdapter.data[position]
                data?.tranContent = text
                clickView?.isSelected = true
                val textView = messageAdapter.getViewByPosition(position, R.id.a_n)

                if (textView is TextView) {
                    textView.text = HtmlUtils.toClickableHtml(
                        context,
                        messageAdapter.data[position]?.tranContent
                    )
                }
                requireView().findViewById<RecyclerView>(ViewIds.rvCommRecom).scrollToPosition(position)
                
                if (clickView != null) {
                    // After a successful translation the toggle stays hidden, so the row keeps
                    // showing the translation.
                    clickView.visibility = View.GONE
                }
            }
        } else {
            // On failure the toggle becomes visible again so the row can be tapped once more.
            if (clickView != null) {
                clickView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Unread counts are ignored by this fragment.
     */
    override fun onUnreadCount(response: String?) {
    }

    /**
     * The result of markRead is ignored here.
     */
    override fun onMarkedRead(isSuccess: Boolean, type: Int, response: String?) {
    }

    override fun onNotificationsLoaded(status: Boolean, response: String?) {
        onDataLoaded(status, response)
    }

    /**
     * Called with status true, it expects a non-null response; the !! throws otherwise. lastId
     * decides between replacing the list (first page) and appending to it.
     */
    fun onDataLoaded(status: Boolean, response: String?) {
        if (status) {
            val notificationBean = JsonHelper.fromJson(response!!, NotificationBean::class.java)
            // A first page shown marks the page's notifications read (type 1 interactions, 3 system).
            if (lastId == "") {
                // Checking lastId limits marking as read to the first page, so a load-more request
                // does not mark the page again.
                presenter.markRead(if (messageType == R.string.qb) 1 else 3)
            }
            when (messageType) {
                R.string.qb -> {
                    if (lastId == "") {
                        requireView().findViewById<SmartRefreshLayout>(ViewIds.srlCommRecom).finishRefresh(true)
                        // A null or empty list replaces the data, and the R.layout.ci empty view
                        // is then set.
                        recommendAdapter.setNewData(notificationBean?.data?.list)
                        if (recommendAdapter.data.size == 0) {
                            recommendAdapter.setEmptyView(R.layout.ci)
                        }
                    } else {
                        notificationBean?.data?.list?.let { recommendAdapter.addData(it) }
                    }
                    // A missing data block or missing hasMore counts as no more pages, so
                    // load-more is ended.
                    if (notificationBean?.data?.hasMore == true) {
                        recommendAdapter.loadMoreComplete()
                    } else {
                        recommendAdapter.loadMoreEnd(true)
                    }
                }
                R.string.qd -> {
                    if (lastId == "") {
                        requireView().findViewById<SmartRefreshLayout>(ViewIds.srlCommRecom).finishRefresh(true)
                        messageAdapter.setNewData(notificationBean?.data?.list)
                        if (messageAdapter.data.size == 0) {
                            messageAdapter.setEmptyView(R.layout.ci)
                        }
                    } else {
                        notificationBean?.data?.list?.let { messageAdapter.addData(it) }
                    }
                    if (notificationBean?.data?.hasMore == true) {
                        messageAdapter.loadMoreComplete()
                    } else {
                        messageAdapter.loadMoreEnd(true)
                    }
                }
            }
        } else {
            // A failed first page ends the refresh spinner as failed. A failed later page calls
            // loadMoreFail, which leaves the earlier data in place.
            when (messageType) {
                R.string.qb -> {
                    if (lastId == "") {
                        requireView().findViewById<SmartRefreshLayout>(ViewIds.srlCommRecom).finishRefresh(false)
                    } else {
                        recommendAdapter.loadMoreFail()
                    }
                    if (recommendAdapter.data.size == 0) {
                        // With no items shown, the R.layout.cj empty view is used when there is no
                        // network and R.layout.ci otherwise.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            recommendAdapter.setEmptyView(R.layout.cj)
                        } else {
                            recommendAdapter.setEmptyView(R.layout.ci)
                        }
                    }
                }
                R.string.qd -> {
                    if (lastId == "") {
                        requireView().findViewById<SmartRefreshLayout>(ViewIds.srlCommRecom).finishRefresh(false)
                    } else {
                        messageAdapter.loadMoreFail()
                    }
                    if (messageAdapter.data.size == 0) {
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            messageAdapter.setEmptyView(R.layout.cj)
                        } else {
                            messageAdapter.setEmptyView(R.layout.ci)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Starts the first load when the page becomes visible. The view and isAdded checks ensure that
     * requireView is usable when the response arrives, and loaded stops the load from repeating on
     * later visibility changes.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null && isAdded && !loaded) {
            loaded = true
            when (messageType) {
                R.string.qb -> presenter.loadNotifications(1, lastId)
                R.string.qd -> presenter.loadNotifications(3, lastId)
            }
        }
    }
}
