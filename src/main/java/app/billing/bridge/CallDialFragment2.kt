/*
 * Shows a call dial screen for the other party named in a CallDialBean passed as a fragment
 * argument. It shows their avatar, region icon and intro text, a looping video or a still avatar,
 * and a free badge or a price label, then starts a looping ringtone. initViews reads the argument
 * before initData binds the views, and every later step reads that bean. The two buttons lead to
 * onClick, which requests permissions or posts conversation_type events. showConnectingState and
 * resetCallViews switch the start button area back and forth, and hiding or stopping the fragment
 * stops the ringtone held in mediaPlayer.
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
import app.presenter.EmptyTask
import resource.ViewIds
import app.ui.BaseFragment
import app.ui.ImageLoader
import app.util.DisplayUtils
import app.util.StringUtils
import app.event.Event
import app.event.EventPoster
import cn.jzvd.Jzvd
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.CallDialBean
import com.zalronor.fantas.mvp.view.JzvdCustomStdTikTok
import com.zalronor.fantaslite.R
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import cn.jzvd.JZDataSource

class CallDialFragment2 : BaseFragment<EmptyTask?>(), View.OnClickListener {

    /**
     * Holds the ringtone created by startRingtone. stopRingtone stops it, releases it and sets it
     * back to null, so a null value means no ringtone is playing.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set only by initViews. Every later read goes through safe calls, so a missing bean gives
     * null values instead of a crash.
     */
    private var callDialBean: CallDialBean? = null

    override fun getLayoutId(): Int = R.layout.cw

    override fun createPresenter(): EmptyTask = EmptyTask()

    override fun bindViews(view: View) {}

    override fun initViews(view: View) {
        // 从Fragment参数中获取数据
        arguments?.getSerializable("callDialBean")?.let {
            // A missing argument or one of another type leaves callDialBean null, and bindCallViews
            // then fills the views with nulls.
            if (it is CallDialBean) {
                callDialBean = it
            }
        }
    }

    override fun initData() {
        // requireView throws IllegalStateException when no view exists, so this must run after the
        // fragment's view has been created.
        bindCallViews(requireView())
    }

    /**
     * 绑定view事件
     */
    private fun bindCallViews(view: View) {
        // Picks the other party. If fromUser's id equals the current user's id, toUser is shown;
        // otherwise fromUser is shown. A null fromUser makes the let return null, which is not
        // equal to true, so that case also falls to fromUser. Example: fromUser id 7 with current
        // user 7 gives toUser.
        val userBean = if (callDialBean?.data?.fromUser?.let { it.id == MyApplication.getCurrentUser().id } == true) {
            callDialBean?.data?.toUser
        } else {
            callDialBean?.data?.fromUser
        }

        // 加载头像
        val rivAvatar = view.findViewById<CircleImageView>(ViewIds.rivAvatar)
        ImageLoader.loadUrlLogged(context, rivAvatar, userBean?.avatar)

        // 设置地区图标
        userBean?.getCountySquareIcon(context as FragmentActivity)?.let { iconRes ->
            view.findViewById<CircleImageView>(ViewIds.civCallRegion)
                .setImageResource(iconRes)
        }

        // 设置昵称
        view.findViewById<TextView>(ViewIds.tvNickName).text = userBean?.intro

        // A non-empty video selects the video player branch. Otherwise the player is GONE and the
        // avatar is loaded into ivCallAvatar instead.
        if (StringUtils.isNotEmpty(userBean?.video)) {
            // 显示视频
             view.findViewById<JzvdCustomStdTikTok>(ViewIds.jsttVideoCall).apply {
                setVisibility(View.VISIBLE)
                // 加载封面图
                ImageLoader.loadUrlIfAlive(this@CallDialFragment2.context, posterImageView, userBean?.avatar)
                // 设置视频源
                val jzvdDataSource = JZDataSource(
                    MyApplication.getImageCache(this@CallDialFragment2.context)?.getProxyUrl(userBean?.video), ""
                )
                jzvdDataSource.looping = true
                 // setUp attaches the looping source before startVideo, so playback starts on that
                 // source.
                 setUp(jzvdDataSource, 0)
                // 设置画面显示方式并开始播放
                Jzvd.setVideoImageDisplayType(2)
                 startVideo()
            }
        } else {
            // 隐藏视频
           view.findViewById<JzvdCustomStdTikTok>(ViewIds.jsttVideoCall).setVisibility(View.GONE)
            ImageLoader.loadUrlIfAlive(context, view.findViewById<ImageView>(ViewIds.ivCallAvatar), userBean?.avatar)
        }

        // 小提示
        view.findViewById<TextView>(ViewIds.tvCallTips).setText(R.string.ki)
        // 关闭按钮
        view.findViewById<ImageButton>(ViewIds.ibtnCallClose).visibility = View.GONE
        // 关闭按钮文案
        view.findViewById<TextView>(ViewIds.tvCallClose).visibility = View.GONE
        // A status of 0 shows the free badge and the fixed nm text. Any other status, including
        // null when call is missing, hides the badge and formats km with the status value.
        // Example: status 3 formats km with 3.
        val isFree = callDialBean?.data?.call?.status == 0
        if (isFree) {
            view.findViewById<FrameLayout>(ViewIds.flCallFree).setVisibility(View.VISIBLE)
            view.findViewById<TextView>(ViewIds.tvCallPrice).setText(R.string.nm)
        } else {
            view.findViewById<FrameLayout>(ViewIds.flCallFree).setVisibility(View.GONE)
            view.findViewById<TextView>(ViewIds.tvCallPrice).setText(
                StringUtils.format(
                    DisplayUtils.getStringValue(context, R.string.km),
                    callDialBean?.data?.call?.status
                )
            )
        }
        // The ringtone starts each time the views are bound and keeps looping until stopRingtone
        // runs from onHiddenChanged or onStop.
        startRingtone()

        // 开始语音聊天按钮
        view.findViewById<ImageButton>(ViewIds.ibtnCallStart).setOnClickListener(this)

        // 拒绝语音聊天按钮
        view.findViewById<ImageButton>(ViewIds.ibtnCallRefuse).setOnClickListener(this)
    }

    /**
     * Switches to the connecting look: tips text kc, the start button image cleared with resource
     * 0, and both progress drawables set to g7. Unlike resetCallViews, this uses requireView, so
     * it throws when no view exists.
     */
    fun showConnectingState() {
        requireView().findViewById<TextView>(
            ViewIds.tvCallTips
        ).setText(R.string.kc)
        requireView().findViewById<ImageButton>(
            ViewIds.ibtnCallStart
        ).setImageResource(0)
        requireView().findViewById<ProgressBar>(
            ViewIds.pbCallStart
        ).indeterminateDrawable = DisplayUtils.getDrawableValue(
            this.context,
            R.drawable.g7
        )
        requireView().findViewById<ProgressBar>(
            ViewIds.pbCallStart
        ).progressDrawable = DisplayUtils.getDrawableValue(
            this.context,
            R.drawable.g7
        )

        // 先隐藏再显示
        requireView().findViewById<ProgressBar>(
            ViewIds.pbCallStart
        ).visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(
            ViewIds.pbCallStart
        ).visibility = View.VISIBLE
    }

    fun startRingtone() {
        // Each call creates a new player and stores it in mediaPlayer.
        mediaPlayer = MediaPlayer.create(
            this.context,
            R.raw.voice_call_start
        )
        mediaPlayer!!.isLooping = true // 设置循环播放
        mediaPlayer!!.start()
    }

    /**
     * Does nothing when no player exists. Setting the field to null after release means a second
     * call never touches a released player.
     */
    fun stopRingtone() {
        mediaPlayer?.let {
            it.stop()
            it.release()
            mediaPlayer = null
        }
    }

    /**
     * Undoes showConnectingState: tips text ki, start image s6, eb drawables, and the bar ending
     * GONE. Every lookup uses view?, so after the view is destroyed this does nothing.
     */
    fun resetCallViews() {
        // 重置文本
        val tvCallTips = view?.findViewById<TextView>(ViewIds.tvCallTips)
        tvCallTips?.setText(R.string.ki)

        // 重置按钮状态
        view?.findViewById<ImageButton>(
            ViewIds.ibtnCallStart
        )?.setImageResource(R.drawable.s6)

        // 重置ProgressBar
        view?.findViewById<ProgressBar>(
            ViewIds.pbCallStart
        )?.indeterminateDrawable = DisplayUtils.getDrawableValue(
            this.context,
            R.mipmap.eb
        )
        view?.findViewById<ProgressBar>(
            ViewIds.pbCallStart
        )?.progressDrawable = DisplayUtils.getDrawableValue(
            this.context,
            R.mipmap.eb
        )

        // 先隐藏再重置可见性
        view?.findViewById<ProgressBar>(
            ViewIds.pbCallStart
        )?.visibility = View.INVISIBLE
        view?.findViewById<ProgressBar>(
            ViewIds.pbCallStart
        )?.visibility = View.GONE
    }

    override fun onClick(v: View) {
        when (v.id) {
            // o7 asks for RECORD_AUDIO and CAMERA through XXPermissions and leaves the result to
            // PermissionListener. o6 posts an end event, and any other id is ignored.
            R.id.o7 -> {
                // 请求权限（录音、相机）
                val permissions = ArrayList<String>()
                permissions.add(Manifest.permission.RECORD_AUDIO)
                permissions.add(Manifest.permission.CAMERA)
                XXPermissions.with(this.activity)
                    .permission(permissions)
                    .request(PermissionListener())
            }

            R.id.o6 -> EventPoster.post(Event("conversation_type", "end"))
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Releases players only when the global current Jzvd is this fragment's video view and
            // its state is 5, so a player owned by another view is left running.
            if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD == view?.findViewById<JzvdCustomStdTikTok>(
                    ViewIds.jsttVideoCall
                )
            ) {
                if (Jzvd.CURRENT_JZVD.state == 5) {
                    Jzvd.releaseAllVideos()
                }
            }
            // The ringtone stops on every hide. Showing the fragment again does not restart it,
            // because startRingtone is called only from bindCallViews.
            stopRingtone()
        }
    }

    override fun onStop() {
        super.onStop()

        // When the fragment is already hidden, onHiddenChanged handled the video on hiding, so
        // only the ringtone is stopped here.
        if (!isHidden()) {
            if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD == view?.findViewById<JzvdCustomStdTikTok>(
                    ViewIds.jsttVideoCall
                )
            ) {
                if (Jzvd.CURRENT_JZVD.state == 5) {
                    Jzvd.releaseAllVideos()
                }
            }
        }
        stopRingtone()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 权限申请回调
     */
    class PermissionListener : OnPermissionCallback {
        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
            // Posts the same conversation_type event that the refuse button uses, but with start,
            // so listeners tell the two apart by the second value.
            EventPoster.post(Event("conversation_type", "start"))
        }

        override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
            if (never) {
                // 开始语音聊天
                EventPoster.post(Event("conversation_type", "start"))
            }
        }
    }
}
