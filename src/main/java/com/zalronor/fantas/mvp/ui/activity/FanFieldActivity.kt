/*
 * Shows two KnapsackFragment pages in a ViewPager under a tab strip whose titles and line
 * indicator come from a CommonNavigator. initView fills the fragment list first, then attaches the
 * pager adapter, and then builds the strip, whose tab count is read from that same list. The strip
 * is bound to the pager through IndicatorPagerBinder, and tapping a title moves the pager to that
 * page.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.adapter.FragmentListPagerAdapter
import app.billing.bridge.KnapsackFragment
import app.presenter.EmptyTask
import resource.ViewIds
import app.util.DisplayUtils
import com.base.common.base.BaseActivity
import com.base.common.view.magicindicator.MagicIndicator
import indicator.IndicatorPagerBinder
import com.base.common.view.magicindicator.buildins.commonnavigator.CommonNavigator
import com.base.common.view.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.zalronor.fantas.mvp.view.SimplePagerTitleView
import com.zalronor.fantaslite.R
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

/**
 * 我的背包
 */
class FanFieldActivity : BaseActivity<EmptyTask>() {

    /**
     * A page's position in this list sets its type argument, and the same index picks its title
     * from titles.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * This list must have at least as many entries as fragments, because getTitleView indexes it
     * by page.
     */
    private val titles: List<Int> = listOf(
        R.string.qk,
        R.string.qj
    )

    override fun getLayoutId(): Int {
        return R.layout.a8
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun createPresenter(): EmptyTask {
        return EmptyTask()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Clearing first keeps the list at two pages, with type values 0 and 1, if initView runs
        // again.
        fragments.clear()
        fragments.add(createPageFragment())
        fragments.add(createPageFragment())
        val adapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(ViewIds.vpKnapsack).setAdapter(adapter)
        // A limit equal to the page count keeps every page alive while switching tabs.
        findViewById<ViewPager>(ViewIds.vpKnapsack).setOffscreenPageLimit(fragments.size)
        initMagicIndicator()
    }


    /**
     * 构建分页的Fragment
     */
    private fun createPageFragment(): Fragment {
        val bundle = Bundle()
        // The type is the list size before this fragment is added, so the first call gives 0 and
        // the second gives 1.
        bundle.putInt("type", fragments.size)
        val fragment = KnapsackFragment()
        fragment.arguments = bundle
        return fragment
    }

    private fun initMagicIndicator() {
        val navigator = CommonNavigator(context)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count follows the fragment list, not the titles list.
                return fragments.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                //设置标题
                val titleView = SimplePagerTitleView(context)
                titleView.setText(titles[index])
                titleView.setBoldText(false)
                titleView.setNormalColor(DisplayUtils.getColorValue(context, R.color.b7))
                titleView.setSelectedColor(DisplayUtils.getColorValue(context, R.color.ci))
                titleView.setTextSize(17f)
                // The title is drawn at 17 to start with, then uses 14 when not selected and 17
                // when selected.
                titleView.normalSize = 14F
                titleView.selectedSize = 17F
                titleView.setOnClickListener { findViewById<ViewPager>(ViewIds.vpKnapsack).setCurrentItem(index) }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                //可配置属性
                linePagerIndicator.lineWidth = DisplayUtils.dp2pxWithoutContext(10F).toFloat()
                linePagerIndicator.lineHeight = DisplayUtils.dp2pxWithoutContext(3F).toFloat()
                linePagerIndicator.mode = 2
                linePagerIndicator.yOffset = DisplayUtils.dp2px(context, 8F).toFloat()
                linePagerIndicator.setColors(Color.parseColor("#FF4F73"))
                linePagerIndicator.setRoundRadius(DisplayUtils.dp2px(context, 2F).toFloat())
                return linePagerIndicator
            }
        }
        findViewById<MagicIndicator>(ViewIds.mIKnapsack).setNavigator(navigator)
        IndicatorPagerBinder.bind(
            findViewById<MagicIndicator>(ViewIds.mIKnapsack),
            findViewById<ViewPager>(ViewIds.vpKnapsack)
        )
    }
}
