/*
 * Runs a one-to-one chat screen on the NIM SDK. The presenter loads message history page by page
 * into a RecyclerView adapter, and the screen sends text, image and audio messages and keeps each
 * row's send status up to date. SDK observers are registered in initView and removed in onDestroy;
 * they feed incoming messages, send-status changes and revocations into the same adapter list.
 * Presenter callbacks fill otherUser, priceBean and the gift dialog, and priceBean decides whether
 * chat and video calls go ahead. imUsername, read from the intent in initData, is the session id
 * for every query, filter and send, and the number extracted from it is the peer's user id.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.base.common.base.BaseActivity
import com.base.common.base.BaseApplication
import com.zalronor.fantas.im.custom.ImCustomAttachment
import com.zalronor.fantas.im.widget.RecordImConstrainLayout
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.BaseBean
import com.zalronor.fantas.mvp.bean.CouponFreeBean
import com.zalronor.fantas.mvp.bean.GiftBean
import com.zalronor.fantas.mvp.bean.GiftListBean
import com.zalronor.fantas.mvp.bean.GiftSendBackBean
import com.zalronor.fantas.mvp.bean.ImagesBean
import com.zalronor.fantas.mvp.bean.IntimacyBean
import com.zalronor.fantas.mvp.bean.IntimacyUpdateBean
import com.zalronor.fantas.mvp.bean.MyWalletBean
import com.zalronor.fantas.mvp.bean.OtherUserBean
import com.zalronor.fantas.mvp.bean.PriceBean
import com.zalronor.fantas.mvp.bean.TranslateBean
import com.zalronor.fantas.mvp.view.dialog.UnlockGiftDialog
import com.zalronor.fantaslite.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.media.player.AudioPlayer
import com.netease.nimlib.sdk.media.player.OnPlayListener
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MessageReceipt
import com.netease.nimlib.sdk.msg.model.NIMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import com.netease.nimlib.session.IMMessageImpl
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.squareup.moshi.Types
import app.adapter.MessageAdapter
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.api.UserRepository
import app.callback3.MessageListCallback
import app.dialog.GiftDialog
import app.dialog.PromptDialog
import app.dialog.RechargeDialog
import app.event.Event
import config.GlideImageLoader
import app.imageviewer.ImageViewerLauncher
import app.api2.ApiPaths
import request.VoidRequestCallback
import app.ui.BaseDialog
import app.presenter.MessageHistoryTask
import app.ui.ActivityStack
import app.ui.RxSchedulers
import app.util.BaseObserver
import app.util.DisplayUtils
import app.util.KeyboardUtils
import app.util.PreferenceUtils
import app.util.Logger
import app.util.NumberUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.JsonHelper
import app.utils.PriceToast
import app.utils.SvgaQueuePlayer
import app.utils.VibrateHelper
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Besides the presenter callbacks, the activity is its own click, editor-action and voice-record
 * listener, so those events all arrive at methods of this class. The adapter's data list holds the
 * messages, and any adapter position used for scrolling or notifying is that data index plus
 * getHeaderLayoutCount().
 */
class FanIMActivity : BaseActivity<MessageHistoryTask>(), MessageListCallback,
    TextView.OnEditorActionListener, View.OnClickListener, RecordImConstrainLayout.OnRecordListener {
    /**
     * Holds the player for the clip now playing or last played. playAudio creates a new one on
     * every start, and onStop stops it if it is still playing.
     */
    var audioPlayer: AudioPlayer? = null
    /**
     * The attachment last prepared for playback. Together with playingPosition it lets a second
     * tap on the same clip resume rather than restart.
     */
    var audioAttachment: AudioAttachment? = null
    /**
     * The position last reported by onPlaying. It is reset to 0 on completion or error but not on
     * stop or interrupt, so a stopped clip resumes from here.
     */
    var playingPosition: Long = 0
    /**
     * Parsed in onUserInfoResult and null until that result arrives. The video call, settings and
     * user-card paths each check it before use.
     */
    var otherUser: OtherUserBean? = null
    /**
     * Read only by the intimacy socket event, which returns early while this is null.
     */
    var intimacy: IntimacyBean? = null

    /**
     * Set only from onPriceResult results flagged mineAmor. A chat entry with isAllowed false
     * blocks sendMessage, and a videoCall entry with isAllowed false blocks the call buttons.
     * While it is null, neither check applies.
     */
    var priceBean: PriceBean? = null

    /**
     * True from onStop until the next onResume. While it is true, incoming messages are added to
     * the list but no read receipt is sent.
     */
    var isInBackground: Boolean = false

    /**
     * Kept so that onGiftSendResult can dismiss it once the unlock gift has gone through.
     */
    var unlockGiftDialog: UnlockGiftDialog? = null
    /**
     * Queues gift animations on the svgaIM view. It is created in initView, so the message
     * observer's uses of it depend on initView having run.
     */
    var svgaGiftAnimator: SvgaQueuePlayer? = null
    /**
     * Rebuilt on every gift-list result. The back button closes it before finishing the screen,
     * and wallet events and gift results update its balance.
     */
    var giftDialog: GiftDialog? = null

    /**
     * Written by the keyboard listener installed in initImmersionBar.
     */
    var isKeyboardShown: Boolean = false

    /**
     * Read-only outside the class. Once set in initData it is compared with each message's session
     * id, so events from other chats are ignored.
     */
    var imUsername: String = ""
        private set

    /**
     * Any page shorter than this is taken as the oldest history. The refresh is finished as not
     * successful, and the user card is added at the top.
     */
    private val pageSize: Int = 50
    private val messageAdapter: MessageAdapter = MessageAdapter()
    private val sessionType: SessionTypeEnum = SessionTypeEnum.P2P
    private val queryDirection: QueryDirectionEnum = QueryDirectionEnum.QUERY_OLD

    /**
     * Request code passed to startActivityForResult for the settings screen. onActivityResult
     * matches it against one of the two result codes below.
     */
    private val setRequestCode = 0x1389
    private val blockResultCode = 0x138b
    private val clearResultCode = 0x138a

    /**
     * Handles received messages of this session only. It appends each one, starts the gift
     * animation for custom gifts, scrolls to the end and, while in the foreground, sends a receipt
     * for the last list item.
     */
    private val messageObserver: Observer<List<IMMessage>> = object : Observer<List<IMMessage>> {
        override fun onEvent(messageList: List<IMMessage>) {
            val iterator = messageList.iterator()
            while (iterator.hasNext()) {
                // Cast to IMMessage for the session and type checks below.
                val message = iterator.next() as IMMessage
                // Messages for other sessions arrive through the same global observer and are
                // skipped here.
                if (message.getSessionId() == imUsername) {
                    messageAdapter.addData(message)
                    if (message.getMsgType() == MsgTypeEnum.custom) {
                        if (message.getAttachment() != null) {

                            // Any custom message with an attachment is cast to ImCustomAttachment.
                            // A different attachment class would throw here.
                            val attachment = message.getAttachment() as ImCustomAttachment

                            // Only type 1 with a gift whose status is 1 and whose value is not
                            // empty plays an animation. Other custom types are just listed.
                            if (attachment.type == 1) {
                                if (attachment.data?.gift != null && attachment.data?.gift?.status == 1) {
                                    if (StringUtils.isNotEmpty(attachment.data?.gift?.value)) {
                                        findViewById<SVGAImageView>(R.id.svgaIM).setVisibility(View.VISIBLE)
                                        // The gift value is queued, so gifts that arrive quickly
                                        // play one after another rather than cutting each other
                                        // off.
                                        svgaGiftAnimator!!.add(attachment.data?.gift?.value)
                                        // The finish listener is set again for each gift, and it
                                        // hides the animation view once playback reports done.
                                        svgaGiftAnimator!!.setOnFinishListener {
                                            findViewById<SVGAImageView>(R.id.svgaIM)
                                                .setVisibility(View.GONE)
                                        }

                                        // The gift picker is closed when a gift animation starts,
                                        // so the animation is not hidden behind it.
                                        giftDialog?.dismiss()
                                    }
                                }
                            }
                        }
                    }

                    // The last adapter position counts header rows. For example, 10 messages with
                    // 1 header scroll to position 10.
                    findViewById<RecyclerView>(R.id.rvIM)
                        .smoothScrollToPosition(messageAdapter.getData().size + messageAdapter.getHeaderLayoutCount() - 1)
                    if (!isInBackground) {
                        // The receipt is for the newest list entry, which after the append is the
                        // message just received.
                        NIMClient.getService<MsgService>(MsgService::class.java).sendMessageReceipt(
                            imUsername,
                            messageAdapter.getData()[messageAdapter.getData().size - 1] as IMMessage
                        )
                    }
                }
            }
        }
    }

    /**
     * Reacts to status updates of this session's messages that are already in the list and carry a
     * server callback extension. It reads code and msg from that JSON: 200 only scrolls to the
     * end, and any other code opens a dialog and marks the message failed.
     */
    private val sendResultObserver: Observer<IMMessage> = object : Observer<IMMessage> {
        override fun onEvent(message: IMMessage) {
            if (message.getSessionId() == imUsername && messageAdapter.getData()
                    .contains(message) && StringUtils.isNotEmpty(message.callbackExtension)
            ) {
                // The index is into the data list, so the header count is added again when the row
                // is redrawn below.
                val indexOf = messageAdapter.getData().indexOf(message)
                try {
                    val `object` = JSONObject(message.callbackExtension)
                    val code = `object`.getInt("code")
                    val msg = `object`.getString("msg")
                    if (code != 200) {
                        // A payment-required code opens the recharge dialog with a query-style
                        // source. When otherUser is not loaded yet, the toUserId falls back to the
                        // id extracted from imUsername.
                        if (BaseBean.Companion.isPaymentRequired(code)) {
                            val rechargeDialog = UserRepository.getRechargeDialog()
                            rechargeDialog?.showWithSource(
                                getSupportFragmentManager(),
                                RechargeDialog::class.java.simpleName,
                                "from=im&"
                                        + "toUserId=" + (otherUser?.data?.user?.id
                                    ?: NumberUtils.extractFirstNumber(imUsername)) + "&position=msg_result",
                                1
                            )
                        } else if (code == 409) {
                            // For code 409 the extension's data field holds a JSON list of gifts
                            // that unlock the chat.
                            val giftList =
                                JSONObject(message.callbackExtension).getString("data")
                            var list: List<GiftBean>? = JsonHelper.fromJson(
                                giftList,
                                Types.newParameterizedType(List::class.java, GiftBean::class.java)
                            ) as List<GiftBean>?
                            if (list == null) {
                                // A null parse is treated as an empty list, which falls through to
                                // the plain prompt below.
                                list = ArrayList()
                            }
                            if (!list.isEmpty()) {
                                // No more than the first two gifts are offered.
                                val unlockGifts = list.asSequence().take(2).toList()
                                // Choosing a gift sends it to the peer with count 1 through the
                                // presenter. onGiftSendResult then dismisses this dialog.
                                unlockGiftDialog = UnlockGiftDialog(
                                    getContext(),
                                    unlockGifts
                                ) { giftId ->
                                    mPresenter.sendGift(
                                        getActivity(),
                                        NumberUtils.extractFirstNumber(imUsername),
                                        giftId,
                                        1
                                    )
                                }
                                // The new dialog replaces the reference, so onGiftSendResult only
                                // dismisses the most recent one.
                                unlockGiftDialog!!.show()
                            } else {
                                PromptDialog(getContext(), -1, msg).show()
                            }
                        } else {
                            PromptDialog(getContext(), -1, msg).show()
                        }
                        (messageAdapter.getData()[indexOf] as IMMessage).setStatus(MsgStatusEnum.fail)
                        NIMClient.getService<MsgService>(MsgService::class.java)
                            .updateIMMessageStatus(messageAdapter.getData()[indexOf] as IMMessage)
                        VibrateHelper.vibrate2(this@FanIMActivity.getActivity(), 100L)
                    } else {
                        // Code 200 needs no status change here and just keeps the newest message
                        // in view.
                        findViewById<RecyclerView>(R.id.rvIM).smoothScrollToPosition(
                            messageAdapter.getData().size + messageAdapter.getHeaderLayoutCount() - 1
                        )
                    }
                    // The row is redrawn in both branches so its status indicator matches.
                    messageAdapter.notifyItemChanged(indexOf + messageAdapter.getHeaderLayoutCount())
                } catch (e2: Exception) {
                    Log.e("IMActivity", "registerObserver", e2)
                }
            }
        }
    }

    /**
     * Removes the first list entry whose UUID matches the revoked message and stops there. A
     * revocation for a message not in the list changes nothing.
     */
    private val revokeObserver: Observer<RevokeMsgNotification?> =
        object : Observer<RevokeMsgNotification?> {
            override fun onEvent(revokeMsgNotification: RevokeMsgNotification?) {
                for (i in messageAdapter.getData().indices) {
                    if (revokeMsgNotification?.getMessage()
                            ?.getUuid() == (messageAdapter.getData()[i] as IMMessage).getUuid()
                    ) {
                        messageAdapter.remove(i)
                        return
                    }
                }
            }
        }

    /**
     * Redraws every row so the read marks reflect new receipts. It is registered only between
     * onResume and onStop.
     */
    private val receiptObserver: Observer<List<MessageReceipt>> =
        object : Observer<List<MessageReceipt>> {
            override fun onEvent(messageReceiptList: List<MessageReceipt>) {
                messageAdapter.notifyDataSetChanged()
            }
        }

    /**
     * A gift id of -1 means the dialog had nothing selected, and a toast is shown instead of a
     * request. Otherwise the dialog's first value is passed as sendGift's last argument.
     */
    private fun onGiftSendClick(gift: Int, gift_id: Int, type: Int) {
        if (gift_id != -1) {
            mPresenter.sendGift(
                getActivity(),
                NumberUtils.extractFirstNumber(imUsername),
                gift_id,
                gift
            )
        } else {
            ToastUtils.showShort(getContext(), R.string.wj)
        }
    }

    /**
     * Forwarded from the refresh layout's layout listener.
     */
    private fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // When the layout's bottom edge moves up, for example when the keyboard opens, the list
        // scrolls to its last message. An empty list is left alone.
        if (bottom < oldBottom && messageAdapter.getData().size != 0) {
            findViewById<RecyclerView>(R.id.rvIM)
                .smoothScrollToPosition(messageAdapter.getData().size + messageAdapter.getHeaderLayoutCount() - 1)
        }
    }

    /**
     * When a tap on the text field is released, the mic panel is closed.
     */
    private fun onTouchEditText(v: View?, event: MotionEvent): Boolean {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (findViewById<LinearLayout>(R.id.llImMicLayout).getVisibility() == View.VISIBLE) {
                findViewById<LinearLayout>(R.id.llImMicLayout).setVisibility(View.GONE)
            }
        }
        // Returning false leaves the touch to the EditText, so focus and cursor placement still
        // work.
        return false
    }

    /**
     * A pull-to-refresh fetches the next older page, anchored on the oldest real message.
     */
    private fun onRefreshLoad() {
        mPresenter.loadHistory(getAnchorMessage(), queryDirection, pageSize, true)
    }

    /**
     * position is an adapter position, so the header count is subtracted to get the data index.
     * Positions past the end of the data, such as footer rows, are ignored.
     */
    private fun onItemChildClick(view: View, position: Int) {
        val dataPosition = position - messageAdapter.getHeaderLayoutCount()
        if (dataPosition >= messageAdapter.getData().size) {
            return
        }
        // Serves as the tapped image's index in the viewer list, and as the fallback price code
        // when a videoCall entry has no code.
        var index = 0
        when (view.getId()) {
            // Opens the peer's profile with the numeric id taken from imUsername.
            R.id.fs -> {
                val bundle = Bundle()
                bundle.putLong("userId", NumberUtils.extractFirstNumber(imUsername).toLong())
                startActivity(FanPersonalInfoActivity::class.java, bundle)
            }

            // The translate button is hidden and disabled while the request runs.
            // onTranslateResult shows it again only on failure.
            R.id.lw -> {
                val translateView = messageAdapter.getViewByPosition(position, R.id.lw)
                if (translateView is FrameLayout) {
                    translateView.setVisibility(View.INVISIBLE)
                    translateView.setEnabled(false)
                }
                // The data index goes with the request so the result can be written back to the
                // same message.
                mPresenter.translate((messageAdapter.getData()[dataPosition] as IMMessage).getContent(), dataPosition)
            }

            // Builds the viewer list from every image message in list order. A local path is
            // preferred over the URL, and each entry's id is the message time truncated to Int so
            // the tapped image can be found.
            R.id.qf, R.id.qj -> {
                val list = ArrayList<ImagesBean>()
                for (message in messageAdapter.getData()) {
                    if (message.getMsgType() == MsgTypeEnum.image) {
                        val bean = ImagesBean()
                        bean.id = message.getTime().toInt()
                        if (StringUtils.isNotEmpty((message.getAttachment() as ImageAttachment).getPath())) {
                            bean.resourcePath = (message.getAttachment() as ImageAttachment).getPath()
                        } else {
                            bean.resourcePath = (message.getAttachment() as ImageAttachment).getUrl()
                        }
                        list.add(bean)
                    }
                }
                // The first entry with the same truncated time wins. If none matches, index stays
                // 0 and the viewer opens at the first image.
                val time = (messageAdapter.getData()[dataPosition] as IMMessage).getTime().toInt()
                for (i in 0 until list.size) {
                    if (list[i].id == time) {
                        index = i
                        break
                    }
                }
                // A non-image message whose child view has one of these ids leaves the list empty,
                // and list[index] then throws.
                ImageViewerLauncher.openViewer(getContext(), list[index], list, "page_main").show()
            }

            // Resending appends a new copy at the end of the list. dataPosition therefore still
            // points at the old item, and it is removed right after.
            R.id.qm -> {
                sendMessage(messageAdapter.getData()[dataPosition] as IMMessage, true)
                messageAdapter.remove(dataPosition)
            }

            // Video call: while otherUser is missing nothing happens. A disallowed call opens the
            // recharge dialog for a payment-required code, or otherwise a prompt with the server's
            // reason.
            R.id.ub, R.id.uc -> {
                if (otherUser != null) {
                    if (priceBean != null) {
                        if (priceBean?.data?.videoCall?.isAllowed == false) {
                            if (BaseBean.Companion.isPaymentRequired(
                                    priceBean?.data?.videoCall?.code ?: index
                                )
                            ) {
                                val rechargeDialog = UserRepository.getRechargeDialog()
                                if (rechargeDialog != null) {
                                    rechargeDialog.showWithSource(
                                        getSupportFragmentManager(),
                                        RechargeDialog::class.java.simpleName,
                                        "from=im&toUserId=" + otherUser!!.data!!.user!!.id
                                                + "&position=im_chat",
                                        1
                                    )
                                }
                                return
                            }
                            PromptDialog(getContext(), -1, priceBean?.data?.videoCall?.reason).show()
                            return
                        }
                    }
                    // Returns without starting a call when the user payload is absent.
                    val user = otherUser?.data?.user ?: return
                    FanVideoCallActivity.start(
                        getActivity(),
                        otherUser?.data?.user?.id ?: 0L,
                        user,
                        1
                    )
                }
            }

            // For audio rows, an unread message is marked read both in the SDK store and in the
            // row's unread view before playback. A message whose file has no local path is
            // downloaded instead and does not play until it is tapped again.
            R.id.uk, R.id.v1 -> {
                if ((messageAdapter.getData()[dataPosition] as IMMessage).getAttachment() != null
                    && (messageAdapter.getData()[dataPosition] as IMMessage).getAttachment() is AudioAttachment
                ) {
                    val audio = (messageAdapter.getData()[dataPosition] as IMMessage).getAttachment() as AudioAttachment
                    if (StringUtils.isNotEmpty(audio.getPath())) {
                        if ((messageAdapter.getData()[dataPosition] as IMMessage).getStatus() != MsgStatusEnum.read) {
                            (messageAdapter.getData()[dataPosition] as IMMessage).setStatus(MsgStatusEnum.read)
                            NIMClient.getService<MsgService>(MsgService::class.java)
                                .updateIMMessageStatus(messageAdapter.getData()[dataPosition] as IMMessage)
                            val unreadView = messageAdapter.getViewByPosition(
                                findViewById<RecyclerView>(R.id.rvIM),
                                messageAdapter.getHeaderLayoutCount() + dataPosition,
                                R.id.adp
                            )
                            unreadView?.setVisibility(View.GONE)
                        }
                        // Passing null as the image view means the icon helpers change nothing for
                        // this playback.
                        playAudio(audio, dataPosition, null)
                    } else {
                        downloadAttachment(messageAdapter.getData()[dataPosition] as IMMessage)
                    }
                } else {
                    // Rows with these ids that are not audio only show a toast.
                    ToastUtils.showShort(getContext(), R.string.pr)
                }
            }

            R.id.a1c -> {
                val bundle = Bundle()
                bundle.putLong("userId", NumberUtils.extractFirstNumber(imUsername).toLong())
                startActivity(FanPersonalInfoActivity::class.java, bundle)
            }
        }
    }

    /**
     * Called when playback is ready. It picks between two icons by message direction, where
     * position is a data index; a null view is ignored.
     */
    private fun setVoiceIconIn(position: Int, ivVoice: ImageView?) {
        if ((messageAdapter.getData()[position] as IMMessage).getDirect() == MsgDirectionEnum.In) {
            if (ivVoice != null) {
                ivVoice.setImageResource(R.mipmap.gt)
            }
        } else {
            if (ivVoice != null) {
                ivVoice.setImageResource(R.mipmap.gx)
            }
        }
    }

    /**
     * Called when playback completes, is interrupted or fails. It picks between two icons by
     * direction, the same way as setVoiceIconIn.
     */
    private fun setVoiceIconOut(position: Int, ivVoice: ImageView?) {
        if ((messageAdapter.getData()[position] as IMMessage).getDirect() == MsgDirectionEnum.In) {
            if (ivVoice != null) {
                ivVoice.setImageResource(R.mipmap.gu)
            }
        } else {
            if (ivVoice != null) {
                ivVoice.setImageResource(R.mipmap.gy)
            }
        }
    }

    /**
     * keyboardHeight is received but not stored.
     */
    private fun onKeyboardChanged(ko: Boolean, keyboardHeight: Int) {
        this.isKeyboardShown = ko
    }

    /**
     * On success the translated text is stored in the message's local extension under "TRANSLATE"
     * plus the current locale's language code, for example "TRANSLATEen". The row is then redrawn,
     * scrolled into view and saved through updateIMMessage. An empty translation changes nothing,
     * so the button stays hidden.
     */
    override fun onTranslateResult(success: Boolean, data: String, position: Int) {
        if (success) {
            val translateDataBean = JsonHelper.fromJson(
                data,
                TranslateBean::class.java
            ) as TranslateBean?

            var msg: String? = null
            if (translateDataBean != null && translateDataBean.data != null) {
                msg = translateDataBean.data?.text
            }

            if (StringUtils.isNotEmpty(msg)) {
                // position here is a data index, as sent by onItemChildClick.
                val message1: NIMMessage? = messageAdapter.getData()[position] as NIMMessage?
                var remoteMap: MutableMap<String?, Any?>? =
                    if (message1 == null) null else message1.getLocalExtension()
                // Existing extension entries, such as translations into other languages, are kept.
                // A new map is used only when none exists.
                if (remoteMap == null) {
                    remoteMap = HashMap<String?, Any?>()
                }
                remoteMap.put(
                    "TRANSLATE" + MyApplication.getLocale().language,
                    msg
                )
                val message: NIMMessage? = messageAdapter.getData()[position] as NIMMessage?
                message?.setLocalExtension(remoteMap)
                messageAdapter.notifyItemChanged(position + messageAdapter.getHeaderLayoutCount())
                findViewById<RecyclerView>(R.id.rvIM).smoothScrollToPosition(position + messageAdapter.getHeaderLayoutCount())
                NIMClient.getService<MsgService>(MsgService::class.java)
                    .updateIMMessage(messageAdapter.getData()[position] as IMMessage)
            }
        } else {
            // On failure the translate button is shown and enabled again so the user can retry.
            val translateView: View? =
                messageAdapter.getViewByPosition(position + messageAdapter.getHeaderLayoutCount(), R.id.lw)
            if (translateView is FrameLayout) {
                translateView.setVisibility(View.VISIBLE)
                translateView.setEnabled(true)
            }
        }
    }

    /**
     * Shows the free-call badge only when the coupon's expireAfterSecond is above 0. A missing
     * body counts as 0, and a failed request leaves the badge as it was.
     */
    override fun onCouponResult(success: Boolean, data: String?) {

        if (success) {
            val couponFreeBean =
                JsonHelper.fromJson(data!!, CouponFreeBean::class.java) as CouponFreeBean?
            var sec = 0
            if (couponFreeBean != null && couponFreeBean.data != null) {
                sec = couponFreeBean.data!!.expireAfterSecond
            }
            if (sec > 0) {
                findViewById<ImageView>(R.id.ivIMVideoCallFree).setVisibility(View.VISIBLE)
            } else {
                findViewById<ImageView>(R.id.ivIMVideoCallFree).setVisibility(View.GONE)
            }
        }
    }

    override fun onGiftDataResult(success: Boolean, data: Map<String, String?>) {
        // Re-enables the gift button that onClick disabled while the request ran, whatever the
        // outcome.
        findViewById<LinearLayout>(R.id.llIMGift).setEnabled(true)
        if (success) {
            // The result map is keyed by API path. Both the gift list and the wallet body must be
            // present, or the method returns without a dialog.
            val giftListData = data.get(ApiPaths.giftListPath)
            val moneyLeftData = data.get(ApiPaths.walletPath)
            if (StringUtils.isEmpty(giftListData)) {
                return
            }
            if (StringUtils.isEmpty(moneyLeftData)) {
                return
            }

            val giftListBean = JsonHelper.fromJson(
                giftListData!!,
                GiftListBean::class.java
            ) as GiftListBean?
            val moneyLeftBean: MyWalletBean? = JsonHelper.fromJson(
                moneyLeftData!!,
                MyWalletBean::class.java
            ) as MyWalletBean?
            giftDialog = GiftDialog(
                getContext()!!,
                false,
                giftListBean,
                null,
                moneyLeftBean?.data?.wallet?.gold.toString()
            )
            // The dialog's send callback is routed to onGiftSendClick, which checks for an
            // unselected gift before calling the presenter.
            giftDialog!!.setSendListener { gold, gift_id, type ->
                onGiftSendClick(gold, gift_id, type)
            }
            giftDialog!!.show()
        } else {
            ToastUtils.showShort(getContext(), R.string.oh)
        }
    }

    /**
     * A finished recording becomes an audio message with the reported length and goes through the
     * normal send path.
     */
    override fun onRecordSuccess3(file: File, length: Long) {
        val imMessage: IMMessage = MessageBuilder.createAudioMessage(
            imUsername,
            sessionType,
            file,
            length
        )
        sendMessage(imMessage, false)
    }

    public override fun onPriceResult(mineAmor: Boolean, data: String, refreshButton: Boolean) {
        // Results not flagged mineAmor are ignored, so priceBean keeps its previous value.
        if (mineAmor) {
            priceBean = JsonHelper.fromJson(data, PriceBean::class.java) as PriceBean?
        }
    }

    /**
     * The first page replaces the empty list, jumps to the end without animation and sends a
     * receipt. Later pages are put in front of the existing messages. A full page finishes the
     * refresh as successful and a short or empty one as not.
     */
    override fun onHistoryLoaded(messages: List<IMMessage>) {
        if (messages.size != 0) {
            if (messageAdapter.getData().size == 0) {
                messageAdapter.setNewData(messages)
                if (messageAdapter.getData().size > 0) {
                    findViewById<RecyclerView>(R.id.rvIM).scrollToPosition(messageAdapter.getData().size + messageAdapter.getHeaderLayoutCount() - 1)
                    NIMClient.getService<MsgService>(MsgService::class.java).sendMessageReceipt(
                        imUsername,
                        messageAdapter.getData()[messageAdapter.getData().size + messageAdapter.getHeaderLayoutCount() - 1] as IMMessage
                    )
                }
            } else {
                // Older pages go at index 0, so the messages already shown keep their order after
                // them.
                messageAdapter.addData(0, messages)
            }
            findViewById<SmartRefreshLayout>(R.id.srlIM).finishRefresh(messages.size >= pageSize)
        } else {
            findViewById<SmartRefreshLayout>(R.id.srlIM).finishRefresh(false)
        }
        // A short page means the start of the conversation, so the user card is added at the top.
        // If otherUser is not loaded yet, it is requested with isReturn true, and onUserInfoResult
        // then adds the card.
        if (messages.size < pageSize) {
            if (otherUser != null) {
                sendUserCard(otherUser!!)
            } else {
                mPresenter.requestUserInfo(NumberUtils.extractFirstNumber(imUsername), true)
            }
        }
    }

    /**
     * On a touch-down outside both the mic button and the mic panel, the panel is closed. If the
     * touch is also outside the send button and the focused view, the keyboard is hidden. Every
     * other action follows the usual order: the window first, then onTouchEvent.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            val llImMic: LinearLayout = findViewById<LinearLayout>(R.id.llImMic)
            if (isTouchOutside(llImMic, ev)) {
                val llIMCustomize: LinearLayout =
                    findViewById<LinearLayout>(R.id.llImMicLayout)
                if (isTouchOutside(llIMCustomize, ev)) {
                    val currentFocusView = this.getCurrentFocus()
                    if (findViewById<LinearLayout>(R.id.llImMicLayout).getVisibility() == View.VISIBLE) {
                        findViewById<LinearLayout>(R.id.llImMicLayout).setVisibility(View.GONE)
                    }

                    val ibtnSendMessage: ImageButton =
                        findViewById<ImageButton>(R.id.iBtnSendMessage)
                    if (isTouchOutside(ibtnSendMessage, ev) && currentFocusView != null) {
                        if (KeyboardUtils.isTouchOutside(currentFocusView, ev)) {
                            hideKeyboard()
                        }
                    }
                }
            }
            // Touch-down is always passed on normally after the checks, so the taps that hide the
            // panel still reach their targets.
            return super.dispatchTouchEvent(ev)
        } else if (this.getWindow() != null && this.getWindow().superDispatchTouchEvent(ev)) {
            return true
        }
        return this.onTouchEvent(ev)
    }

    /**
     * imUsername must be in the intent, because a missing extra throws at the !!. The first
     * history page, user info and price are all requested before any view event can need them.
     */
    override fun initData(savedInstanceState: Bundle?) {
        imUsername = getIntent().getStringExtra("imUsername")!!
        mPresenter.loadHistory(getAnchorMessage(), queryDirection, pageSize, true)
        mPresenter.requestUserInfo(NumberUtils.extractFirstNumber(imUsername), false)
        mPresenter.requestPrice(NumberUtils.extractFirstNumber(imUsername), false)
        // If a FanIMActivity is already stacked, the first one with the same imUsername is
        // finished.
        if (ActivityStack.isActive(FanIMActivity::class.java)) {
            val activities = ActivityStack.getActivities()
            for (e in activities.entries) {
                if (e.key == FanIMActivity::class.java && (e.value as FanIMActivity).imUsername == this.imUsername) {
                    ActivityStack.removeAndFinish(e.value as FanIMActivity)
                    break
                }
            }
        }
    }

    override fun initImmersionBar() {
        val immersionBar =
            ImmersionBar.with(getActivity()).fitsSystemWindows(true)
                .fullScreen(false)
        // Theme mode 2 gets one status-bar color with dark icons and font, and every other mode
        // gets the other color with light ones.
        if (BaseApplication.getThemeMode() == 2) {
            immersionBar.statusBarColor(R.color.mm).navigationBarDarkIcon(true)
                .statusBarDarkFont(true)
        } else {
            immersionBar.statusBarColor(R.color.av).navigationBarDarkIcon(false)
                .statusBarDarkFont(false)
        }
        // keyboardEnable lets the bar adjust the layout for the keyboard, and the listener passes
        // each change on to onKeyboardChanged.
        immersionBar.keyboardEnable(true).setOnKeyboardListener { isPopup, keyboardHeight ->
            onKeyboardChanged(isPopup, keyboardHeight)
        }.init()
    }

    /**
     * Wires the click, editor, touch and record listeners to this activity. The layout listener on
     * the refresh layout handles scrolling to the end when the keyboard shrinks the view.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        findViewById<FrameLayout>(R.id.flTitleBack).setOnClickListener(this)
        findViewById<EditText>(R.id.editIMSend).setOnEditorActionListener(this)
        findViewById<FrameLayout>(R.id.flMore).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.llIMVoice).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llImCamera).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llAlbum).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llIMGift).setOnClickListener(this)
        findViewById<ImageButton>(R.id.iBtnSendMessage).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llImMic).setOnClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.srlIM).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                this@FanIMActivity.onLayoutChange(
                    v,
                    left,
                    top,
                    right,
                    bottom,
                    oldLeft,
                    oldTop,
                    oldRight,
                    oldBottom
                )
            }
        })
        findViewById<EditText>(R.id.editIMSend).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Delegates so the mic panel closes when the text field is tapped.
                return onTouchEditText(v, event)
            }
        })
        findViewById<RecordImConstrainLayout>(R.id.rimclRecordView).setOnRecordListener(this)
    }

    /**
     * Binds the adapter to the list and switches off change animations, so the frequent
     * notifyItemChanged status updates redraw rows without an animation. The SDK observers are
     * registered here, paired with observeMessages(false) in onDestroy.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(getContext())
        findViewById<RecyclerView>(R.id.rvIM).setLayoutManager(linearLayoutManager)
        findViewById<RecyclerView>(R.id.rvIM).setAdapter(messageAdapter)
        messageAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rvIM))
        val itemAnimator = findViewById<RecyclerView>(R.id.rvIM).getItemAnimator()
        (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        findViewById<SmartRefreshLayout>(R.id.srlIM).setOnRefreshListener {
            onRefreshLoad()
        }

        // Row child clicks are handled in onItemChildClick.
        messageAdapter.setOnItemChildClickListener { _, view, position ->
            onItemChildClick(
                view,
                position
            )
        }
        setHindInputMethod(true)

        // The gift animation queue plays on the svgaIM view, which the message observer shows and
        // hides.
        svgaGiftAnimator = SvgaQueuePlayer(this.getContext(), findViewById<SVGAImageView>(R.id.svgaIM))
        svgaGiftAnimator?.init(false)

        observeMessages(true)

        findViewById<EditText>(R.id.editIMSend).setHint(R.string.pd)
    }

    override fun onRecordStart3() {}

    override fun onRecordEnd() {}

    /**
     * On success the gift dialog's balance is set from the response, or 0 if missing, dialogs are
     * flagged for refresh, the unlock dialog is closed and a toast depending on unlockTips is
     * shown. A failed result does nothing.
     */
    override fun onGiftSendResult(success: Boolean, data: String, position: Int) {
        if (success) {
            val dataBean = JsonHelper.fromJson(
                data,
                GiftSendBackBean::class.java
            ) as GiftSendBackBean?
            if (giftDialog != null) {
                giftDialog!!.setBalance(
                    dataBean?.data?.gold ?: 0
                )
            }

            BaseDialog.setNeedRefresh(true)

            if (unlockGiftDialog != null) {
                unlockGiftDialog!!.dismiss()
            }
            if (dataBean?.data?.unlockTips == true) {
                ToastUtils.showShort(getContext(), R.string.yc)
            } else {
                ToastUtils.showShort(getContext(), R.string.wr)
            }
        }
    }

    /**
     * Stores the parsed peer, sets the title from intro and shows the free-call badge when the
     * user status is above 0. isReturn is true only when onHistoryLoaded asked for the card, and a
     * null parse then throws at the !!.
     */
    override fun onUserInfoResult(data: String, isReturn: Boolean) {
        otherUser = JsonHelper.fromJson(data, OtherUserBean::class.java) as OtherUserBean?
        findViewById<TextView>(R.id.tvTitle).setText(
            otherUser?.data?.user?.intro
        )
        if ((otherUser?.data?.user?.status ?: 0) > 0) {
            findViewById<ImageView>(R.id.ivIMVideoCallFree).setVisibility(View.VISIBLE)
        } else {
            findViewById<ImageView>(R.id.ivIMVideoCallFree).setVisibility(View.GONE)
        }
        if (isReturn) {
            sendUserCard(otherUser!!)
        }
    }

    /**
     * Sends one image message per selected item in order, using the compressed file when the
     * picker compressed it and the real path otherwise.
     */
    fun sendImages(images: MutableList<LocalMedia?>) {
        for (imageBean in images) {
            val file = if (imageBean!!.isCompressed()) File(imageBean.getCompressPath()) else File(
                imageBean.getRealPath()
            )
            val imMessage: IMMessage = MessageBuilder.createImageMessage(
                imUsername,
                sessionType,
                file,
                file.getName()
            )
            sendMessage(imMessage, false)
        }
    }

    /**
     * Uses the decor view's window token. Before a decor view exists, this does nothing.
     */
    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val v: View? = getWindow().peekDecorView()
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0)
        }
    }

    /**
     * Starts the SDK download of the attachment. Playback is not started by this method.
     */
    fun downloadAttachment(message: IMMessage?) {
        NIMClient.getService<MsgService>(MsgService::class.java)
            .downloadAttachment(message, false)
    }

    /**
     * Picks the oldest message actually in the history as the anchor for the next older page. An
     * empty list uses an empty message with time 0. With [card, m1, m2] the anchor is m1; with
     * [card] alone it is the card itself.
     */
    fun getAnchorMessage(): IMMessage {
        val anchor: IMMessage
        if (messageAdapter.getData().size == 0) {
            anchor = MessageBuilder.createEmptyMessage(imUsername, sessionType, 0)
        } else if (messageAdapter.getData().size > 0) {
            // The user card (type -2) sits at position 0 and is not part of the history
            if (messageAdapter.getData().firstOrNull()?.getAttachment() is ImCustomAttachment) {
                if ((messageAdapter.getData().firstOrNull()?.getAttachment() as ImCustomAttachment).type == -2) {
                    if (messageAdapter.getData().size > 1) {
                        anchor =
                            messageAdapter.getData()[1] as IMMessage
                    } else {
                        anchor =
                            messageAdapter.getData()[0] as IMMessage
                    }
                } else {
                    anchor =
                        messageAdapter.getData()[0] as IMMessage
                }
            } else {
                anchor = messageAdapter.getData()[0] as IMMessage
            }
        } else {
            anchor = messageAdapter.getData()[0] as IMMessage
        }
        return anchor
    }

    /**
     * True when imUsername contains "amor". Sending text and images and opening the settings
     * screen only go ahead in such sessions.
     */
    fun isAmorSession(): Boolean {
        return (imUsername.contains("amor"))
    }

    /**
     * Compares the event's x and y with the view's on-screen bounds, with the edges counted as
     * inside. For example, a 50×40 view at (100, 200) is inside for x from 100 to 150 and y from
     * 200 to 240. A null view throws.
     */
    fun isTouchOutside(view: View?, event: MotionEvent): Boolean {
        val location = IntArray(2)
        view!!.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.getWidth()
        val bottom = top + view.getHeight()

        return event.getX() < left || event.getX() > right || event.getY() < top || event.getY() > bottom
    }

    /**
     * All three observers are switched on or off with the same flag. Without the matching false
     * call, the SDK would keep delivering events to a destroyed activity.
     */
    fun observeMessages(register: Boolean) {
        NIMClient.getService<MsgServiceObserve>(MsgServiceObserve::class.java)
            .observeReceiveMessage(messageObserver, register)
        NIMClient.getService<MsgServiceObserve>(MsgServiceObserve::class.java)
            .observeMsgStatus(sendResultObserver, register)
        NIMClient.getService<MsgServiceObserve>(MsgServiceObserve::class.java)
            .observeRevokeMessage(revokeObserver, register)
    }

    /**
     * When the price data forbids chat, a prompt with the server reason, or a default text, is
     * shown and nothing is sent. Otherwise the message gets push settings and an env value, is
     * appended and shown, and is sent. Its status comes from the callback extension's code: 200
     * means success, and any other code or unreadable JSON means failure.
     */
    fun sendMessage(message: IMMessage, resend: Boolean) {
        var message = message
        if (priceBean != null && priceBean?.data?.chat?.isAllowed == false) {
            PromptDialog(
                getContext(), -1,
                priceBean?.data?.chat?.reason ?: DisplayUtils.getStringValue(
                    getContext(), R.string.pm
                )
            )
                .show()
            return
        }
        // One slot for each of the five push entries put below.
        var map = HashMap<String?, Any?>(5)
        map.put("channel_id", "high_system")
        map.put("apsField", Collections.singletonMap<String?, Any?>("sound", "im_message.wav"))
        map.put(
            "oppoField",
            Collections.singletonMap<String?, Any?>("channel_id", "high_system")
        )
        map.put("vivoField", Collections.singletonMap<String?, Any?>("classification", 1))
        map.put("extra", Collections.singletonMap<String?, Any?>("notify_effect", 1))
        // The payload carries the notification channel, sound and classification settings that the
        // push is sent with.
        message.setPushPayload(map)
        message.setEnv("fanlitep2p")

        // On a resend, the failed message is deleted from local history, and a forward copy for
        // the same session is sent in its place.
        if (resend) {
            NIMClient.getService<MsgService>(MsgService::class.java).deleteChattingHistory(message)
            message = MessageBuilder.createForwardMessage(
                message,
                message.getSessionId(),
                message.getSessionType()
            )
        }
        // A server result left over from an earlier attempt is cleared, so the callback below and
        // sendResultObserver only read the result of this send.
        if (StringUtils.isNotEmpty(message.getCallbackExtension()) && message is IMMessageImpl) {
            message.setCallbackExtension("")
        }

        // The message is shown before sending, so the row can show the send in progress and is
        // updated in place by the callbacks.
        messageAdapter.addData(message)
        findViewById<RecyclerView>(R.id.rvIM)
            .smoothScrollToPosition(messageAdapter.getData().size + messageAdapter.getHeaderLayoutCount() - 1)
        NIMClient.getService<MsgService>(MsgService::class.java).sendMessage(message, false)
            .setCallback(object : VoidRequestCallback() {
                public override fun onSuccess(param: Void?) {
                    // Uses the message's current index, since older pages may have been put in
                    // front of it while it was sending.
                    val indexOf = messageAdapter.getData().indexOf(message)
                    Logger.logAppError("发送成功" + message.getContent())
                    if (StringUtils.isEmpty(message.getCallbackExtension())) {
                        message.setStatus(MsgStatusEnum.success)
                    } else {
                        try {
                            val anInt =
                                JSONObject(message.getCallbackExtension()).getInt("code")
                            if (anInt == 200) {
                                message.setStatus(MsgStatusEnum.success)
                            } else {
                                message.setStatus(MsgStatusEnum.fail)
                            }
                        } catch (e: Exception) {
                            message.setStatus(MsgStatusEnum.fail)
                        }
                    }
                    messageAdapter.notifyItemChanged(indexOf + messageAdapter.getHeaderLayoutCount())
                }

                public override fun onException(exception: Throwable?) {
                    Logger.logAppError(
                        "发送失败" + message.getContent() + (exception?.toString() ?: "")
                    )
                    // Only a message still in the list is marked failed and redrawn. One removed
                    // in the meantime, for example by a resend, is skipped.
                    val messageIndex = messageAdapter.getData().indexOf(message)
                    if (messageIndex >= 0) {
                        (messageAdapter.getData()[messageIndex] as IMMessage).setStatus(MsgStatusEnum.fail)
                        messageAdapter.notifyItemChanged(messageIndex + messageAdapter.getHeaderLayoutCount())
                    }
                }

                public override fun onFailed(code: Int) {
                    Logger.logAppError("发送失败" + message.getContent() + code)
                    val messageIndex = messageAdapter.getData().indexOf(message)
                    if (messageIndex >= 0) {
                        (messageAdapter.getData()[messageIndex] as IMMessage).setStatus(MsgStatusEnum.fail)
                        messageAdapter.notifyItemChanged(messageIndex + messageAdapter.getHeaderLayoutCount())
                    }
                }
            })
    }

    /**
     * Inserts a local-only card of type -2 at the head of the list, holding the peer's user data.
     * The sender account is set from amorText and the direction to incoming, so it appears on the
     * peer's side. It is added only to the adapter, not sent, and a list that already starts with
     * a card is left unchanged.
     */
    fun sendUserCard(data: OtherUserBean) {
        // Skip when the user card (type -2) is already shown first
        if (messageAdapter.getData().size > 0 &&
            messageAdapter.getData().firstOrNull()?.getAttachment() is ImCustomAttachment
        ) {
            if ((messageAdapter.getData().firstOrNull()?.getAttachment() as ImCustomAttachment).type == -2) {
                return
            }
        }

        val attachment = ImCustomAttachment()
        attachment.data = ImCustomAttachment.Data()
        attachment.data?.user = data.data?.user
        if (attachment.data?.user != null) {
            attachment.data?.user
                ?.friendCount = data.data?.user?.friendCount ?: 0
        }
        attachment.type = -2
        val imMessage: IMMessage = MessageBuilder.createCustomMessage(
            imUsername,
            sessionType,
            attachment
        )
        imMessage.setFromAccount(data.data?.user?.amorText)
        imMessage.setDirect(MsgDirectionEnum.In)
        // Putting it at index 0 is what getAnchorMessage and the duplicate check above rely on.
        messageAdapter.addData(0, imMessage)
    }

    /**
     * Tapping the clip that is already playing stops it and returns. Otherwise a new player
     * starts. When it is ready, the same clip seeks to the last reported position, and a different
     * clip becomes the current attachment.
     */
    fun playAudio(audio: AudioAttachment, position: Int, ivVoice: ImageView?) {
        if (audioAttachment != null && audioAttachment == audio) {
            if (audioPlayer != null && audioPlayer!!.isPlaying()) {
                audioPlayer!!.stop()
                return
            }
        }

        val audioPlayListener: OnPlayListener = object : OnPlayListener {
            override fun onPrepared() {
                setVoiceIconIn(position, ivVoice)
                // The comparison happens before audioAttachment is reassigned, which is how a new
                // clip is told apart from a stopped one.
                if (audioAttachment == audio) {
                    audioPlayer!!.seekTo(playingPosition.toInt())
                } else {
                    audioAttachment = audio
                }
            }

            override fun onCompletion() {
                playingPosition = 0
                setVoiceIconOut(position, ivVoice)
            }

            override fun onInterrupt() {
                setVoiceIconOut(position, ivVoice)
            }

            override fun onError(error: String) {
                playingPosition = 0
                ToastUtils.showText(getContext(), error)
                setVoiceIconOut(position, ivVoice)
            }

            override fun onPlaying(curPosition: Long) {
                playingPosition = curPosition
            }
        }
        // Plays from the attachment's local path, which the callers check is present.
        audioPlayer = AudioPlayer(getContext(), audio.getPath(), audioPlayListener)
        audioPlayer!!.start(AudioManager.STREAM_MUSIC)
    }

    override fun createPresenter(): MessageHistoryTask {
        return MessageHistoryTask(this)
    }

    /**
     * After the settings screen, a clear result empties the list, and the block result only
     * reloads prices.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only the settings request is handled. A clear result empties the whole list, including
        // the user card, and a block result only reloads prices.
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == setRequestCode) {
            if (resultCode == clearResultCode) {
                messageAdapter.setNewData(null)
            } else if (resultCode == blockResultCode) {
                mPresenter.requestPrice(NumberUtils.extractFirstNumber(imUsername), false)
            }
        }
    }

    /**
     * Back closes an open gift dialog first and finishes the screen otherwise. The mic button only
     * opens its panel and hides the keyboard. Settings, camera, gallery and text sending only act
     * in sessions where isAmorSession holds, and settings requires otherUser, requesting it
     * instead so the user must tap again.
     */
    public override fun onClick(v: View) {
        val id = v.getId()
        if (id == R.id.flTitleBack) {
            if (giftDialog != null && giftDialog!!.isShowing()) {
                giftDialog!!.dismiss()
            } else {
                finish()
            }
        } else if (id == R.id.llImMic) {
            if (findViewById<LinearLayout>(R.id.llImMicLayout).getVisibility() == View.GONE) {
                findViewById<LinearLayout>(R.id.llImMicLayout).setVisibility(View.VISIBLE)
                KeyboardUtils.hideKeyboard(getActivity())
            }
        } else if (id == R.id.m0) {
            if (imUsername.contains("amor")) {
                if (otherUser != null) {
                    val intent = Intent(getActivity(), FanImSetActivity::class.java)
                    intent.putExtra(
                        "otherUserBean",
                        otherUser?.data?.user
                    )
                    startActivityForResult(intent, setRequestCode)
                } else {
                    mPresenter.requestUserInfo(NumberUtils.extractFirstNumber(imUsername), false)
                }
            }
        } else if (id == R.id.llImCamera) {
            if (isAmorSession()) {
                // Captures one photo with the camera, and the result goes through sendImages.
                PictureSelector.create(this).openCamera(SelectMimeType.ofImage())
                    .isCameraAroundState(true)
                    .setLanguage(PreferenceUtils.getInt(languageType, UNKNOWN_LANGUAGE))
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        public override fun onCancel() {
                        }

                        public override fun onResult(files: ArrayList<LocalMedia?>) {
                            sendImages(files)
                        }
                    })
            }
        } else if (id == R.id.o3) {
            // Text is sent only when it is not empty. The field is cleared before the send so a
            // blocked send still empties it.
            val messageContent = findViewById<EditText>(R.id.editIMSend).getText().toString()
            if (StringUtils.isNotEmpty(messageContent)) {
                if (isAmorSession()) {
                    val message: IMMessage =
                        MessageBuilder.createTextMessage(imUsername, sessionType, messageContent)
                    findViewById<EditText>(R.id.editIMSend).setText("")
                    sendMessage(message, false)
                }
            }
        } else if (id == R.id.ud) {
            if (otherUser != null && otherUser?.data != null && otherUser?.data
                    ?.user != null
            ) {
                FanVideoCallActivity.start(
                    getActivity(),
                    otherUser?.data?.user?.id ?: 0L,
                    otherUser!!.data!!.user!!,
                    1
                )
            }
        } else if (id == R.id.u7) {
            // The gift button stays disabled until onGiftDataResult, which stops repeated requests
            // while one is running.
            findViewById<LinearLayout>(R.id.llIMGift).setEnabled(false)
            mPresenter.requestGiftList()
        } else if (id == R.id.tl) {
            if (isAmorSession()) {
                // Opens the gallery for images only, without a camera tile or GIFs, with previews,
                // in selection mode 2 and up to 9 items.
                PictureSelector.create(getActivity()).openGallery(SelectMimeType.ofImage())
                    .isDisplayCamera(false)
                    .setSelectionMode(2)
                    .isPreviewImage(true)
                    .isGif(false)
                    .setLanguage(PreferenceUtils.getInt(languageType, UNKNOWN_LANGUAGE))
                    .setMaxSelectNum(9)
                    .setImageEngine(GlideImageLoader.getInstance())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        public override fun onCancel() {
                        }

                        public override fun onResult(files: ArrayList<LocalMedia?>) {
                            sendImages(files)
                        }
                    })
            }
        }
    }

    override fun onDestroy() {
        // Observers are removed before the base class tears down the activity.
        observeMessages(false)
        super.onDestroy()
    }

    public override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // An empty field returns false, leaving the editor action to its default handling.
        if (StringUtils.isEmpty(v!!.getText().toString())) {
            return false
        }
        if (isAmorSession()) {
            val message: IMMessage =
                MessageBuilder.createTextMessage(imUsername, sessionType, v.getText().toString())
            findViewById<EditText>(R.id.editIMSend).setText("")
            sendMessage(message, false)
        }
        // The action is consumed even when the session check fails, so the text then stays in the
        // field.
        return true
    }

    /**
     * Marks this session as the one being viewed, starts listening for receipts and sends a
     * receipt for the newest message. onStop undoes the first two steps.
     */
    override fun onResume() {
        super.onResume()
        isInBackground = false
        NIMClient.getService<MsgService>(MsgService::class.java)
            .setChattingAccount(imUsername, sessionType)
        NIMClient.getService<MsgServiceObserve>(MsgServiceObserve::class.java)
            .observeMessageReceipt(receiptObserver, true)

        if (messageAdapter.getData().size != 0) {
            NIMClient.getService<MsgService>(MsgService::class.java).sendMessageReceipt(
                imUsername,
                messageAdapter.getData()[messageAdapter.getData().size - 1] as IMMessage
            )
        }
    }

    /**
     * Clears the viewed session, stops listening for receipts and stops any audio still playing,
     * so nothing keeps running after the screen is hidden.
     */
    override fun onStop() {
        super.onStop()
        isInBackground = true
        NIMClient.getService<MsgService>(MsgService::class.java)
            .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, sessionType)
        NIMClient.getService<MsgServiceObserve>(MsgServiceObserve::class.java)
            .observeMessageReceipt(receiptObserver, false)


        if (audioPlayer != null && audioPlayer!!.isPlaying()) {
            audioPlayer!!.stop()
        }
    }

    /**
     * Handles app events by name. A wallet update refreshes the open gift dialog's balance. An
     * intimacy update for this peer reloads prices when the value rises from below 1.0 to 1.0 or
     * more, then stores the new value. Each event's data is cast to the type its branch expects.
     */
    override fun receiverEvent(event: Event<*>) {
        val key = event.name ?: return
        when (key) {
            "update_wallet" -> {
                val walletBean = event.getData() as MyWalletBean
                if (giftDialog == null) {
                    return
                } else {
                    giftDialog!!.setBalance(walletBean.data?.wallet?.gold ?: 0)
                }
            }

            "ws/im/intimacy" -> {
                val intimacyUpdateBean = JsonHelper.fromJson(
                    event.getData() as String,
                    IntimacyUpdateBean::class.java
                ) as IntimacyUpdateBean?
                val userId = Integer.parseInt(NumberUtils.extractFirstNumber(imUsername))
                if (intimacyUpdateBean?.data?.fromUserId == userId
                    || intimacyUpdateBean?.data?.toUserId == userId
                ) {
                    if (intimacy == null) {
                        return
                    }

                    // Only a crossing of the 1.0 threshold from below triggers a price request.
                    // For example, 0.8 to 1.2 reloads, while 1.2 to 1.5 does not.
                    if ((intimacy?.data?.intimacy ?: 0.0) < 1.0) {
                        if ((intimacyUpdateBean?.data?.value ?: 0.0) >= 1.0) {
                            mPresenter.requestPrice(NumberUtils.extractFirstNumber(imUsername), false)
                        }
                    }
                    val intimacyData = intimacy?.data ?: return
                    intimacyData.intimacy = intimacyUpdateBean?.data?.value ?: 0.0
                }
            }

            "ws/callCoupon/used" -> {
                // Waits one second before asking for the call coupon again, and the reply arrives
                // on the main thread through onCouponResult.
                io.reactivex.Observable.timer(1000L, TimeUnit.MILLISECONDS).compose(RxSchedulers.ioToMain())
                    .subscribe(object : BaseObserver<Long>() {
                        override fun onComplete() {
                            (mPresenter as MessageHistoryTask).requestCallCoupon()
                        }
                    })
            }

            "ws/diamond/income" -> {
                val jsonObject = JSONObject(event.getData() as String).getJSONObject("data")
                // Only income whose type is "im" shows a toast with the amount.
                if (jsonObject.getString("type") == "im") {
                    val amount = jsonObject.getDouble("amount")
                    PriceToast.show(getContext(), amount)
                }
            }
        }
    }

    /**
     * Supplies the layout resource that the base activity inflates.
     */
    override fun getLayoutId(): Int {
        return R.layout.aa
    }
}
