package com.zalronor.fantas.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.google.firebase.R

class JzvdStdTikTok : JzvdStd {

    private var tapHandled = false
    var onVideoListener: TapListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun OooOOo0(context: Context?) {
        inflate(context, layoutId, this)
        Oooo = context
        OooOOOO = findViewById<ImageView>(R.id.start)
        OooOOo0 = findViewById<View>(com.zalronor.fantaslite.R.id.mj) as ImageView?
        OooOOOo = findViewById<View>(com.zalronor.fantaslite.R.id.dc) as SeekBar?
        OooOOo = findViewById<View>(com.zalronor.fantaslite.R.id.i6) as TextView?
        OooOOoo = findViewById<View>(com.zalronor.fantaslite.R.id.a6v) as TextView?
        OooOo0O = findViewById<View>(com.zalronor.fantaslite.R.id.t9) as ViewGroup?
        OooOo00 = findViewById<View>(com.zalronor.fantaslite.R.id.a55) as ViewGroup?
        OooOo0 = findViewById<View>(com.zalronor.fantaslite.R.id.tb) as ViewGroup?
        if (OooOOOO == null) {
            OooOOOO = ImageView(context)
        }
        if (OooOOo0 == null) {
            OooOOo0 = ImageView(context)
        }
        if (OooOOOo == null) {
            OooOOOo = SeekBar(context)
        }
        if (OooOOo == null) {
            OooOOo = TextView(context)
        }
        if (OooOOoo == null) {
            OooOOoo = TextView(context)
        }
        if (OooOo0O == null) {
            OooOo0O = LinearLayout(context)
        }
        if (OooOo00 == null) {
            OooOo00 = FrameLayout(context!!)
        }
        if (OooOo0 == null) {
            OooOo0 = RelativeLayout(context)
        }
        OooOOOo.setOnSeekBarChangeListener(this)
        OooOo00.setOnClickListener(this)
        OooOo00.setOnTouchListener(this)
        OooOoo0 = getContext().getResources().getDisplayMetrics().widthPixels
        OooOoo = getContext().getResources().getDisplayMetrics().heightPixels
        // OooO0Oo starts at -1, which matches none of the values tested in o00000Oo or o0ooOoO.
        OooO0Oo = -1

        o00Oo0 = findViewById<View>(com.zalronor.fantaslite.R.id.d2) as LinearLayout?
        OoooooO = findViewById<View>(com.zalronor.fantaslite.R.id.db) as ProgressBar?
        o0OoOo0 = findViewById<View>(com.youth.banner.R.id.title) as TextView?
        Oooooo = findViewById<View>(com.zalronor.fantaslite.R.id.cg) as ImageView?
        ooOO = findViewById<View>(com.zalronor.fantaslite.R.id.yv) as ImageView?
        Ooooooo = findViewById<View>(com.zalronor.fantaslite.R.id.v_) as ProgressBar?
        o00O0O = findViewById<View>(com.zalronor.fantaslite.R.id.ch) as ImageView?
        o00Ooo = findViewById<View>(com.zalronor.fantaslite.R.id.d1) as ImageView?
        o00o0O_2 = findViewById<View>(com.zalronor.fantaslite.R.id.ae4) as TextView?
        o00ooo = findViewById<View>(com.zalronor.fantaslite.R.id.a06) as TextView?
        oo000o = findViewById<View>(com.zalronor.fantaslite.R.id.ha) as TextView?
        o00oO0O = findViewById<View>(com.zalronor.fantaslite.R.id.a07) as TextView?
        o0ooOO0 = findViewById<View>(com.zalronor.fantaslite.R.id.a08) as LinearLayout?
        if (o00Oo0 == null) {
            o00Oo0 = LinearLayout(context)
        }
        if (OoooooO == null) {
            OoooooO = ProgressBar(context)
        }
        if (o0OoOo0 == null) {
            o0OoOo0 = TextView(context)
        }
        if (Oooooo == null) {
            Oooooo = ImageView(context)
        }
        if (ooOO == null) {
            ooOO = ImageView(context)
        }
        if (Ooooooo == null) {
            Ooooooo = ProgressBar(context)
        }
        if (o00O0O == null) {
            o00O0O = ImageView(context)
        }
        if (o00Ooo == null) {
            o00Ooo = ImageView(context)
        }
        if (o00o0O_2 == null) {
            o00o0O_2 = TextView(context)
        }
        if (o00ooo == null) {
            o00ooo = TextView(context)
        }
        if (oo000o == null) {
            oo000o = TextView(context)
        }
        if (o00oO0O == null) {
            o00oO0O = TextView(context)
        }
        if (o0ooOO0 == null) {
            o0ooOO0 = LinearLayout(context)
        }
        ooOO.setOnClickListener(this)
        Oooooo.setOnClickListener(this)
        o00O0O.setOnClickListener(this)
        oo000o.setOnClickListener(this)
        o00oO0O.setOnClickListener(this)
        OooOo0O.visibility = GONE
        OooOOo.visibility = GONE
        OooOOoo.visibility = GONE
        OooOOo0.visibility = GONE
        OooOo0.visibility = GONE
        OooOOOo.visibility = GONE
        Ooooooo.visibility = GONE
        OoooooO.visibility = VISIBLE

        ooOO.setScaleType(ImageView.ScaleType.FIT_CENTER)
        // These flags are set on Jzvd itself, so they affect every player, not only this one.
        Jzvd.OoooOoo = false
        Jzvd.OoooOOo = false
        Jzvd.Ooooo00 = true
    }

    override fun OooOoO() {
        super.OooOoO()
    }

    override fun OooOoOO() {
        super.OooOoOO()
        Log.e("onStatePause:", "暂停")
    }

    override fun OooOoo() {
        super.OooOoo()
        Log.e("onStatePreparing", " 准备")
    }

    override fun OooOoo0() {
        super.OooOoo0()
        Log.e("onStatePlaying", " " + duration)
    }

    override fun Ooooooo() {
        super.Ooooooo()
        OooOo0O.visibility = GONE
        OooOo0.visibility = GONE
    }

    override fun o000000() {
        super.o000000()
        Log.i("JZVD", "click blank")
        // A tap on blank space is forwarded as a click on OooOOOO.
        OooOOOO.performClick()
        OooOo0O.visibility = GONE
        OooOo0.visibility = GONE
    }

    /**
     * Only i2, i4 and i6 are used. OooOo0 and OooOo0O always stay GONE and OoooooO always stays
     * VISIBLE, whatever values are passed.
     */
    override fun o000000o(i: Int, i1: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int) {
        OooOo0.visibility = GONE
        OooOo0O.visibility = GONE
        OooOOOO.visibility = i2
        Ooooooo.visibility = GONE
        ooOO.visibility = i4
        OoooooO.visibility = VISIBLE
        o0ooOO0.visibility = i6
    }

    override fun o00000Oo() {
        // o00ooo is hidden in every branch; only OooOOOO differs by state.
        if (OooO0Oo == 5) {
            OooOOOO.setVisibility(View.GONE);
            o00ooo.setVisibility(View.GONE);
        } else if (OooO0Oo == 8) {
            OooOOOO.setVisibility(View.INVISIBLE);
            o00ooo.setVisibility(View.GONE);
        } else if (OooO0Oo == 7) {
            OooOOOO.setVisibility(View.VISIBLE);
            OooOOOO.setImageResource(com.zalronor.fantaslite.R.mipmap.gv);
            o00ooo.setVisibility(View.GONE);
        } else {
            OooOOOO.setImageResource(com.zalronor.fantaslite.R.mipmap.gv);
            o00ooo.setVisibility(View.GONE);
        }
    }

    override fun o0ooOoO() {
        // Nothing is hidden when OooO0Oo is 0, 8 or 7.
        if (OooO0Oo != 0
            && OooO0Oo != 8
            && OooO0Oo != 7
        ) {
            // The changes are posted to the view's queue, so they run on the UI thread after the
            // current work.
            post {
                OooOo0O.visibility = View.INVISIBLE
                OooOo0.visibility = View.INVISIBLE
                OooOOOO.visibility = View.INVISIBLE
                o00oO0o?.dismiss()
                // When OooO0o0 is 2, OoooooO stays visible.
                if (OooO0o0 != 2) {
                    OoooooO.visibility = View.GONE
                }
            }
        }
    }

    override fun onClick(view: View) {
        // Fallback views created in OooOOo0 have no id, so they never match here.
        when (view.getId()) {
            com.zalronor.fantaslite.R.id.cg -> {
               o00o0O();
            }
            com.zalronor.fantaslite.R.id.ch -> {
               o00ooo();
            }
            com.zalronor.fantaslite.R.id.a07 -> {
                o00oO0O();
            }
            com.zalronor.fantaslite.R.id.ha -> {
               oo000o();
            }
            com.zalronor.fantaslite.R.id.yv -> {
                   o00oO0o();
            }
        }
    }


    override fun OooOoO0() {
        super.OooOoO0()
        Log.e("onStateError:", "错误")
    }

    /**
     * 点击监听器
     */
    fun interface TapListener {
        /**
         * 点击确认后调用
         * @param v
         * 被点击的视图
         * @param isLove
         * 是否为双击
         */
        fun onTap(v: View?, isLove: Boolean, index:Int)
    }
    /**
     * Does not call super; it only shows a toast.
     */
    override fun OooOo() {
        Toast.makeText(applicationContext, "onStateAutoComplete", Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs after the tap delay. Only the first pending task of a burst reports: it clears the
     * queue and sets tapHandled, so later tasks from the same burst do nothing. Two or more queued
     * taps report isLove = true, one tap reports false. Nothing is reported while Oooo0O0 is set.
     */
    private fun notifyTap(view: View) {
        if (!tapHandled && !Oooo0O0) {
            if (o00000oO.size >= 2) {
                onVideoListener!!.onTap(view, isLove = true, 0)
            } else {
                onVideoListener!!.onTap(view, isLove = false, 0)
            }
            o00000oO.clear()
            tapHandled = true
        }
    }

    /**
     * 处理触摸事件
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {

        when (v.id) {
            com.zalronor.fantaslite.R.id.dc -> when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    OooooO0()
                }
                MotionEvent.ACTION_UP ->
                {
                    o00000O()
                }
            }
            com.zalronor.fantaslite.R.id.a55 ->

            {
                if (event.action == MotionEvent.ACTION_UP) {
                    o00000O()

                    if (Oooo0O0) {
                        val duration: Long = duration
                        // A zero duration is replaced by 1 to avoid dividing by zero. For example,
                        // Oooo0oo = 30000 and duration = 120000 give 30000 * 100 / 120000 = 25.
                        val vip = (Oooo0oo * 100 / if (duration == 0L) 1L else duration).toInt()
                        OoooooO.progress = (vip)
                    }

                    if (onVideoListener != null) {
                        // Each new tap re-arms the flag, so a tap arriving after an earlier burst
                        // already reported starts a fresh report.
                        tapHandled = false
                        // 延迟派发点击，延迟期间累计的点击数用于判断是否为双击
                        val task = Runnable { notifyTap(v) }
                        // The delay is o0000Ooo + 20 ms, so a second tap inside that window lands
                        // in the queue before the first task runs and turns the report into a
                        // double tap.
                        v.postDelayed(
                            task,
                            (o0000Ooo
                                + 20).toLong())
                        // Dropping old entries below only shortens the count; those runnables are
                        // still posted and still call notifyTap.
                        o00000oO.add(task)

                        // 只保留最近两次点击
                        while (o00000oO.size > 2) o00000oO.pollFirst()
                    }
                }
            }
            else -> {}
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, including
        // its click listener, still runs.
        return false
    }

    /**
     * This override is empty, so the superclass behaviour never runs.
     */
    override fun OooOOo() {}

}
