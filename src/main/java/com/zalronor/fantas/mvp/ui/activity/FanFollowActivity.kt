/*
 * Shows two swipeable pages, each a LikeListFragment, with a tab strip above them that follows the
 * selected page. initView reads "like_type" from the launching intent, builds both fragments,
 * hands them to a pager adapter, sets up the tab strip, binds it to the pager and finally opens
 * the requested page. The fragments list is shared state: createFragment reads its size to number
 * each page, and the tab adapter takes its page count from it. For that reason the list must be
 * filled before setupMagicIndicator runs. The status bar style depends on the app's theme mode.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.adapter.FragmentListPagerAdapter
import app.billing.bridge.LikeListFragment
import app.presenter.EmptyTask
import resource.ViewIds
import app.util.DisplayUtils
import com.base.common.base.BaseActivity
import com.base.common.base.BaseApplication
import com.gyf.immersionbar.ImmersionBar
import com.base.common.view.magicindicator.MagicIndicator
import com.base.common.view.magicindicator.buildins.commonnavigator.CommonNavigator
import com.base.common.view.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import indicator.IndicatorPagerBinder
import com.zalronor.fantas.mvp.view.SimplePagerTitleView
import com.zalronor.fantaslite.R

class FanFollowActivity : BaseActivity<EmptyTask>() {

    /**
     * Index of the page opened first, read from the intent and defaulting to 0. It is also passed
     * to every fragment.
     */
    private var likeType:Int=0

    // 标题列表
    private val titleResIds = listOf(
        R.string.qq,
        R.string.x9
    )

    /**
     * Pages in tab order. getTitleView indexes titleResIds by the same position, so this list must
     * not hold more entries than titleResIds.
     */
    private val fragments = ArrayList<Fragment>()

    override fun createPresenter() = EmptyTask()

    override fun getLayoutId() = R.layout.a_

    override fun initImmersionBar() {
        // Theme mode 2 uses dark navigation icons and fits system windows. Every other mode uses
        // another status bar color and does not fit system windows.
        if (BaseApplication.getThemeMode() == 2) {
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.mm)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init()
        } else {
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.lo)
                .navigationBarDarkIcon(false)
                .fitsSystemWindows(false)
                .init()
        }
    }

    override fun initListener() {
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener {
            finish()
        }
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun initView(bundle: Bundle?) {
        likeType=intent.getIntExtra("like_type", 0)
        // Clearing first keeps the count at two if initView runs again, and makes createFragment
        // number the pages from 0.
        fragments.clear()
        // 添加Fragment
        fragments.add(createFragment())
        // Here the list already holds one fragment, so this fragment gets "type" 1.
        fragments.add(createFragment())
        val adapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(ViewIds.vpLikeMe).setAdapter(adapter)
        setupMagicIndicator()
        // 绑定MagicIndicator与ViewPager
        IndicatorPagerBinder.bind(findViewById<MagicIndicator>(ViewIds.mILike), findViewById<ViewPager>(ViewIds.vpLikeMe))
        // Runs last so the requested page wins over the default page 0; like_type 1 opens the
        // second tab.
        findViewById<ViewPager>(ViewIds.vpLikeMe).setCurrentItem(likeType)
    }

    private fun setupMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setAdjustMode(true)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count follows the fragments list, so the tabs and the pages stay in
                // step.
                return fragments.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setMode(1)
                // Offset, height and radius are given in dp and converted to pixels.
                indicator.setYOffset(DisplayUtils.dp2pxWithoutContext(8f))
                indicator.setColors(DisplayUtils.getColorValue(context, R.color.lp))
                indicator.setLineHeight(DisplayUtils.dp2pxWithoutContext(2f))
                indicator.setRoundRadius(DisplayUtils.dp2pxWithoutContext(2f))
                return indicator
            }


            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.setText(titleResIds[index])
                simplePagerTitleView.setNormalColor(Color.parseColor("#B2B2B2"))
                // The selected color comes from a theme attribute, so it changes with the theme.
                simplePagerTitleView.setSelectedColor(getThemeColor(R.attr.hv))
                simplePagerTitleView.setTextSize(18f)
                simplePagerTitleView.setNormalSize(16f)
                simplePagerTitleView.setSelectedSize(18f)
                simplePagerTitleView.setOnClickListener {
                    // Tapping a tab moves the pager to the page at the same index.
                    findViewById<ViewPager>(ViewIds.vpLikeMe).setCurrentItem(index)
                }
                return simplePagerTitleView
            }
        })
        findViewById<MagicIndicator>(ViewIds.mILike).setNavigator(commonNavigator)
        // The pager is still on item 0 here, so the strip starts on the first tab; the
        // setCurrentItem call in initView moves it afterwards.
        findViewById<MagicIndicator>(ViewIds.mILike).onPageSelected(findViewById<ViewPager>(ViewIds.vpLikeMe).getCurrentItem())
    }

    /**
     * 创建Fragment
     */
    private fun createFragment(): Fragment {
        val bundle = Bundle()
        // The list size before adding equals this fragment's page index, so the fragment must be
        // added right after this call.
        bundle.putInt("type", fragments.size)
        bundle.putInt("like_type", likeType)
        val bundleFragment: Fragment =LikeListFragment()
        bundleFragment.setArguments(bundle)
        return bundleFragment
    }
}
