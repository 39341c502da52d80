package app.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.DisplayUtils
import app.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalronor.fantas.im.custom.ImCustomAttachment
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.view.HeadRadiuImageView
import com.zalronor.fantaslite.R
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import config.GlideImageLoader

/**
 * The chat message list of FanIMActivity: incoming messages on the left, outgoing ones on the right,
 * and the peer's user card (a local custom message of type -2) as its own row. Each row shows text
 * (gift and call notices as text too), an image or a voice clip. The activity handles the child
 * clicks: avatar, translate, image, resend, call and voice.
 */
class MessageAdapter : BaseQuickAdapter<IMMessage, BaseViewHolder>(null) {

    /**
     * The user card is checked before direction, so it always gets its own row whichever way it
     * was sent.
     */
    override fun getDefItemViewType(position: Int): Int {
        val item = mData[position]
        val attachment = item.attachment
        // The safe cast sends any other attachment on to the direction check.
        if (attachment is ImCustomAttachment && attachment.type == -2) {
            return TYPE_USER_CARD
        }
        return if (item.direct == MsgDirectionEnum.In) TYPE_IN else TYPE_OUT
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutId = when (viewType) {
            TYPE_USER_CARD -> R.layout.item_im_user_card
            TYPE_IN -> R.layout.item_im_message_in
            else -> R.layout.item_im_message_out
        }
        return createBaseViewHolder(parent, layoutId)
    }

    override fun convert(helper: BaseViewHolder, item: IMMessage) {
        if (helper.itemViewType == TYPE_USER_CARD) {
            // A missing data or user leaves both texts empty, not a crash.
            val user = (item.attachment as ImCustomAttachment).data?.user
            // The user bean carries the name in "intro" and the self-introduction in "nickname".
            helper.getView<TextView>(R.id.tvIMUserInfoNickname).text =
                StringUtils.removeLineBreaks(user?.intro)
            helper.getView<TextView>(R.id.tvIMUserInfoIntro).text = user?.nickname
            helper.addOnClickListener(R.id.a1c)
            return
        }
        val incoming = helper.itemViewType == TYPE_IN
        // The in and out layouts use different ids for the same parts, so each view is picked by
        // direction.
        val avatar: HeadRadiuImageView =
            helper.getView(if (incoming) R.id.fs else R.id.civRightAvatar)
        val tvText: TextView = helper.getView(if (incoming) R.id.tvIMLeft else R.id.tvIMRight)
        val ivImage: ImageView = helper.getView(if (incoming) R.id.qf else R.id.qj)
        val llVoice: View = helper.getView(if (incoming) R.id.uk else R.id.v1)
        val tvVoice: TextView = helper.getView(if (incoming) R.id.tvIMLeftVoice else R.id.tvIMRightVoice)
        val llCall: View = helper.getView(if (incoming) R.id.ub else R.id.uc)
        val tvCall: TextView = helper.getView(if (incoming) R.id.tvCustomLeftCall else R.id.tvCustomRightCall)
        avatar.loadUserAvatar(item.fromAccount)

        // Recycled rows keep the views of the previous message, so every part is set each time.
        tvText.visibility = View.GONE
        ivImage.visibility = View.GONE
        llVoice.visibility = View.GONE
        llCall.visibility = View.GONE
        // Only the plain-text branch turns this on, and only for incoming rows.
        var translatable = false
        when (item.msgType) {
            MsgTypeEnum.image -> {
                val image = item.attachment as ImageAttachment
                ivImage.visibility = View.VISIBLE
                // The local path is used when set, so an image still on the device is shown before
                // any upload; otherwise the url is used.
                GlideImageLoader.getInstance().loadImage(
                    mContext,
                    if (StringUtils.isNotEmpty(image.path)) image.path else image.url,
                    ivImage
                )
            }

            MsgTypeEnum.audio -> {
                val audio = item.attachment as AudioAttachment
                llVoice.visibility = View.VISIBLE
                // The duration in milliseconds is rounded up to whole seconds: 1001 ms shows 2'',
                // 1000 ms shows 1'', and 0 shows 0''.
                tvVoice.text = StringUtils.format("%d''", (audio.duration + 999) / 1000)
            }

            MsgTypeEnum.custom -> {
                // Type 1 is a gift and type 2 a call, worded as in the recent contacts list.
                val attachment = item.attachment as? ImCustomAttachment
                if (attachment?.type == 2) {
                    llCall.visibility = View.VISIBLE
                    // A call type of 1 picks sc; any other value, null included, picks se.
                    tvCall.setText(if (attachment.data?.call?.type == 1) R.string.sc else R.string.se)
                } else if (attachment?.type == 1) {
                    tvText.visibility = View.VISIBLE
                    tvText.text = StringUtils.format(
                        DisplayUtils.getStringValue(mContext, R.string.p3),
                        attachment.data?.number, attachment.data?.gift?.name
                    )
                } else {
                    // Any other custom type shows the message content as it is.
                    tvText.visibility = View.VISIBLE
                    tvText.text = item.content
                }
            }

            else -> {
                tvText.visibility = View.VISIBLE
                tvText.text = item.content
                translatable = incoming
            }
        }

        if (incoming) {
            // An incoming voice clip keeps its dot until it is played (the activity marks it read).
            helper.getView<View>(R.id.adp).visibility =
                if (item.msgType == MsgTypeEnum.audio && item.status != MsgStatusEnum.read) View.VISIBLE else View.GONE
            // A translation is kept in the local extension under "TRANSLATE" plus the app language;
            // once there, it is shown under the text and the translate button goes away.
            val translation = item.localExtension?.get("TRANSLATE" + MyApplication.getLocale().language) as? String
            val tvTranslate: TextView = helper.getView(R.id.tvImTranslate)
            val flTranslate: View = helper.getView(R.id.lw)
            // Rows that are not translatable hide both the translation and the button.
            if (translatable && StringUtils.isNotEmpty(translation)) {
                tvTranslate.visibility = View.VISIBLE
                tvTranslate.text = translation
                flTranslate.visibility = View.GONE
            } else {
                tvTranslate.visibility = View.GONE
                flTranslate.visibility = if (translatable) View.VISIBLE else View.GONE
                // This is reset on every bind, so a recycled row never keeps a disabled button.
                flTranslate.isEnabled = true
            }
            // Each direction registers its own ids; the activity tells the clicks apart by view
            // id.
            helper.addOnClickListener(R.id.fs, R.id.lw, R.id.qf, R.id.ub, R.id.uk)
        } else {
            // A failed send shows the resend button.
            helper.getView<View>(R.id.qm).visibility =
                if (item.status == MsgStatusEnum.fail) View.VISIBLE else View.GONE
            helper.addOnClickListener(R.id.qj, R.id.qm, R.id.uc, R.id.v1)
        }
    }

    companion object {
        /**
         * These are the view types; they only have to differ from each other.
         */
        private const val TYPE_IN = 1
        private const val TYPE_OUT = 2
        private const val TYPE_USER_CARD = 3
    }
}
