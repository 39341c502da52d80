/*
 * Lets the user pick between two app theme modes, previews the choice on this screen and applies
 * it on leaving. initData reads the current mode into currentTheme and shows the matching radio
 * mark. Taps on the two option rows change currentTheme and recolor text, icons, backgrounds and
 * the system bars in place. onBackPressed compares currentTheme with the app mode; only if they
 * differ does it store the new mode and start FanMainActivity before finishing. The app mode
 * itself stays unchanged while the user flips between options.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.presenter.EmptyTask
import resource.ViewIds
import app.util.DisplayUtils
import com.base.common.base.BaseActivity
import com.base.common.base.BaseApplication
import com.zalronor.fantaslite.R
import com.gyf.immersionbar.ImmersionBar

class FanSetThemeActivity: BaseActivity<EmptyTask>(), View.OnClickListener {

    /**
     * The pending mode chosen on this screen, set to 1 or 2 by the option handlers. initData
     * overwrites it, so the initial 1 lasts only until then.
     */
    private var currentTheme = 1

    override fun getLayoutId(): Int = R.layout.at

    override fun initImmersionBar() {
        // Mode 2 gets status bar color mm with dark font and icons, and any other mode gets lo
        // with light ones; the option handlers repeat these two setups for the preview.
        if (BaseApplication.getThemeMode() == 2) {
            ImmersionBar.with(activity).fitsSystemWindows(true).statusBarColor(R.color.mm)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init()
        } else {
            ImmersionBar.with(activity).fitsSystemWindows(true).statusBarColor(R.color.lo)
                .statusBarDarkFont(false).navigationBarDarkIcon(false).init()
        }
    }

    override fun createPresenter(): EmptyTask = EmptyTask()

    override fun initData(savedInstanceState: Bundle?) {
        currentTheme = BaseApplication.getThemeMode()
        // Only the radio marks are set here; colors are left as they are until an option is
        // tapped.
        if (currentTheme == 2){
            findViewById<ImageView>(ViewIds.ivSetThemeLightRadio).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.ivSetThemeDarkRadio).visibility = View.GONE
        }else{
            findViewById<ImageView>(ViewIds.ivSetThemeLightRadio).visibility = View.GONE
            findViewById<ImageView>(ViewIds.ivSetThemeDarkRadio).visibility = View.VISIBLE
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initListener() {
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.clSetThemeLightModel).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.clSetThemeDarkModel).setOnClickListener(this)
    }

    override fun onBackPressed() {
        // Example: the app mode is 2 and the user taps the gw row, so currentTheme is 1. Since 1
        // differs from 2, mode 1 is applied and the main activity is started. Tapping the row of
        // the current mode and going back just closes the screen.
        if (currentTheme!= BaseApplication.getThemeMode()){
            BaseApplication.setAppTheme(currentTheme)
            startActivity(FanMainActivity::class.java)
        }
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The back view goes through onBackPressed, so a pending theme is applied just as with
            // the system back key.
            R.id.m4 -> onBackPressed()
            // Sets mode 1. It shows the dark radio mark, tints that mark and every icon and label
            // with mm, and sets lo as the screen background, matching the non-2 bar setup.
            R.id.gw ->{
                currentTheme = 1
                findViewById<ImageView>(ViewIds.ivSetThemeLightRadio).visibility = View.GONE
                findViewById<ImageView>(ViewIds.ivSetThemeDarkRadio).visibility = View.VISIBLE
                val color = DisplayUtils.getColorValue(context, R.color.mm)
                findViewById<TextView>(ViewIds.tvSetThemeLight).setTextColor(color)
                findViewById<TextView>(ViewIds.tvSetThemeDark).setTextColor(color)
                findViewById<TextView>(ViewIds.tvTitle).setTextColor(color)

                findViewById<ImageView>(ViewIds.ivSetThemeLight).setImageTintList(
                    ColorStateList.valueOf(
                        color
                    )
                )
                findViewById<ImageView>(ViewIds.ivSetThemeDark).setImageTintList(
                    ColorStateList.valueOf(
                        color
                    )
                )
                findViewById<ImageView>(ViewIds.ivTitleBack).setImageTintList(
                    ColorStateList.valueOf(
                        color
                    )
                )
                findViewById<ImageView>(ViewIds.ivSetThemeDarkRadio).setImageTintList(
                    ColorStateList.valueOf(
                        color
                    )
                )

                findViewById<ConstraintLayout>(ViewIds.clSetTheme).setBackgroundColor(
                    DisplayUtils.getColorValue(
                        context,
                        R.color.lo
                    )
                )
                // Both option rows get the same background, so neither row is highlighted; only
                // the radio mark shows the selection.
                findViewById<View>(ViewIds.vSetThemeLight).setBackgroundColor(
                    Color.parseColor("#12FFFFFF")
                )
                findViewById<View>(ViewIds.vSetThemeDark).setBackgroundColor(
                    Color.parseColor("#12FFFFFF")
                )

                // The bars are set here directly because initImmersionBar chooses from the app
                // mode, which does not change until the screen is left.
                ImmersionBar.with(activity).fitsSystemWindows(true).statusBarColor(R.color.lo)
                    .statusBarDarkFont(false).navigationBarDarkIcon(false).init()
            }
            // Mirrors the gw branch for mode 2, using colors c_ and mm in place of mm and lo, and
            // showing and tinting the light radio mark instead.
            R.id.gx->{
                currentTheme = 2
                findViewById<ImageView>(ViewIds.ivSetThemeLightRadio).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.ivSetThemeDarkRadio).visibility = View.GONE

                val color = DisplayUtils.getColorValue(context, R.color.c_)
                findViewById<TextView>(ViewIds.tvSetThemeLight).setTextColor(color)
                findViewById<TextView>(ViewIds.tvSetThemeDark).setTextColor(color)
                findViewById<TextView>(ViewIds.tvTitle).setTextColor(color)

                findViewById<ImageView>(ViewIds.ivSetThemeLight).setImageTintList(
                    ColorStateList.valueOf(
                        color
                    )
                )
                findViewById<ImageView>(ViewIds.ivSetThemeDark).setImageTintList(
                    ColorStateList.valueOf(
                        color
                    )
                )
                findViewById<ImageView>(ViewIds.ivTitleBack).setImageTintList(
                    ColorStateList.valueOf(
                        color
                    )
                )
                findViewById<ImageView>(ViewIds.ivSetThemeLightRadio).setImageTintList(
                    ColorStateList.valueOf(
                        color
                    )
                )

                findViewById<ConstraintLayout>(ViewIds.clSetTheme).setBackgroundColor(
                    DisplayUtils.getColorValue(
                        context,
                        R.color.mm
                    )
                )
                findViewById<View>(ViewIds.vSetThemeLight).setBackgroundColor(
                    Color.parseColor("#F6F6F6")
                )
                findViewById<View>(ViewIds.vSetThemeDark).setBackgroundColor(
                    Color.parseColor("#F6F6F6")
                )

                // This is the same bar setup that initImmersionBar uses for mode 2.
                ImmersionBar.with(activity).fitsSystemWindows(true).statusBarColor(R.color.mm)
                    .statusBarDarkFont(true).navigationBarDarkIcon(true).init()
            }
        }
    }

}
