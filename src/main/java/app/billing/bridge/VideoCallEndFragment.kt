/*
 * Shows the summary screen after a video call ends. It reads the hang-up and pick-up beans from
 * the fragment arguments, plays an end tone, and fills in the cost, duration, gift and peer fields
 * according to whether the current user was the callee, the payer or the caller. initViews must
 * set both lateinit beans before bindViews reads them. The MediaPlayer field is shared by
 * playEndSound, the hide/show handler and onDestroy, which releases it.
 */
package app.billing.bridge

import android.media.MediaPlayer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.callback3.MarkerCallback
import app.dialog.PromptDialog
import org.greenrobot.eventbus.EventBus
import app.presenter.HomePresenter
import resource.ViewIds
import app.ui.BaseFragment
import app.ui.ImageLoader
import app.util.DisplayUtils
import app.util.StringUtils
import app.utils.TimeFormatter
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.CallHangUpBean
import com.zalronor.fantas.mvp.bean.CallPickUpBean
import com.zalronor.fantaslite.R

class VideoCallEndFragment : BaseFragment<HomePresenter>(), MarkerCallback {

    /**
     * Set only in initViews from the "CallHangUpBean" argument; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callHangUpBean: CallHangUpBean
    lateinit var callPickUpBean: CallPickUpBean

    override fun initData() {
        playEndSound()
    }

    override fun bindViews(view: View) {
        showCallSummary(callHangUpBean)
        // Tapping confirm closes the whole hosting activity, not just this fragment.
        getView()!!.findViewById<Button>(ViewIds.btnConfirm).setOnClickListener {
            finishActivity(
                this,
                it
            )
        }
    }

    override fun createPresenter() = HomePresenter(this)

    override fun getLayoutId() = R.layout.cx

    override fun initViews(view: View) {
        // A missing or wrongly typed argument fails the is-check, so the fragment throws
        // NullPointerException instead of leaving the field unset.
        if (arguments!!.getSerializable("CallHangUpBean") !is CallHangUpBean) {
            throw NullPointerException()
        }
        callHangUpBean = (arguments!!.getSerializable("CallHangUpBean") as CallHangUpBean)

        if (arguments!!.getSerializable("CallPickUpBean") !is CallPickUpBean) {
            throw NullPointerException()
        }
        callPickUpBean = (arguments!!.getSerializable("CallPickUpBean") as CallPickUpBean)

    }

    /**
     * Null until playEndSound runs and again after onDestroy, so the hide/show and destroy
     * handlers reach it through ?.
     */
    var mediaPlayer: MediaPlayer? = null
    fun playEndSound() {
        // 创建MediaPlayer对象并设置数据源
        mediaPlayer = MediaPlayer.create(context, R.raw.voice_call_end)
        // 不循环播放
        mediaPlayer!!.isLooping = false
        // 开始播放
        mediaPlayer!!.start()
    }

    fun showCallSummary(callHangUpBean: CallHangUpBean) {
        val view = getView()

        // Labels depend on role: if the callee id equals the current user's id, the kd/om strings
        // are used, otherwise ko/on; a null call never matches.
        if (callHangUpBean.data?.call?.toUserId == MyApplication.getCurrentUser().id) {
            view!!.findViewById<TextView>(ViewIds.tvVideoCallEndCallCost).setText(R.string.kd)
            view!!.findViewById<TextView>(ViewIds.tvVideoCallEndGiftCost).setText(R.string.om)
        } else {
            view!!.findViewById<TextView>(ViewIds.tvVideoCallEndCallCost).setText(R.string.ko)
            view!!.findViewById<TextView>(ViewIds.tvVideoCallEndGiftCost).setText(R.string.on)
        }
        // The z4 string is used as a format pattern, and the compact duration text is inserted
        // into it.
        view!!.findViewById<TextView>(ViewIds.tvVideoCallEndCostTime).setText(
            StringUtils.format(
                DisplayUtils.getStringValue(
                    context,
                    R.string.z4
                ), TimeFormatter.formatDurationCompact(
                    callHangUpBean.data?.call?.duration
                )
            )
        )
        // The payer sees what the call cost and the other party sees income, e.g. with payUserId 7
        // and current user 7, callCost is shown; with current user 9 and callIncomeGold 30, "30"
        // is shown.
        if (callHangUpBean.data?.call?.payUserId == MyApplication.getCurrentUser().id) {
            view!!.findViewById<TextView>(ViewIds.tvVideoCallEndCallCostGold)
                .setText(callHangUpBean.data?.call?.callCost.toString())
        } else {
            // A null callIncomeGold counts as 0 through the elvis, so the string resource is shown instead
            // of the text "null".
            if (callHangUpBean.data?.call?.callIncomeGold ?: 0 > 0) {
                view!!.findViewById<TextView>(ViewIds.tvVideoCallEndCallCostGold)
                    .setText(callHangUpBean.data?.call?.callIncomeGold.toString())
            } else {
                view!!.findViewById<TextView>(ViewIds.tvVideoCallEndCallCostGold).setText(R.string.o_)
            }
        }

        view!!.findViewById<TextView>(ViewIds.tvVideoCallEndGiftCostGold)
            .setText(callHangUpBean.data?.call?.giftCost.toString())
        // Only a duration of exactly -1 opens the prompt dialog on top of the summary; a null
        // duration does not.
        if (callHangUpBean.data?.call?.duration == -1L) {
            val closeDialog = PromptDialog(
                context, -1, DisplayUtils.getStringValue(
                    context, R.string.ky
                )
            )
            closeDialog.show()
        }

        if (callPickUpBean.data?.fromUser?.id == MyApplication.getCurrentUser().id) {
            //当前用户是主叫方，显示被叫方
            ImageLoader.loadUrlLogged(context, view!!.findViewById<CircleImageView>(ViewIds.civVideoCallEndAvatar), callPickUpBean.data?.toUser?.avatar)
            ImageLoader.loadUrlIfAlive(context, view!!.findViewById<ImageView>(ViewIds.ivVideoCallEndAvatarBg), callPickUpBean.data?.toUser?.avatar)
            view!!.findViewById<TextView>(ViewIds.tvVideoCallEndNickname)
                .setText(callPickUpBean.data?.toUser?.intro)
        } else {
            // Otherwise the current user was the one called, so the caller's avatar, background
            // and intro are shown.
            ImageLoader.loadUrlLogged(context, view!!.findViewById<CircleImageView>(ViewIds.civVideoCallEndAvatar), callPickUpBean.data?.fromUser?.avatar)
            ImageLoader.loadUrlIfAlive(context, view!!.findViewById<ImageView>(ViewIds.ivVideoCallEndAvatarBg), callPickUpBean.data?.fromUser?.avatar)
            view!!.findViewById<TextView>(ViewIds.tvVideoCallEndNickname)
                .setText(callPickUpBean.data?.fromUser?.intro)
        }
    }

    override fun onDestroy() {
        // Stopping and releasing frees the player; nulling it afterwards turns any later hide/show
        // call into a no-op.
        mediaPlayer?.apply {
            stop()
            release()
        }
        mediaPlayer = null
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding stops playback only if it is still playing; showing the fragment again calls
        // start on the same player.
        if (isHidden) {
            mediaPlayer?.apply {
                if (isPlaying) {
                    stop()
                }
            }
        } else {
            mediaPlayer?.apply {
                start()
            }
        }
    }

    companion object {
        /**
         * The view argument is unused; if the fragment is detached, getActivity() returns null and
         * nothing is finished.
         */
        private fun finishActivity(videoCallEndFragment: VideoCallEndFragment, view: View) {
            videoCallEndFragment.getActivity()?.finish()
        }
    }
}
