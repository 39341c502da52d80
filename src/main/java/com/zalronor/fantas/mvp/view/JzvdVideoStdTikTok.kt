/*
 * Customizes the JzvdStd video player so its controls stay hidden and taps on the video surface
 * are reported to a listener as single or double taps. init binds the layout's views and leaves
 * only the thin bottom progress bar showing. The state and visibility overrides keep the top and
 * bottom containers hidden whatever the base class does on a state change. A touch-up on the video
 * surface goes through onTouch, which queues delayed runnables in delayTask. The first of them to
 * run calls dispatchTapAction, which reports through onVideoListener and sets isTapPending so any
 * later runnable in the same sequence does nothing.
 */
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

    /**
     * Receives tap reports; while it is null, touches on the video surface schedule no tap
     * dispatch.
     */
    var onVideoListener: OnVideoListener? = null
    /**
     * Last volume passed to setVideoVolume, kept so onPrepared can apply it again to the prepared
     * media.
     */
    private var volume: Float = 1f

    /**
     * Set once a queued tap has been reported and cleared by each new touch-up on the video
     * surface, so only one of the runnables queued for a tap sequence calls the listener.
     */
    var isTapPending = false

    private companion object {
        /**
         * Hides the top and bottom containers and the start button, closes the clarity pop window
         * when one exists, and hides the bottom progress bar unless screen is 2.
         */
        private fun hideOverlays(player: JzvdVideoStdTikTok) {
            player.bottomContainer.visibility = INVISIBLE
            player.topContainer.visibility = INVISIBLE
            player.startButton.visibility = INVISIBLE
            player.clarityPopWindow?.dismiss()
            if (player.screen != 2) {
                player.bottomProgressBar.visibility = GONE
            }
        }
        /**
         * Runs from a delayed runnable and returns early if another runnable already reported or a
         * seek drag is active. Two entries left in delayTask mean a second touch-up came within
         * the delay window, so it reports a double tap; otherwise it reports a single one. Both
         * calls pass 0 as tapCount. Clearing delayTask and setting isTapPending makes any runnable
         * still queued return early.
         */
        private fun dispatchTapAction(player: JzvdVideoStdTikTok, view: View) {
            if (player.isTapPending || player.mChangePosition) return
            if (player.delayTask.size >= 2) {
                player.onVideoListener!!.onTapAction(view, true, 0)
            } else {
                player.onVideoListener!!.onTapAction(view, false, 0)
            }
            player.delayTask.clear()
            player.isTapPending = true
        }
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Empty override, so the base completion handling does not run.
     */
    override fun onCompletion() {

    }

    override fun getLayoutId(): Int {
        return R.layout.bh
    }

    /**
     * Binds views from this class's own layout ids. Any id the layout lacks gets a new plain view
     * of matching type that is never added to the layout, so the rest of the class can use every
     * field without null checks.
     */
    override fun init(context: Context?) {
        FrameLayout.inflate(context, layoutId, this)
        jzvdContext = context
        startButton = findViewById(R.id.start)
        fullscreenButton = findViewById(R.id.mj)
        progressBar = findViewById(R.id.dc)
        currentTimeTextView = findViewById(R.id.i6)
        totalTimeTextView = findViewById(R.id.a6v)
        bottomContainer = findViewById(R.id.t9)
        textureViewContainer = findViewById(R.id.a55)
        topContainer = findViewById(R.id.tb)
        if (startButton == null) {
            startButton = ImageView(context)
        }
        if (fullscreenButton == null) {
            fullscreenButton = ImageView(context)
        }
        if (progressBar == null) {
            progressBar = SeekBar(context)
        }
        if (currentTimeTextView == null) {
            currentTimeTextView = TextView(context)
        }
        if (totalTimeTextView == null) {
            totalTimeTextView = TextView(context)
        }
        if (bottomContainer == null) {
            bottomContainer = LinearLayout(context)
        }
        if (textureViewContainer == null) {
            textureViewContainer = FrameLayout(context!!)
        }
        if (topContainer == null) {
            topContainer = RelativeLayout(context)
        }
        // Seek bar changes, taps and touches on the video surface all come back to this player's
        // listener methods.
        progressBar.setOnSeekBarChangeListener(this)
        textureViewContainer.setOnClickListener(this)
        textureViewContainer.setOnTouchListener(this)
        mScreenWidth = this.context.resources.displayMetrics.widthPixels
        mScreenHeight = this.context.resources.displayMetrics.heightPixels
        // State -1 falls into the default branch of updateStartImage and into the hiding branch of
        // dissmissControlView.
        state = -1
        batteryTimeLayout = findViewById(R.id.d2)
        bottomProgressBar = findViewById(R.id.db)
        titleTextView = findViewById(R.id.title)
        backButton = findViewById(R.id.cg)
        posterImageView = findViewById(R.id.yv)
        loadingProgressBar = findViewById(R.id.v_)
        tinyBackImageView = findViewById(R.id.ch)
        batteryLevel = findViewById(R.id.d1)
        videoCurrentTime = findViewById(R.id.ae4)
        replayTextView = findViewById(R.id.a06)
        clarity = findViewById(R.id.ha)
        mRetryBtn = findViewById(R.id.a07)
        mRetryLayout = findViewById(R.id.a08)
        if (batteryTimeLayout == null) {
            batteryTimeLayout = LinearLayout(context)
        }
        if (bottomProgressBar == null) {
            bottomProgressBar = ProgressBar(context)
        }
        if (titleTextView == null) {
            titleTextView = TextView(context)
        }
        if (backButton == null) {
            backButton = ImageView(context)
        }
        if (posterImageView == null) {
            posterImageView = ImageView(context)
        }
        if (loadingProgressBar == null) {
            loadingProgressBar = ProgressBar(context)
        }
        if (tinyBackImageView == null) {
            tinyBackImageView = ImageView(context)
        }
        if (batteryLevel == null) {
            batteryLevel = ImageView(context)
        }
        if (videoCurrentTime == null) {
            videoCurrentTime = TextView(context)
        }
        if (replayTextView == null) {
            replayTextView = TextView(context)
        }
        if (clarity == null) {
            clarity = TextView(context)
        }
        if (mRetryBtn == null) {
            mRetryBtn = TextView(context)
        }
        if (mRetryLayout == null) {
            mRetryLayout = LinearLayout(context)
        }
        posterImageView.setOnClickListener(this)
        backButton.setOnClickListener(this)
        tinyBackImageView.setOnClickListener(this)
        clarity.setOnClickListener(this)
        mRetryBtn.setOnClickListener(this)
        // Starting layout: every control is hidden except the thin bottom progress bar.
        bottomContainer.visibility = GONE
        currentTimeTextView.visibility = GONE
        totalTimeTextView.visibility = GONE
        fullscreenButton.visibility = GONE
        topContainer.visibility = GONE
        progressBar.visibility = GONE
        loadingProgressBar.visibility = GONE
        bottomProgressBar.visibility = VISIBLE
        posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // These are static flags on Jzvd, so creating this view changes them for every player in
        // the process.
        Jzvd.TOOL_BAR_EXIST = false
        Jzvd.SAVE_PROGRESS = false
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
    }

    /**
     * Applies the same level to both channels right away; onPrepared applies the stored value
     * again.
     */
    fun setVideoVolume(volume:Float){
        this.volume = volume
        mediaInterface.setVolume(volume,volume)
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        Log.e("onStatePlaying"," "+duration)
    }

    /**
     * Replaces the base handling with only a short toast; super is not called.
     */
    override fun onStateAutoComplete() {
        Toast.makeText(applicationContext, "onStateAutoComplete", Toast.LENGTH_SHORT).show()
    }

    override fun onStatePause() {
        super.onStatePause()
        Log.e("onStatePause:","暂停")
    }

    override fun onStateError() {
        super.onStateError()
        Log.e("onStateError:","错误")
        // The override below uses only the start-button, error and network arguments. The error
        // state therefore shows the poster and hides the start button and the retry layout.
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE,INVISIBLE, INVISIBLE)
    }

    override fun onPrepared() {
        super.onPrepared()
        // Applies the stored volume again once the media is prepared, so a level set earlier
        // through setVideoVolume still takes effect.
        mediaInterface.setVolume(volume,volume)
    }

    override fun changeUiToPlayingClear() {
        super.changeUiToPlayingClear()

        // Hides whatever super made visible, so the playing view has no top or bottom bars.
        bottomContainer.setVisibility(View.GONE)

        topContainer.setVisibility(View.GONE)
    }

    override fun onStateNormal() {
        super.onStateNormal()
    }

    override fun onStatePreparing() {
        super.onStatePreparing()
        Log.e("onStatePreparing"," 准备")
    }

    /**
     * A tap on blank space toggles playback by clicking the start button, then hides the bars the
     * base toggle may have shown.
     */
    override fun onClickUiToggle() {
        super.onClickUiToggle()
        Log.i("JZVD", "click blank")
        startButton.performClick()
        bottomContainer.visibility = GONE
        topContainer.visibility = GONE
    }

    /**
     * Ignores the second, third, clarity and loading arguments. The top, bottom and loading views
     * are always gone and the bottom progress bar is always visible, so only the start button,
     * poster and retry layout follow the caller.
     */
    override fun setAllControlsVisiblity(
        secondFloorVisibility: Int,
        thirdFloorVisibility: Int,
        fourthFloorVisibility: Int,
        clarityPopWindowVisibility: Int,
        errorVisibility: Int,
        loadingProgressVisibility: Int,
        netProgressVisibility: Int
    ) {
        topContainer.visibility = GONE
        bottomContainer.visibility = GONE
        startButton.visibility = fourthFloorVisibility
        loadingProgressBar.visibility = GONE
        posterImageView.visibility = errorVisibility
        bottomProgressBar.visibility = View.VISIBLE

        mRetryLayout.visibility = netProgressVisibility
    }

    /**
     * Chooses start button and replay text by state: hidden for 5, invisible but still taking
     * space for 8, shown with the gv icon for 7. In other states the button's visibility is left
     * unchanged and only its icon is set. The replay text is hidden in every case.
     */
    override fun updateStartImage() {
        when {
            state == 5 -> {
                startButton.visibility = View.GONE
                replayTextView.visibility = View.GONE
            }
            state == 8 -> {
                startButton.visibility = View.INVISIBLE
                replayTextView.visibility = View.GONE
            }
            state == 7 -> {
                startButton.visibility = View.VISIBLE
                startButton.setImageResource(R.mipmap.gv)
                replayTextView.visibility = View.GONE
            }
            else -> {
                startButton.setImageResource(R.mipmap.gv)
                replayTextView.visibility = View.GONE
            }
        }
    }

    override fun dissmissControlView() {

        // States 0, 8 and 7 keep the controls on screen. In any other state the hiding is posted
        // to the view's queue, so it runs on the UI thread whichever thread calls this.
        if (state == 0 || state == 8 || state == 7) {

        } else {
            post {
                hideOverlays(this)
            }
        }
    }



    /**
     * Routes clicks by view id to the base click handlers; the video surface is not among them,
     * because its taps are handled in onTouch.
     */
    override fun onClick(v: View) {

        val i = v.id
        if (i == R.id.yv) {
            clickPoster()
        } else if (i == R.id.a07) {
            clickRetryBtn()
        } else if (i == R.id.cg) {
            clickBack()
        } else if (i == R.id.ha) {
            clickClarity()
        } else if (i == R.id.ch) {
            clickBackTiny()
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val i = v.id
        // Pressing the progress bar stops the auto-hide timer, and releasing it starts the timer
        // again.
        if (i == R.id.dc) {
            val action = event.action
            when (action) {
                MotionEvent.ACTION_DOWN -> cancelDismissControlViewTimer()
                MotionEvent.ACTION_MOVE -> {
                }
                MotionEvent.ACTION_UP -> startDismissControlViewTimer()
            }
        } else if (i == R.id.a55) {
            // Only the touch-up counts as a tap; earlier events return without handling.
            if (event.action != MotionEvent.ACTION_UP) return false
            startDismissControlViewTimer()
            if (mChangePosition) {
                val duration = duration
                // Progress in percent, with a zero duration read as 1 to avoid dividing by zero:
                // seeking to 30000 of 120000 gives 25.
                val progress = (mSeekTimePosition * 100 / if (duration == 0L) 1L else duration).toInt()
                bottomProgressBar.progress = progress
            }
            if (onVideoListener!=null){
                isTapPending = false
                // 延迟分发，期间再次点击则视为双击
                val runnable = Runnable {
                    dispatchTapAction(this, v)
                }
                // Each tap on a55 schedules a dispatch doubleTime + 20 ms later and clears
                // isTapPending, so a second tap inside that window leaves two runnables queued and
                // the first to run reports a double tap.
                v.postDelayed(runnable, doubleTime + 20)
                // Keeps at most the two newest runnables; their count is what dispatchTapAction
                // reads to tell a single tap from a double tap.
                delayTask.add(runnable)
                while (delayTask.size > 2) {
                    delayTask.pollFirst()
                }
            }

        }
        // Returning false leaves the event to the view's own touch handling, so its click listener
        // still runs.
        return false
    }

    /**
     * 点击多次时的回调
     */
    interface OnVideoListener {
        /**
         * isDoubleTap is true when two touch-ups fell within one delay window.
         */
        fun onTapAction(v:View, isDoubleTap: Boolean, tapCount: Int)
    }

}
