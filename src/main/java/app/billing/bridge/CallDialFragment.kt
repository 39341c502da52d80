/*
 * Shows an incoming or outgoing call screen. initData reads either a CallDialBean or a UserBean
 * from the arguments and fills the layout with the other party's avatar, flag, intro and, when
 * present, a looping preview video. It then requests audio permission, plus camera permission for
 * call type 1. Button clicks post a "conversation_type" event with "close" or "start", and "start"
 * also swaps the start button for a progress indicator. Views are fetched through a per-fragment
 * id cache that onDestroyView clears, and the looping ringtone is stopped on hide or stop and
 * released on destroy view or re-show.
 */
package app.billing.bridge

import android.Manifest
import android.media.MediaPlayer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.HintDialog
import app.event.Event
import app.event.EventPoster
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import app.presenter.EmptyTask
import resource.ViewIds
import app.ui.BaseFragment
import app.ui.ImageLoader
import app.util.DisplayUtils
import app.util.StringUtils
import cn.jzvd.JZDataSource
import com.danikula.videocache.HttpProxyCacheServer
import cn.jzvd.Jzvd
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.CallDialBean
import com.zalronor.fantas.mvp.bean.UserBean
import com.zalronor.fantas.mvp.view.JzvdCustomStdTikTok
import com.zalronor.fantaslite.R

/**
 * Acts as its own click listener for the three call buttons and picks the action by view id in
 * onClick.
 */
class CallDialFragment : BaseFragment<EmptyTask>(), View.OnClickListener,
    MediaPlayer.OnCompletionListener {


    /**
     * Holds the looping ringtone player. Null means none is active: bindCallData only starts one
     * while this is null, and releaseRingtone sets it back to null.
     */
    private var mediaPlayer: MediaPlayer? = null

    private var userBean: UserBean? = null

    /**
     * Set only when the arguments carry a CallDialBean; requestPermissions reads it to decide
     * whether camera permission is added.
     */
    private var callDialBean: CallDialBean? = null

    /**
     * Maps a view id to its View. findCachedViewById fills it on first lookup, and clearViewCache
     * must empty it when the view hierarchy is destroyed so views from an old hierarchy are not
     * handed out again.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()


    /**
     * Safe to call from any thread, since the reset is run on the UI thread. It returns without
     * doing anything while the fragment has no activity.
     */
    fun postResetCallState() {
        val activity = activity ?: return
        activity.runOnUiThread { resetCallingState() }
    }

    /**
     * Same threading rule as postResetCallState; onClick uses this after posting the "start"
     * event.
     */
    fun postShowCallingState() {
        val activity = activity ?: return
        activity.runOnUiThread { showCallingState() }
    }


    /**
     * A CallDialBean takes precedence. The UserBean key is read only when the first key is absent
     * or holds another type, and when neither matches nothing is bound, though permissions are
     * still requested.
     */
    override fun initData() {


        // A null arguments bundle gives null here, and the `is` check then fails, so a missing
        // bundle falls through to the UserBean branch.
        val serializable = arguments?.getSerializable("CallDialBean")
        if (serializable is CallDialBean) {
            callDialBean = serializable
            bindCallData(serializable)
        } else {
            val serializable = arguments?.getSerializable("UserBean")
            if (serializable is UserBean) {
                userBean = serializable
                bindUserData(serializable)
            }
        }

        // Runs after callDialBean is assigned, because requestPermissions reads it to decide
        // whether to add CAMERA.
        requestPermissions()

    }

    /**
     * Registers this fragment for the start, refuse and close buttons; onClick picks the action by
     * raw R.id values.
     */
    override fun bindViews(view: View) {
        (findCachedViewById(ViewIds.ibtnCallStart) as ImageButton).setOnClickListener(this)
        (findCachedViewById(ViewIds.ibtnCallRefuse) as ImageButton).setOnClickListener(this)
        (findCachedViewById(ViewIds.ibtnCallClose) as ImageButton).setOnClickListener(this)
    }

    override fun createPresenter(): EmptyTask {
        return EmptyTask()
    }

    /**
     * Public and can be called again with new data. Each branch sets every button, label and tip
     * visibility explicitly, so a rebind overwrites the previous layout. The ringtone is only
     * started when no player exists yet.
     */
    fun bindCallData(callDialBean: CallDialBean) {
        // Decides which side of the call this device shows. When fromUserId matches the current
        // user id, the other party is toUser and only the close button is offered. Otherwise the
        // other party is fromUser and start and refuse are offered.
        val self = callDialBean.data?.call?.fromUserId == MyApplication.getCurrentUser().id

        // Caller side: the other party is toUser, and only close and the tip text are shown.
        if (self) {
            (findCachedViewById(ViewIds.tvCallRefuse) as TextView).visibility = View.GONE
            (findCachedViewById(ViewIds.ibtnCallRefuse) as ImageButton).visibility = View.GONE
            (findCachedViewById(ViewIds.tvCallStart) as TextView).visibility = View.GONE
            (findCachedViewById(ViewIds.ibtnCallStart) as ImageButton).visibility = View.GONE


            (findCachedViewById(ViewIds.ibtnCallClose) as ImageButton).visibility = View.VISIBLE
            (findCachedViewById(ViewIds.tvCallClose) as TextView).visibility = View.VISIBLE
            (findCachedViewById(ViewIds.tvCallTips) as TextView).visibility = View.VISIBLE

            ImageLoader.loadUrlLogged(
                context,
                findCachedViewById(ViewIds.rivAvatar) as CircleImageView,
                callDialBean.data?.toUser?.avatar
            )

            //国旗
            callDialBean.data?.toUser?.let { toUser ->
                val flagResId = toUser.getCountySquareIcon(context as FragmentActivity)
                (findCachedViewById(ViewIds.civCallRegion) as CircleImageView).setImageResource(flagResId)
            }

            (findCachedViewById(ViewIds.tvNickName) as TextView).text = callDialBean.data?.toUser?.intro


            // lang holds the other party's video URL. A non-empty value selects the video player,
            // while null or empty falls back to the static avatar frame.
            val lang = callDialBean.data?.toUser?.video

            // The avatar frame and the video player are toggled in opposite directions, so exactly
            // one of them is visible after this branch.
            if (StringUtils.isNotEmpty(lang)) {
                (findCachedViewById(ViewIds.flVideoCallAvatarBg) as FrameLayout).visibility = View.GONE
                (findCachedViewById(ViewIds.jsttVideoCall) as JzvdCustomStdTikTok).visibility = View.VISIBLE

                (findCachedViewById(ViewIds.jsttVideoCall) as JzvdCustomStdTikTok).progressBar.visibility = View.GONE


                // The avatar is loaded into the player's poster view, so something is shown before
                // video frames arrive.
                ImageLoader.loadUrlIfAlive(
                    context,
                    (findCachedViewById(ViewIds.jsttVideoCall) as JzvdCustomStdTikTok).posterImageView,
                    callDialBean.data?.toUser?.avatar
                )
                // The video URL is passed through getPreloadUrl on the cache server from
                // MyApplication. If that server is null, proxyUrl is null as well.
                val imageCache: HttpProxyCacheServer? =
                    MyApplication.getImageCache(context)
                val proxyUrl = imageCache?.getPreloadUrl(callDialBean.data?.toUser?.video)

                // JZDataSource takes a URL and a title; the title is left empty, and looping keeps
                // the preview repeating while the call rings.
                val jzDataSource = JZDataSource(proxyUrl, "")
                jzDataSource.looping = true
                (findCachedViewById(ViewIds.jsttVideoCall) as JzvdCustomStdTikTok).setUp(
                    jzDataSource,
                    0
                )
                // Set before startVideo so the scaling mode applies to this playback.
                Jzvd.setVideoImageDisplayType(2)
                (findCachedViewById(ViewIds.jsttVideoCall) as JzvdCustomStdTikTok).startVideo()

            } else {
                (findCachedViewById(ViewIds.flVideoCallAvatarBg) as FrameLayout).visibility = View.VISIBLE
                (findCachedViewById(ViewIds.jsttVideoCall) as JzvdCustomStdTikTok).visibility = View.GONE

                ImageLoader.loadUrlIfAlive(
                    context,
                    findCachedViewById(ViewIds.ivCallAvatar) as ImageView,
                    callDialBean.data?.toUser?.avatar
                )

            }
        } else {
            (findCachedViewById(ViewIds.tvCallRefuse) as TextView).visibility = View.VISIBLE
            (findCachedViewById(ViewIds.ibtnCallRefuse) as ImageButton).visibility = View.VISIBLE
            (findCachedViewById(ViewIds.tvCallStart) as TextView).visibility = View.VISIBLE
            (findCachedViewById(ViewIds.ibtnCallStart) as ImageButton).visibility = View.VISIBLE
            (findCachedViewById(ViewIds.ibtnCallClose) as ImageButton).visibility = View.GONE
            (findCachedViewById(ViewIds.tvCallClose) as TextView).visibility = View.GONE
            (findCachedViewById(ViewIds.tvCallTips) as TextView).visibility = View.GONE

            ImageLoader.loadUrlLogged(
                context,
                findCachedViewById(ViewIds.rivAvatar) as CircleImageView,
                callDialBean.data?.fromUser?.avatar
            )

            //国旗
            callDialBean.data?.fromUser?.let { fromUser ->
                val flagResId = fromUser.getCountySquareIcon(context as FragmentActivity)
                (findCachedViewById(ViewIds.civCallRegion) as CircleImageView).setImageResource(flagResId)
            }

            (findCachedViewById(ViewIds.tvNickName) as TextView).text = callDialBean.data?.fromUser?.intro


            // Receiver side: the same video-or-avatar choice, made for fromUser. Unlike the caller
            // branch, the player's progress bar visibility is left untouched here.
            val lang = callDialBean.data?.fromUser?.video

            if (StringUtils.isNotEmpty(lang)) {
                (findCachedViewById(ViewIds.flVideoCallAvatarBg) as FrameLayout).visibility = View.GONE
                (findCachedViewById(ViewIds.jsttVideoCall) as JzvdCustomStdTikTok).visibility = View.VISIBLE
                // The fromUser avatar also serves as the video poster on this side.
                ImageLoader.loadUrlIfAlive(
                    context,
                    (findCachedViewById(ViewIds.jsttVideoCall) as JzvdCustomStdTikTok).posterImageView,
                    callDialBean.data?.fromUser?.avatar
                )
                // Same proxy path as the caller branch, using fromUser's video URL.
                val imageCache: HttpProxyCacheServer? =
                    MyApplication.getImageCache(context)
                val proxyUrl = imageCache?.getPreloadUrl(callDialBean.data?.fromUser?.video)

                // Loops the preview for as long as this screen plays it.
                val jzDataSource = JZDataSource(proxyUrl, "")
                jzDataSource.looping = true
                (findCachedViewById(ViewIds.jsttVideoCall) as JzvdCustomStdTikTok).setUp(
                    jzDataSource,
                    0
                )
                Jzvd.setVideoImageDisplayType(2)
                (findCachedViewById(ViewIds.jsttVideoCall) as JzvdCustomStdTikTok).startVideo()

            } else {
                (findCachedViewById(ViewIds.flVideoCallAvatarBg) as FrameLayout).visibility = View.VISIBLE
                (findCachedViewById(ViewIds.jsttVideoCall) as JzvdCustomStdTikTok).visibility = View.GONE

                ImageLoader.loadUrlIfAlive(
                    context,
                    findCachedViewById(ViewIds.ivCallAvatar) as ImageView,
                    callDialBean.data?.fromUser?.avatar
                )

            }
        }


        // The start button icon and background depend only on call type. Type 2 gives s7 on gn;
        // any other value, including a null type or null data, gives s6 on go.
        if (callDialBean.data?.call?.type == 2) {
            (findCachedViewById(ViewIds.ibtnCallStart) as ImageButton).setImageResource(R.drawable.s7)
            (findCachedViewById(ViewIds.ibtnCallStart) as ImageButton).setBackgroundResource(R.drawable.gn)
        } else {
            (findCachedViewById(ViewIds.ibtnCallStart) as ImageButton).setImageResource(R.drawable.s6)
            (findCachedViewById(ViewIds.ibtnCallStart) as ImageButton).setBackgroundResource(R.drawable.go)
        }


        // The price row is shown only when the current user is the callee (toUserId). This check
        // is separate from the caller check above.
        if (callDialBean.data?.call?.toUserId == MyApplication.getCurrentUser().id) {
            (findCachedViewById(ViewIds.tvCallPrice) as TextView).visibility = View.VISIBLE

            // freeDuration 0 formats km with the call's status value and hides the free badge. Any
            // other value, including null, formats km with 0 and shows flCallFree. For example,
            // freeDuration 30 shows the price formatted with 0 and the badge visible.
            if (callDialBean.data?.call?.freeDuration == 0L) {
                (findCachedViewById(ViewIds.tvCallPrice) as TextView).text = StringUtils.format(
                    DisplayUtils.getStringValue(context, R.string.km),
                    callDialBean.data?.call?.status
                )
                (findCachedViewById(ViewIds.flCallFree) as FrameLayout).visibility = View.GONE

            } else {
                (findCachedViewById(ViewIds.tvCallPrice) as TextView).text = StringUtils.format(
                    DisplayUtils.getStringValue(context, R.string.km),
                    0
                )
                (findCachedViewById(ViewIds.flCallFree) as FrameLayout).visibility = View.VISIBLE
            }
        } else {
            (findCachedViewById(ViewIds.tvCallPrice) as TextView).visibility = View.GONE
        }


        // Prevents a second looping player when bindCallData runs again while a ringtone already
        // exists.
        if (null == mediaPlayer) {
            startRingtone()
        }


    }

    /**
     * Caller-side layout built from a bare UserBean. It sets no video, price row, type-based
     * button icon or ringtone; only the avatar, flag, intro and close controls are filled.
     */
    private fun bindUserData(it: UserBean) {
        (findCachedViewById(ViewIds.ibtnCallRefuse) as ImageButton).visibility = View.GONE

        (findCachedViewById(ViewIds.tvCallRefuse) as TextView).visibility = View.GONE
        (findCachedViewById(ViewIds.ibtnCallStart) as ImageButton).visibility = View.GONE
        (findCachedViewById(ViewIds.tvCallStart) as TextView).visibility = View.GONE
        (findCachedViewById(ViewIds.ibtnCallClose) as ImageButton).visibility = View.VISIBLE
        (findCachedViewById(ViewIds.tvCallClose) as TextView).visibility = View.VISIBLE
        (findCachedViewById(ViewIds.tvCallTips) as TextView).visibility = View.VISIBLE
        // The flag lookup needs the host as a FragmentActivity, as in bindCallData.
        ImageLoader.loadUrlLogged(context, findCachedViewById(ViewIds.rivAvatar) as CircleImageView, it.avatar)
        (findCachedViewById(ViewIds.civCallRegion) as CircleImageView)
            .setImageResource(it.getCountySquareIcon(context as FragmentActivity))
        (findCachedViewById(ViewIds.tvNickName) as TextView).text = it.intro
    }


    /**
     * The cache is cleared because its views belong to the destroyed hierarchy. The ringtone is
     * released so no sound continues once the views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        releaseRingtone()
    }

    /**
     * 重置通话状态为初始状态
     */
    private fun resetCallingState() {
        (findCachedViewById(ViewIds.ibtnCallStart) as ImageButton).setImageResource(R.drawable.s6)
        (findCachedViewById(ViewIds.pbCallStart) as ProgressBar)
            .setIndeterminateDrawable(DisplayUtils.getDrawableValue(context, R.mipmap.eb))
        (findCachedViewById(ViewIds.pbCallStart) as ProgressBar).progressDrawable =
            DisplayUtils.getDrawableValue(
                context,
                R.mipmap.eb
            )
        (findCachedViewById(ViewIds.pbCallStart) as ProgressBar).visibility = View.INVISIBLE
        (findCachedViewById(ViewIds.pbCallStart) as ProgressBar).visibility = View.GONE
    }

    /**
     * Shows tip kc and clears the start button's image (resource 0) so the g7 progress drawable on
     * pbCallStart becomes the visible indicator.
     */
    private fun showCallingState() {
        (findCachedViewById(ViewIds.tvCallTips) as TextView).visibility = View.VISIBLE
        (findCachedViewById(ViewIds.tvCallTips) as TextView).setText(R.string.kc)

        (findCachedViewById(ViewIds.ibtnCallStart) as ImageButton).setImageResource(0)

        (findCachedViewById(ViewIds.pbCallStart) as ProgressBar)
            .setIndeterminateDrawable(DisplayUtils.getDrawableValue(context, R.drawable.g7))
        (findCachedViewById(ViewIds.pbCallStart) as ProgressBar).progressDrawable =
            DisplayUtils.getDrawableValue(
                context,
                R.drawable.g7
            )
        (findCachedViewById(ViewIds.pbCallStart) as ProgressBar).visibility = View.INVISIBLE
        (findCachedViewById(ViewIds.pbCallStart) as ProgressBar).visibility = View.VISIBLE
    }

    /**
     * Layout whose views the ViewIds lookups resolve.
     */
    override fun getLayoutId(): Int {
        return R.layout.cw
    }

    override fun initViews(view: View) {

    }

    /**
     * Dispatches on raw R.id values rather than ViewIds. o5 and o6 share the "close" event, and o7
     * posts "start".
     */
    override fun onClick(view: View) {
        when (view.id) {

            // Only posts the event; this fragment changes no view or ringtone state for these ids.
            R.id.o5, R.id.o6 -> {

                //通知呼叫中的消息
                EventPoster.post(
                    Event(
                        "conversation_type",
                        "close"
                    )
                )
            }

            // Posts "start" and then switches this screen into the calling state.
            R.id.o7 -> {
                //通知呼叫中的消息
                EventPoster.post(
                    Event(
                        "conversation_type",
                        "start"
                    )
                )

                // onClick already runs on the UI thread, so Activity.runOnUiThread runs
                // showCallingState at once instead of queuing it.
                postShowCallingState()
            }
        }
    }

    /**
     * RECORD_AUDIO is always requested. CAMERA is added only when a CallDialBean is present and
     * its call type is 1, so the UserBean path asks for audio alone.
     */
    private fun requestPermissions() {
        val permissionsList: MutableList<String> =
            ArrayList<String>()
        permissionsList.add(Manifest.permission.RECORD_AUDIO)
        callDialBean?.let {
            val callInfo = it.data?.call
            if (callInfo?.type == 1) {// 类型为1时还需摄像头权限
                permissionsList.add(Manifest.permission.CAMERA)
            }
        }

        // Only the denial path reacts; the outcome is handled in the callback below rather than
        // returned.
        XXPermissions.with(activity)
            .permission(permissionsList)
            .request(object : OnPermissionCallback {

                // Receives the denied permissions and a flag. When the flag is true, confirming
                // the dialog opens the system permission settings for those permissions; when it
                // is false, the whole request runs again.
                override fun onDenied(permissions: List<String>, granted: Boolean) {


                    when {
                        // Camera is checked first, so when both are denied only dialog 6 appears,
                        // and dialog 7 appears only when camera is not among the denied
                        // permissions.
                        permissions.contains(Manifest.permission.CAMERA) -> {
                            HintDialog(context, 6).apply {
                                setConfirmListener {
                                    // Only a confirm listener is set; the retry or settings step
                                    // happens only after the user confirms.
                                    handleCameraResult(
                                        granted,
                                        permissions
                                    )
                                }
                                show()
                            }
                        }
                        // 音频权限失败请重新提示
                        permissions.contains(Manifest.permission.RECORD_AUDIO) -> {
                            // Audio-only denial gets its own dialog with the same confirm
                            // handling.
                            HintDialog(
                                context,
                                7
                            )
                                .apply {
                                    setConfirmListener {
                                        handleRecordResult(
                                            granted,
                                            permissions
                                        )
                                    }
                                    show()
                                }
                        }
                    }
                }

                // Nothing runs on grant; the screen keeps the state it already bound.
                override fun onGranted(permissions: List<String>, granted: Boolean) {
                    // 无需处理已授权情况
                }

                // Same routing as handleCameraResult: the flag chooses between the settings page
                // and a fresh request.
                private fun handleRecordResult(granted: Boolean, permissions: List<String>) {

                    if (granted) {
                        XXPermissions.startPermissionActivity(context, permissions)
                    } else {
                        retryPermissions()
                    }
                }

                // Kept separate from handleRecordResult but currently routes identically.
                private fun handleCameraResult(granted: Boolean, permissions: List<String>) {
                    if (granted) {
                        XXPermissions.startPermissionActivity(context, permissions)
                    } else {
                        retryPermissions()
                    }
                }


                // Calls the outer requestPermissions, which rebuilds the permission list from the
                // current callDialBean. Each confirmed denial therefore starts a fresh request and
                // callback.
                private fun retryPermissions() {
                    requestPermissions()
                }

            })
    }

    /**
     * Assigns a new player without releasing any existing one, so callers must check that
     * mediaPlayer is null first, as bindCallData does.
     */
    fun startRingtone() {
        // 加载并播放铃声
        mediaPlayer = MediaPlayer.create(
            context,
            R.raw.voice_call_start
        )

        // 循环播放
        mediaPlayer!!.isLooping = true
        // Looping is set before start so the ringtone repeats until it is stopped or released.
        mediaPlayer!!.start()
    }

    /**
     * The null check makes repeated calls no-ops, so both onDestroyView and onHiddenChanged can
     * call this.
     */
    private fun releaseRingtone() {
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
    }

    /**
     * Hiding pauses media; showing again releases the ringtone.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            // stop() keeps the instance, so mediaPlayer stays non-null and a later bindCallData
            // does not create a new ringtone until releaseRingtone runs.
            mediaPlayer?.run {
                if (isPlaying) {
                    stop()
                }
            }

            // Acts on the library's static current player, which may not be this fragment's view.
            // When its state is 5, playback is paused and the start button is hidden.
            val currentJzvd: Jzvd? = Jzvd.CURRENT_JZVD
            if (currentJzvd != null && currentJzvd.state == 5) {
                Jzvd.goOnPlayOnPause()
                (findCachedViewById(ViewIds.jsttVideoCall) as JzvdCustomStdTikTok).startButton.visibility =
                    View.GONE

            }

        } else {
            // Becoming visible releases the player and sets mediaPlayer to null.
            releaseRingtone()
        }
    }


    /**
     * Goes further than hiding for video: when the current player's state is 5, all videos are
     * released rather than paused, and the start button is hidden.
     */
    override fun onStop() {
        super.onStop()
        val mCurrentJzvd: Jzvd? = Jzvd.CURRENT_JZVD
        if (null != mCurrentJzvd && mCurrentJzvd.state == 5) {
            Jzvd.releaseAllVideos()
            (findCachedViewById(ViewIds.jsttVideoCall) as JzvdCustomStdTikTok).startButton.visibility =
                View.GONE
        }
        // The ringtone is only stopped, not released, so the player object survives until
        // releaseRingtone.
        mediaPlayer?.run {
            if (isPlaying) {
                stop()
            }
        }
    }

    /**
     * Must run whenever the view hierarchy is replaced; onDestroyView calls it after super.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    // 在根视图中按id查找控件并缓存
    fun findCachedViewById(id: Int): View? {
        // The cache is checked first; a miss searches the root view. Null comes back when no view
        // exists yet or the id is not found, and a null result is not cached, so later lookups try
        // again.
        var found = viewCache[id]
        if (found == null) {
            val root = getView() ?: return null
            found = root.findViewById(id)
            if (found == null) {
                return null
            }
            // Only non-null views are stored, so each hit is a view found in the current
            // hierarchy.
            viewCache[id] = found
        }
        return found
    }

}
