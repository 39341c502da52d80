/*
 * Shows a wallet detail screen made of a view pager and a tab strip bound to it; the pager
 * currently holds a single DiamondDetailFragment. initData reads the starting page from the
 * intent, fills the shared fragments list, attaches the pager adapter and then builds the tab
 * strip. The navigator adapter takes its tab count from fragments and its tab texts from titleIds
 * by the same index, so the list must be filled before initMagicIndicator runs and both lists must
 * stay the same length.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.adapter.FragmentListPagerAdapter
import app.billing.bridge.DiamondDetailFragment
import app.presenter.EmptyTask
import app.util.DisplayUtils
import com.base.common.base.BaseActivity
import com.base.common.base.BaseApplication
import com.base.common.view.magicindicator.buildins.commonnavigator.CommonNavigator
import com.base.common.view.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.zalronor.fantas.mvp.view.SimplePagerTitleView
import com.zalronor.fantaslite.R
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import indicator.IndicatorPagerBinder
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.ay.*

// 带你一探虚拟钱包功能
class FanWalletDetailedActivity : BaseActivity<EmptyTask?>() {

    // Shared by the pager adapter and the navigator adapter, so page i and tab i always refer to
    // the same entry.
    private val fragments: ArrayList<Fragment> = ArrayList()
    // One string resource per fragment, read by tab index in getTitleView; a fragment without a
    // matching entry here would make that lookup throw IndexOutOfBoundsException.
    private val titleIds: List<Int> = listOf(R.string.zn)

    override fun getLayoutId(): Int {
        return R.layout.ay
    }

    override fun createPresenter(): EmptyTask {
        return EmptyTask()
    }

    override fun initImmersionBar() {
        // Theme mode 2 gets the mm status bar color with dark icons and font; every other mode
        // gets lo with light ones.
        if (BaseApplication.getThemeMode() == 2) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.mm)
                    .statusBarDarkFont(true)
                    .navigationBarDarkIcon(true)
                    .init()
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.lo)
                    .statusBarDarkFont(false)
                    .navigationBarDarkIcon(false)
                    .init()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitle.setText(R.string.y8)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Starting page index from the caller, 0 when the extra is absent.
        val pagerPosition = intent.getIntExtra("WalletDetails",0)
        // Cleared first so that running initData again does not add the same page twice.
        fragments.clear()
        fragments.add(DiamondDetailFragment())
        val adapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        vpWalletDetail.adapter = adapter
        // Selected only after the adapter is attached, because before that the pager has no pages
        // to select.
        vpWalletDetail.currentItem = pagerPosition
        // Must run after the list is filled, since the navigator's getCount reads fragments.size.
        initMagicIndicator()
    }

    override fun initListener() {
        flTitleBack.setOnClickListener { v ->
            onBackClick(
                    v
            )
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(getContext())
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getTitleView(
                    context: Context,
                    index: Int
            ): IPagerTitleView? {
                val simplePagerTitleView = SimplePagerTitleView(
                        context
                )
                simplePagerTitleView.setText(titleIds[index])
                simplePagerTitleView.setNormalColor(Color.parseColor("#686868"))
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2D2D2D"))
                simplePagerTitleView.setTextSize(18f)
                // Tapping a title moves the pager to that page; the binder below moves the tab
                // strip when the pager changes.
                simplePagerTitleView.setOnClickListener {
                    vpWalletDetail.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 2
                // Offset and corner radius are given in dp and converted to pixels, so the
                // indicator line keeps the same look on screens of different density.
                indicator.yOffset = DisplayUtils.dp2px(
                        context,
                        8f
                ).toFloat()
                indicator.setColors(
                        Color.parseColor("#B35BFF")
                )
                indicator.roundRadius = DisplayUtils.dp2px(
                        context,
                        2f
                ).toFloat()
                return indicator
            }
        }
        miWalletDetail.setNavigator(commonNavigator)
        // Bound after setNavigator so the tab strip follows the pager's scrolling and page
        // selection.
        IndicatorPagerBinder.bind(miWalletDetail, vpWalletDetail)
    }
}
