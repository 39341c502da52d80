/*
 * Shows two rank lists in a ViewPager under a tab strip, with one RankListFragment for each entry
 * of titleIds. initView builds the fragments and the pager adapter. initIndicator then builds tabs
 * from the same fragments list, and IndicatorPagerBinder keeps tabs and pages in step. onClick
 * handles clicks on the two header views, and one of them opens a tip dialog for the current page.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.adapter.FragmentListPagerAdapter
import app.billing.bridge.RankListFragment
import app.dialog.RankTipDialog
import com.gyf.immersionbar.ImmersionBar
import indicator.IndicatorPagerBinder
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import app.presenter.EmptyTask
import com.base.common.base.BaseActivity
import com.base.common.view.magicindicator.buildins.commonnavigator.CommonNavigator
import com.zalronor.fantas.mvp.view.SimplePagerTitleView
import com.zalronor.fantaslite.R
import kotlinx.android.synthetic.main.ao.*

class FanRankListActivity : BaseActivity<EmptyTask>(), View.OnClickListener {
    override fun initImmersionBar() {
        ImmersionBar.with(activity)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.mm)
            .transparentStatusBar()
            .fitsSystemWindows(true)
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun getLayoutId(): Int {
        return R.layout.ao
    }

    override fun initListener() {
        iBtnRankListBack.setOnClickListener(this)
        iBtnRankListTip.setOnClickListener(this)
    }

    private val titleIds = listOf(R.string.vr, R.string.vm)
    private val fragments = ArrayList<Fragment>()
    override fun initView(savedInstanceState: Bundle?) {
        // Cleared first so that a repeated initView does not append a second set of fragments.
        fragments.clear()
        for (titleId in titleIds) {
            // One fragment per title; the title value itself is not used here.
            fragments.add(createRankFragment())
        }

        val adapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        vpRankList.adapter = adapter
        // Runs after fragments is filled, since getCount returns its size.
        initIndicator()
        IndicatorPagerBinder.bind(miRankList, vpRankList)
    }

    private fun initIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                // titleIds and fragments share indexes, so index picks the matching title.
                simplePagerTitleView.setText(titleIds[index])
                simplePagerTitleView.normalColor = Color.parseColor("#99FFFFFF")
                simplePagerTitleView.selectedColor = Color.WHITE
                simplePagerTitleView.textSize = 18f
                // Tapping a tab moves the pager, and the binder then updates the selected tab.
                simplePagerTitleView.setOnClickListener { vpRankList.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Returning null draws no indicator, so the selection shows only through the
                // normal and selected title colors.
                return null
            }
        }
        miRankList.navigator = commonNavigator
        // Applies the selected state to the initially shown tab before any page change happens.
        miRankList.onPageSelected(vpRankList.currentItem)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    private fun createRankFragment(): Fragment {
        val bundle = Bundle()
        // Read before the fragment is added, so the first fragment gets type 0 and the second gets
        // type 1.
        bundle.putInt("type", fragments.size)
        val fragment = RankListFragment()
        fragment.arguments = bundle
        return fragment
    }

    var tipDialog: RankTipDialog? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.nx -> {
                finish()
            }
            R.id.ny -> {
                // Gives the dialog the index of the page currently shown.
                tipDialog = RankTipDialog(context, vpRankList.currentItem)
                tipDialog?.show()
            }
        }
    }

    override fun createPresenter(): EmptyTask {
        return EmptyTask()
    }
}
