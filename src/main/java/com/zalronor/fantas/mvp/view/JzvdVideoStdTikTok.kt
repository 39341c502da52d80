package com.zalronor.fantas.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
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

import com.zalronor.fantaslite.R

class JzvdVideoStdTikTok : JzvdStd {

    var onVideoListener: OnVideoListener? = null
    private var volume: Float = 1f

    var isTapPending = false

    private companion object {
        private fun hideOverlays(player: JzvdVideoStdTikTok) {
            player.OooOo0O.visibility = INVISIBLE
            player.OooOo0.visibility = INVISIBLE
            player.OooOOOO.visibility = INVISIBLE
            player.o00oO0o?.dismiss()
            // OoooooO is hidden only when OooO0o0 is not 2.
            if (player.OooO0o0 != 2) {
                player.OoooooO.visibility = GONE
            }
        }
        private fun dispatchTapAction(player: JzvdVideoStdTikTok, view: View) {
            // Only the first queued runnable to run dispatches; it sets isTapPending, so the
            // second runnable returns at once. Nothing is dispatched while Oooo0O0 is set.
            if (player.isTapPending || player.Oooo0O0) return
            // Two or more queued runnables mean a second tap arrived within the delay, so a double
            // tap is reported; tapCount is always 0.
            if (player.o00000oO.size >= 2) {
                player.onVideoListener!!.onTapAction(view, true, 0)
            } else {
                player.onVideoListener!!.onTapAction(view, false, 0)
            }
            // Clearing the queue after dispatch makes the next tap start a fresh single or double
            // count.
            player.o00000oO.clear()
            player.isTapPending = true
        }
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun OooOOo() {

    }

    override fun getLayoutId(): Int {
        return R.layout.bh
    }

    override fun OooOOo0(context: Context?) {
        FrameLayout.inflate(context, layoutId, this)
        Oooo = context
        OooOOOO = findViewById(R.id.start)
        OooOOo0 = findViewById(R.id.mj)
        OooOOOo = findViewById(R.id.dc)
        OooOOo = findViewById(R.id.i6)
        OooOOoo = findViewById(R.id.a6v)
        OooOo0O = findViewById(R.id.t9)
        OooOo00 = findViewById(R.id.a55)
        OooOo0 = findViewById(R.id.tb)
        // Any view missing from the inflated layout is replaced by a detached placeholder, so
        // later calls never need a null check.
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
        // Screen size is read once at inflation and not updated on rotation.
        OooOoo0 = this.context.resources.displayMetrics.widthPixels
        OooOoo = this.context.resources.displayMetrics.heightPixels
        OooO0Oo = -1
        o00Oo0 = findViewById(R.id.d2)
        OoooooO = findViewById(R.id.db)
        o0OoOo0 = findViewById(R.id.title)
        Oooooo = findViewById(R.id.cg)
        ooOO = findViewById(R.id.yv)
        Ooooooo = findViewById(R.id.v_)
        o00O0O = findViewById(R.id.ch)
        o00Ooo = findViewById(R.id.d1)
        o00o0O_2 = findViewById(R.id.ae4)
        o00ooo = findViewById(R.id.a06)
        oo000o = findViewById(R.id.ha)
        o00oO0O = findViewById(R.id.a07)
        o0ooOO0 = findViewById(R.id.a08)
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
        ooOO.scaleType = ImageView.ScaleType.FIT_CENTER
        // These are static flags on Jzvd, so they change behaviour for every player in the
        // process, not only this one.
        Jzvd.OoooOoo = false
        Jzvd.OoooOOo = false
        Jzvd.Ooooo00 = true
    }

    /**
     * The volume is stored so OooOo0 can apply it again to OooOO0 after the player reinitialises.
     */
    fun setVideoVolume(volume:Float){
        this.volume = volume
        // OooOO0 is used without a null check here.
        OooOO0.setVolume(volume,volume)
    }

    override fun OooOoo0() {
        super.OooOoo0()
        Log.e("onStatePlaying"," "+duration)
    }

    override fun OooOo() {
        Toast.makeText(applicationContext, "onStateAutoComplete", Toast.LENGTH_SHORT).show()
    }

    override fun OooOoOO() {
        super.OooOoOO()
        Log.e("onStatePause:","暂停")
    }

    override fun OooOoO0() {
        Log.e("onStateError:","错误")
        o000000o(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE,INVISIBLE, INVISIBLE)
    }

    override fun OooOo0() {
        super.OooOo0()
        OooOO0.setVolume(volume,volume)
    }

    override fun Ooooooo() {
        super.Ooooooo()

        OooOo0O.setVisibility(View.GONE)

        OooOo0.setVisibility(View.GONE)
    }

    override fun OooOoO() {
        super.OooOoO()
    }

    override fun OooOoo() {
        super.OooOoo()
        Log.e("onStatePreparing"," 准备")
    }

    override fun o000000() {
        super.o000000()
        Log.i("JZVD", "click blank")
        OooOOOO.performClick()
        OooOo0O.visibility = GONE
        OooOo0.visibility = GONE
    }

    /**
     * Most of the requested visibilities are ignored: the control layers and Ooooooo are always
     * GONE and OoooooO is always VISIBLE.
     */
    override fun o000000o(
        secondFloorVisibility: Int,
        thirdFloorVisibility: Int,
        fourthFloorVisibility: Int,
        clarityPopWindowVisibility: Int,
        errorVisibility: Int,
        loadingProgressVisibility: Int,
        netProgressVisibility: Int
    ) {
        OooOo0.visibility = GONE
        OooOo0O.visibility = GONE
        OooOOOO.visibility = fourthFloorVisibility
        Ooooooo.visibility = GONE
        ooOO.visibility = errorVisibility
        OoooooO.visibility = View.VISIBLE

        o0ooOO0.visibility = netProgressVisibility
    }

    /**
     * State 5 hides OooOOOO and state 8 makes it INVISIBLE, so it still keeps its space; state 7
     * and other states set the gv image.
     */
    override fun o00000Oo() {
        when {
            OooO0Oo == 5 -> {
                OooOOOO.visibility = View.GONE
                o00ooo.visibility = View.GONE
            }
            OooO0Oo == 8 -> {
                OooOOOO.visibility = View.INVISIBLE
                o00ooo.visibility = View.GONE
            }
            OooO0Oo == 7 -> {
                OooOOOO.visibility = View.VISIBLE
                OooOOOO.setImageResource(R.mipmap.gv)
                o00ooo.visibility = View.GONE
            }
            else -> {
                OooOOOO.setImageResource(R.mipmap.gv)
                o00ooo.visibility = View.GONE
            }
        }
    }

    override fun o0ooOoO() {

        // In states 0, 7 and 8 the overlays are left as they are; in other states they are hidden
        // on the next frame through post.
        if (OooO0Oo == 0 || OooO0Oo == 8 || OooO0Oo == 7) {

        } else {
            post {
                hideOverlays(this)
            }
        }
    }



    override fun onClick(v: View) {

        val i = v.id
        if (i == R.id.yv) {
            o00oO0o()
        } else if (i == R.id.a07) {
            o00oO0O()
        } else if (i == R.id.cg) {
            o00o0O()
        } else if (i == R.id.ha) {
            oo000o()
        } else if (i == R.id.ch) {
            o00ooo()
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val i = v.id
        // On the dc seek bar, touch down and touch up go to the parent handlers; move is left to
        // the seek bar listener.
        if (i == R.id.dc) {
            val action = event.action
            when (action) {
                MotionEvent.ACTION_DOWN -> OooooO0()
                MotionEvent.ACTION_MOVE -> {
                }
                MotionEvent.ACTION_UP -> o00000O()
            }
        } else if (i == R.id.a55) {
            // Only ACTION_UP counts as a tap; returning false lets the click listener still
            // receive the event.
            if (event.action != MotionEvent.ACTION_UP) return false
            o00000O()
            if (Oooo0O0) {
                val duration = duration
                // Oooo0oo is scaled to a 0..100 value over duration, with a zero duration replaced
                // by 1 to avoid division by zero, e.g. 1500 over 3000 gives 50.
                val progress = (Oooo0oo * 100 / if (duration == 0L) 1L else duration).toInt()
                OoooooO.progress = progress
            }
            if (onVideoListener!=null){
                isTapPending = false
                // 延迟分发，期间再次点击则视为双击
                val runnable = Runnable {
                    dispatchTapAction(this, v)
                }
                // Each tap on a55 schedules a dispatch o0000Ooo + 20 ms later and clears
                // isTapPending, so a second tap inside that window leaves two runnables queued and
                // the first to run reports a double tap.
                v.postDelayed(runnable, o0000Ooo + 20)
                o00000oO.add(runnable)
                // The queue keeps at most the two latest runnables, so three or more quick taps
                // still count as one double tap.
                while (o00000oO.size > 2) {
                    o00000oO.pollFirst()
                }
            }

        }
        return false
    }

    /**
     * 点击多次时的回调
     */
    interface OnVideoListener {
        fun onTapAction(v:View, isDoubleTap: Boolean, tapCount: Int)
    }

}
