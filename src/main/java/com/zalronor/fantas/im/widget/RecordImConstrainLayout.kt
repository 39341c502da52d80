/*
 * Hold-to-record voice widget built on the NIM AudioRecorder. Pressing the state button starts an
 * AAC recording, dragging toggles which of the two buttons is selected, and releasing calls
 * completeRecord with true or false. Recorder callbacks drive setType, which moves the state
 * between NON, RECORDING and END. Entering RECORDING starts two Rx timers, a seconds counter and a
 * 100 ms amplitude sampler feeding the wave view. Entering END stops both timers and resets the
 * labels. The recorder is created lazily on the first press, reused afterwards, and destroyed
 * together with the timers on detach.
 */
package com.zalronor.fantas.im.widget

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.DisplayUtils
import app.util.Logger
import app.util.ToastUtils
import com.zalronor.fantaslite.R
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File
import java.util.concurrent.TimeUnit
import com.hjq.permissions.XXPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class RecordImConstrainLayout : ConstraintLayout {

    lateinit var timeText: TextView
    lateinit var tipText: TextView
    lateinit var stateButton: ImageButton
    lateinit var cancelButton: ImageButton
    lateinit var waveView: LineWaveVoiceView

    var recorder: AudioRecorder? = null

    var recordingTimerDisposable: Disposable? = null
    var amplitudeTimerDisposable: Disposable? = null

    var touchStartX = 0f
    var listener: OnRecordListener? = null

    var state = RecordState.NON

    var screenWidth = 0

    constructor(context: Context) : this(context, null)

    //录音状态
    enum class RecordState {
        NON,  //未录制声音时候
        RECORDING,  //录制中
        END  //录制结束
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The one- and two-argument constructors both chain here, so all inflation and wiring happens
     * once per instance.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {

        screenWidth = DisplayUtils.getScreenWidth(context)
        // Views must be bound before the touch listener is set, because setupTouchListener reads
        // the lateinit stateButton.
        bindViews()
        setupTouchListener()
        touchState = 1
    }

    fun bindViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.bl, this)
        timeText = view.findViewById(R.id.a9s)
        tipText = view.findViewById(R.id.a9t)
        stateButton = view.findViewById(R.id.nm)
        cancelButton = view.findViewById(R.id.nl)
        waveView = view.findViewById(R.id.vd)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupTouchListener() {

        stateButton.setOnTouchListener { view, event ->
            when (event.action) {

                MotionEvent.ACTION_DOWN -> {
                    touchState = 0
                    touchStartX = event.x
                    startRecording()
                }

                MotionEvent.ACTION_MOVE -> {
                    // Selection set here is the only thing the UP branch reads to decide between
                    // cancelling and finishing.
                    if (isTouchOutside(cancelButton, event)) {
                        cancelButton.isSelected = false
                        stateButton.isSelected = true
                        tipText.setText(R.string.hx)
                    } else {
                        Logger.logError("Button_Click", "超过一半啦")
                        cancelButton.isSelected = true
                        stateButton.isSelected = false
                        tipText.setText(R.string.hw)
                    }
                }

                MotionEvent.ACTION_UP -> {
                    touchState = 1
                    when {
                        // Both differences under 2 px means the finger barely moved. For example,
                        // a start of 100 and a release at 101.5 give -1.5 and 1.5, which counts as
                        // a tap.
                        touchStartX - event.x < 2 && event.x - touchStartX < 2 -> {
                            Logger.logError("Button_Click", "应该有点击事件啊")
                            // The listener consumes every event, so the click is fired by hand to
                            // keep the view's click behaviour.
                            view.performClick()
                            finishRecord()
                        }
                        // The MOVE branch marks cancelButton selected while the finger stays
                        // inside its bounds, so releasing there discards the recording; any other
                        // release completes it.
                        cancelButton.isSelected -> cancelRecord()
                        else -> finishRecord()
                    }
                }
            }

            // Returning true consumes the DOWN event, so this listener keeps receiving the MOVE
            // and UP events of the same gesture.
            true
        }
    }

    fun finishRecord() {
        recorder?.completeRecord(true)
    }

    var touchState = 1

    fun updateTimeText(seconds: Long) {
        timeText.text = "$seconds\""
    }

    /**
     * Integer division scales the peak amplitude. For example, 2100 becomes 3, while a reading of
     * 1 to 699 passes the check but adds 0.
     */
    fun updateAmplitude(sec: Long) {
        val amplitude = if (recorder == null) {
            0
        } else {
            recorder!!.currentRecordMaxAmplitude
        }

        if (amplitude > 0) {
            waveView.addAmplitude(amplitude / 700)
        }
    }

    /**
     * The horizontal position is shifted by stateButton.x and compared with cancelButton's
     * on-screen left and width. The vertical position is tested against a band from 16 dp to 68
     * dp. With stateButton.x = 300 and ev.x = -100, rawX is 200, which lies inside a button whose
     * left is 150 and width is 100.
     */
    fun isTouchOutside(view: View, ev: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val rawX = ev.x + stateButton.x
        val rawY = ev.y

        return rawX < left || rawX > left + view.width || rawY < DisplayUtils.dp2px(
            context,
            16f
        ) || rawY > DisplayUtils.dp2px(context, 68f)
    }

    fun startTimers() {
        // The interval emits 0 immediately and then 1, 2 and so on each second. Results are
        // observed on the main thread because they update views.
        recordingTimerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { sec ->
                updateTimeText(sec)
            }

        // The first sample arrives after 100 ms; the emitted count is not used by updateAmplitude.
        amplitudeTimerDisposable = Observable.interval(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { sec ->
                updateAmplitude(sec)
            }
    }

    fun startRecording() {

        if (recorder == null) {
            // Created only once and reused across presses. The callback object is the sole path
            // back into setType.
            recorder = AudioRecorder(context, RecordType.AAC, 0, object : IAudioRecordCallback {
                override fun onRecordStart(audioFile: File, recordType: RecordType) {

                    setType(RecordState.RECORDING)
                }

                override fun onRecordSuccess(audioFile: File, l: Long, recordType: RecordType) {
                    // 录制成功
                    if (l > 1) {
                        notifySuccess(audioFile, l)
                    } else {
                        audioFile.delete()
                        ToastUtils.show(context, R.string.pb)
                    }

                    setType(RecordState.END)
                }

                override fun onRecordReachedMaxTime(i: Int) {
                    ToastUtils.show(context, R.string.pa)
                    setType(RecordState.END)
                    // This runs after setType has already stopped the timers and reset the UI.
                    recorder!!.handleEndRecord(true, i)
                }

                override fun onRecordFail() {
                    finishRecord()

                    // When the microphone permission is missing, it is requested with a
                    // PermissionRationaleHandler callback, which shows the settings dialog if the
                    // request is denied.
                    if (XXPermissions.isGranted(
                            context,
                            Manifest.permission.RECORD_AUDIO
                        )
                    ) {  //如果有权限
                    } else {  //没有录音权限
                        XXPermissions
                            .with(context)
                            .permission(Manifest.permission.RECORD_AUDIO)
                            .request(PermissionRationaleHandler(this@RecordImConstrainLayout))
                    }
                    setType(RecordState.END)
                }

                override fun onRecordCancel() {
                    setType(RecordState.END)
                    finishRecord()
                }

                override fun onRecordReady() {}
            })
        }
        recorder!!.startRecord()
    }

    fun notifySuccess(file: File, duration: Long) {
        if (listener != null) {
            listener!!.onRecordSuccess3(file, duration)
        }
    }

    fun cancelRecord() {
        recorder?.completeRecord(false)
    }

    private fun setType(recordState: RecordState) {
        // Ignoring repeated states keeps duplicate callbacks from notifying the listener twice or
        // starting a second pair of timers over the first.
        if (state == recordState) return
        state = recordState
        when (state) {
            RecordState.END -> {
                listener?.onRecordEnd()
                stopTimers()
                stateButton.isSelected = true
                cancelButton.isSelected = false
                timeText.text = "0\""
                tipText.setText(R.string.fs)

                // Six samples of value 2 are pushed into the wave view after the timers stop.
                waveView.addAmplitude(2)
                waveView.addAmplitude(2)
                waveView.addAmplitude(2)
                waveView.addAmplitude(2)
                waveView.addAmplitude(2)
                waveView.addAmplitude(2)
            }
            RecordState.RECORDING -> {
                listener?.onRecordStart3()
                startTimers()
            }
            else -> {
            }
        }
    }

    fun stopTimers() {
        // Each disposable is nulled after disposal, so repeated calls from setType and
        // onDetachedFromWindow do nothing.
        recordingTimerDisposable?.dispose()
        recordingTimerDisposable = null
        amplitudeTimerDisposable?.dispose()
        amplitudeTimerDisposable = null
    }

    override fun onDetachedFromWindow() {
        stopTimers()
        recorder?.destroyAudioRecorder()
        recorder = null
        // The state is reset directly, bypassing setType, so no listener callback fires. The next
        // RECORDING transition then passes the equality check in setType.
        state = RecordState.NON
        super.onDetachedFromWindow()
    }

    fun setOnRecordListener(onRecordListener: OnRecordListener) {
        this.listener = onRecordListener
    }

    interface OnRecordListener {
        fun onRecordStart3()

        fun onRecordSuccess3(file: File, time: Long)

        fun onRecordEnd()
    }
}
