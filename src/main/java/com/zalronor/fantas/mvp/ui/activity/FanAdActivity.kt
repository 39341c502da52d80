/*
 * Shows an ad image passed in the intent under a three-second countdown label, then closes itself.
 * initView finishes at once when no image URL is given. Otherwise it loads the image, shows the
 * logo and label, and starts an RxJava interval that rewrites the label each second and finishes
 * the activity when it completes. The subscription is kept so onDestroy can dispose of it if the
 * screen closes early.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.presenter.EmptyTask
import resource.ViewIds
import app.ui.ImageLoader
import app.ui.RxSchedulers
import app.util.StringUtils
import com.base.common.base.BaseActivity
import com.zalronor.fantaslite.R
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.Disposable
import io.reactivex.Observable

class FanAdActivity : BaseActivity<EmptyTask>() {
    /**
     * This is null before startCountdown runs and again after onDestroy.
     */
    private var countdownDisposable: Disposable? = null
    override fun getLayoutId(): Int {
        return R.layout.av
    }

    override fun initData(bundle: Bundle?) {}
    override fun initView(savedInstanceState: Bundle?) {
        val adImageUrl = intent.getStringExtra("adImageUrl")
        if (StringUtils.isEmpty(adImageUrl)) {
            finish()
            return
        }

        ImageLoader.loadUrlIfAlive(
            context, findViewById<ImageView>(ViewIds.ivWelcome), adImageUrl
        )
        findViewById<ImageView>(ViewIds.ivWelcomeLogo).setVisibility(View.VISIBLE)
        findViewById<TextView>(ViewIds.tvWelcome).setVisibility(View.VISIBLE)
        // The label starts at 3 so it has a value before the first tick, which comes one second
        // later.
        findViewById<TextView>(ViewIds.tvWelcome).setText(
            StringUtils.format(
                "%sS", 3
            )
        )
        startCountdown()
    }

    fun startCountdown() {
        countdownDisposable = Observable.interval(
            1,
            TimeUnit.SECONDS
        ) // Phát ra 0 sau 1 giây, 1 sau 2 giây, ..., 2 sau 3 giây
            .take(3) // Chỉ lấy 3 sự kiện (tương ứng với đếm ngược từ 2 đến 0)
            .compose(RxSchedulers.ioToMain())
            .subscribe({ aLong: Long ->
                // Cập nhật giao diện: tính toán số giây còn lại (từ 2 đếm về 0)
                val remaining = 2 - aLong
                findViewById<TextView>(ViewIds.tvWelcome).setText(
                    StringUtils.format(
                        "%sS",
                        remaining
                    )
                )
            }, { throwable: Throwable? ->
                // Bỏ qua lỗi
            }, { this.finish() })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops further ticks, so neither the label update nor finish runs on a
        // destroyed activity.
        if (countdownDisposable != null) {
            countdownDisposable!!.dispose()
            countdownDisposable = null
        }
    }

    override fun createPresenter(): EmptyTask {
        return EmptyTask()
    }
}
