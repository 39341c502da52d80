/*
 * Hosts a tabbed list screen made of a ViewPager of list pages, a tab strip, a region picker popup
 * and a button to a rank list. initViews fills two parallel lists, tab title string ids and list
 * fragments, and bindViews then wires the pager, the tab strip and the click listeners from them,
 * so both lists must stay aligned by index. The presenter reports back through the overridden
 * callbacks: a loaded user config goes to analytics, and a coupon status with no time left makes
 * every child list refresh. A coupon-used event triggers a delayed data request, and a region
 * picked in the popup is pushed to the list on the current tab.
 */
package app.billing.bridge

import androidx.core.widget.PopupWindowCompat
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.base.common.view.CircleImageView
import com.base.common.view.magicindicator.MagicIndicator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.base.common.view.magicindicator.buildins.commonnavigator.CommonNavigator
import com.base.common.view.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.CouponFreeBean
import com.zalronor.fantas.mvp.bean.UserConfigBean
import com.zalronor.fantas.mvp.ui.activity.FanRankListActivity
import com.zalronor.fantaslite.R
import app.adapter.FragmentListPagerAdapter
import app.adapter.RegionAdapter
import app.presenter.ChatCallbackTask
import resource.ViewIds
import app.ui.BaseFragment
import app.ui.RxSchedulers
import app.util.BaseObserver
import app.util.DisplayUtils
import app.utils.FirebaseTracker
import app.utils.JsonHelper
import app.api.AnalyticsReporter
import app.callback3.NotificationView
import app.event.Event
import country.Country
import app.api2.ApiPaths
import indicator.IndicatorPagerBinder
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import java.util.ArrayList

/**
 * Acts as its own click listener and as the NotificationView handed to the ChatCallbackTask
 * presenter in createPresenter.
 */
class FateListFragment : BaseFragment<ChatCallbackTask>(), NotificationView, View.OnClickListener {

    /**
     * Region name shown while the ny tab is selected; starts as the user's region in bindViews and
     * changes only when a region is picked on that tab.
     */
    private var worldName: String? = null
    /**
     * Region name tracked for the nx tab, set together with localWorldFlagRes.
     */
    private var localWorldName: String? = null
    /**
     * Kept so the region item click can dismiss the popup; replaced each time showWorldPicker
     * runs.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Assigned in bindViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var examplePagerAdapter: FragmentListPagerAdapter
    /**
     * Flag drawable ids; -1 only until bindViews copies the user's country icon into both.
     */
    private var localWorldFlagRes = -1
    private var globalWorldFlagRes = -1
    /**
     * Passed to every tab page as selected_url, whatever that page's own api_url is.
     */
    private val selectedUrl = ApiPaths.recommendUserListPath
    /**
     * Parallel to mDataList: fragments[i] is the page for the tab titled mDataList[i]; the tab
     * count, title lookup and region click all index both lists with the same position.
     */
    private val fragments = ArrayList<Fragment>()
    private val mDataList = ArrayList<Int>()

    /**
     * A null bean or null data counts as 0 seconds left. Any value of 0 or below asks each
     * FateListFragment2 page to auto-refresh its list; a positive value or an unsuccessful call
     * changes nothing.
     */
    override fun setFriendStatus(isSuccess: Boolean, response: String?) {
        if (isSuccess) {
            val couponFreeBean = JsonHelper.fromJson(response!!, CouponFreeBean::class.java)
            val expireAfterSecond = if (couponFreeBean != null && couponFreeBean.data != null)
                couponFreeBean.data!!.expireAfterSecond
            else 0

            if (expireAfterSecond <= 0) {
                fragments.forEach {
                    if (it is FateListFragment2) {
                        // The safe call skips a page whose lookup returns null.
                        it.findViewCached<SmartRefreshLayout>(ViewIds.slFateList)?.autoRefresh()
                    }
                }
            }
        }
    }

    /**
     * Only starts the presenter's user config load; no list data is requested here.
     */
    override fun initData() {
        presenter.loadUserConfig()
    }

    /**
     * Every lookup goes through requireView(), which throws IllegalStateException when the
     * fragment has no view yet, so this must run once the view exists.
     */
    override fun bindViews(view: View) {

        // The cast needs the fragment's context to be a FragmentActivity. Both flags start from
        // the user's country icon, so either region tab shows it before any pick.
        localWorldFlagRes = MyApplication.getCurrentUser().getCountySquareIcon(context as FragmentActivity)
        globalWorldFlagRes = localWorldFlagRes

        // Both names start as the user's region; later picks change them separately.
        localWorldName = MyApplication.getCurrentUser().region
        worldName = localWorldName

        examplePagerAdapter = FragmentListPagerAdapter(childFragmentManager, fragments)
        requireView().findViewById<ViewPager>(ViewIds.vpFate).adapter = examplePagerAdapter
        // Keeps every tab fragment alive, so updateCity and the refresh always reach a live
        // list. This relies on initViews having filled fragments before this runs; an empty list
        // gives a limit of 0.
        requireView().findViewById<ViewPager>(ViewIds.vpFate).offscreenPageLimit = fragments.size

        // setupTabIndicator reads fragments.size and mDataList, so it also depends on initViews
        // having run.
        setupTabIndicator()

        // Starts on the first tab, which initViews fills with the nz title and the recommend list.
        requireView().findViewById<ViewPager>(ViewIds.vpFate).currentItem = 0
        // Both views report to onClick, which dispatches by view id.
        requireView().findViewById<LinearLayout>(ViewIds.llLocalWorld).setOnClickListener(this)
        requireView().findViewById<ImageButton>(ViewIds.iBtnFateRankList).setOnClickListener(this)
    }

    override fun handleEvent(event: Event<*>?) {
        // Any other event name, or a null event, is ignored.
        if (event?.name == "ws/callCoupon/used") {
            // The timer emits once after one second and then completes; the request runs in
            // onComplete, so the emitted value itself is unused.
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.ioToMain())
                .subscribe(object : BaseObserver<Long>() {
                    override fun onComplete() {
                        presenter.requestData()
                    }
                })
        }
    }

    /**
     * Builds a new popup on every call: a two-column grid of regions dropped down from
     * llLocalWorld.
     */
    private fun showWorldPicker() {
        // Shadows the fragment's context with a FragmentActivity cast; any other host type throws
        // ClassCastException here.
        val context = this.context as FragmentActivity
        val contentView = LinearLayout.inflate(context, R.layout.ho, null)
        val rvRegion = contentView.findViewById<RecyclerView>(R.id.a1m)
        rvRegion.layoutManager = GridLayoutManager(context, 2)
        rvRegion.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Each item gets 7 dp of spacing left, right and below, converted to pixels on
                // every call.
                val space = DisplayUtils.dp2px(context, 7f)
                outRect.set(space, 0, space, space)
            }
        })
        // The adapter receives the region name currently shown in tvLocalWorld.
        val fateGlobalAdapter = RegionAdapter(requireView().findViewById<TextView>(ViewIds.tvLocalWorld).text.toString())
        rvRegion.adapter = fateGlobalAdapter
        // the first item ("ALL") spans both columns
        fateGlobalAdapter.setSpanSizeLookup { manager, position ->
            if (position == 0) 2 else 1
        }
        val regions = ArrayList<Country>()

        // The "ALL" entry has a null iso3, so choosing it passes null to updateCity.
        regions.add(
            Country(
                -1, "", "ALL", null,
                DisplayUtils.getStringValue(context, R.string.nu), R.mipmap.d7
            )
        )
        // Six fixed regions follow ALL, giving seven items in all, each passing its code for the
        // three text values.
        regions.add(Country(-1, "", "IDN", "IDN", "IDN", R.drawable.icon_counties_square_idn))
        regions.add(Country(-1, "", "IND", "IND", "IND", R.drawable.icon_counties_square_ind))
        regions.add(Country(-1, "", "BRA", "BRA", "BRA", R.drawable.icon_counties_square_bra))
        regions.add(Country(-1, "", "PHL", "PHL", "PHL", R.drawable.icon_counties_square_phl))
        regions.add(Country(-1, "", "USA", "USA", "USA", R.drawable.icon_counties_square_usa))
        regions.add(Country(-1, "", "VNM", "VNM", "VNM", R.drawable.icon_counties_square_vnm))
        fateGlobalAdapter.setNewData(regions)
        // getData() holds the list given to setNewData, so position 0 is ALL.
        fateGlobalAdapter.setOnItemClickListener { adapter, view, position ->
            val country = fateGlobalAdapter.getData()[position] as Country
            // The branch follows the title id of the tab now shown, read from mDataList at the
            // pager's current index; a tab with any other id updates nothing, but the popup still
            // closes below.
            when (mDataList[requireView().findViewById<ViewPager>(ViewIds.vpFate).currentItem]) {
                // Updates the local flag and name, the header views and the current page's city.
                R.string.nx -> {
                    localWorldFlagRes = country.flagResId
                    localWorldName = country.translatedName
                    requireView().findViewById<CircleImageView>(
                        ViewIds.civLocalWorld
                    ).setImageResource(country.flagResId)
                    requireView().findViewById<TextView>(
                        ViewIds.tvLocalWorld
                    ).text = country.translatedName
                    // The cast holds because createTabFragment only ever builds FateListFragment2
                    // instances.
                    val fragment = fragments[requireView().findViewById<ViewPager>(ViewIds.vpFate).currentItem]
                    (fragment as FateListFragment2).updateCity(country.iso3)
                }

                // Same steps with the global fields, which onSelected restores into the header
                // whenever the ny tab is shown again.
                R.string.ny -> {
                    globalWorldFlagRes = country.flagResId
                    worldName = country.translatedName
                    requireView().findViewById<CircleImageView>(
                        ViewIds.civLocalWorld
                    ).setImageResource(country.flagResId)
                    requireView().findViewById<TextView>(
                        ViewIds.tvLocalWorld
                    ).text = country.translatedName
                    (fragments[requireView().findViewById<ViewPager>(ViewIds.vpFate).currentItem] as FateListFragment2)
                        .updateCity(country.iso3)
                }

                else -> {
                }
            }
            popupWindow?.dismiss()
        }

        // 182 dp wide and as tall as its content; being focusable lets a back press or an outside
        // touch close it, which fires the dismiss listener.
        popupWindow = PopupWindow(contentView, DisplayUtils.dp2px(context, 182f), WindowManager.LayoutParams.WRAP_CONTENT, true)
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.isFocusable = true
        // Every dismissal, by pick or by outside touch, hides vFateGlobal.
        popupWindow!!.setOnDismissListener {
            requireView().findViewById<View>(ViewIds.vFateGlobal).visibility = View.GONE
        }
        // Gravity.END lines the popup up with the end edge of llLocalWorld, with no offset.
        PopupWindowCompat.showAsDropDown(popupWindow!!, requireView().findViewById<LinearLayout>(ViewIds.llLocalWorld), 0, 0, Gravity.END)
    }

    override fun createPresenter(): ChatCallbackTask {
        return ChatCallbackTask(this)
    }

    /**
     * The title count comes from fragments.size while each title is read from mDataList, so a
     * fragments list longer than mDataList would throw on lookup.
     */
    private fun setupTabIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setAdjustMode(false)
        commonNavigator.setAdapter(object : com.base.common.view.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getTitleView(context: Context, index: Int): com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val view = LinearLayout.inflate(context, R.layout.bi, null)
                var iconView = view.findViewById<ImageView>(R.id.r3)
                val tvTabName = view.findViewById<TextView>(R.id.a_o)
                // The Int is taken as a string resource id.
                tvTabName.setText(mDataList[index])
                // Both branches hide the icon, so no tab shows it.
                when (mDataList[index]) {
                    R.string.nz -> {
                        iconView.visibility = android.view.View.GONE
                    }
                    else -> {
                        iconView.visibility = android.view.View.GONE
                    }
                }
                commonPagerTitleView.setContentView(view)
                // A tap moves the pager to this tab and logs an analytics event chosen by the
                // tab's title id, carrying the current user id; an id with no branch logs nothing.
                commonPagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager>(ViewIds.vpFate).currentItem = index
                    when (mDataList[index]) {
                        R.string.m9 -> {
                            val bundle = Bundle()
                            bundle.putLong("userId", MyApplication.getCurrentUser().id)
                            FirebaseTracker.getInstance().logEventWithBundle("Main_list_view_follow", bundle)
                        }
                        R.string.nt -> {
                            val bundle = Bundle()
                            bundle.putLong("userId", MyApplication.getCurrentUser().id)
                            FirebaseTracker.getInstance().logEventWithBundle("Main_list_view_game", bundle)
                        }
                        R.string.nx -> {
                            val bundle = Bundle()
                            bundle.putLong("userId", MyApplication.getCurrentUser().id)
                            FirebaseTracker.getInstance().logEventWithBundle("Main_list_view_nearby", bundle)
                        }
                        R.string.ny -> {
                            val bundle = Bundle()
                            bundle.putLong("userId", MyApplication.getCurrentUser().id)
                            FirebaseTracker.getInstance().logEventWithBundle("Main_list_view_new", bundle)
                        }
                        R.string.nz -> {

                            val bundle = Bundle()
                            bundle.putLong("userId", MyApplication.getCurrentUser().id)
                            FirebaseTracker.getInstance().logEventWithBundle("Main_list_view_popular", bundle)
                        }
                    }

                }
                commonPagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    // This index is the one the navigator passes, not the outer one. Only the ny
                    // tab shows llLocalWorld, refilled from globalWorldFlagRes and worldName;
                    // every other tab hides it.
                    override fun onSelected(index: Int, totalCount: Int) {
                        tvTabName.setTextColor(DisplayUtils.getColorValue(context, R.color.mm))
                        when (mDataList[index]) {
                            R.string.nx -> {
                                requireView().findViewById<LinearLayout>(ViewIds.llLocalWorld).visibility = View.GONE
                            }
                            R.string.ny -> {
                                requireView().findViewById<LinearLayout>(ViewIds.llLocalWorld).visibility = View.VISIBLE
                                requireView().findViewById<CircleImageView>(ViewIds.civLocalWorld).setImageResource(globalWorldFlagRes)
                                requireView().findViewById<TextView>(ViewIds.tvLocalWorld).text = worldName
                            }
                            R.string.nz -> {
                                requireView().findViewById<LinearLayout>(ViewIds.llLocalWorld).visibility = View.GONE
                            }
                            else -> {
                                requireView().findViewById<LinearLayout>(ViewIds.llLocalWorld).visibility = View.GONE
                            }
                        }
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        // Deselected titles turn a semi-transparent white.
                        tvTabName.setTextColor(Color.parseColor("#99FFFFFF"))
                    }

                    override fun onEnter(index: Int, totalCount: Int, percent: Float, leftToRight: Boolean) {
                        // Grows linearly from 0.75 at percent 0 to 1.0 at percent 1; at 0.5 the
                        // scale is 0.875.
                        view.scaleX = 0.75f + (1.0f - 0.75f) * percent
                        view.scaleY = 0.75f + (1.0f - 0.75f) * percent
                    }

                    override fun onLeave(index: Int, totalCount: Int, percent: Float, leftToRight: Boolean) {
                        // Mirrors onEnter, shrinking from 1.0 to 0.75, so at 0.5 it is also 0.875.
                        view.scaleX = 1.0f + (0.75f - 1.0f) * percent
                        view.scaleY = 1.0f + (0.75f - 1.0f) * percent
                    }
                })
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerIndicator? {
                // No indicator shape is drawn under the titles.
                return null
            }
        })
        val magicIndicator = requireView().findViewById<MagicIndicator>(ViewIds.mIFate)


        magicIndicator.setNavigator(commonNavigator)
        // Connects the indicator to the same ViewPager whose currentItem the title clicks set.
        IndicatorPagerBinder.bind(magicIndicator, requireView().findViewById<ViewPager>(ViewIds.vpFate))
    }

    /**
     * Every tab gets a FateListFragment2 whose bundle carries selectedUrl plus its own list path;
     * for the first tab both values are recommendUserListPath.
     */
    private fun createTabFragment(url: String): Fragment {
        val bundle = Bundle()
        bundle.putString("selected_url", selectedUrl)
        bundle.putString("api_url", url)
        val fragment = FateListFragment2()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Failures are ignored; on success the parsed config is handed to AnalyticsReporter.
     */
    override fun onUserConfigLoaded(isSuccess: Boolean, response: String) {
        if (isSuccess) {
            AnalyticsReporter.setUserConfig(
                JsonHelper.fromJson(
                    response,
                    UserConfigBean::class.java
                )
            )
        }
    }

    /**
     * R.id.ng opens FanRankListActivity and R.id.ul opens the region popup; other ids do nothing.
     */
    override fun onClick(p0: View) {
        when (p0.id) {
            R.id.ng -> {
                navigateTo(FanRankListActivity::class.java)
            }
            R.id.ul -> {
                showWorldPicker()
            }
        }
    }

    /**
     * Clearing both lists first keeps a repeat call from doubling the tabs. mDataList's order sets
     * the tab order, and the index switch builds the page for each position: 0 gets the recommend
     * list, 1 the following list. An index past 1 would add no fragment and break the pairing with
     * mDataList.
     */
    override fun initViews(view: View) {
        fragments.clear()
        mDataList.clear()
        mDataList.add(R.string.nz)

        mDataList.add(R.string.m9)
        mDataList.forEachIndexed { index, i ->
            when (index) {
                0 -> {
                    fragments.add(createTabFragment(ApiPaths.recommendUserListPath))

                }
                1 -> {
                    fragments.add(createTabFragment(ApiPaths.followingListPath))

                }
            }

        }
    }

    /**
     * The requireView lookups in this fragment expect their ids in this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.d2
    }


}
