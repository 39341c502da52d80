/*
 * Builds a two-page notice screen: one InteractiveMessageFragment per entry of titleResIds, held
 * by a ViewPager, with a MagicIndicator title strip above it. initView creates the fragments,
 * hands them to the pager adapter, builds one title view per fragment, and joins strip and pager
 * through IndicatorPagerBinder. Taps on a title move the pager, and the "selectPage" extra sets
 * both the first page shown and an argument of every fragment.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.adapter.FragmentListPagerAdapter
import app.billing.bridge.InteractiveMessageFragment
import app.presenter.EmptyTask
import com.base.common.base.BaseActivity
import com.base.common.view.magicindicator.MagicIndicator
import com.base.common.view.magicindicator.buildins.commonnavigator.CommonNavigator
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.zalronor.fantas.mvp.view.SimplePagerTitleView
import com.zalronor.fantaslite.R
import indicator.IndicatorPagerBinder
import resource.ViewIds

/**
 * The notices: interactions (page 0) and system notices (page 1); the "selectPage" extra picks the
 * page shown first.
 */
class FanNoticeActivity : BaseActivity<EmptyTask>() {

    /**
     * The order of this list is the page order, and each resource id also goes to its fragment as
     * "type_interactive_message", so the pages differ only by this id.
     */
    private val titleResIds = listOf(R.string.qb, R.string.qd)

    /**
     * Filled once in initView; the pager adapter and the navigator's getCount both read this same
     * list.
     */
    private val fragments = ArrayList<Fragment>()

    override fun createPresenter() = EmptyTask()

    override fun getLayoutId() = R.layout.activity_notice

    override fun initListener() {
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener {
            finish()
        }
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initView(bundle: Bundle?) {
        // Without the extra this is 0, the first page.
        val selectPage = intent.getIntExtra("selectPage", 0)
        // Each page loads at once only when it is the selected one, so both get selectPage.
        titleResIds.forEach {
            val args = Bundle()
            args.putInt("type_interactive_message", it)
            args.putInt("selectPage", selectPage)
            val fragment = InteractiveMessageFragment()
            fragment.arguments = args
            fragments.add(fragment)
        }
        val viewPager = findViewById<ViewPager>(R.id.vpNotice)
        // Both fragments are given to the adapter before any page is selected, so index 0 and 1
        // exist when currentItem is set below.
        viewPager.adapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setAdjustMode(true)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int = fragments.size

            // Returning null leaves the strip without an indicator drawn under the titles.
            override fun getIndicator(context: Context): IPagerIndicator? = null

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimplePagerTitleView(context)
                titleView.setText(titleResIds[index])
                titleView.setNormalColor(Color.parseColor("#B2B2B2"))
                // The selected colour comes from the theme attribute hv, so it follows the
                // activity's theme.
                titleView.setSelectedColor(getThemeColor(R.attr.hv))
                // Each title captures its own index, so tapping the second title sets currentItem
                // to 1.
                titleView.setOnClickListener { viewPager.currentItem = index }
                return titleView
            }
        })
        val magicIndicator = findViewById<MagicIndicator>(R.id.mINotice)
        magicIndicator.setNavigator(commonNavigator)
        IndicatorPagerBinder.bind(magicIndicator, viewPager)
        // Set last, once the adapter and binder are in place; ViewPager clamps a selectPage
        // outside 0..1 to the nearest page.
        viewPager.currentItem = selectPage
    }
}
