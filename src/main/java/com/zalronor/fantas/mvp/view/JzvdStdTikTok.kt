/*
 * A video player view built on JzvdStd that cuts the standard controls down to a poster, a start
 * button, a retry layout and a thin bottom progress bar, and turns taps on the video surface into
 * single or double tap callbacks. init binds views by id, puts detached placeholder views in place
 * of any that are missing, and hides the bars. The state and visibility overrides then keep those
 * bars hidden as playback changes. Each touch-up on the video container posts a delayed task and
 * queues it. The first queued task to run reports to onVideoListener, counting two queued taps as
 * a double tap, and clears the queue so later tasks do nothing.
 */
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

    /**
     * Reset to false on every touch-up and set to true once a tap has been reported, so only the
     * first delayed task to run after a burst of taps reaches the listener and the rest return
     * without effect.
     */
    private var tapHandled = false
    /**
     * Taps are only queued while this is non-null, and the delayed task dereferences it with !!
     * when it runs.
     */
    var onVideoListener: TapListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Replaces the base initialization instead of calling super: the layout at layoutId is
     * inflated into this view and every inherited view field is looked up here, so each field the
     * base class touches later must be assigned in this method.
     */
    override fun init(context: Context?) {
        inflate(context, layoutId, this)
        jzvdContext = context
        startButton = findViewById<ImageView>(R.id.start)
        fullscreenButton = findViewById<View>(com.zalronor.fantaslite.R.id.mj) as ImageView?
        progressBar = findViewById<View>(com.zalronor.fantaslite.R.id.dc) as SeekBar?
        currentTimeTextView = findViewById<View>(com.zalronor.fantaslite.R.id.i6) as TextView?
        totalTimeTextView = findViewById<View>(com.zalronor.fantaslite.R.id.a6v) as TextView?
        bottomContainer = findViewById<View>(com.zalronor.fantaslite.R.id.t9) as ViewGroup?
        textureViewContainer = findViewById<View>(com.zalronor.fantaslite.R.id.a55) as ViewGroup?
        topContainer = findViewById<View>(com.zalronor.fantaslite.R.id.tb) as ViewGroup?
        if (startButton == null) {
            // A missing id gives null, so a new detached view takes its place; it is never added
            // to the hierarchy, so later listener and visibility calls find a view but nothing
            // appears on screen.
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
        // Listeners are attached after the fallbacks so they never land on null; the texture
        // container gets both click and touch, and onTouch returns false so the click still
        // follows.
        progressBar.setOnSeekBarChangeListener(this)
        textureViewContainer.setOnClickListener(this)
        textureViewContainer.setOnTouchListener(this)
        // Screen size in pixels is read once here from the view's own resources.
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels
        // dissmissControlView treats this -1 like any state other than 0, 7 or 8, so it will hide
        // controls from the start.
        state = -1

        batteryTimeLayout = findViewById<View>(com.zalronor.fantaslite.R.id.d2) as LinearLayout?
        bottomProgressBar = findViewById<View>(com.zalronor.fantaslite.R.id.db) as ProgressBar?
        titleTextView = findViewById<View>(com.youth.banner.R.id.title) as TextView?
        backButton = findViewById<View>(com.zalronor.fantaslite.R.id.cg) as ImageView?
        posterImageView = findViewById<View>(com.zalronor.fantaslite.R.id.yv) as ImageView?
        loadingProgressBar = findViewById<View>(com.zalronor.fantaslite.R.id.v_) as ProgressBar?
        tinyBackImageView = findViewById<View>(com.zalronor.fantaslite.R.id.ch) as ImageView?
        batteryLevel = findViewById<View>(com.zalronor.fantaslite.R.id.d1) as ImageView?
        videoCurrentTime = findViewById<View>(com.zalronor.fantaslite.R.id.ae4) as TextView?
        replayTextView = findViewById<View>(com.zalronor.fantaslite.R.id.a06) as TextView?
        clarity = findViewById<View>(com.zalronor.fantaslite.R.id.ha) as TextView?
        mRetryBtn = findViewById<View>(com.zalronor.fantaslite.R.id.a07) as TextView?
        mRetryLayout = findViewById<View>(com.zalronor.fantaslite.R.id.a08) as LinearLayout?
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
        // Only these five views send clicks to onClick, matching its five id branches; the start
        // and fullscreen buttons get no listener in this method.
        posterImageView.setOnClickListener(this)
        backButton.setOnClickListener(this)
        tinyBackImageView.setOnClickListener(this)
        clarity.setOnClickListener(this)
        mRetryBtn.setOnClickListener(this)
        // The standard bars, time labels and loading spinner start hidden, leaving the thin bottom
        // progress bar as the only progress display.
        bottomContainer.visibility = GONE
        currentTimeTextView.visibility = GONE
        totalTimeTextView.visibility = GONE
        fullscreenButton.visibility = GONE
        topContainer.visibility = GONE
        progressBar.visibility = GONE
        loadingProgressBar.visibility = GONE
        bottomProgressBar.visibility = VISIBLE

        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        // These are static fields on Jzvd, so they apply to every player instance in the process,
        // not just this one.
        Jzvd.TOOL_BAR_EXIST = false
        Jzvd.SAVE_PROGRESS = false
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
    }

    override fun onStateNormal() {
        super.onStateNormal()
    }

    override fun onStatePause() {
        super.onStatePause()
        Log.e("onStatePause:", "暂停")
    }

    override fun onStatePreparing() {
        super.onStatePreparing()
        Log.e("onStatePreparing", " 准备")
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        Log.e("onStatePlaying", " " + duration)
    }

    /**
     * Whatever super shows, the top and bottom bars end up GONE.
     */
    override fun changeUiToPlayingClear() {
        super.changeUiToPlayingClear()
        bottomContainer.visibility = GONE
        topContainer.visibility = GONE
    }

    /**
     * performClick runs whatever listener the start button holds; the bars are hidden again after
     * super so a toggle never leaves them showing.
     */
    override fun onClickUiToggle() {
        super.onClickUiToggle()
        Log.i("JZVD", "click blank")
        startButton.performClick()
        bottomContainer.visibility = GONE
        topContainer.visibility = GONE
    }

    /**
     * Of the seven arguments only i2, i4 and i6 are used, for the start button, poster and retry
     * layout; the others are ignored. For example i2=VISIBLE, i4=GONE, i6=GONE shows only the
     * start button and the bottom progress bar.
     */
    override fun setAllControlsVisiblity(i: Int, i1: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int) {
        topContainer.visibility = GONE
        bottomContainer.visibility = GONE
        startButton.visibility = i2
        loadingProgressBar.visibility = GONE
        posterImageView.visibility = i4
        bottomProgressBar.visibility = VISIBLE
        mRetryLayout.visibility = i6
    }

    /**
     * The replay text is hidden in every branch. State 5 hides the start button, 8 makes it
     * INVISIBLE so it keeps its space, and 7 shows it with the gv image; any other state only sets
     * the image and leaves visibility as it was.
     */
    override fun updateStartImage() {
        if (state == 5) {
            startButton.setVisibility(View.GONE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == 8) {
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == 7) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(com.zalronor.fantaslite.R.mipmap.gv);
            replayTextView.setVisibility(View.GONE);
        } else {
            startButton.setImageResource(com.zalronor.fantaslite.R.mipmap.gv);
            replayTextView.setVisibility(View.GONE);
        }
    }

    /**
     * States 0, 7 and 8 keep the controls. For any other state the hiding is posted to the view's
     * message queue, so it runs after the current event; the bottom progress bar is hidden too
     * unless screen is 2.
     */
    override fun dissmissControlView() {
        if (state != 0
            && state != 8
            && state != 7
        ) {
            post {
                bottomContainer.visibility = View.INVISIBLE
                topContainer.visibility = View.INVISIBLE
                startButton.visibility = View.INVISIBLE
                // The ?. skips this when no clarity popup is held.
                clarityPopWindow?.dismiss()
                if (screen != 2) {
                    bottomProgressBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Replaces the base click routing: only these five ids are handled, so clicks on the texture
     * container or any other view do nothing here.
     */
    override fun onClick(view: View) {
        when (view.getId()) {
            com.zalronor.fantaslite.R.id.cg -> {
               clickBack();
            }
            com.zalronor.fantaslite.R.id.ch -> {
               clickBackTiny();
            }
            com.zalronor.fantaslite.R.id.a07 -> {
                clickRetryBtn();
            }
            com.zalronor.fantaslite.R.id.ha -> {
               clickClarity();
            }
            com.zalronor.fantaslite.R.id.yv -> {
                   clickPoster();
            }
        }
    }


    override fun onStateError() {
        super.onStateError()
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
     * Does not call super; reaching the end of playback only shows a short toast.
     */
    override fun onStateAutoComplete() {
        Toast.makeText(applicationContext, "onStateAutoComplete", Toast.LENGTH_SHORT).show()
    }

    /**
     * Trace: a tap at 0 ms queues task A and a second tap before A runs queues B. When A runs, the
     * queue holds 2, so isLove is true; the queue is cleared and tapHandled set, so B does
     * nothing. A lone tap leaves size 1 and reports isLove false. index is always 0.
     */
    private fun notifyTap(view: View) {
        if (!tapHandled && !mChangePosition) {
            if (delayTask.size >= 2) {
                onVideoListener!!.onTap(view, isLove = true, 0)
            } else {
                onVideoListener!!.onTap(view, isLove = false, 0)
            }
            delayTask.clear()
            tapHandled = true
        }
    }

    /**
     * 处理触摸事件
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {

        // super.onTouch is not called, so only the branches below run.
        when (v.id) {
            // Pressing the seek bar cancels the auto-hide timer and releasing it restarts it, so
            // the controls stay up while dragging.
            com.zalronor.fantaslite.R.id.dc -> when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    cancelDismissControlViewTimer()
                }
                MotionEvent.ACTION_UP ->
                {
                    startDismissControlViewTimer()
                }
            }
            com.zalronor.fantaslite.R.id.a55 ->

            {
                if (event.action == MotionEvent.ACTION_UP) {
                    startDismissControlViewTimer()

                    if (mChangePosition) {
                        val duration: Long = duration
                        // Converts the seek target to a 0-100 share of duration; a seek of 30000
                        // out of 120000 gives 25. A zero duration is replaced by 1 to avoid
                        // dividing by zero.
                        val vip = (mSeekTimePosition * 100 / if (duration == 0L) 1L else duration).toInt()
                        bottomProgressBar.progress = (vip)
                    }

                    if (onVideoListener != null) {
                        // Cleared so the task posted for this tap can report even if an earlier
                        // burst already did.
                        tapHandled = false
                        // 延迟派发点击，延迟期间累计的点击数用于判断是否为双击
                        val task = Runnable { notifyTap(v) }
                        // The delay is doubleTime + 20 ms, so a second tap inside that window lands
                        // in the queue before the first task runs and turns the report into a
                        // double tap.
                        v.postDelayed(
                            task,
                            (doubleTime
                                + 20).toLong())
                        // With the trim below, three quick taps still give one double-tap report.
                        // The oldest posted task delivers it, because trimming only drops tasks
                        // from the queue and leaves them posted.
                        delayTask.add(task)

                        // 只保留最近两次点击
                        while (delayTask.size > 2) delayTask.pollFirst()
                    }
                }
            }
            else -> {}
        }
        // Returning false leaves the event unconsumed, so the container's click listener still
        // receives it.
        return false
    }

    /**
     * Empty override, so the base completion handling does not run.
     */
    override fun onCompletion() {}

}
