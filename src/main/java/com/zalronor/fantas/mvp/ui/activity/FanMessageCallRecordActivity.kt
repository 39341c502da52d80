package com.zalronor.fantas.mvp.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import app.billing.bridge.CallRecordFragment
import app.presenter.EmptyTask
import com.base.common.base.BaseActivity
import com.zalronor.fantaslite.R
import resource.ViewIds

/**
 * The call records, opened from the me tab; the list is the messages tab's CallRecordFragment.
 */
class FanMessageCallRecordActivity : BaseActivity<EmptyTask>() {

    /**
     * Created together with the activity, so onStart can reach it. It is added once, in initView.
     */
    private val callRecordFragment = CallRecordFragment()

    override fun createPresenter() = EmptyTask()

    override fun getLayoutId() = R.layout.activity_call_record

    override fun initListener() {
        findViewById<FrameLayout>(ViewIds.flTitleBack).setOnClickListener {
            finish()
        }
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initView(bundle: Bundle?) {
        findViewById<TextView>(ViewIds.tvTitle).setText(R.string.s9)
        // commit is asynchronous, but super.onStart runs pending transactions, so the fragment is
        // in place before onStart sets its hint.
        supportFragmentManager.beginTransaction().add(R.id.flCallRecord, callRecordFragment).commit()
    }

    override fun onStart() {
        super.onStart()
        // The list loads when it becomes visible, as it does as a page of the messages tab; its
        // view exists once the fragments have started.
        callRecordFragment.userVisibleHint = true
    }
}
