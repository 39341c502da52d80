/*
 * Shows one user's posts in a paged list and lets the viewer follow, delete, gift, like and
 * translate them. initView wires the RecyclerView, the adapter's child clicks, load-more and
 * pull-to-refresh to UserPresenter2 calls. The presenter's answers arrive in the override methods
 * below, which update the adapter's DynamicBean items and the row views found by position.
 * dataOffset is shared by the request side and onDynamicListLoaded, which uses it to tell a first
 * page or refresh (0) from an appended page. Likes and unlikes change local state around the
 * request, and the failure callbacks undo that change by post id.
 */
package com.zalronor.fantas.mvp.ui.activity

import app.adapter.DynamicListAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.api2.ApiPaths
import app.callback3.ChatView
import com.base.common.base.BaseActivity
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.DynamicBean
import com.zalronor.fantas.mvp.bean.GiftListBean
import com.zalronor.fantas.mvp.bean.MyDynamicBean
import com.zalronor.fantas.mvp.bean.MyWalletBean
import com.zalronor.fantas.mvp.bean.TranslateBean
import com.zalronor.fantas.mvp.bean.UserBean
import com.zalronor.fantaslite.R
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.dialog.GiftDialog
import app.dialog.HintDialog
import app.dialog.ListDialog
import app.presenter.UserPresenter2
import resource.ViewIds
import com.gyf.immersionbar.ImmersionBar
import app.util.DisplayUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.JsonHelper
import app.utils.NetworkUtils
import app.utils.SvgaQueuePlayer

class FanMyDynamicActivity : BaseActivity<UserPresenter2>(), ChatView {
    /**
     * Read from the "userId" extra in initView, defaulting to 0. It is used for every page request
     * and is passed to the report screen.
     */
    var userId = 0L
    /**
     * Offset of the page being requested. 0 means a first load or a refresh. Otherwise it holds
     * the number of items already shown, set in the load-more listener.
     */
    var dataOffset = 0
    /**
     * Stays null until showGiftDialog builds it after a successful fetch. While it is null, a gift
     * tap only starts that fetch.
     */
    var giftDialog: GiftDialog? = null
    /**
     * Built on the first tap of flMore and reused for later taps.
     */
    var moreDialog: ListDialog? = null
    val dynamicAdapter = DynamicListAdapter(true)
    /**
     * Compared in onActivityResult with the incoming codes to decide whether a returned postId is
     * removed from the list.
     */
    val requestCode = 10001
    val resultCode = 10002

    /**
     * Sets the empty view ck and requests a page at the current dataOffset.
     */
    override fun initData(savedInstanceState: Bundle?) {
        dynamicAdapter.setEmptyView(R.layout.ck)
        mPresenter.loadUserPosts(userId, dataOffset)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.mm).fitsSystemWindows(true).navigationBarDarkIcon(true).keyboardEnable(true).init()
    }

    override fun initListener() {
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener {
            finish()
        }

        // The dialog is built once with a single item, but its item listener is set again on each
        // tap. Any item opens FanReportActivity with the viewed userId.
        findViewById<FrameLayout>(ViewIds.flMore).setOnClickListener {
            if (moreDialog == null) {
                moreDialog = ListDialog(context as FragmentActivity).apply {
                    setItems(listOf(DisplayUtils.getStringValue(this@FanMyDynamicActivity.context, R.string.ow)))
                }
            }

            moreDialog?.setItemListener { _, _, _ ->
                val bundle = Bundle().apply { putLong("userId", userId) }
                startActivity(FanReportActivity::class.java, bundle)
            }

            moreDialog?.show()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        userId = intent.getLongExtra("userId", 0)
        val user = intent.getSerializableExtra("user")
        // The visibility of flMore changes only when a UserBean extra is present. It is hidden
        // when that user's gender equals the current user's; otherwise the layout's own setting is
        // kept.
        if (null != user && user is UserBean) {
            if (user.gender == MyApplication.getCurrentUser().gender) {
                findViewById<FrameLayout>(ViewIds.flMore).visibility = View.GONE
            } else {
                findViewById<FrameLayout>(ViewIds.flMore).visibility = View.VISIBLE
            }
        }
        findViewById<TextView>(ViewIds.tvTitle).setText(R.string.s6)

        val linearLayoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(ViewIds.rvMyDynamic).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(ViewIds.rvMyDynamic).adapter = dynamicAdapter
        // A changed row keeps its views: the translation switch is the selected state of its tq.
        (findViewById<RecyclerView>(ViewIds.rvMyDynamic).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Each branch reads the DynamicBean at the clicked data position, so position must index
        // dynamicAdapter.data.
        dynamicAdapter.setOnItemChildClickListener { _, view, position ->
            // Item actions are blocked only for another user of the same gender
            val isSameGenderOther = (dynamicAdapter.data[position] as DynamicBean).user?.id != MyApplication.getCurrentUser().id && (dynamicAdapter.data[position] as DynamicBean).user?.gender == MyApplication.getCurrentUser().gender
            if (isSameGenderOther.not()) {
                when (view.id) {
                    R.id.dw -> {
                        // A missing user sends id 0.
                        val targetUserId = (dynamicAdapter.data[position] as DynamicBean).user?.id ?: 0L
                        // A score of 0 means the user is not followed yet, so the tap asks to follow.
                        // Any other score asks to unfollow.
                        val follow = (dynamicAdapter.data[position] as DynamicBean).user?.score == 0
                        // position is passed on so that showFollowResult can update the same row.
                        mPresenter.setFollowed(targetUserId, follow, position)
                    }

                    R.id.m2 -> {
                        // Confirming only sends the delete request. The row is removed later in
                        // onPostDeleted, and only if the presenter calls it.
                        val hintDialog = HintDialog(context, -1, DisplayUtils.getStringValue(context, R.string.ml))
                        hintDialog.setConfirmListener {
                            val postId = (dynamicAdapter.data[position] as DynamicBean).post?.id ?: 0L
                            mPresenter.deletePost(postId, position)
                        }

                        hintDialog.show()
                    }

                    R.id.ts -> {
                        // The first gift tap only fetches the gift list and balance, and
                        // showGiftDialog builds the dialog. Later taps reuse that dialog.
                        if (giftDialog == null) {
                            val targetUserId = (dynamicAdapter.data[position] as DynamicBean).user?.id ?: 0L
                            mPresenter.requestGiftMap(targetUserId) // 获取余额
                        } else {
                            // The listener is replaced on each later tap, so the gift goes to the
                            // user of the row tapped now rather than the toUserId the dialog was
                            // built with. A gi of -1 shows toast wj instead of sending.
                            giftDialog!!.setSendListener { g, gi, tg ->
                                if (gi != -1) {
                                    val targetUserId = (dynamicAdapter.data[position] as DynamicBean).user?.id ?: 0L
                                    mPresenter.sendGift(getActivity(), gi, g, targetUserId, tg)
                                } else {
                                    ToastUtils.showToast(context, R.string.wj)
                                }
                            }

                            giftDialog?.show()
                        }
                    }

                    R.id.q4 -> {
                        val ivPostFavorite = dynamicAdapter.getViewByPosition(position, R.id.q4) as ImageView
                        val tvPostFavoriteNum = dynamicAdapter.getViewByPosition(position, R.id.a8a) as TextView
                        // A liked value of 0 means not liked. The tap plays the animation, sets
                        // liked to 1 and raises hasVideo, which this screen shows as the count in
                        // a8a. Example: a shown 4 becomes 5 at once and returns to 4 if
                        // onLikeFailed arrives.
                        if ((dynamicAdapter.data[position] as DynamicBean).liked == 0) {
                            // The static icon q4 is hidden while the SVGA animation plays in a58.
                            // The finish listener swaps them back.
                            val postSvgaPlayer = dynamicAdapter.getViewByPosition(position, R.id.a58) as SVGAImageView
                            ivPostFavorite.visibility = View.INVISIBLE
                            postSvgaPlayer.visibility = View.VISIBLE
                            val svgaPlayer = SvgaQueuePlayer(context, postSvgaPlayer)
                            svgaPlayer.init(false)
                            svgaPlayer.add("svga_like_post")
                            svgaPlayer.setOnFinishListener {
                                ivPostFavorite.visibility = View.VISIBLE
                                postSvgaPlayer.visibility = View.GONE
                            }
                            (dynamicAdapter.data[position] as DynamicBean).liked = 1
                            (dynamicAdapter.data[position] as DynamicBean).post!!.hasVideo++
                            ivPostFavorite.isSelected = true
                            tvPostFavoriteNum.isSelected = true
                            tvPostFavoriteNum.text = ((dynamicAdapter.data[position] as DynamicBean).post!!.hasVideo).toString()
                            val postId = (dynamicAdapter.data[position] as DynamicBean).post?.id ?: 0L
                            // The request is sent only after the local state and counter have
                            // changed. The callbacks onLikeFailed and onUnlikeFailed adjust the
                            // same fields again by post id.
                            mPresenter.likePost(getActivity(), postId)
                        } else {
                            // Unliking sends the request first, then clears liked and lowers the
                            // count, e.g. from 5 to 4. onUnlikeFailed restores both.
                            val postId = (dynamicAdapter.data[position] as DynamicBean).post?.id ?: 0L
                            mPresenter.unlikePost(postId)
                            (dynamicAdapter.data[position] as DynamicBean).liked = 0
                            (dynamicAdapter.data[position] as DynamicBean).post!!.hasVideo--
                            ivPostFavorite.isSelected = false
                            tvPostFavoriteNum.isSelected = false
                            tvPostFavoriteNum.text = ((dynamicAdapter.data[position] as DynamicBean).post!!.hasVideo).toString()
                        }
                    }

                    R.id.tq -> {
                        val postInfoBean = (dynamicAdapter.data[position] as DynamicBean).post
                        val tvShowCharacter = dynamicAdapter.getViewByPosition(position, R.id.tq)
                        // The translated text is stored in post.city, so a non-empty city means a
                        // translation is already held. The tap then only flips the selected state
                        // and rebinds the row, and no request is sent.
                        if (StringUtils.isNotEmpty(postInfoBean?.city)) {
                            tvShowCharacter?.isSelected = !tvShowCharacter!!.isSelected
                            // Adapter positions count header views, so headerLayoutCount is added
                            // to the data index.
                            dynamicAdapter.notifyItemChanged(position + dynamicAdapter.headerLayoutCount)
                        } else {
                            val translateView = dynamicAdapter.getViewByPosition(position, R.id.a7y)
                            if (translateView is TextView) {
                                // a7y shows y6 until showTranslation replaces it or rebinds the
                                // row.
                                translateView.setText(R.string.y6)
                            }

                            // The button stays disabled while the translation request runs, so
                            // repeated taps send no more requests. showTranslation enables it
                            // again.
                            tvShowCharacter?.isEnabled = false
                            // position comes back in showTranslation to find the same row and
                            // item.
                            mPresenter.translate(postInfoBean?.content, position)
                        }
                    }
                }
            }
        }

        dynamicAdapter.setOnLoadMoreListener({
            // The next page starts after the loaded items. Example: with 20 items shown, the
            // request uses offset 20.
            dataOffset = dynamicAdapter.data.size
            mPresenter.loadUserPosts(userId, dataOffset)
        }, findViewById<RecyclerView>(ViewIds.rvMyDynamic))

        findViewById<SmartRefreshLayout>(ViewIds.srlMyDynamic).setOnRefreshListener {
            // Resetting to 0 makes onDynamicListLoaded replace the list rather than append to it.
            dataOffset = 0
            mPresenter.loadUserPosts(userId, 0)
        }
    }

    /**
     * Reached through showUserPosts. On success with dataOffset 0, it ends the refresh and
     * replaces the data; otherwise it appends. On failure, it ends the refresh or load-more as
     * failed. Only if no items are shown does it pick empty view cj when the network is down and
     * ci otherwise.
     */
    fun onDynamicListLoaded(success: Boolean, response: String) {
        if (success) {
            val myDynamicBean = JsonHelper.fromJson(response, MyDynamicBean::class.java)
            if (dataOffset == 0) {
                findViewById<SmartRefreshLayout>(ViewIds.srlMyDynamic).finishRefresh()
                dynamicAdapter.setNewData(myDynamicBean?.data?.list)
                // A null list does not compare equal to 0, so ci is set only for an explicitly
                // empty list.
                if (myDynamicBean?.data?.list?.size == 0) {
                    dynamicAdapter.setEmptyView(R.layout.ci)
                }
            } else {
                // If parsing yields null on a later page, nothing is appended, but load-more is
                // still ended below.
                if (myDynamicBean != null) {
                    myDynamicBean.data?.list?.let { dynamicAdapter.addData(it) }
                }
            }

            // A hasMore value of true calls loadMoreComplete. A false or missing value calls
            // loadMoreEnd(true).
            if (myDynamicBean?.data?.hasMore == true) {
                dynamicAdapter.loadMoreComplete()
            } else {
                dynamicAdapter.loadMoreEnd(true)
            }
        } else {
            if (dataOffset == 0) {
                findViewById<SmartRefreshLayout>(ViewIds.srlMyDynamic).finishRefresh(false)
            } else {
                dynamicAdapter.loadMoreFail()
            }

            if (dynamicAdapter.data.size == 0) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    dynamicAdapter.setEmptyView(R.layout.cj)
                } else {
                    dynamicAdapter.setEmptyView(R.layout.ci)
                }
            }
        }
    }

    /**
     * Only a toast is shown. The list is not changed.
     */
    override fun onGiftSent(response: String) {
        ToastUtils.showToast(context, R.string.wr)
    }

    /**
     * The tq button is enabled again on every outcome. On success with non-empty text, the text is
     * kept in post.city and the selected state flips, which matches the cached branch of the tq
     * click. Empty text leaves the row as it was, and a failed request sets a7y to y5.
     */
    override fun showTranslation(success: Boolean, response: String, position: Int) {
        val tvShowCharacter = dynamicAdapter.getViewByPosition(position, R.id.tq)
        tvShowCharacter?.isEnabled = true
        if (success) {
            val translateBean = JsonHelper.fromJson(response, TranslateBean::class.java)
            if (StringUtils.isNotEmpty(translateBean?.data?.text)) {
                (dynamicAdapter.data[position] as DynamicBean).post?.city = translateBean?.data?.text
                tvShowCharacter?.isSelected = !tvShowCharacter!!.isSelected
                dynamicAdapter.notifyItemChanged(position + dynamicAdapter.headerLayoutCount)
            }
        } else {
            val translateView = dynamicAdapter.getViewByPosition(position, R.id.a7y)
            if (translateView is TextView) {
                translateView.setText(R.string.y5)
            }
        }
    }

    /**
     * On success, score becomes 1 after a follow and 0 after an unfollow. This matches the dw
     * click, which asks to follow when score is 0. A failure leaves the row unchanged.
     */
    override fun showFollowResult(success: Boolean, response: String?, follow: Boolean, position: Int) {
        if (success) {
            (dynamicAdapter.data[position] as DynamicBean).user?.score = if (follow) 1 else 0
            dynamicAdapter.notifyItemChanged(position)
        }
    }

    override fun createPresenter(): UserPresenter2 {
        return UserPresenter2(this)
    }

    /**
     * Undoes the early like for every row whose post id matches: liked goes back to 0 and hasVideo
     * drops by one, then each row is rebound. Example: a count of 5 shown after the tap returns to
     * 4.
     */
    override fun onLikeFailed(postId: Long) {
        dynamicAdapter.data
            .filter { it.post?.id == postId }
            .forEach {
                val index = dynamicAdapter.data.indexOf(it)
                (dynamicAdapter.data[index] as DynamicBean).liked = 0
                (dynamicAdapter.data[index] as DynamicBean).post!!.hasVideo--
                dynamicAdapter.notifyItemChanged(index)
            }
    }

    override fun showUserPosts(success: Boolean?, response: String?) {
        // Both arguments are asserted non-null before the call.
        onDynamicListLoaded(success!!, response!!)
    }

    /**
     * The map holds one response per path, keyed by ApiPaths.giftListPath and walletPath. If
     * either response is empty, the method returns with no dialog and no toast, giftDialog stays
     * null, and the next gift tap fetches again.
     */
    override fun showGiftDialog(success: Boolean, map: Map<String, String>, toUserId: Long) {
        if (success) {
            val giftListData = map[ApiPaths.giftListPath]
            val myWalletData = map[ApiPaths.walletPath]
            if (StringUtils.isEmpty(giftListData)) {
                return
            }
            if (StringUtils.isEmpty(myWalletData)) {
                return
            }
            val giftListBean = JsonHelper.fromJson(giftListData.toString(), GiftListBean::class.java)
            val walletBean = JsonHelper.fromJson(myWalletData.toString(), MyWalletBean::class.java)
            // The first send listener targets toUserId, the user whose gift tap started this
            // fetch. Later taps replace it in the click handler.
            giftDialog = GiftDialog(context as FragmentActivity, giftListBean, null, walletBean?.data?.wallet?.gold.toString())
            giftDialog!!.setSendListener { g, gi, tg ->
                if (gi != -1) {
                    mPresenter.sendGift(getActivity(), gi, g, toUserId, tg)
                } else {
                    ToastUtils.showToast(context, R.string.wj)
                }
            }

            giftDialog?.show()
        } else {
            // A failed fetch shows toast oh and leaves giftDialog null.
            ToastUtils.showToast(context, R.string.oh)
        }
    }

    override fun onPostDeleted(position: Int) {
        ToastUtils.showToast(context, R.string.mm)
        // Removes the data index given to deletePost. If that was the last item, empty view ci is
        // set.
        dynamicAdapter.remove(position)
        if (dynamicAdapter.data.size == 0) {
            dynamicAdapter.setEmptyView(R.layout.ci)
        }
    }

    /**
     * Mirrors onLikeFailed for a failed unlike: every matching row gets liked set back to 1 and
     * hasVideo raised by one, e.g. from 4 to 5, then the row is rebound.
     */
    override fun onUnlikeFailed(postId: Long) {
        dynamicAdapter.data
            .filter { it.post?.id == postId }
            .forEach {
                val index = dynamicAdapter.data.indexOf(it)
                (dynamicAdapter.data[index] as DynamicBean).liked = 1
                (dynamicAdapter.data[index] as DynamicBean).post!!.hasVideo++
                dynamicAdapter.notifyItemChanged(index)
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Only a result that carries both of this activity's codes and an intent is handled. A
        // missing postId extra reads as 0.
        if (requestCode == this.requestCode && resultCode == this.resultCode && intent != null) {
            val postId = intent.getLongExtra("postId", 0L)

            // Only the first row whose post id matches is removed. If none remain, empty view ci
            // is set.
            dynamicAdapter
                .data
                .indices
                .find { (dynamicAdapter.data[it] as DynamicBean).post?.id == postId }
                ?.let {
                    dynamicAdapter.remove(it)
                    if (dynamicAdapter.data.size == 0) {
                        dynamicAdapter.setEmptyView(R.layout.ci)
                    }
                }
        }
    }

    /**
     * Every view looked up through ViewIds in this activity is expected in layout ai.
     */
    override fun getLayoutId(): Int {
        return R.layout.ai
    }
}
