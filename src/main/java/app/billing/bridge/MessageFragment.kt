/*
 * Hosts two pages in a ViewPager, recent contacts and call records, with a row of text tabs bound
 * to the pager. A clear button appears only on the first page and opens a popup menu. The menu's
 * actions ask for confirmation in a HintDialog before they mark every conversation as read or
 * clear the first page's conversations. The fragment also shows and hides a
 * notification-permission banner. It tells the NIM MsgService which P2P chatting account is
 * active, depending on whether the fragment is hidden or visible.
 */
package app.billing.bridge

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.adapter.FragmentListPagerAdapter
import app.presenter.EmptyTask
import resource.ViewIds
import app.ui.BaseFragment
import app.util.DisplayUtils
import com.base.common.view.magicindicator.MagicIndicator
import com.base.common.view.magicindicator.buildins.commonnavigator.CommonNavigator
import com.zalronor.fantas.mvp.view.SimplePagerTitleView
import com.zalronor.fantaslite.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import app.dialog.HintDialog
import indicator.IndicatorPagerBinder
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.hjq.permissions.XXPermissions
import androidx.core.widget.PopupWindowCompat

class MessageFragment : BaseFragment<EmptyTask>(), View.OnClickListener {

    // region 成员变量

    private val titleResIds = listOf(R.string.s8, R.string.s9)
    /**
     * Order matters. Index 0 must be RecentContactsFragment for the clear button and
     * clearFirstFragmentMessages, and each index is titled by the same index in titleResIds.
     */
    private val fragments = arrayListOf<Fragment>()
    /**
     * Holds the menu while it is shown, and is reset to null when a second tap closes it.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * When true, the banner's visibility is checked again against the permission each time the
     * fragment is unhidden. Closing the banner resets it.
     */
    private var permissionBannerShown = false

    // 按 id 缓存已查找到的视图，视图销毁时清空
    private val viewCache = LinkedHashMap<Int, View>()

    // endregion

    // region BaseFragment 实现

    override fun getLayoutId(): Int = R.layout.d8

    override fun createPresenter(): EmptyTask = EmptyTask()

    override fun initViews(view: View) {}

    override fun initData() {}

    override fun bindViews(view: View) {
        // Clearing first keeps a repeated bindViews from adding duplicate pages.
        fragments.apply {
            clear()
            add(RecentContactsFragment())
            add(CallRecordFragment())
        }
        findCachedView<ViewPager>(ViewIds.vpMessage)!!.run {
            adapter = FragmentListPagerAdapter(childFragmentManager, fragments)
            // Keeping every page offscreen (here 2) stops the pager from destroying the other
            // page's view when the user switches tabs.
            offscreenPageLimit = fragments.size
        }
        setupTabs()
        findCachedView<Button>(ViewIds.btnConfirm)!!.setOnClickListener(this)
        findCachedView<ImageButton>(ViewIds.iBtnClose)!!.setOnClickListener(this)
        findCachedView<FrameLayout>(ViewIds.flMessageClear)!!.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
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

    // region 标签指示器

    private fun setupTabs() {
        findCachedView<MagicIndicator>(ViewIds.mIMessage)!!.let { mi ->
            val navigator = CommonNavigator(context).apply {
                adapter = object : CommonNavigatorAdapter() {
                    // The tab count follows fragments.size, so titleResIds needs at least as many
                    // entries, or titleResIds[index] throws.
                    override fun getCount(): Int = fragments.size
                    // Returning null means no indicator is drawn under the tabs.
                    override fun getIndicator(context: Context): IPagerIndicator? = null
                    override fun getTitleView(context: Context, index: Int): IPagerTitleView = SimplePagerTitleView(context).apply {
                        setText(titleResIds[index])
                        normalColor = DisplayUtils.getColorValue(context, R.color.ba)
                        selectedColor = DisplayUtils.getColorValue(context, R.color.c_)
                        textSize = 20f
                        normalSize = 17f
                        textSize = 20f
                        // Tapping a tab jumps the pager to that page. The binding below keeps the
                        // selected tab in step when the user swipes.
                        setOnClickListener {
                            findCachedView<ViewPager>(ViewIds.vpMessage)!!.currentItem = index
                        }
                    }
                }
            }
            mi.navigator = navigator
            IndicatorPagerBinder.bind(mi, findCachedView<ViewPager>(ViewIds.vpMessage))
        }
        findCachedView<ViewPager>(ViewIds.vpMessage)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // The clear button is visible only while page 0 is selected.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    findCachedView<FrameLayout>(ViewIds.flMessageClear)!!.visibility = View.VISIBLE
                } else {
                    findCachedView<FrameLayout>(ViewIds.flMessageClear)!!.visibility = View.GONE
                }
            }
        })
    }

    // endregion

    // region 点击事件

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ds -> {
                // 前往授权
                XXPermissions.with(context).permission(
                    "android.permission.NOTIFICATION_SERVICE"
                ).request(BroadcastBridgeListener(this))
            }
            R.id.n8 -> {
                // 关闭权限提示
                findCachedView<RelativeLayout>(ViewIds.rlMessagePermission)!!.visibility = View.GONE
                permissionBannerShown = false
            }
            R.id.lz -> {
                // Acts as a toggle. A tap while the menu is showing dismisses it, and the next tap
                // builds a new one.
                if (popupWindow?.isShowing == true) {
                    popupWindow!!.dismiss()
                    popupWindow = null
                } else {
                    showMoreMenu()
                }
            }
        }
    }

    private fun showMoreMenu() {
        val context = context as FragmentActivity
        val layout = LinearLayout.inflate(context, R.layout.hp, null)
        val markAllReadBtn: Button = layout.findViewById(R.id.e4)
        val clearMessagesBtn: Button = layout.findViewById(R.id.e3)
        // Wraps its content in width, but its height is fixed at 91dp converted to pixels.
        popupWindow = PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(context, 91F)).apply {
            isOutsideTouchable = true
            isFocusable = true
        }
        markAllReadBtn.setOnClickListener { onMarkAllReadClick(context) }
        clearMessagesBtn.setOnClickListener { onClearMessagesClick(context) }
        // Drops the menu below the clear button, aligned to the end edge and shifted 1dp toward
        // the start.
        PopupWindowCompat.showAsDropDown(popupWindow!!, findCachedView<FrameLayout>(ViewIds.flMessageClear)!!,
            -DisplayUtils.dp2px(context, 1F), 0, Gravity.END)
    }

    private fun onMarkAllReadClick(context: Context) {
        // The popup is dismissed right away. The unread counts are cleared only if the dialog is
        // confirmed.
        HintDialog(context, 3).apply {
            setConfirmListener { clearAllUnreadCount() }
        }.show()
        popupWindow!!.dismiss()
    }

    private fun onClearMessagesClick(context: Context) {
        // Same flow as mark-all-read. The conversations are removed only on confirmation.
        HintDialog(context, 4).apply {
            setConfirmListener { clearFirstFragmentMessages() }
        }.show()
        popupWindow!!.dismiss()
    }

    private fun clearAllUnreadCount() {
        // Clears the unread counts for every session in the NIM message service.
        NIMClient.getService(MsgService::class.java).clearAllUnreadCount()
    }

    private fun clearFirstFragmentMessages() {
        // Checks both the list and the type, so nothing happens if the first page is not
        // RecentContactsFragment.
        if (fragments.size > 0 && fragments.first() is RecentContactsFragment) {
            (fragments.first() as RecentContactsFragment).clearAllConversations()
        }
    }

    // endregion

    // region 生命周期

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // While hidden, no chatting account is set for P2P sessions.
            NIMClient.getService(MsgService::class.java).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.P2P)
        } else {
            // The banner is re-evaluated only if it was marked shown, so a closed banner stays
            // closed.
            if (permissionBannerShown) {
                if (XXPermissions.isGranted(
                        context, "android.permission.NOTIFICATION_SERVICE"
                    )
                ) {
                    findCachedView<RelativeLayout>(ViewIds.rlMessagePermission)!!.visibility = View.GONE
                } else {
                    findCachedView<RelativeLayout>(ViewIds.rlMessagePermission)!!.visibility = View.VISIBLE
                }
            }
            // While visible, the P2P chatting account is set to "all".
            NIMClient.getService(MsgService::class.java).setChattingAccount("all", SessionTypeEnum.P2P)
        }
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onHiddenChanged when resuming, choosing "all" or none depending on whether the
        // fragment is currently visible.
        if (isVisible) {
            NIMClient.getService(MsgService::class.java).setChattingAccount("all", SessionTypeEnum.P2P)
        } else {
            NIMClient.getService(MsgService::class.java).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.P2P)
        }
    }

    // endregion

    companion object {
        /** The notification permission's result, handed on by BroadcastBridgeListener: the banner goes once it is granted. */
        @JvmStatic
        fun handlePermissionResult(fragment: MessageFragment, perms: List<*>, allGranted: Boolean) {
            // Only a full grant hides the banner. A denial leaves it as it is.
            if (allGranted) {
                fragment.findCachedView<RelativeLayout>(ViewIds.rlMessagePermission)!!.visibility = View.GONE
            }
        }
    }
}
