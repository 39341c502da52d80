/*
 * Shows a leaderboard in one of two styles chosen by the "type" argument: 0 uses the blue theme
 * with gold values, and any other value uses the pink theme with diamond values. initViews reads
 * the type, bindViews themes the views and wires the adapter and listeners, and the presenter is
 * then asked for rankings by loadIncomeRank(rankType, periodCode). Requests come from initData,
 * the first visibility, or a tab change. Every result arrives as a JSON string in onToggled, which
 * fills the top three slots, the list of later ranks and the current user's own row. Views are
 * looked up through findViewCached, whose cache is cleared in onDestroyView.
 */
package app.billing.bridge

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.adapter.RankListAdapter
import app.callback3.ToggleCallback
import app.presenter.IncomeRankPresenter
import resource.ViewIds
import app.ui.BaseFragment
import app.ui.ImageLoader
import app.util.DisplayUtils
import app.util.SpanBuilder
import app.utils.JsonHelper
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.RankListBean
import com.zalronor.fantas.mvp.ui.activity.FanPersonalInfoActivity
import com.zalronor.fantaslite.R

/**
 * Rank list page: shows the top three entries, the remaining ranks in a list,
 * and the current user's own rank entry.
 */
class RankListFragment : BaseFragment<IncomeRankPresenter>(),
        ToggleCallback, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Maps a view id to the view found for it. Only non-null lookups are stored, and the map is
     * cleared when the view hierarchy is destroyed.
     */
    val viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * Stays -1 until initViews runs. Every branch compares it with 0 only, so any other value,
     * including -1, takes the diamond path.
     */
    var rankType: Int = -1
    /**
     * Set once the first load has been requested, so setUserVisibleHint does not load again.
     * initData sets it up front for type 0.
     */
    var exposureReported = false
    /**
     * Created in bindViews. onToggled and the item click handler use it, so they must not run
     * before bindViews.
     */
    lateinit var rankListAdapter: RankListAdapter

    /** Layout resource of this fragment. */
    override fun getLayoutId(): Int = R.layout.dc

    /**
     * Falls back to 0 when there are no arguments or no "type" key. bindViews and initData read
     * rankType, so this must run first.
     */
    override fun initViews(view: View) {
        rankType = arguments?.getInt("type", 0) ?: 0
    }

    override fun bindViews(view: View) {
        // Gender value for which the user info row is shown
        val userType = if (rankType == 0) "M" else "F"

        // Bind the user info container and show/hide based on gender match
        val clRankListUserInfo = findViewCached(ViewIds.clRankListUserInfo) as ConstraintLayout
        // The user row shows only when the user's gender matches the type. For example, with
        // rankType 1 the target is "F", so a user whose gender is "M" gets GONE.
        clRankListUserInfo.visibility =
            if (MyApplication.getCurrentUser().gender == userType) View.VISIBLE else View.GONE

        // Bind RecyclerView with LayoutManager
        (findViewCached(ViewIds.rvRankList) as RecyclerView).layoutManager =
            LinearLayoutManager(context)

        // Create RankListAdapter with rankType
        rankListAdapter = RankListAdapter(rankType)
        (findViewCached(ViewIds.rvRankList) as RecyclerView).adapter = rankListAdapter

        // Links the adapter to the RecyclerView that was just given the same adapter.
        rankListAdapter.bindToRecyclerView(findViewCached(ViewIds.rvRankList) as RecyclerView)

        // Set item child click listener
        rankListAdapter.setOnItemChildClickListener { adapter, childView, position ->
            onRankItemChildClick(adapter, childView, position)
        }

        // Theme colors based on rankType
        val isWealthRank = (rankType == 0)
        // Chooses one of two complete background sets. The container colour, top image, user row
        // and all three tab buttons change together, so a new type must set every one of them.
        if (isWealthRank) {
            (findViewCached(ViewIds.clRankList) as ConstraintLayout)
                .setBackgroundColor(Color.parseColor("#394BEB"))
            (findViewCached(ViewIds.ivRankListTopBg) as ImageView)
                .setBackgroundResource(R.mipmap.t)
            (findViewCached(ViewIds.clRankListUserInfo) as ConstraintLayout)
                .setBackgroundResource(R.drawable.f6)
            (findViewCached(ViewIds.rbtnRankListDay) as RadioButton)
                .setBackgroundResource(R.drawable.n7)
            (findViewCached(ViewIds.rbtnRankListWeek) as RadioButton)
                .setBackgroundResource(R.drawable.n7)
            (findViewCached(ViewIds.rbtnRankListMon) as RadioButton)
                .setBackgroundResource(R.drawable.n7)
        } else {
            (findViewCached(ViewIds.clRankList) as ConstraintLayout)
                .setBackgroundColor(Color.parseColor("#EB398E"))
            (findViewCached(ViewIds.ivRankListTopBg) as ImageView)
                .setBackgroundResource(R.mipmap.o)
            (findViewCached(ViewIds.clRankListUserInfo) as ConstraintLayout)
                .setBackgroundResource(R.drawable.fk)
            (findViewCached(ViewIds.rbtnRankListDay) as RadioButton)
                .setBackgroundResource(R.drawable.n6)
            (findViewCached(ViewIds.rbtnRankListWeek) as RadioButton)
                .setBackgroundResource(R.drawable.n6)
            (findViewCached(ViewIds.rbtnRankListMon) as RadioButton)
                .setBackgroundResource(R.drawable.n6)
        }

        // Set click listeners
        (findViewCached(ViewIds.rgRankList) as RadioGroup).setOnCheckedChangeListener(this)
        (findViewCached(ViewIds.civRankListChampion) as CircleImageView).setOnClickListener(this)
        (findViewCached(ViewIds.civRankListSilver) as CircleImageView).setOnClickListener(this)
        (findViewCached(ViewIds.civRankListBronze) as CircleImageView).setOnClickListener(this)
    }

    /**
     * Only type 0 loads at once, with period code 2, the same code as the zy tab. Other types wait
     * for setUserVisibleHint.
     */
    override fun initData() {
        if (rankType == 0) {
            presenter.loadIncomeRank(rankType, 2)
            exposureReported = true
        }
    }

    /** Creates the presenter for this fragment. */
    override fun createPresenter(): IncomeRankPresenter =
        IncomeRankPresenter(this)

    /**
     * Called by the rank-list adapter's child click dispatcher.
     * If the tapped child is R.id.fr, navigate to that user's profile.
     */
    private fun onRankItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.fr) {
            val args = Bundle()
            // position indexes the adapter's data, which holds only entries with rankIndex above
            // 3. The cast expects every item to be a UserBean.
            val userBean = rankListAdapter.data[position] as RankListBean.DataBean.UserBean
            // A null userId is sent as 0.
            args.putLong("userId", userBean.userId ?: 0L)
            navigateTo(FanPersonalInfoActivity::class.java, args)
        }
    }

    // ---- ToggleCallback: loadIncomeRank result ----
    override fun onToggled(success: Boolean, data: String?) {
        // A successful result must carry non-null data. A null parse result leaves every slot at
        // its cleared placeholder.
        if (success) {
            val rankListResponse: RankListBean? =
                JsonHelper.fromJson(data!!, RankListBean::class.java)

            // Reset all images to the R.color.lu placeholder
            (findViewCached(ViewIds.civRankListChampion) as CircleImageView).setImageResource(R.color.lu)
            (findViewCached(ViewIds.civRankListSilver) as CircleImageView).setImageResource(R.color.lu)
            (findViewCached(ViewIds.civRankListBronze) as CircleImageView).setImageResource(R.color.lu)
            (findViewCached(ViewIds.ivRankListTag) as ImageView).setImageResource(R.color.lu)
            (findViewCached(ViewIds.ivRanKListTip) as ImageView).setImageResource(R.color.lu)
            (findViewCached(ViewIds.civRankListAvatar) as CircleImageView).setImageResource(R.color.lu)

            // Clear all text fields
            (findViewCached(ViewIds.tvRankListChampionNickname) as TextView).text = ""
            (findViewCached(ViewIds.tvRankListSilverNickname) as TextView).text = ""
            (findViewCached(ViewIds.tvRankListBronzeNickname) as TextView).text = ""
            (findViewCached(ViewIds.tvRankListChampionValue) as TextView).text = ""
            (findViewCached(ViewIds.tvRankListSilverValue) as TextView).text = ""
            (findViewCached(ViewIds.tvRankListBronzeValue) as TextView).text = ""
            (findViewCached(ViewIds.tvRanKListValue) as TextView).text = ""
            // This nickname lookup is null-safe, so a missing view is skipped instead of failing
            // the cast.
            findViewCached(ViewIds.tvRankListNickname)?.let { (it as TextView).text = "" }
            (findViewCached(ViewIds.tvRankListPosition) as TextView).text = ""

            // Clear champion/silver/bronze tags (reset to null)
            (findViewCached(ViewIds.civRankListChampion) as CircleImageView).tag = null
            (findViewCached(ViewIds.civRankListSilver) as CircleImageView).tag = null
            (findViewCached(ViewIds.civRankListBronze) as CircleImageView).tag = null

            // Bind top-3 entries (3-branch switch)
            rankListResponse?.data?.list?.take(3)?.forEachIndexed { index, userBean ->
                when (index) {
                    // Slots are assigned by list position, not by rankIndex. For a list ranked 1
                    // to 5, the first three entries fill the champion, silver and bronze slots,
                    // and the rest go to the adapter.
                    0 -> bindTopThree(
                        findViewCached(ViewIds.civRankListChampion) as CircleImageView,
                        findViewCached(ViewIds.tvRankListChampionNickname) as TextView,
                        findViewCached(ViewIds.tvRankListChampionValue) as TextView,
                        userBean
                    )
                    1 -> bindTopThree(
                        findViewCached(ViewIds.civRankListSilver) as CircleImageView,
                        findViewCached(ViewIds.tvRankListSilverNickname) as TextView,
                        findViewCached(ViewIds.tvRankListSilverValue) as TextView,
                        userBean
                    )
                    2 -> bindTopThree(
                        findViewCached(ViewIds.civRankListBronze) as CircleImageView,
                        findViewCached(ViewIds.tvRankListBronzeNickname) as TextView,
                        findViewCached(ViewIds.tvRankListBronzeValue) as TextView,
                        userBean
                    )
                }
            }

            // Set data on adapter: list with rankIndex > 3 (positions 4+)
            val listAfterTop3 = rankListResponse?.data?.list?.filter { it.rankIndex > 3 }
            // The podium entries are removed by rankIndex, not by position. An entry with
            // rankIndex 3 or lower that sits beyond the first three positions appears in neither
            // place.
            rankListAdapter.setNewData(listAfterTop3)

            // Add footer (space) if the "after-top-3" list is empty
            if (listAfterTop3 != null && listAfterTop3.isEmpty()) {
                // A Space footer is added when the filtered list is empty, and also in the failure
                // branch below.
                rankListAdapter.addFooterView(Space(context))
            }

            // Update user position display
            val userInfo = rankListResponse?.data?.user
            // A missing user gives -1 and shows "- -", while 0 or above is shown as is. For
            // example, rankIndex 0 shows "0".
            val userRankIndex = userInfo?.rankIndex ?: -1
            if (userRankIndex >= 0) {
                (findViewCached(ViewIds.tvRankListPosition) as TextView)
                    .text = userRankIndex.toString()
            } else {
                (findViewCached(ViewIds.tvRankListPosition) as TextView)
                    .text = "- -"
            }

            // Update user avatar
            ImageLoader.loadUrlLogged(
                context,
                findViewCached(ViewIds.civRankListAvatar) as CircleImageView,
                userInfo?.avatar
            )

            // Update user nickname
            (findViewCached(ViewIds.tvRankListNickname) as TextView).text = userInfo?.nickname

            // Update rank-type indicator icon and value
            if (rankType == 0) {
                // Wealth rank: gold icon
                ImageLoader.loadUrlLogged(
                    context,
                    findViewCached(ViewIds.ivRankListTag) as ImageView,
                    userInfo?.wealthIconUrl
                )
                (findViewCached(ViewIds.ivRanKListTip) as ImageView)
                    .setImageResource(R.mipmap.fh)
                (findViewCached(ViewIds.tvRanKListValue) as TextView)
                    .text = userInfo?.goldText
            } else {
                // Charm rank: diamond icon
                ImageLoader.loadUrlLogged(
                    context,
                    findViewCached(ViewIds.ivRankListTag) as ImageView,
                    userInfo?.charmIconUrl
                )
                (findViewCached(ViewIds.ivRanKListTip) as ImageView)
                    .setImageResource(R.mipmap.fe)
                (findViewCached(ViewIds.tvRanKListValue) as TextView)
                    .text = userInfo?.diamondText
            }
        } else {
            // On failure: add space footer
            rankListAdapter.addFooterView(Space(context))
        }
    }

    /** Binds a top-3 entry (champion/silver/bronze) to the given avatar and text views. */
    fun bindTopThree(
        avatarView: ImageView,
        nicknameView: TextView,
        valueView: TextView,
        userBean: RankListBean.DataBean.UserBean
    ) {
        // The userId stored in the tag is what onClick reads to open the profile.
        avatarView.tag = userBean.userId
        ImageLoader.loadUrlLogged(context, avatarView, userBean.avatar)
        nicknameView.text = userBean.nickname

        // Builds the value line as a 16dp by 16dp icon, then a tab, then the value text, all
        // applied to valueView as one spanned text.
        val spanBuilder = SpanBuilder()
        if (rankType == 0) {
            // Wealth rank: append gold icon + gold text
            spanBuilder.appendBitmap(
                context,
                R.mipmap.fh,
                DisplayUtils.dp2pxWithoutContext(16f),
                DisplayUtils.dp2pxWithoutContext(16f)
            )
            spanBuilder.append("\t${userBean.goldText}")
        } else {
            // Charm rank: append diamond icon + diamond text
            spanBuilder.appendBitmap(
                context,
                R.mipmap.fe,
                DisplayUtils.dp2pxWithoutContext(16f),
                DisplayUtils.dp2pxWithoutContext(16f)
            )
            spanBuilder.append("\t${userBean.diamondText}")
        }
        spanBuilder.applyTo(valueView)
    }

    // ---- OnCheckedChangeListener: RadioGroup tab selection ----
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Each tab requests its own period code: zw gives 1, zx gives 3 and zy gives 2. The result
        // comes back through onToggled, which redraws every section.
        when (checkedId) {
            R.id.zw -> presenter.loadIncomeRank(rankType, 1)
            R.id.zx -> presenter.loadIncomeRank(rankType, 3)
            R.id.zy -> presenter.loadIncomeRank(rankType, 2)
        }
    }

    // ---- OnClickListener: avatar click to navigate to profile ----
    override fun onClick(v: View) {
        val userId = v.tag
        // The tag must hold a Long when it is not null. Slots cleared in onToggled have a null tag
        // and do nothing. A userId of 0 opens the profile, while -1 does not.
        if (userId != null && userId as Long > -1L) {
            val args = Bundle()
            args.putLong("userId", userId)
            navigateTo(FanPersonalInfoActivity::class.java, args)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Loads once, the first time the fragment becomes visible with its view created and while
        // it is added. Type 0 was already flagged in initData, so only other types load here.
        if (view != null && isVisibleToUser && isAdded && !exposureReported) {
            presenter.loadIncomeRank(rankType, 2)
            exposureReported = true
        }
    }

    // ---- viewCache helper ----
    fun findViewCached(id: Int): View? {
        viewCache[id]?.let { return it }
        // A miss returns null without storing anything, so a later call looks again. Before the
        // view exists, an id that is not cached always returns null.
        val view = getView()?.findViewById<View>(id) ?: return null
        viewCache[id] = view
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The cache is cleared after the view is destroyed, so a recreated view is looked up fresh and
     * views from the old hierarchy are not kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
