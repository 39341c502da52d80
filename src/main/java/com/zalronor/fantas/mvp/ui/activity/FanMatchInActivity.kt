/*
 * Runs a matching screen that switches between MATCHING and MATCHED, driving a diffuse animation,
 * the confirm button and the global MyApplication.enabled flag through updateMatchStatus. On
 * opening, it either starts a match when the intent asks for one, or resumes a countdown from the
 * persisted "match_wait_time" deadline. The presenter reports back through onMatchStarted,
 * onMatchStopped and showCallCoupons. A started match stores a new deadline and schedules an Rx
 * timer whose expiry starts matching again. matchStatus is lateinit and every initData branch sets
 * it, so click, back and destroy handlers depend on initData having run.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.api.UserRepository
import app.callback3.SettingsView
import app.dialog.ChoiceDialog
import app.dialog.PromptDialog
import app.dialog.RechargeDialog
import app.dialog.SignInDialog
import app.presenter.SettingsPresenter2
import resource.ViewIds
import app.ui.ImageLoader
import app.util.PreferenceUtils
import app.utils.JsonHelper
import com.base.common.base.BaseActivity
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.BaseBean
import com.zalronor.fantas.mvp.bean.CouponFreeBean
import com.zalronor.fantas.mvp.bean.MatchWaitBean
import com.zalronor.fantas.mvp.view.DiffuseView
import com.zalronor.fantaslite.R
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class FanMatchInActivity : BaseActivity<SettingsPresenter2>(), SettingsView, View.OnClickListener {
    /**
     * NON falls to the else branch of updateMatchStatus, which shows the same button look as
     * MATCHING but keeps MyApplication.enabled true and leaves the animation alone.
     */
    enum class MatchStatus {
        NON, MATCHING, MATCHED
    }
    // 匹配状态
    private lateinit var matchStatus: MatchStatus

    // 匹配等待计时的订阅
    private var matchSubscription: Disposable? = null
    /**
     * Created once and reused. Its listener is replaced before every show, so the same dialog
     * confirms either stopping a match or leaving the screen.
     */
    private var confirmDialog: ChoiceDialog? = null
    /**
     * Last coupon response parsed by showCallCoupons. The coupon click passes its price to
     * SignInDialog, or 1 when it has no data.
     */
    private var couponBean: CouponFreeBean? = null

    override fun getLayoutId(): Int {
        return R.layout.d7
    }

    override fun initImmersionBar() {
        ImmersionBar.with(getActivity())
            .fitsSystemWindows(false)
            .transparentNavigationBar()
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(ViewIds.ivTitleBack).setImageResource(R.mipmap.a9)
        ImageLoader.loadUrlIfAlive(getContext(), findViewById<CircleImageView>(ViewIds.civMatchAvatar), MyApplication.currentUser.avatar)
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (getIntent().getBooleanExtra("isStartMatch", false)) {
            updateMatchStatus(MatchStatus.MATCHING)
            mPresenter.startMatch()
        } else {
            // The stored value is an absolute epoch-millisecond deadline written by
            // onMatchStarted. If it is 5000 ms ahead of now, the screen shows MATCHING for 5000 ms
            // and then MATCHED, because again is false.
            val matchTime = PreferenceUtils.getLong("match_wait_time")
            val currentTimeMillis = System.currentTimeMillis()
            if (matchTime > currentTimeMillis) {
                startCountdown(matchTime - currentTimeMillis, false)
            } else {
                updateMatchStatus(MatchStatus.MATCHED)
            }
        }
        // Call coupons are loaded on every opening, whichever branch ran above.
        mPresenter.loadCallCoupons()
    }

    override fun initListener() {
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener(this)
        findViewById<Button>(ViewIds.btnConfirm).setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.llMatchInFreeCoup).setOnClickListener(this)
    }

    override fun createPresenter(): SettingsPresenter2 {
        return SettingsPresenter2(this)
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.ds -> {

                // Stopping needs confirmation. The state flips to MATCHED locally before the
                // presenter answers, and onMatchStopped later disposes the pending timer.
                if (matchStatus == MatchStatus.MATCHING) {
                    if (confirmDialog == null) {
                        confirmDialog = ChoiceDialog(getContext(), 1)
                    }
                    confirmDialog!!.setChoiceListener { sure ->
                        if (sure) {
                            updateMatchStatus(MatchStatus.MATCHED)
                            mPresenter.stopMatch()
                        }
                    }
                    confirmDialog!!.show()
                } else {
                    updateMatchStatus(MatchStatus.MATCHING)
                    mPresenter.startMatch()
                }
            }

            R.id.m4 -> onBackPressed()

            R.id.ur -> {
                // Tapping the coupon entry opens a sign-in dialog. Signing in starts a match only
                // when none is running, which avoids a second startMatch.
                val signInDialog = SignInDialog(getContext(), null, if (couponBean?.data != null) couponBean!!.data!!.price else 1)
                signInDialog.setListener(object : SignInDialog.SignInListener {
                    override fun onSignIn() {
                        if (matchStatus != MatchStatus.MATCHING) {
                            updateMatchStatus(MatchStatus.MATCHING)
                            mPresenter.startMatch()
                        }
                    }
                })
                signInDialog.show()
            }
            else -> {}
        }
    }

    override fun onBackPressed() {
        // 若正在匹配中那么点击返回键也需要提示
        if (matchStatus == MatchStatus.MATCHING) {
            if (confirmDialog == null) {
                confirmDialog = ChoiceDialog(getContext(), 1)
            }
            // The labelled super call invokes the Activity's own back handling; calling this
            // override again would just re-show the dialog.
            confirmDialog!!.setChoiceListener { sure ->
                if (sure) {
                    super@FanMatchInActivity.onBackPressed()
                }
            }
            confirmDialog!!.show()
        } else {
            super.onBackPressed()
        }
    }

    // 设置匹配状态
    private fun updateMatchStatus(status: MatchStatus) {
        this.matchStatus = status
        // Resetting to true first means every state except MATCHING leaves the global flag
        // enabled.
        MyApplication.enabled = true
        when (status) {
            MatchStatus.MATCHING -> {
                MyApplication.enabled = false
                // The isRunning checks keep the animation from being started or stopped twice when
                // the same state is applied repeatedly.
                if (!findViewById<DiffuseView>(ViewIds.dvMatchStart).isRunning()) {
                    findViewById<DiffuseView>(ViewIds.dvMatchStart).startDiffuse()
                }
                findViewById<Button>(ViewIds.btnConfirm).setSelected(true)
                findViewById<Button>(ViewIds.btnConfirm).setText(R.string.xc)
            }

            MatchStatus.MATCHED -> {
                if (findViewById<DiffuseView>(ViewIds.dvMatchStart).isRunning()) {
                    findViewById<DiffuseView>(ViewIds.dvMatchStart).stopDiffuse()
                }
                findViewById<Button>(ViewIds.btnConfirm).setSelected(false)
                findViewById<Button>(ViewIds.btnConfirm).setText(R.string.x_)
            }

            else -> {
                findViewById<Button>(ViewIds.btnConfirm).setSelected(true)
                findViewById<Button>(ViewIds.btnConfirm).setText(R.string.xc)
            }
        }
    }

    // 显示匹配中状态并启动定时结束
    private fun startCountdown(remain: Long, again: Boolean) {
        // A zero or negative wait returns without touching the state, so no timer is scheduled.
        if (remain <= 0L) {
            return
        }
        updateMatchStatus(MatchStatus.MATCHING)
        // The timer emits once after remain ms and is observed on the main thread because its
        // callbacks update views. With again true, expiry calls startMatch, which leads back here
        // through onMatchStarted. With again false it just shows MATCHED. An error also ends in
        // MATCHED.
        val subscription = Observable.timer(remain, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { aLong: Long ->
                    if (again) {
                        mPresenter.startMatch()
                    } else {
                        updateMatchStatus(MatchStatus.MATCHED)
                    }
                },
                { throwable: Throwable -> updateMatchStatus(MatchStatus.MATCHED) })
        // Kept so a successful stop can cancel it, and also handed to the presenter so the
        // presenter can dispose it as well.
        matchSubscription = subscription
        mPresenter.addDisposable(subscription)
    }

    override fun onMatchStarted(success: Boolean, message: String) {
        if (success) {
            val matchBean = JsonHelper.fromJson(message, MatchWaitBean::class.java)
            FanMatchCallActivity.setCallStartTime(System.currentTimeMillis())
            // A response without data gives a wait of 0: the stored deadline equals now and
            // startCountdown returns at once, leaving MATCHING with no timer. With waitTimeMs
            // 30000, now+30000 is stored and a 30 s timer runs.
            val matchTime = if (matchBean?.data != null) matchBean.data!!.waitTimeMs else 0L
            PreferenceUtils.putLong2("match_wait_time", System.currentTimeMillis() + (if (matchBean?.data != null) matchBean.data!!.waitTimeMs else 0L))
            startCountdown(matchTime, true)
        } else {
            // On failure the screen returns to MATCHED before any dialog is shown.
            updateMatchStatus(MatchStatus.MATCHED)
            val matchBean = JsonHelper.fromJson(message, MatchWaitBean::class.java)
            // A missing bean is checked with code 0. An unauthorized code opens the recharge
            // dialog with a match source tag; any other failure shows the server message in a
            // prompt.
            if (BaseBean.isUnauthorized(if (matchBean != null) matchBean.code else 0)) {
                val rechargeDialog = UserRepository.getRechargeDialog()
                if (rechargeDialog != null) {
                    rechargeDialog.showWithSource(getSupportFragmentManager(), RechargeDialog::class.java.getSimpleName(), "from=match&position=start_dialog")
                }
            } else {
                val promptDialog = PromptDialog(getContext(), -1, matchBean?.msg)
                promptDialog.show()
            }
        }
    }

    override fun onMatchStopped(success: Boolean, message: String) {
        if (success) {
            updateMatchStatus(MatchStatus.MATCHED)
            // Only a successful stop disposes the timer. A failed stop leaves whatever state the
            // click already set.
            if (matchSubscription != null) {
                matchSubscription!!.dispose()
                matchSubscription = null
            }
        }
    }

    override fun showCallCoupons(success: Boolean, message: String?) {
        if (success) {
            couponBean = JsonHelper.fromJson(message!!, CouponFreeBean::class.java)
            // The coupon views appear only for a positive price, e.g. price 3 shows "x3". Missing
            // data counts as 0 and hides them. A failed load leaves couponBean and the views
            // unchanged.
            if ((if (couponBean?.data != null) couponBean!!.data!!.price else 0) > 0) {
                findViewById<LinearLayout>(ViewIds.llMatchInFreeCoup).setVisibility(View.VISIBLE)
                findViewById<TextView>(ViewIds.tvMatchInFreeCoupTips).setVisibility(View.VISIBLE)
                findViewById<TextView>(ViewIds.tvMatchInFreeCoup).setText("x" + (if (couponBean?.data != null) couponBean!!.data!!.price else null))
            } else {
                findViewById<LinearLayout>(ViewIds.llMatchInFreeCoup).setVisibility(View.GONE)
                findViewById<TextView>(ViewIds.tvMatchInFreeCoupTips).setVisibility(View.GONE)
            }
        }
    }

    override fun onDestroy() {
        // Leaving while a match is running asks the presenter to stop it before teardown.
        if (matchStatus == MatchStatus.MATCHING) {
            // This relies on matchStatus having been set during initData; the stop request goes
            // out before the base teardown runs.
            mPresenter.stopMatch()
        }
        super.onDestroy()
    }
}
