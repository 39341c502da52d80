/*
 * Shows a pageable feed of posts, one full-screen page each, and handles the taps on a post. The
 * fragment asks its presenter for pages and actions, and the presenter answers through the
 * MessageView overrides at the bottom. showResult takes pages, showStatus translations, showDialog
 * follows and showTimedStatus the gift list. animateView and hideView take failed likes, and
 * showToast a sent gift. dataOffset is the only state linking a page request to its reply. Likes
 * change the rows before their request is sent, so the screen reacts at once.
 */
package app.billing.bridge

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.adapter.DynamicAdapter
import app.api2.ApiPaths
import app.callback.SelectionCallback
import app.callback3.MessageView
import app.dialog.ClickAuthDialog
import app.dialog.GiftDialog
import app.presenter.AlbumBridge
import app.ui.BaseFragment
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.JsonHelper
import app.utils.NetworkUtils
import cn.jzvd.Jzvd
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.GiftListBean
import com.zalronor.fantas.mvp.bean.MyDynamicBean
import com.zalronor.fantas.mvp.bean.TranslateBean
import com.zalronor.fantas.mvp.ui.activity.FanEditAvatarActivity
import com.zalronor.fantas.mvp.ui.activity.FanIMActivity
import com.zalronor.fantas.mvp.ui.activity.FanPersonalInfoActivity
import com.zalronor.fantas.mvp.view.JzvdVideoStdTikTok
import com.zalronor.fantas.mvp.view.RecyViewLayoutManager
import com.zalronor.fantaslite.R
import resource.ViewIds

/**
 * The posts feed of the posts tab, one post a page; the "type" argument 0 is the recommended
 * feed, any other the posts of followed users.
 */
class HomeDynamicFragment2 : BaseFragment<AlbumBridge>(), MessageView {

    /**
     * Lives as long as the fragment. Its data list is what the load-more offset and every
     * position-based callback read.
     */
    private val dynamicAdapter = DynamicAdapter()

    /** Offset of the last request: 0 replaces the list, any other appends to it. */
    private var dataOffset = 0

    override fun createPresenter() = AlbumBridge(this)

    override fun getLayoutId() = R.layout.fragment_home_dynamic_list

    override fun initViews(view: View) {}

    override fun bindViews(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(ViewIds.rvHomeDynamic)
        val layoutManager = RecyViewLayoutManager(context, RecyclerView.VERTICAL)
        // The page that settles plays its video; a page that leaves stops it.
        layoutManager.setOnPageListener(object : SelectionCallback {
            override fun onItemChecked(position: Int, isChecked: Boolean) = playVideo(position)
            override fun onSwitched(enabled: Boolean, position: Int) = Jzvd.releaseAllVideos()
            override fun onReset() = playVideo(0)
        })
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = dynamicAdapter
        // A changed row keeps its views: the translation switch is the selected state of its u2.
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The next page starts at the count of rows already held, so with 20 rows loaded the
        // request asks for offset 20. Pull-to-refresh always asks for 0 and so replaces the list.
        dynamicAdapter.setOnLoadMoreListener({ loadPage(dynamicAdapter.data.size) }, recyclerView)
        view.findViewById<SmartRefreshLayout>(ViewIds.srlHomeDynamic).setOnRefreshListener { loadPage(0) }
        dynamicAdapter.setOnItemChildClickListener { _, v, position -> onItemChildClick(v, position) }
    }

    override fun initData() {
        loadPage(0)
    }

    private fun loadPage(offset: Int) {
        // Stored before the request because showResult gets only the reply and must know whether
        // to replace or append.
        dataOffset = offset
        // A missing arguments bundle gives null and picks the following feed. A bundle without
        // "type" reads as 0 and picks the recommended feed.
        val path = if (arguments?.getInt("type") == 0) ApiPaths.recommendPostListPath else ApiPaths.followingPostListPath
        presenter.loadPostPage(path, offset)
    }

    /**
     * Does nothing when the row at that position is not bound or holds no video player.
     */
    private fun playVideo(position: Int) {
        (dynamicAdapter.getViewByPosition(position, R.id.t1) as? JzvdVideoStdTikTok)?.startVideo()
    }

    /** Called by HomeDynamicFragment on a second tap of the posts tab. */
    fun scrollToTop() {
        // Does nothing while the fragment has no view.
        view?.findViewById<RecyclerView>(ViewIds.rvHomeDynamic)?.scrollToPosition(0)
    }

    private fun onItemChildClick(v: View, position: Int) {
        val item = dynamicAdapter.data[position]
        when (v.id) {
            R.id.fm -> {
                val bundle = Bundle()
                bundle.putLong("userId", item.user?.id ?: 0)
                navigateTo(FanPersonalInfoActivity::class.java, bundle)
            }
            // A score of 1 means the user is followed already, so the tap unfollows.
            R.id.ni -> presenter.setFollowed(item.user?.id ?: 0, item.user?.score != 1, position)
            R.id.tz -> {
                // The row changes at once; a failed request puts it back (hideView/animateView).
                val postId = item.post?.id ?: 0
                // liked is read as 0 or not 0, so any non-zero value counts as liked and the tap
                // unlikes.
                if (item.liked == 0) {
                    setLiked(postId, true)
                    presenter.likePost(activity, v, postId)
                } else {
                    setLiked(postId, false)
                    presenter.unlikePost(v, postId)
                }
            }
            R.id.u2 -> {
                // A stored translation (post.city) is only switched on or off; else it is fetched.
                if (StringUtils.isNotEmpty(item.post?.city)) {
                    // The flipped selected state survives notifyItemChanged because change
                    // animations are off and the row keeps its views.
                    v.isSelected = !v.isSelected
                    dynamicAdapter.notifyItemChanged(position)
                } else {
                    // The reply arrives in showStatus with this position, which stores the text
                    // and turns the switch on.
                    presenter.translate(item.post?.content, position)
                }
            }
            // The gift list comes first (showTimedStatus), then the dialog.
            R.id.u1 -> presenter.loadGiftList(item.user?.id ?: 0)
            R.id.ty, R.id.nj -> {
                // Same gate as the chat button of a profile.
                if (MyApplication.getCurrentUser().gender == "M" || MyApplication.getCurrentUser().vipLevel == 1) {
                    val bundle = Bundle()
                    bundle.putString("imUsername", item.user?.imUsername)
                    navigateTo(FanIMActivity::class.java, bundle)
                } else {
                    ClickAuthDialog(requireContext(), object : ClickAuthDialog.AuthListener {
                        override fun onAuthClick() {
                            navigateTo(FanEditAvatarActivity::class.java)
                        }
                    }).show()
                }
            }
        }
    }

    /** Sets every row of this post to liked or not, moving its like counter (post.hasVideo). */
    private fun setLiked(postId: Long, liked: Boolean) {
        // Checks every row, so each row holding this post changes. The (liked == 1) != liked test
        // skips rows already in the wanted state. Liking an already liked post therefore leaves
        // its counter alone, and undoing after a failure moves it back by exactly one.
        dynamicAdapter.data.forEachIndexed { index, it ->
            if (it.post?.id == postId && (it.liked == 1) != liked) {
                it.liked = if (liked) 1 else 0
                // post is non-null here: a null post has a null id, which cannot equal postId.
                it.post!!.hasVideo += if (liked) 1 else -1
                dynamicAdapter.notifyItemChanged(index)
            }
        }
    }

    override fun showResult(successful: Boolean, message: String) {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(ViewIds.srlHomeDynamic)
        if (successful) {
            val bean = JsonHelper.fromJson(message, MyDynamicBean::class.java)
            if (dataOffset == 0) {
                refreshLayout.finishRefresh()
                dynamicAdapter.setNewData(bean?.data?.list)
                if (dynamicAdapter.data.size == 0) {
                    dynamicAdapter.setEmptyView(R.layout.ci)
                }
            } else {
                // On a later page only a parsed list is appended. A missing list adds nothing but
                // still reaches the hasMore check below.
                bean?.data?.list?.let { dynamicAdapter.addData(it) }
            }
            // Anything but an explicit hasMore of true, including an unparsable reply, stops
            // further page loads.
            if (bean?.data?.hasMore == true) {
                dynamicAdapter.loadMoreComplete()
            } else {
                dynamicAdapter.loadMoreEnd(true)
            }
        } else {
            if (dataOffset == 0) {
                refreshLayout.finishRefresh(false)
            } else {
                dynamicAdapter.loadMoreFail()
            }
            if (dynamicAdapter.data.size == 0) {
                // With no rows on screen, the empty view tells a failure with network
                // (R.layout.ci, the same layout as an empty feed) from having no network
                // (R.layout.cj).
                dynamicAdapter.setEmptyView(if (NetworkUtils.isNetworkAvailable(context)) R.layout.ci else R.layout.cj)
            }
        }
    }

    /** A failed unlike. */
    override fun animateView(view: View, postId: Long) = setLiked(postId, true)

    /** A failed like. */
    override fun hideView(view: View, postId: Long) = setLiked(postId, false)

    /** A translation: shown in place of the content and kept as post.city. */
    override fun showStatus(successful: Boolean, message: String, position: Int) {
        // A failed request or an empty translated text changes nothing, so the row keeps its
        // original content and its switch state.
        val text = if (successful) JsonHelper.fromJson(message, TranslateBean::class.java)?.data?.text else null
        if (StringUtils.isNotEmpty(text)) {
            dynamicAdapter.data[position].post?.city = text
            // For a row that is not bound, the view lookup gives null and only the stored text
            // changes.
            dynamicAdapter.getViewByPosition(position, R.id.u2)?.isSelected = true
            dynamicAdapter.notifyItemChanged(position)
        }
    }

    /** A follow or unfollow. */
    override fun showDialog(successful: Boolean, message: String, follow: Boolean, position: Int) {
        if (successful) {
            // Unlike likes, score changes only after the server confirms. It follows the request's
            // follow flag: a follow sets 1, so the next tap on that row unfollows.
            dynamicAdapter.data[position].user?.score = if (follow) 1 else 0
            dynamicAdapter.notifyItemChanged(position)
        }
    }

    /** The gift list for a gift to this user: the gift dialog, which loads the balance; a send goes through sendGift. */
    override fun showTimedStatus(successful: Boolean, message: String, userId: Long) {
        if (successful) {
            val giftDialog = GiftDialog(context, JsonHelper.fromJson(message, GiftListBean::class.java), null, "")
            // gi is -1 when no gift was picked; then only a toast shows and nothing is sent.
            giftDialog.setSendListener { g, gi, tg ->
                if (gi != -1) presenter.sendGift(activity, gi, g, userId, tg) else ToastUtils.showToast(context, R.string.wj)
            }
            giftDialog.show()
            giftDialog.loadGifts()
        } else {
            ToastUtils.showToast(context, R.string.oh)
        }
    }

    /** A sent gift. */
    override fun showToast(message: String) = ToastUtils.showToast(context, R.string.wr)
}
