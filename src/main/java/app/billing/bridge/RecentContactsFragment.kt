package app.billing.bridge

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.bean.CustomerServiceBean
import com.zalronor.fantas.mvp.bean.MessageSystemBean
import com.zalronor.fantas.mvp.ui.activity.FanIMActivity
import com.zalronor.fantas.mvp.ui.activity.FanNoticeActivity
import com.zalronor.fantas.mvp.ui.activity.FanPersonalInfoActivity
import com.zalronor.fantaslite.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.json.JSONObject
import app.adapter.RecentContactAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import app.callback3.RecentContactView
import app.event.Event
import app.event.EventPoster
import app.presenter.ContactPresenter
import com.hjq.permissions.XXPermissions
import com.scwang.smart.refresh.layout.api.RefreshLayout
import resource.ViewIds
import app.ui.BaseFragment
import app.util.DisplayUtils
import app.util.NumberUtils
import app.util.PreferenceUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.CacheKeys
import app.utils.JsonHelper
import app.utils.WhatsAppSharer
import app.dialog.ListDialog

class RecentContactsFragment : BaseFragment<ContactPresenter>(), RecentContactView, View.OnClickListener {
    /**
     * Created by addHeaderViews during bindViews. updateSystemMessage dereferences it with !!, so
     * system-message results must not be applied before bindViews has run.
     */
    private var headerView: View? = null
    /**
     * Set when an unread-system-message event arrives while the fragment is not resumed and
     * visible; onResume and setUserVisibleHint check it and call markAllRead, and a successful
     * updateSystemMessage clears it.
     */
    private var needRefresh = false
    private val messageAdapter = RecentContactAdapter()
    /**
     * Page size for every recent-contact query. A result shorter than this ends paging, and
     * loadMore only asks for more once at least this many rows are loaded.
     */
    private val pageSize = 100
    /**
     * Zero means the next showRecentContacts result is a first page (replace the list and rebuild
     * the sticky block); any other value means the result is appended as an older page.
     */
    private var loadedCount = 0
    /**
     * Cached after a successful showRecentError, so a later header click can send the message
     * directly without asking the presenter again.
     */
    private var customerService: CustomerServiceBean? = null
    private var permissionChecked = false
    /**
     * Built once, on the first observeRecentContacts call, and then reused, so the unregister call
     * in onDestroy passes the same instance that was registered.
     */
    private var recentContactObserver: Observer<List<RecentContact>>? = null

    /**
     * Runs after the user picks an entry from the single-item menu built in showItemMenu. Only
     * index 0 exists there, so any other value does nothing.
     */
    private fun onDeleteConfirmed(adapterPosition:Int, recentAdapter: BaseQuickAdapter<*, *>, view: View, which: Int) {
        if (which == 0) {
            // The conversation must be deleted before the row is removed, because
            // deleteConversation reads messageAdapter.data[position] to get the contact id and
            // session type.
            deleteConversation(adapterPosition)
            messageAdapter.remove(adapterPosition)
            if (messageAdapter.data.size == 0) {
                messageAdapter.setEmptyView(R.layout.ci)
            }
            // Notifies other listeners that the conversation set changed, for example after the
            // last row was removed and the empty view shown.
            EventPoster.post(Event("update_message_conversation", null))
        }
    }

    /**
     * Child-click handler. Only clicks on the view with id fc react; the numeric user id is taken
     * from the row's contactId and passed as "userId" to the profile screen.
     */
    private fun openUserProfile(recentAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.fc) {
            val bundle = Bundle()
            val userId: Long= NumberUtils.extractFirstNumber(messageAdapter.data[position].contactId).toLong()
            bundle.putLong("userId", userId)
            navigateTo(FanPersonalInfoActivity::class.java, bundle)
        }
    }

    /**
     * Long-press handler that shows a one-entry list dialog. The row position is captured in the
     * listener so onDeleteConfirmed knows which conversation to delete.
     */
    private fun showItemMenu(recentAdapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val dialog: ListDialog = ListDialog(context as FragmentActivity)
        val label: MutableList<String?> = ArrayList<String?>()
        label.add(DisplayUtils.getStringValue(getContext(), R.string.mk))
        dialog.setItems(label)
        dialog.show()
        dialog.setItemListener({ dialogAdapter: BaseQuickAdapter<*, *>, view: View, which:Int ->
            onDeleteConfirmed(
                position,
                dialogAdapter,
                view,
                which
            )
        })
        // Returning true marks the long press as handled, so the item click that opens the chat
        // does not also fire.
        return true
    }

    /**
     * Item-click handler that opens the chat screen, passing the row's contactId as "imUsername".
     */
    private fun openChat(recentAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val imUsername: String = messageAdapter.data[position].contactId
        val bundle = Bundle()
        bundle.putString("imUsername", imUsername)
        navigateTo(FanIMActivity::class.java, bundle)
    }

    /**
     * Called by the adapter when the list is scrolled near the end. For example, with 100 rows
     * loaded it asks for up to 100 older contacts after the last row; with 60 rows fewer than a
     * page ever came back, so paging is ended right away.
     */
    private fun loadMore() {
        loadedCount = messageAdapter.data.size
        if (loadedCount >= pageSize) {
            presenter.queryRecentContacts(lastContact, QueryDirectionEnum.QUERY_OLD, pageSize)
        } else {
            messageAdapter.loadMoreEnd(true)
        }
    }

    /**
     * Pull-to-refresh handler. Setting loadedCount to 0 makes showRecentContacts treat the result
     * as a fresh first page, and the null anchor makes the query start from the newest contact.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.markAllRead()
        loadedCount = 0
        presenter.queryRecentContacts(null, QueryDirectionEnum.QUERY_OLD, pageSize)
    }

    /**
     * Presenter callback that hands the unread-count response to updateSystemMessage.
     */
    override fun setRecentUnread(success: Boolean, response: String) {
        updateSystemMessage(success, response)
    }

    /**
     * Runs the first load. Cached system-message JSON is shown first so the header badge appears
     * before any network reply; then unread state is refreshed and the first page is requested.
     */
    override fun initData() {
        // 先显示缓存的系统消息
        val messageSystemInfo = PreferenceUtils.getString(CacheKeys.getInstance().systemMessageKey())
        if (StringUtils.isNotEmpty(messageSystemInfo)) {
            updateSystemMessage(true, messageSystemInfo)
        }
        presenter.markAllRead()
        // lastContact is null while the list is empty, so on a fresh fragment this asks for the
        // newest page.
        presenter.queryRecentContacts(lastContact, QueryDirectionEnum.QUERY_OLD, pageSize)
    }

    /**
     * Presenter callback for every recent-contact query, both first pages and older pages.
     * loadedCount decides which path runs, so callers must set it before querying.
     */
    override fun showRecentContacts(success: Boolean, recentContactList: MutableList<RecentContact>) {
        if (!success) {
            // On failure, a first-page load only stops the refresh spinner, while a paging load
            // marks load-more as failed so the user can retry.
            if (loadedCount == 0) {
                view!!.findViewById<SmartRefreshLayout>(ViewIds.srlCommRecom)!!.finishRefresh()
            } else {
                messageAdapter.loadMoreFail()
            }
            return
        }
        // The page-end check uses the raw result size before sticky sessions are filtered out
        // below. A full page of 100 that loses 3 sticky rows still counts as complete, so paging
        // continues.
        if (recentContactList.size < pageSize) {
            messageAdapter.loadMoreEnd(true)
        } else {
            messageAdapter.loadMoreComplete()
        }
        // First page: sticky sessions are fetched separately from the SDK, sorted, and handed to
        // the adapter as their own list.
        if (loadedCount == 0) {
            // 置顶会话单独查询，按时间倒序放在列表头部，并从普通会话中去掉
            val list =
                NIMClient.getService(MsgService::class.java).queryStickTopSessionBlock()
            val stickRecentSessions: MutableList<RecentContact> =
                ArrayList()
            // A sticky session without a stored recent contact still gets a row, built as an empty
            // contact stamped with the current time, so it sorts as newest.
            for (sticky in list) {
                val stickyRecent: RecentContact? =
                    NIMClient.getService(MsgService::class.java)
                        .queryRecentContact(sticky.sessionId, sticky.sessionType)
                if (stickyRecent != null) {
                    stickRecentSessions.add(stickyRecent)
                } else {
                    // 查询不到会话时创建空会话
                    val emptyRecent: RecentContact =
                        NIMClient.getService(MsgService::class.java)
                            .createEmptyRecentContact(
                                sticky.sessionId,
                                sticky.sessionType,
                                0,
                                System.currentTimeMillis(),
                                false
                            )
                    stickRecentSessions.add(emptyRecent)
                }
            }
            // Newest first: with times 300, 100 and 200 the sticky rows are ordered 300, 200, 100.
            stickRecentSessions.sortWith(Comparator { lhs: RecentContact, rhs: RecentContact ->
                java.lang.Long.compare(
                    rhs.time,
                    lhs.time
                )
            })
            messageAdapter.setStickTopList(stickRecentSessions)
            // Removes sticky sessions from the regular list so they do not appear twice, once in
            // the sticky block and once in normal order.
            val listIterator: MutableIterator<RecentContact> = recentContactList.iterator()
            while (listIterator.hasNext()) {
                val contact = listIterator.next()
                if (NIMClient.getService(MsgService::class.java)
                        .isStickTopSession(contact.contactId, contact.sessionType)
                ) {
                    listIterator.remove()
                }
            }
            messageAdapter.setNewData(recentContactList)
            // With a header present, a full refresh is forced after replacing the data so that
            // header and rows are redrawn together.
            if (messageAdapter.headerLayoutCount > 0) {
                messageAdapter.notifyDataSetChanged()
            }
            if (recentContactList.size == 0) {
                messageAdapter.setEmptyView(R.layout.ci)
            }
            // The spinner is stopped only on the first-page path; paging results end through the
            // load-more calls above instead.
            view!!.findViewById<SmartRefreshLayout>(ViewIds.srlCommRecom)!!.finishRefresh()
        } else {
            // Older pages drop sticky sessions in the same way and are appended after the rows
            // already loaded.
            val listIterator: MutableIterator<RecentContact> = recentContactList.iterator()
            while (listIterator.hasNext()) {
                val contact = listIterator.next()
                if (NIMClient.getService(MsgService::class.java)
                        .isStickTopSession(contact.contactId, contact.sessionType)
                ) {
                    listIterator.remove()
                }
            }
            messageAdapter.addData(recentContactList)
        }
    }

    /**
     * Presenter callback carrying customer-service info. On success the parsed bean is cached in
     * customerService and its phone and message are passed to WhatsAppSharer. A failed request
     * leaves the cache empty, so the next header click asks again.
     */
    override fun showRecentError(success: Boolean, response: String?) {
        if (success) {
            customerService = JsonHelper.fromJson(response!!, CustomerServiceBean::class.java)
            WhatsAppSharer.sendMessage(
                getActivity(),
                customerService?.data?.phone,
                customerService?.data?.sendMsg
            )
        }
    }

    override fun createPresenter(): ContactPresenter {
        return ContactPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.d9;
    }

    override fun initViews(view: View) {}

    /**
     * Wires the list: layout manager, adapter, header, click, long-click and load-more handlers,
     * pull-to-refresh, and both SDK observers. The header must exist before updateSystemMessage
     * runs.
     */
    override fun bindViews(rootView: View) {
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(getActivity())
        view!!.findViewById<RecyclerView>(ViewIds.rvCommRecom)!!.layoutManager =
            linearLayoutManager
        view!!.findViewById<RecyclerView>(ViewIds.rvCommRecom)!!.adapter = messageAdapter
        messageAdapter.setEnableLoadMore(true)
        addHeaderViews()
        messageAdapter.setOnItemClickListener({ adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            openChat(
                adapter,
                view,
                position
            )
        })
        messageAdapter.setOnItemChildClickListener({ adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            openUserProfile(
                adapter,
                view,
                position
            )
        })
        messageAdapter.setOnItemLongClickListener({ adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            showItemMenu(
                adapter,
                view,
                position
            )
        })
        // Load-more is bound to the RecyclerView, so the adapter triggers loadMore when the list
        // is scrolled near its end.
        messageAdapter.setOnLoadMoreListener(
            { loadMore() },
            view!!.findViewById<RecyclerView>(ViewIds.rvCommRecom)
        )

        view!!.findViewById<SmartRefreshLayout>(ViewIds.srlCommRecom)!!.setOnRefreshListener(
            { refreshLayout: RefreshLayout -> onRefresh(refreshLayout) })
        // Both SDK observers are registered here and unregistered in onDestroy with false.
        observeRecentContacts(true)
        observeContactDeletion(true)
    }

    /**
     * Registers (true) or unregisters (false) the live recent-contact observer. For each changed
     * contact the observer updates the adapter in place. It treats the first N rows of adapter
     * data as the sticky region, where N is the SDK's current sticky-session count, and all later
     * rows as the regular region.
     */
    fun observeRecentContacts(observe: Boolean) {
        // 复用同一个观察者，注销时才能生效
        val observer = recentContactObserver ?:
            Observer<List<RecentContact>> { messages: List<RecentContact> ->

                for (message in messages) {
                    // The sticky count and data size are read again for each message, because
                    // earlier messages in the same batch may already have inserted rows.
                    val messageSdk =
                        NIMClient.getService(MsgService::class.java)
                    val stickCount: Int =
                        messageSdk.queryStickTopSessionBlock().size
                    val dataCount: Int = messageAdapter.data.size
                    if (messageSdk.isStickTopSession(
                            message.contactId,
                            message.sessionType
                        )
                    ) {
                        // Searches only the first stickCount rows for the same contactId, skipping
                        // indexes that are past the end of the data.
                        var hit = -1
                        for (i in 0 until stickCount) {
                            if (i < dataCount && messageAdapter.data[i].contactId == message.contactId) {
                                hit = i
                                break
                            }
                        }
                        // A sticky contact already at row 0 is replaced in place. Elsewhere it
                        // moves to row 0 only when it is newer than the current row 0; otherwise
                        // its row is refreshed where it is. A sticky contact not found is inserted
                        // at the top.
                        if (hit > -1) {
                            if (hit == 0) {
                                messageAdapter.setData(hit, message)
                            } else {
                                // 比较置顶的会话实时时间
                                val preMessage: RecentContact = messageAdapter.data[0]
                                if (message.time > preMessage.time) {
                                    messageAdapter.remove(hit)
                                    messageAdapter.addData(0, message)
                                } else {
                                    messageAdapter.setData(hit, message)
                                }
                            }
                        } else {
                            messageAdapter.addData(0, message)
                        }
                        continue
                    } else {
                        // Regular contact: searches from stickCount to the end. Example: with
                        // stickCount 2 and rows S1, S2, A, B, C, a newer update for C removes
                        // index 4 and inserts at 2, giving S1, S2, C, A, B.
                        var hit = -1
                        for (i in stickCount until dataCount) {
                            if (i < dataCount && messageAdapter.data[i].contactId == message.contactId) {
                                hit = i
                                break
                            }
                        }
                        if (hit > -1) {
                            // The first row after the sticky block already holds the top regular
                            // slot, so it is only replaced.
                            if (hit == stickCount) {
                                if (dataCount > stickCount) {
                                    messageAdapter.setData(stickCount, message)
                                } else {
                                    messageAdapter.addData(message)
                                }
                            } else {
                                // Compares the incoming contact with its own stored row at hit. It
                                // is moved to the top of the regular region only when its time
                                // increased.
                                val preMessage: RecentContact = messageAdapter.data[hit]
                                if (message.time > preMessage.time) {
                                    messageAdapter.remove(hit)
                                    if (dataCount > stickCount) {
                                        //接口返回的最脚顶的会话不是第一条，需要排除置顶会话才是第一条
                                        messageAdapter.addData(stickCount, message)
                                    } else {
                                        messageAdapter.addData(message)
                                    }
                                } else {
                                    messageAdapter.setData(hit, message)
                                }
                            }
                        } else {
                            // A regular contact not yet listed goes to the top of the regular
                            // region, or to the end when no regular rows follow the sticky block.
                            if (dataCount > stickCount) {
                                messageAdapter.addData(stickCount, message)
                            } else {
                                messageAdapter.addData(message)
                            }
                        }
                        continue
                    }
                }

                // One full refresh after the whole batch, skipped when the list is empty.
                if (messageAdapter.data.size > 0) {
                    messageAdapter.notifyDataSetChanged()
                }
            }
        recentContactObserver = observer
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(observer, observe)
    }

    // 处理系统消息状态
    fun updateSystemMessage(success: Boolean, response: String) {
        // The refresh spinner is stopped even on failure. On success the badge and the
        // customer-service entry follow the response, and a missing field counts as zero unread or
        // as hidden.
        view!!.findViewById<SmartRefreshLayout>(ViewIds.srlCommRecom)!!.finishRefresh()
        if (success) {
            needRefresh = false
            val bean: MessageSystemBean? =
                JsonHelper.fromJson(response, MessageSystemBean::class.java)
            val tv: TextView = headerView!!.findViewById(R.id.abb)!!
            // Badge text: 0 hides the badge, 5 shows "5", and 150 shows "99+".
            val hasUnread = (bean?.data?.systemMessage?.unreadCount ?: 0) > 0
            if (!hasUnread) {
                tv.visibility = View.GONE
            } else {
                tv.visibility = View.VISIBLE
                val unReadNum = bean?.data?.systemMessage?.unreadCount ?: 0
                if (unReadNum > 99) {
                    tv.text = "99+"
                } else {
                    tv.text = (bean?.data?.systemMessage?.unreadCount).toString()
                }
            }

            // The customer-service entry is shown only when showCustomerService is exactly true; a
            // null value hides it.
            val customerService: ViewGroup? = headerView!!.findViewById(R.id.gc)
            val show = bean?.data?.showCustomerService == true
            if (show) {
                customerService?.visibility = View.VISIBLE
            } else {
                customerService?.visibility = View.GONE
            }
        }
    }

    /**
     * Reacts to app-wide events by name: unread changes, pin and unpin requests for a P2P account,
     * and server-side session deletions. Unknown names are ignored.
     */
    override fun handleEvent(event: Event<*>) {
        when (event.name) {
            "update_system_unread" -> {
                // The unread refresh is deferred through needRefresh when the fragment is not
                // resumed and visible.
                val systemUnread: Boolean = event.data as Boolean
                if (systemUnread) {
                    if (isResumed && isVisible) {
                        presenter.markAllRead()
                    } else {
                        needRefresh = true
                    }
                }
            }

            "recent_top" -> {
                // Pin request carrying an account id. An account that is already pinned is
                // ignored.
                val accountRead: String = event.data as String
                val messageSdk = NIMClient.getService(MsgService::class.java)
                val stick = messageSdk.isStickTopSession(accountRead, SessionTypeEnum.P2P)
                if (stick) return


                // No break in the loop, so if several rows share the id, the last one is used.
                var stickyRecent: RecentContact? = null
                for (recent in messageAdapter.data) {
                    if (recent.contactId == accountRead) {
                        stickyRecent = recent
                    }
                }
                // 列表中没有该会话时自己创建空会话
                if (stickyRecent == null) {
                    // Pinning still works for an account with no row, using an empty contact
                    // stamped with the current time.
                    stickyRecent = messageSdk
                        .createEmptyRecentContact(
                            accountRead,
                            SessionTypeEnum.P2P,
                            0,
                            System.currentTimeMillis(),
                            false
                        )
                }
                // The list is rebuilt only in the success callback, after the SDK confirms the
                // pin.
                messageSdk.addStickTopSession(stickyRecent?.contactId, stickyRecent?.sessionType, null)
                    .setCallback(object : RequestCallback<StickTopSessionInfo?> {
                        override fun onSuccess(param: StickTopSessionInfo?) {
                            ToastUtils.showToast(this@RecentContactsFragment.context, R.string.y4)
                            // The pinned account's row is removed first, so it is not left in its
                            // old position.
                            val index = messageAdapter.data.indexOf(stickyRecent)
                            if (index >= 0) {
                                messageAdapter.remove(index)
                            }
                            val data: MutableList<RecentContact> =
                                messageAdapter.data
                            //人为调整置顶的会话位置到移除后的头部
                            val iterator = data.iterator()
                            // Strips the leading run of rows the SDK reports as sticky, stopping
                            // at the first regular row. This works directly on the adapter's
                            // backing list, and the rebuilt sticky block is inserted at index 0
                            // afterwards.
                            while (iterator.hasNext()) {
                                val next = iterator.next()
                                if (!messageSdk.isStickTopSession(next.contactId, next.sessionType)) {
                                    break
                                }
                                iterator.remove()
                            }

                                //更新置顶会话的显示
                                val topList =
                                    messageSdk.queryStickTopSessionBlock()
                                // Sticky rows are rebuilt from the SDK just as on the first page,
                                // including the empty-contact fallback and newest-first order.
                                val stickRecentSessions: MutableList<RecentContact> =
                                    ArrayList()
                                for (sticky in topList) {
                                    val recent =
                                        messageSdk.queryRecentContact(sticky.sessionId, sticky.sessionType)
                                            ?: messageSdk
                                                .createEmptyRecentContact(
                                                    sticky.sessionId,
                                                    sticky.sessionType,
                                                    0,
                                                    System.currentTimeMillis(),
                                                    false
                                                )
                                    stickRecentSessions.add(recent)
                                }
                                stickRecentSessions.sortWith(Comparator { lhs, rhs ->
                                    java.lang.Long.compare(
                                        rhs.time,
                                        lhs.time
                                    )
                                })
                                messageAdapter.setStickTopList(stickRecentSessions)
                                messageAdapter.addData(0, stickRecentSessions)
                        }

                        override fun onFailed(code: Int) {
                            ToastUtils.showToast(this@RecentContactsFragment.context, R.string.y3)
                        }

                        override fun onException(exception: Throwable) {
                            ToastUtils.showToast(this@RecentContactsFragment.context, R.string.y2)
                            Log.e("TAG", "置顶报错", exception)
                        }
                    })
            }

            "recent_top_cancel" -> {
                // Unpin request for an account id. It does nothing unless the SDK still reports
                // the P2P session as sticky.
                val accountRead: String = event.data as String
                val messageSdk = NIMClient.getService(MsgService::class.java)
                val stick = messageSdk.isStickTopSession(accountRead, SessionTypeEnum.P2P)
                if (!stick) return
                var stickyRecent: RecentContact? = null
                for (recent in messageAdapter.data) {
                    if (recent.contactId == accountRead) {
                        stickyRecent = recent
                    }
                }
                // If no row matches, the SDK call falls back to the raw account id and P2P.
                messageSdk.removeStickTopSession(stickyRecent?.contactId ?: accountRead, stickyRecent?.sessionType ?: SessionTypeEnum.P2P, null)
                    .setCallback(object : RequestCallback<Void?> {
                        override fun onSuccess(param: Void?) {
                            ToastUtils.showToast(this@RecentContactsFragment.context, R.string.t4)
                            // The list is only rearranged when the unpinned account's row is
                            // present; otherwise it stays as it is.
                            val index = messageAdapter.data.indexOf(stickyRecent)
                            if (index >= 0) {
                                val recents = ArrayList<RecentContact>()
                                val stickies = ArrayList<RecentContact>()
                                val toTop = messageAdapter.data[index]
                                messageAdapter.data.removeAt(index)
                                // Rows still reported as sticky go into recents, which becomes the
                                // sticky list; the rest go into stickies, which becomes the main
                                // data.
                                for (i in 0..<messageAdapter.data.size) {
                                    val item = messageAdapter.data[i]
                                    val isSticky = messageSdk.isStickTopSession(
                                        item.contactId,
                                        item.sessionType
                                    )
                                    if (isSticky) {
                                        recents.add(item)
                                    } else {
                                        stickies.add(item)
                                    }
                                }
                                // The unpinned row is added to the regular rows and, after the
                                // newest-first sort, lands at its time position among them.
                                stickies.add(toTop)
                                //时间倒序
                                stickies.sortWith(Comparator { lhs, rhs -> java.lang.Long.compare(rhs.time, lhs.time) })
                                messageAdapter.setStickTopList(recents)
                                messageAdapter.setNewData(stickies)
                            }
                        }

                        override fun onFailed(code: Int) {
                            ToastUtils.showToast(this@RecentContactsFragment.context, R.string.t3)
                        }

                        override fun onException(exception: Throwable) {
                            ToastUtils.showToast(this@RecentContactsFragment.context, R.string.t2)
                            Log.e("TAG", "取消置顶报错", exception)
                        }
                    })
            }

            "ws/im/session/delete" -> {
                // Server notice of a deleted session. getJSONObject and getLong throw if "data" or
                // "toUserId" is missing, and any id of 0 or below is ignored.
                val response = event.data as String
                val reader = JSONObject(response)
                val dataObject = reader.getJSONObject("data")
                val openId = dataObject.getLong("toUserId")
                if (openId > 0) {
                    // The IM account is built by prefixing "amor" to the numeric user id. A
                    // session that is not in the list is ignored.
                    val position = findPositionByAccount("amor$openId")
                    if (position == -1) return
                    messageAdapter.remove(position)
                    if (messageAdapter.data.size == 0) {
                        messageAdapter.setEmptyView(R.layout.ci)
                    }
                    EventPoster.post(Event("update_message_conversation", null))
                }
            }
        }
    }

    /**
     * Deletes the conversation locally and remotely, clears its stored messages and unpins it if
     * sticky. It reads the row at position, so it must run before that row is removed from the
     * adapter.
     */
    fun deleteConversation(position: Int) {
        val messageSdk = NIMClient.getService(MsgService::class.java)
        val recent = messageAdapter.data[position]
        // 删除会话，sessionId 个人为对方 ID，群组为群组 ID
        messageSdk.deleteRecentContact(
            recent.contactId,
            recent.sessionType,
            DeleteTypeEnum.LOCAL_AND_REMOTE,
            true
        )
        messageSdk.clearChattingHistory(
            recent.contactId,
            recent.sessionType
        ) // 清空与该联系人的消息记录
        // 同时取消置顶
        if (messageSdk.isStickTopSession(recent.contactId, recent.sessionType)) {
            // Unpinning is requested without a callback, so a failure here is not reported.
            messageSdk.removeStickTopSession(recent.contactId, recent.sessionType, null)
        }
        EventPoster.post(Event("update_message_conversation", null))
    }

    /**
     * Builds the header with two entries: the system-notice entry (registered through
     * clSystemNotice) and the customer-service entry (id gc). Both route clicks to onClick.
     */
    fun addHeaderViews() {
        headerView = LinearLayout.inflate(getContext(), R.layout.dk, null)
        headerView!!.findViewById<CircleImageView>(R.id.fc)!!.setImageResource(R.mipmap.du)
        headerView!!.findViewById<TextView>(R.id.a_p)!!.setText(R.string.xh)
        headerView!!.findViewById<ConstraintLayout>(ViewIds.clSystemNotice)!!.setOnClickListener(this)

        headerView!!.findViewById<CircleImageView>(R.id.fx)!!.setImageResource(R.mipmap.dv)
        headerView!!.findViewById<TextView>(R.id.a_d)!!.setText(R.string.rt)
        headerView!!.findViewById<ConstraintLayout>(R.id.gc)!!.setOnClickListener(this)

        messageAdapter.addHeaderView(headerView)
    }

    /**
     * The last loaded row, used as the anchor for the next older page; null when nothing is
     * loaded.
     */
    val lastContact: RecentContact?
        get() {
            return if (messageAdapter.data.size == 0) null else messageAdapter.data[messageAdapter.data.size - 1]
        }

    /**
     * Only acts when rows are loaded. It clears the SDK message database, unpins every sticky
     * session, and empties both adapter lists before showing the empty view.
     */
    fun clearAllConversations() {
        if (messageAdapter.data.size > 0) {
            val messageSdk = NIMClient.getService(MsgService::class.java)
            messageSdk.clearMsgDatabase(true)
            val topList = messageSdk.queryStickTopSessionBlock()
            for (session in topList) {
                messageSdk.removeStickTopSession(session.sessionId, session.sessionType, null)
            }
            messageAdapter.setStickTopList(null)
            messageAdapter.setNewData(null)
            messageAdapter.setEmptyView(R.layout.ci)
        }
    }

    /**
     * Linear search by contactId that returns the first matching index, or -1 when there is none.
     */
    fun findPositionByAccount(account: String): Int {
        for ((i, recent) in messageAdapter.data.withIndex()) {
            if (recent.contactId == account) {
                return i
            }
        }
        return -1
    }

    // 监听会话删除
    fun observeContactDeletion(observe: Boolean) {
        // Each reported deletion only posts an update event; the list itself is not changed here.
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContactDeleted(
            Observer<RecentContact> { EventPoster.post(Event("update_message_conversation", null)) },
            observe
        )
    }

    /**
     * Header click handler for the customer-service and system-notice entries.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.gc -> {
                // 有客服号码时直接发送消息，否则请求客服信息
                val number = customerService?.data?.phone
                val message = customerService?.data?.sendMsg
                // Sends right away only when a cached bean has a phone number; otherwise it asks
                // the presenter, whose answer arrives in showRecentError.
                if (customerService != null && StringUtils.isNotEmpty(number)) {
                    WhatsAppSharer.sendMessage(activity, number, message)
                } else {
                    presenter.loadContacts()
                }
            }

            // Opens the notice screen with "selectPage" set to 1.
            R.id.h1 -> {
                val bundle = Bundle()
                bundle.putInt("selectPage", 1)
                navigateTo(FanNoticeActivity::class.java, bundle)
            }
        }
    }

    /**
     * Unregisters both SDK observers registered in bindViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        observeContactDeletion(false)
        observeRecentContacts(false)
    }

    /**
     * Tells the SDK which account is being chatted with: none while hidden, "all" while shown.
     * When shown, the permission banner is updated only after permissionChecked is set.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            NIMClient.getService(MsgService::class.java)
                .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.P2P)
        } else {
            if (permissionChecked) {
                if (XXPermissions.isGranted(
                        getContext(),
                        "android.permission.NOTIFICATION_SERVICE"
                    )
                ) {
                    view!!.findViewById<RelativeLayout>(ViewIds.rlMessagePermission)!!.visibility = View.GONE
                } else {
                    view!!.findViewById<RelativeLayout>(ViewIds.rlMessagePermission)!!.visibility = View.VISIBLE
                }
            }
            NIMClient.getService(MsgService::class.java).setChattingAccount(
                "all",
                SessionTypeEnum.P2P
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Applies an unread refresh that was deferred while the fragment was not in the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (isResumed && isVisible) {
            if (needRefresh) {
                presenter.markAllRead()
            }
        }
    }

    /**
     * Same deferred refresh for pager-style visibility changes, which report visibility through
     * this hint rather than onResume.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (needRefresh) {
                presenter.markAllRead()
            }
        }
    }
}
