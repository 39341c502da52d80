/*
 * Shows the current user's profile tab and sends taps on its rows to other screens. The header
 * shows avatar, text fields, id, region icon, follow, fan and visitor counts, and the gold
 * balance. initData first fills the header from cached user JSON in preferences. Each time the
 * fragment resumes while visible, or is shown again, it asks its SettingsPresenter3 for the user
 * and the wallet, and the parsed results come back through the overridden showCurrentUser and
 * showWallet. Those methods keep the beans in fields: userBean gates the edit-info tap, and the
 * copy button reads the id text that showCurrentUser wrote.
 */
package app.billing.bridge

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.MyUserBean
import com.zalronor.fantas.mvp.bean.MyWalletBean
import com.zalronor.fantas.mvp.ui.activity.FanBlackListActivity
import com.zalronor.fantas.mvp.ui.activity.FanFollowActivity
import com.zalronor.fantas.mvp.ui.activity.FanMessageCallRecordActivity
import com.zalronor.fantas.mvp.ui.activity.FanPersonalInfoActivity
import com.zalronor.fantas.mvp.ui.activity.FanSettingActivity
import com.zalronor.fantas.mvp.ui.activity.FanVisitActivity
import com.zalronor.fantas.mvp.ui.activity.FanWalletActivity
import com.zalronor.fantas.mvp.view.SwitchButton
import com.zalronor.fantaslite.R

import resource.ViewIds
import app.ui.ActivityNavigator
import app.ui.BaseFragment
import app.ui.ImageLoader
import app.event.Event
import app.presenter.SettingsPresenter3
import app.util.PreferenceUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.callback3.NickNameView
import app.utils.JsonHelper

class MineFragment : BaseFragment<SettingsPresenter3>(), NickNameView, View.OnClickListener,
    SwitchButton.OnSwitchChangedListener {

    private val requestCodeOne = 4001
    private val requestCodeTwo = 5001
    /**
     * Set by both handleEvent and showWallet, and whichever runs last wins.
     */
    private var walletBean: MyWalletBean? = null

    /**
     * Only "update_wallet" events are handled. The payload must be a MyWalletBean, or the cast
     * throws. The stored value does not redraw the gold text, which is updated only in
     * showWallet.
     */
    override fun handleEvent(event: Event<*>) {
        when (event.name) {
            "update_wallet" -> {
                walletBean = event.data as MyWalletBean
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.d_
    override fun initViews(view: View?) {
    }

    override fun initData() {
        // Cached JSON lets the header render before any presenter refresh returns. An empty or
        // missing value skips rendering, so the views keep their layout defaults.
        val userInfo = PreferenceUtils.getString("user_info")
        if (StringUtils.isNotEmpty(userInfo)) {
            showCurrentUser(userInfo)
        }
    }

    override fun bindViews(view: View?) {
        // Each listed view routes to onClick below, so a view added here also needs a matching
        // branch there, or its taps do nothing.
        requireView().findViewById<ConstraintLayout>(ViewIds.clMySetting).setOnClickListener(this)
        requireView().findViewById<CircleImageView>(ViewIds.civAvatar).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(ViewIds.clMyWallet).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(ViewIds.clMyBlackList).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.llMyFollowing).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.llMyFans).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.llMyVisit).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(ViewIds.clMyEditInfo).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(ViewIds.clMyMessageCallRecordList).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(ViewIds.clMyBackpack).setOnClickListener(this)
        requireView().findViewById<ImageButton>(ViewIds.iBtnMyCopyId).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // A fresh Bundle is made per click and is filled only by the branches that pass extras.
        val bundle = Bundle()
        when (v.id) {
            ViewIds.clMySetting ->
                ActivityNavigator.start(activity, FanSettingActivity::class.java)
            ViewIds.civAvatar -> {
                // This id comes from the application-level current user, not from the parsed
                // userBean that the edit-info branch uses.
                bundle.putLong("userId", MyApplication.getCurrentUser().id)
                ActivityNavigator.startIfAlive(activity, FanPersonalInfoActivity::class.java, bundle)
            }
            ViewIds.clMyWallet -> context?.let {
                FanWalletActivity.start(
                    it,
                    "from=myTab"
                )
            }

            ViewIds.clMyBlackList ->
                ActivityNavigator.start(activity, FanBlackListActivity::class.java)
            ViewIds.llMyFollowing -> {
                // The same follow screen serves both lists, and like_type picks which one: 0 here,
                // 1 for the fans branch below.
                bundle.putInt("like_type", 0)
                ActivityNavigator.startIfAlive(activity, FanFollowActivity::class.java, bundle)
            }

            ViewIds.llMyFans -> {
                bundle.putInt("like_type", 1)
                ActivityNavigator.startIfAlive(activity, FanFollowActivity::class.java, bundle)
            }

            ViewIds.llMyVisit ->
                ActivityNavigator.start(activity, FanVisitActivity::class.java)
            ViewIds.clMyEditInfo -> {
                // Taps are ignored until showCurrentUser has parsed a user. If the bean exists but
                // has no user, id 0 is passed instead.
                if (userBean == null) return
                bundle.putLong("userId", userBean?.data?.user?.id ?: 0)
                ActivityNavigator.startIfAlive(activity, FanPersonalInfoActivity::class.java, bundle)
            }

            ViewIds.clMyMessageCallRecordList ->
                ActivityNavigator.start(activity, FanMessageCallRecordActivity::class.java)
            ViewIds.clMyBackpack ->
                ToastUtils.show(context, R.string.sg)
            // Copies whatever the id TextView currently shows, so it depends on showCurrentUser
            // having run first.
            ViewIds.iBtnMyCopyId -> context?.let {
                copyUserId(
                    it,
                    requireView().findViewById<TextView>(ViewIds.tvMyId).text.toString()
                )
            }
        }
    }

    private fun copyUserId(context: Context, userId: String) {
        val cmb: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("copy_userId", userId)
        cmb.setPrimaryClip(clipData)
        ToastUtils.showShort(context, R.string.si)
    }

    override fun onSwitchCheckedChanged(view: SwitchButton, isChecked: Boolean) {


    }

    /**
     * Replaced on every showCurrentUser call, including with null when parsing fails, which then
     * disables the edit-info tap.
     */
    private var userBean: MyUserBean? = null

    /**
     * This callback receives the wallet response. A null parse or a missing gold field shows "0"
     * instead of leaving stale text.
     */
    override fun showWallet(response: String) {
        walletBean = JsonHelper.fromJson(response, MyWalletBean::class.java)
        requireView().findViewById<TextView>(ViewIds.tvMyGold).text =
            (walletBean?.data?.wallet?.gold ?: 0).toString()
    }

    override fun showCurrentUser(response: String) {
        // The block below runs only for a parsed bean. The fields after it are written even when
        // userBean is null, so they receive null text.
        userBean = JsonHelper.fromJson(response, MyUserBean::class.java)
        if (userBean != null) {
            ImageLoader.loadUrlLogged(context, requireView().findViewById<CircleImageView>(ViewIds.civAvatar), userBean?.data?.user?.avatar)
            requireView().findViewById<TextView>(ViewIds.tvNickName).text =
                userBean?.data?.user?.intro
            val friendCount = userBean?.data?.user?.friendCount ?: 0
            // A friendCount of 3 shows the badge. Zero, or a missing user or count (which becomes
            // 0), hides it with GONE so it takes no space.
            if (friendCount > 0) {
                requireView().findViewById<ImageView>(ViewIds.ivMyVip).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(ViewIds.ivMyVip).visibility =
                    View.GONE
            }
            requireView().findViewById<TextView>(ViewIds.tvMyAge).text =
                userBean?.data?.user?.constellation?.toString()
        }
        // For a null id, Kotlin's toString on a nullable Long yields the string "null", and that
        // text is what the copy button would then copy.
        requireView().findViewById<TextView>(ViewIds.tvMyId).text =
            userBean?.data?.user?.id.toString()
        // The region image is set only when an icon resource comes back, so otherwise the previous
        // image stays.
        userBean?.data?.user?.getCountySquareIcon(context as FragmentActivity)?.let {
            requireView().findViewById<CircleImageView>(ViewIds.civMyRegion)
                .setImageResource(it)
        }
        requireView().findViewById<TextView>(ViewIds.tvMyFollowing).text =
            userBean?.data?.user?.likeCountText
        requireView().findViewById<TextView>(ViewIds.tvMyFollowers).text =
            userBean?.data?.user?.fansCountText
        requireView().findViewById<TextView>(ViewIds.tvMyVisitor).text =
            userBean?.data?.user?.viewedCountText
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment through a hide/show transaction does not trigger onResume, so both
        // refreshes are repeated here. The view check avoids refreshing before the layout exists.
        if (!hidden && view != null) {
            presenter.refreshUser()
            presenter.refreshWallet()
        }
    }

    override fun onResume() {
        super.onResume()
        // Requiring isVisible means a hidden fragment does not refresh on resume, and
        // onHiddenChanged covers it once it is shown.
        if (view != null && isAdded && isVisible) {
            presenter.refreshUser()
            presenter.refreshWallet()
        }
    }

    override fun createPresenter(): SettingsPresenter3 {
        // The fragment passes itself as the presenter's view, which is how the showCurrentUser and
        // showWallet callbacks reach it.
        return SettingsPresenter3(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        // Visibility flag, only set from outside through setVisible
        private var sVisibleToUser: Boolean = false
        fun setVisible(visible: Boolean) {
            sVisibleToUser = visible
        }
    }

}
