/*
 * Turns the library's standard player into a bare full-screen player that reports taps on the
 * video surface to a listener as single or double taps, and shows little more than a bottom
 * progress bar. init inflates the layout and wires up all the views itself, and each override of a
 * state or visibility hook keeps the top and bottom controls hidden. onTouch posts each tap as a
 * delayed task and keeps the newest two in the superclass's delayTask queue. The first task to
 * fire reports the tap and clears the queue, so later ones stay silent. Volume and playing-state
 * listeners are passed on once the media player is ready.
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

class JzvdCustomStdTikTok : JzvdStd {
    var onVideoListener: VideoListener? = null
    /**
     * Cleared by every tap release and set once a delayed tap task has reported, so the other
     * queued task does nothing when it fires.
     */
    private var pendingTap = false
    var onStatePlayingListener: StatePlayingListener? = null

    interface StatePlayingListener {
        fun onPlaying()
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.bg
    }

    /**
     * Does not call super.init; it does the inflate and the view lookups itself. Any view the
     * layout lacks is replaced by a new detached view, so the later unguarded calls on these
     * fields do not hit null.
     */
    override fun init(context: Context?) {
        FrameLayout.inflate(context, layoutId, this)
        jzvdContext = context
        startButton = findViewById(com.google.firebase.R.id.start)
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
        progressBar.setOnSeekBarChangeListener(this)
        textureViewContainer.setOnClickListener(this)
        textureViewContainer.setOnTouchListener(this)
        mScreenWidth = getContext().resources.displayMetrics.widthPixels
        mScreenHeight = getContext().resources.displayMetrics.heightPixels
        // Starts with no playback state before any of the state hooks have run.
        state = -1
        batteryTimeLayout = findViewById(R.id.d2)
        bottomProgressBar = findViewById(R.id.db)
        titleTextView = findViewById(com.youth.banner.R.id.title)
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
        bottomContainer.visibility = View.GONE
        currentTimeTextView.visibility = View.GONE
        totalTimeTextView.visibility = View.GONE
        fullscreenButton.visibility = View.GONE
        topContainer.visibility = View.GONE
        progressBar.visibility = View.GONE
        loadingProgressBar.visibility = View.GONE
        bottomProgressBar.visibility = View.VISIBLE
        posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // These are static flags on Jzvd, so setting them here changes them for every player in
        // the process, not only this one.
        Jzvd.TOOL_BAR_EXIST = false
        Jzvd.SAVE_PROGRESS = false
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
    }

    /**
     * Starts at 0.0f, so each setVolume call passes zero until a caller assigns another value.
     */
    var videoVolume: Float = 0.0f

        set(value) {
            field = value
            // Applied right away if a media player exists, and applied again in onPrepared, so a
            // value set before playback starts still takes effect.
            mediaInterface?.setVolume(videoVolume, videoVolume)
        }

    override fun onPrepared() {
        super.onPrepared()
        mediaInterface?.setVolume(videoVolume, videoVolume)
    }

    override fun onStateNormal() {
        super.onStateNormal()
    }

    override fun onStatePreparing() {
        super.onStatePreparing()
        Log.e("onStatePreparing", " 准备")

    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        Log.e("onStatePlaying", " " + duration)
        // Called after super, so the listener runs only once the library has switched to the
        // playing state.
        onStatePlayingListener?.onPlaying()
    }

    override fun onStatePause() {
        super.onStatePause()
        Log.e("onStatePause:", "暂停")
    }

    override fun changeUiToPlayingClear() {
        super.changeUiToPlayingClear()

        bottomContainer.visibility = View.GONE
        topContainer.visibility = View.GONE
    }

    /**
     * Hides the top and bottom containers after super, so they stay hidden whatever the toggle in
     * super made visible.
     */
    override fun onClickUiToggle() {
        super.onClickUiToggle()
        Log.i("JZVD", "click blank")
        startButton.performClick()
        bottomContainer.visibility = View.GONE
        topContainer.visibility = View.GONE
    }

    override fun onStateError() {
        Log.e("onStateError:", "错误")
        // The arguments go in the order top, bottom, start, loading, poster, bottom progress,
        // retry. The override below ignores several of them, so the result is a hidden start
        // button, a visible poster and a hidden retry layout.
        setAllControlsVisiblity(
            View.INVISIBLE,
            View.INVISIBLE,
            View.INVISIBLE,
            View.INVISIBLE,
            View.VISIBLE,
            View.INVISIBLE,
            View.INVISIBLE
        )


    }

    override fun onCompletion() {
        // Left empty on purpose.
    }

    override fun onStateAutoComplete() {

       Toast.makeText(applicationContext,"onStateAutoComplete", Toast.LENGTH_SHORT).show()

    }

    override fun updateStartImage() {
        when (state) {
            // playing
            5 -> {
                startButton.visibility = View.GONE
                replayTextView.visibility = View.GONE
            }
            // error
            8 -> {
                startButton.visibility = View.INVISIBLE
                replayTextView.visibility = View.GONE
            }
            // auto complete
            7 -> {
                // On completion the start button comes back with the gv image as a replay control,
                // while the separate replay text stays hidden.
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
        val state = state
        // Not for the normal (0), auto complete (7) or error (8) states.
        if (state != 0 && state != 8 && state != 7) {
            // Posted so the views change on the UI thread even when a timer calls this method.
            post {
                bottomContainer.visibility = View.INVISIBLE
                topContainer.visibility = View.INVISIBLE
                startButton.visibility = View.INVISIBLE
                clarityPopWindow?.dismiss()
                // Keep the bottom progress bar in the tiny screen (2).
                if (screen != 2) {
                    bottomProgressBar.visibility = View.GONE
                }
            }
        }
    }

    fun interface VideoListener {
        fun onVideoAction(view: View?, doubleTap: Boolean, stage: Int)
    }

    /**
     * Only the start, poster and retry arguments are used. The top and bottom containers and the
     * loading bar are always GONE and the bottom progress bar always VISIBLE, whatever the caller
     * passes.
     */
    override fun setAllControlsVisiblity(
        topContainerVisibility: Int,
        bottomContainerVisibility: Int,
        startButtonVisibility: Int,
        loadingProgressBarVisibility: Int,
        posterImageVisibility: Int,
        bottomProgressBarVisibility: Int,
        retryLayoutVisibility: Int
    ) {
        topContainer.visibility = View.GONE
        bottomContainer.visibility = View.GONE

        startButton.visibility = startButtonVisibility
        loadingProgressBar.visibility = View.GONE

        posterImageView.visibility = posterImageVisibility
        bottomProgressBar.visibility = View.VISIBLE
        mRetryLayout.visibility = retryLayoutVisibility
    }

    /**
     * Does not call super, so clicks on any view not listed here, including the texture container,
     * do nothing in this method.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cg -> clickBack()
            R.id.ch -> clickBackTiny()
            R.id.ha -> clickClarity()
            R.id.yv -> clickPoster()
            R.id.a07 -> clickRetryBtn()
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val id = v.id
        // Touching the seek bar pauses the auto-hide timer while the finger is down and restarts
        // it on release.
        if (id == R.id.dc) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> cancelDismissControlViewTimer()
                MotionEvent.ACTION_UP -> startDismissControlViewTimer()
            }
        } else if (id == R.id.a55) {
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    startDismissControlViewTimer()
                    if (mChangePosition) {
                        val duration = duration
                        // Gives the seek position as a percentage. For example, 30000 of 120000
                        // gives 25. A duration of 0 is replaced by 1 so the division cannot fail.
                        val progress = (mSeekTimePosition * 100 / if (duration == 0L) 1L else duration).toInt()
                        bottomProgressBar.setProgress(progress)
                    }
                    if (onVideoListener == null) return false
                    // Each release clears this, so the task of an earlier tap that has not fired
                    // yet can still report.
                    pendingTap = false
                    val runnable = Runnable {
                        if (!pendingTap && !mChangePosition) {
                            // Two queued taps within the delay count as a double tap.
                            if (delayTask.size >= 2) {
                                // The stage argument is always 0 in this class.
                                onVideoListener!!.onVideoAction(v, true, 0)
                            } else {
                                onVideoListener!!.onVideoAction(v, false, 0)
                            }
                            delayTask.clear()
                            pendingTap = true
                        }
                    }
                    // Wait past the double-tap window before reporting the tap.
                    v.postDelayed(runnable, doubleTime + 20)
                    delayTask.add(runnable)
                    // Only the newest two tasks are kept, so three quick taps still count as one
                    // double tap, not as a triple tap.
                    while (delayTask.size > 2) {
                        delayTask.pollFirst()
                    }
                }
            }
        }
        // Returns false so the view's own touch handling still runs after this listener.
        return false
    }
}
