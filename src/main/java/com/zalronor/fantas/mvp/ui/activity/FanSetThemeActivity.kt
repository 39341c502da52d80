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
import resource.ResourceIds
import app.util.DisplayUtils
import com.base.common.base.BaseActivity
import com.base.common.base.BaseApplication
import com.zalronor.fantaslite.R
import immersion.ImmersionBarBuilder

class FanSetThemeActivity: BaseActivity<EmptyTask>(), View.OnClickListener {

    /**
     * 1 is the light-radio-hidden choice and 2 the other; this is only the pending pick until
     * onBackPressed saves it.
     */
    private var currentTheme = 1

    override fun getLayoutId(): Int = R.layout.at

    override fun initImmersionBar() {
        if (BaseApplication.getThemeMode() == 2) {
            ImmersionBarBuilder.with(activity).fitsSystemWindows(true).statusBarColor(R.color.mm)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init()
        } else {
            ImmersionBarBuilder.with(activity).fitsSystemWindows(true).statusBarColor(R.color.lo)
                .statusBarDarkFont(false).navigationBarDarkIcon(false).init()
        }
    }

    override fun createPresenter(): EmptyTask = EmptyTask()

    override fun initData(savedInstanceState: Bundle?) {
        currentTheme = BaseApplication.getThemeMode()
        // Mode 2 shows the light radio mark; any other mode shows the dark one. The same mapping
        // is used for the clicks below.
        if (currentTheme == 2){
            findViewById<ImageView>(ResourceIds.ivSetThemeLightRadio).visibility = View.VISIBLE
            findViewById<ImageView>(ResourceIds.ivSetThemeDarkRadio).visibility = View.GONE
        }else{
            findViewById<ImageView>(ResourceIds.ivSetThemeLightRadio).visibility = View.GONE
            findViewById<ImageView>(ResourceIds.ivSetThemeDarkRadio).visibility = View.VISIBLE
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initListener() {
        findViewById<FrameLayout>(ResourceIds.flTitleBack).setOnClickListener(this)
        findViewById<ConstraintLayout>(ResourceIds.clSetThemeLightModel).setOnClickListener(this)
        findViewById<ConstraintLayout>(ResourceIds.clSetThemeDarkModel).setOnClickListener(this)
    }

    /**
     * The theme is saved only on leaving, and only if it changed. FanMainActivity is then started
     * so it rebuilds with the new mode, and this screen still finishes.
     */
    override fun onBackPressed() {
        if (currentTheme!= BaseApplication.getThemeMode()){
            BaseApplication.setThemeMode(currentTheme)
            startActivity(FanMainActivity::class.java)
        }
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The title back button goes through onBackPressed so its exit also saves a changed
            // theme.
            R.id.m4 -> onBackPressed()
            // Previews theme 1 on this screen only. Text and icons use mm on an lo background, and
            // the status bar switches to light icons.
            R.id.gw ->{
                currentTheme = 1
                findViewById<ImageView>(ResourceIds.ivSetThemeLightRadio).visibility = View.GONE
                findViewById<ImageView>(ResourceIds.ivSetThemeDarkRadio).visibility = View.VISIBLE
                // One colour is used for every label and tint on the screen; only the dark radio
                // mark is tinted, since it is the visible one.
                val color = DisplayUtils.getColorValue(context, R.color.mm)
                findViewById<TextView>(ResourceIds.tvSetThemeLight).setTextColor(color)
                findViewById<TextView>(ResourceIds.tvSetThemeDark).setTextColor(color)
                findViewById<TextView>(ResourceIds.tvTitle).setTextColor(color)

                findViewById<ImageView>(ResourceIds.ivSetThemeLight).setImageTintList(
                    ColorStateList.valueOf(
                        color
                    )
                )
                findViewById<ImageView>(ResourceIds.ivSetThemeDark).setImageTintList(
                    ColorStateList.valueOf(
                        color
                    )
                )
                findViewById<ImageView>(ResourceIds.ivTitleBack).setImageTintList(
                    ColorStateList.valueOf(
                        color
                    )
                )
                findViewById<ImageView>(ResourceIds.ivSetThemeDarkRadio).setImageTintList(
                    ColorStateList.valueOf(
                        color
                    )
                )

                findViewById<ConstraintLayout>(ResourceIds.clSetTheme).setBackgroundColor(
                    DisplayUtils.getColorValue(
                        context,
                        R.color.lo
                    )
                )
                // 0x12 alpha gives about 7% white, a faint divider on the lo background.
                findViewById<View>(ResourceIds.vSetThemeLight).setBackgroundColor(
                    Color.parseColor("#12FFFFFF")
                )
                findViewById<View>(ResourceIds.vSetThemeDark).setBackgroundColor(
                    Color.parseColor("#12FFFFFF")
                )

                ImmersionBarBuilder.with(activity).fitsSystemWindows(true).statusBarColor(R.color.lo)
                    .statusBarDarkFont(false).navigationBarDarkIcon(false).init()
            }
            // Previews theme 2, the reverse of the branch above: c_ foreground on an mm
            // background, with dark status bar icons.
            R.id.gx->{
                currentTheme = 2
                findViewById<ImageView>(ResourceIds.ivSetThemeLightRadio).visibility = View.VISIBLE
                findViewById<ImageView>(ResourceIds.ivSetThemeDarkRadio).visibility = View.GONE

                val color = DisplayUtils.getColorValue(context, R.color.c_)
                findViewById<TextView>(ResourceIds.tvSetThemeLight).setTextColor(color)
                findViewById<TextView>(ResourceIds.tvSetThemeDark).setTextColor(color)
                findViewById<TextView>(ResourceIds.tvTitle).setTextColor(color)

                findViewById<ImageView>(ResourceIds.ivSetThemeLight).setImageTintList(
                    ColorStateList.valueOf(
                        color
                    )
                )
                findViewById<ImageView>(ResourceIds.ivSetThemeDark).setImageTintList(
                    ColorStateList.valueOf(
                        color
                    )
                )
                findViewById<ImageView>(ResourceIds.ivTitleBack).setImageTintList(
                    ColorStateList.valueOf(
                        color
                    )
                )
                findViewById<ImageView>(ResourceIds.ivSetThemeLightRadio).setImageTintList(
                    ColorStateList.valueOf(
                        color
                    )
                )

                findViewById<ConstraintLayout>(ResourceIds.clSetTheme).setBackgroundColor(
                    DisplayUtils.getColorValue(
                        context,
                        R.color.mm
                    )
                )
                // An opaque light grey divider for the mm background. Both dividers change so the
                // two rows match.
                findViewById<View>(ResourceIds.vSetThemeLight).setBackgroundColor(
                    Color.parseColor("#F6F6F6")
                )
                findViewById<View>(ResourceIds.vSetThemeDark).setBackgroundColor(
                    Color.parseColor("#F6F6F6")
                )

                ImmersionBarBuilder.with(activity).fitsSystemWindows(true).statusBarColor(R.color.mm)
                    .statusBarDarkFont(true).navigationBarDarkIcon(true).init()
            }
        }
    }

}
