/*
 * A press-and-hold voice recording control that inflates its own layout and turns touches on its
 * speak button into recordings. A press starts an AAC recording after 100 ms through a lazily
 * built AudioRecorder, whose callbacks drive a small state machine that notifies a RecordListener
 * and runs a once-per-second timer label. Sliding left changes what a release does: past the
 * threshold it completes and sends the recording, otherwise it cancels it. A quick tap instead
 * shows a bubble hint popup that closes itself after two seconds, and a failed recording may ask
 * for the microphone permission.
 */
package com.zalronor.fantas.im.widget

import androidx.core.widget.PopupWindowCompat
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.util.DisplayUtils
import app.util.Logger
import app.util.ToastUtils
import com.zalronor.fantas.mvp.view.bubble.BubbleLinearLayout
import com.zalronor.fantaslite.R
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.OnPermissionCallback
import dialog.GiftDialog
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * The hosting context must be a FragmentActivity, because showPopup casts it when the hint is
 * first shown.
 */
class RecordConstrainLayout: ConstraintLayout {


    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        screenWidth = DisplayUtils.getScreenWidth(context)
        initViews()
        setUpListener()
        // Starts with the press flag cleared so that no delayed start can run before the first
        // ACTION_DOWN.
        pressFlag = 1
    }

    private var rootView: View? = null
    private var recordSpeakButton: ImageButton? = null
    private var recordSpeakText: TextView? = null
    private var recordTimeText: TextView? = null
    private var recordTimeView: View? = null
    private var recordCancelIcon: ImageView? = null

    /**
     * Built once, on the first tap, and reused for every later tap.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Created on the first press and reused afterwards, together with its single callback object.
     */
    private var audioRecorder: AudioRecorder? = null

    /**
     * Subscription behind the timer label; it is non-null only while the ticker is running.
     */
    private var timeDisposable: Disposable? = null

    private var onRecordListener: RecordListener? = null

    /**
     * Stored once at construction and used as the scale for the slide threshold and the fade.
     */
    private var screenWidth: Int = 0
    /**
     * X of the last ACTION_DOWN in the button's own coordinates; every move and release is
     * measured against it.
     */
    private var touchDownX: Float = 0f

    private var pressTimer: Timer? = null
    /**
     * 0 while the finger is down and 1 after release or cancel, so a 100 ms task that fires late
     * skips starting a recording.
     */
    private var pressFlag: Int = 0
    private var dismissDisposable: Disposable? = null

    /**
     * NON only applies before the first recording; afterwards the state alternates between
     * RECORDING and END.
     */
    private var recordState: RecordState = RecordState.NON
    private enum class RecordState {
        NON,// default
        RECORDING,//record progressing
        END; //record stop
    }

    /**
     * Acts only on a real transition, so repeated END reports (for example, success followed by a
     * cancel) notify the listener and reset the UI once.
     */
    private fun setType(newState: RecordState) {
        if (recordState != newState) {
            recordState = newState
            when (newState) {
                RecordState.RECORDING -> {
                    onRecordListener?.onRecordStart2()
                    startTimeTicker()
                }

                // Resets the slide feedback (hidden speak text, full alpha, a 0" label) so the
                // next press starts from a clean view.
                RecordState.END -> {
                    onRecordListener?.onRecordEnd()
                    stopTimeTicker()
                    recordSpeakText!!.visibility = View.GONE
                    recordTimeText!!.text = "0\""
                    recordTimeText!!.alpha = 1f
                    recordTimeView!!.alpha = 1f
                }

                else -> { }
            }
        }
    }

    private fun notifyRecordSuccess(audioFile: File, audioDuration: Long) {
        onRecordListener?.onRecordSuccess2(audioFile, audioDuration)
    }

    /**
     * Inflates with attachToRoot true, so the returned view is this layout and every child is
     * looked up inside it.
     */
    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.bk, this, true)
        this.rootView = view
        recordSpeakButton = rootView!!.findViewById(R.id.o0)
        recordSpeakText = rootView!!.findViewById(R.id.aan)
        recordTimeText = rootView!!.findViewById(R.id.aao)
        recordTimeView = rootView!!.findViewById(R.id.adk)
        recordCancelIcon = rootView!!.findViewById(R.id.ri)
    }
    @SuppressLint("ClickableViewAccessibility")
    private fun setUpListener() {
        recordSpeakButton!!.setOnTouchListener(View.OnTouchListener{ v, event ->
            onRecordTouch(v,event)
        })
        recordSpeakButton!!.setOnClickListener(OnClickListener{v-> onSpeakClick(v)})
    }

    private fun showPopup(){
        if(popupWindow == null){
            // Throws ClassCastException if the view sits in a context that is not a
            // FragmentActivity.
            val context = this.context as FragmentActivity
            val contentView = LinearLayout.inflate(context, R.layout.hq, null)
            val popupLinearLayout =
                contentView.findViewById<BubbleLinearLayout>(R.id.d7)
            val popupCloseButton =
                contentView.findViewById<ImageButton>(R.id.nz)
            popupWindow = PopupWindow(
                contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dp2px(context, 45f)
            )
            popupWindow!!.isOutsideTouchable = true
            popupWindow!!.isFocusable = true
            // Measures with unspecified specs to learn the bubble's natural width, then places the
            // arrow 55 dp in from its right edge.
            popupLinearLayout.measure(0, 0)
            popupLinearLayout.setMArrowPosition(popupLinearLayout.measuredWidth - DisplayUtils.dp2px(context, 55f))
            popupCloseButton.setOnClickListener(OnClickListener { v -> onPopupErrorClick(v) })
            // Any dismissal, whether by the close button, an outside touch or the timeout,
            // disposes the pending auto-close timer.
            popupWindow!!.setOnDismissListener { cancelDismissTimer() }
        }
        // Shown 90 dp above the button's bottom, aligned to its end edge; a tap while the hint is
        // already visible does nothing.
        if (popupWindow != null && !popupWindow!!.isShowing) {
            PopupWindowCompat.showAsDropDown(
                popupWindow!!, recordSpeakButton!!, 0,
                DisplayUtils.dp2px(context, -90f), Gravity.END
            )

            // the hint closes itself after two seconds
            dismissDisposable = Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ duration: Long? -> onDismissTimeout(duration) })
        }
    }

    /**
     * Emits 0, 1, 2 … starting immediately and one second apart, on the main thread, so the label
     * reads 0", 1", 2".
     */
    private fun startTimeTicker(){
        timeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({duration: Long? -> updateRecordTime(duration!!)})
    }

    /**
     * Safe to call when no ticker is running, and each END transition does call it.
     */
    private fun stopTimeTicker(){
        if(timeDisposable != null){
            timeDisposable!!.dispose()
            timeDisposable = null
        }
    }

    /**
     * Runs on the press timer's thread once the button has been held 100 ms; all later updates
     * arrive through the callback.
     */
    private fun startRecording() {
        if (audioRecorder == null) {
            val recordCallback: IAudioRecordCallback = object : IAudioRecordCallback {
                override fun onRecordReady() {

                }

                override fun onRecordStart(audioFile: File, recordType: RecordType) {
                    setType(RecordState.RECORDING)
                }

                override fun onRecordSuccess(audioFile: File, audioLength: Long, recordType: RecordType) {
                    // Recordings of length 1 or less are discarded: the file is deleted and a
                    // toast is shown instead of notifying the listener.
                    if (audioLength > 1) {
                        notifyRecordSuccess(audioFile, audioLength)
                    } else {
                        audioFile.delete()
                        ToastUtils.showToast(context, R.string.pb)
                    }
                    setType(RecordState.END)
                }

                override fun onRecordFail() {
                    stopRecordAndSend()
                    // A failure with the microphone permission missing triggers a permission
                    // request; a refusal is handled by RecordPermissionHandler.
                    if (!XXPermissions.isGranted(this@RecordConstrainLayout.context, Manifest.permission.RECORD_AUDIO)) {
                        XXPermissions.with(this@RecordConstrainLayout.context)
                            .permission(Manifest.permission.RECORD_AUDIO)
                            .request(RecordPermissionHandler(this@RecordConstrainLayout))
                    }
                    setType(RecordState.END)
                }

                override fun onRecordCancel() {
                    setType(RecordState.END)
                    stopRecordAndSend()
                }

                // Moves to END first, so the listener and UI are reset before the recorder is told
                // to finish at maxTime.
                override fun onRecordReachedMaxTime(maxTime: Int) {
                    ToastUtils.showToast(context, R.string.pa)
                    setType(RecordState.END)
                    audioRecorder!!.handleEndRecord(true, maxTime)
                }
            }
            // RecordType.AAC with the number 0, passed as given, and the shared callback object
            // above.
            audioRecorder = AudioRecorder(this.context, RecordType.AAC, 0, recordCallback)
        }
        audioRecorder!!.startRecord()
    }

    /**
     * Public entry point that completes the current recording with true; it does nothing before
     * the first press has created the recorder.
     */
    fun stopRecordAndSend() {
        audioRecorder?.completeRecord(true)
    }

    /**
     * The same completion call with false, used when a release or cancel discards the take.
     */
    private fun cancelRecord() {
        audioRecorder?.completeRecord(false)
    }

    fun setOnRecordListener(onRecordListener: RecordListener) {
        this.onRecordListener = onRecordListener
    }

    /**
     * Handles every touch on the button and returns true, so the click listener runs only through
     * the explicit performClick below.
     */
    private fun onRecordTouch(v: View, event: MotionEvent): Boolean {
        when (event.action){
            MotionEvent.ACTION_DOWN -> {
                // Each press clears the flag and arms a new Timer; only release or cancel stops
                // the delayed start.
                pressFlag = 0
                touchDownX = event.x
                pressTimer = Timer()
                // start recording once the button is still held after 100 ms
                pressTimer?.schedule(object : TimerTask(){
                    override fun run() {
                        if ((popupWindow == null || !popupWindow!!.isShowing) && pressFlag == 0) {
                            startRecording()
                        }
                    }
                }, 100)
            }
            MotionEvent.ACTION_MOVE -> {
                Logger.logError("Button_Click", "x=" + event.x)
                // sliding past half the screen width shows the speak hint, otherwise the timer fades
                if ((touchDownX - event.x + v.width / 2) > (screenWidth / 2)) {
                    Logger.logError("Button_Click", "超过一半啦")
                    if (recordSpeakText!!.visibility == View.GONE) {
                        recordSpeakText!!.visibility = View.VISIBLE
                    }
                } else {
                    if (recordSpeakText!!.visibility == View.VISIBLE) {
                        recordSpeakText!!.visibility = View.GONE
                    }
                    // Example: screenWidth 1080, button width 200 (half 100), down at 150, finger
                    // at 50 gives 150 − 50 + 100 = 200, alpha 1 − 200/1080 ≈ 0.81; at −300 the sum
                    // is 550 > 540, so the speak text shows instead.
                    val alpha =
                        1 - (touchDownX - event.x + v.width / 2) / screenWidth
                    recordTimeText!!.alpha = if (alpha > 0) alpha else 0.0f
                    recordTimeView!!.alpha = if (alpha > 0) alpha else 0.0f
                }
            }
            // A system cancel always discards the recording, however far the finger slid.
            MotionEvent.ACTION_CANCEL -> {
                pressFlag = 1
                pressTimer?.cancel()
                pressTimer = null
                cancelRecord()
            }
            MotionEvent.ACTION_UP -> {
                pressFlag = 1
                // a release without movement counts as a click
                if (touchDownX - event.x < 2 && event.x - touchDownX < 2) {
                    // Stops a start that is still pending; if recording had already begun,
                    // stopRecordAndSend below completes it.
                    if (pressTimer != null) {
                        pressTimer!!.cancel()
                        pressTimer = null
                    }
                    Logger.logError("Button_Click", "应该有点击事件啊")
                    v.performClick()
                    stopRecordAndSend()
                } else {
                    // After real movement, the release sends only if the slide crossed the
                    // threshold (the speak text is visible); otherwise the take is cancelled.
                    if (recordSpeakText!!.visibility == View.VISIBLE) stopRecordAndSend() else cancelRecord()
                }
            }
        }
        return true
    }

    /**
     * Reached through performClick on a motionless release; it shows the hint popup.
     */
    private fun onSpeakClick(v: View?) {
        Logger.logError("Button_Click", "button 点击了")
        showPopup();
    }

    /**
     * Duration is the ticker's count in seconds, rendered with a trailing quote mark, for example
     * 3".
     */
    private fun updateRecordTime(duration: Long){
        recordTimeText!!.text = "${duration}\""
    }

    /**
     * Idempotent; it also runs after the timeout has already fired, through the dismiss listener.
     */
    private fun cancelDismissTimer(){
        if (dismissDisposable != null) {
            dismissDisposable!!.dispose()
            dismissDisposable = null
        }
    }

    private fun onPopupErrorClick(view: View) {
        popupWindow!!.dismiss()
    }

    /**
     * Fires two seconds after the popup was shown, unless the dismissal already disposed this
     * timer.
     */
    private fun onDismissTimeout(duration: Long?) {
        if (popupWindow != null) {
            popupWindow!!.dismiss()
        }
    }

    /**
     * Holds the layout only to reach its context for the dialog and the permission settings
     * screen.
     */
    private  class RecordPermissionHandler(private val layout: RecordConstrainLayout) : OnPermissionCallback {
         override fun onGranted(permissions: List<String>, allGranted: Boolean) {}

         /**
          * Shows a dialog that cannot be cancelled by back or an outside touch; only its cancel
          * button closes it.
          */
         override fun onDenied(permissions: List<String>, neverAskAgain: Boolean) {
            val dialog = GiftDialog(
                    layout.context,
                    R.layout.hm
                )
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                val cancel = dialog.findViewById<Button>(R.id.ek)
                val hint = dialog.findViewById<Button>(R.id.el)
                hint.text = layout.context.getString(R.string.gj)
                val titleView = dialog.findViewById<TextView>(R.id.ab8)
                val messageView = dialog.findViewById<TextView>(R.id.ac6)
                titleView.text = layout.context.getString(R.string.h3)
                messageView.setText(R.string.pc)
                cancel.setOnClickListener {
                    dialog.dismiss()
                }
                // Opens the permission settings screen for the denied permissions and leaves the
                // dialog open behind it.
                hint.setOnClickListener {
                    XXPermissions.startPermissionActivity(layout.context, permissions)
                }
                dialog.show()
        }
    }

    /**
     * onRecordStart2 fires when the recorder reports a start, onRecordSuccess2 only for takes
     * longer than 1, and onRecordEnd on every move to END.
     */
    interface RecordListener{
        fun onRecordStart2()
        fun onRecordSuccess2(audioFile: File, recordTime: Long)
        fun onRecordEnd()
    }
}
