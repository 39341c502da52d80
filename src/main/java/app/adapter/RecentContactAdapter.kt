package app.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.util.DisplayUtils
import app.util.Logger
import app.util.StringUtils
import app.utils.JsonHelper
import app.utils.TimeFormatter
import com.base.common.view.CircleImageView
import com.zalronor.fantas.im.custom.ImCustomAttachment
import com.zalronor.fantas.mvp.bean.NimUserInfoExtend
import com.zalronor.fantas.mvp.view.HeadRadiuImageView
import com.zalronor.fantaslite.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.friend.model.Friend
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/**
 * Binds one row per recent chat session: avatar, unread badge, display name, region icon,
 * last-message time and a one-line preview.
 */
class RecentContactAdapter : BaseQuickAdapter<RecentContact, BaseViewHolder>(R.layout.ew) {

    /**
     * Used only for contacts who are friends; the friend's alias, when set, was already written to
     * the name view and must not be overwritten by the fetched profile name.
     */
    private class FriendUserCallback(private val friend: Friend, private val nameView: TextView,
                                     private val avatarView: CircleImageView, private val adapter: RecentContactAdapter,
                                     private val contact: RecentContact) : RequestCallback<List<NimUserInfo>> {
        override fun onSuccess(param: List<NimUserInfo>) {
            // An empty result means the account had no profile; the name falls back to the
            // placeholder string and the region icon is hidden.
            if (param.isNotEmpty()) {
                if (friend.alias == null) {
                    nameView.text = StringUtils.removeLineBreaks(param[0].name)
                }

                if (StringUtils.isNotEmpty(param[0].extension)) {
                    val extend = JsonHelper.fromJson(param[0].extension, NimUserInfoExtend::class.java)
                    avatarView.visibility = View.VISIBLE
                    // The icon is made visible even when the extension fails to parse, so the view
                    // keeps whatever image it last showed.
                    extend?.let {
                        val regionId = it.getRegionIconId(adapter.mContext)
                        avatarView.setImageResource(regionId)
                    }
                }
            } else {
                if (friend.alias == null) {
                    nameView.setText(R.string.z0)
                }
                avatarView.visibility = View.GONE
                Logger.logError("IMAdapter", "onSuccess   $param" + "   userId=" + contact.fromAccount)
            }
        }

        override fun onFailed(code: Int) {
            if (friend.alias == null) {
                nameView.setText(R.string.z0)
            }
            avatarView.visibility = View.GONE
            Logger.logError("IMAdapter", "onFailed   $code" + "   userId=" + contact.fromAccount)
        }

        override fun onException(exception: Throwable?) {
            if (friend.alias == null) {
                nameView.setText(R.string.z0)
            }
            avatarView.visibility = View.GONE
            Logger.logError("IMAdapter", "onException   ${exception?.message}" + "   userId=" + contact.fromAccount)
        }
    }

    /**
     * Same handling as the friend callback for non-friends, where the fetched profile name always
     * replaces the row's name.
     */
    private class UserInfoCallback(private val nameView: TextView, private val avatarView: CircleImageView, private val adapter: RecentContactAdapter, private val contact: RecentContact) : RequestCallback<List<NimUserInfo>> {
        override fun onSuccess(param: List<NimUserInfo>) {
            if (param.isNotEmpty()) {
                nameView.text = StringUtils.removeLineBreaks(param[0].name)

                if (StringUtils.isNotEmpty(param[0].extension)) {
                    val extend = JsonHelper.fromJson(param[0].extension, NimUserInfoExtend::class.java)
                    avatarView.visibility = View.VISIBLE
                    extend?.let {
                        val regionId = it.getRegionIconId(adapter.mContext)
                        avatarView.setImageResource(regionId)
                    }
                }
            } else {
                nameView.setText(R.string.z0)
                avatarView.visibility = View.GONE
                Logger.logError("IMAdapter", "onSuccess   $param" + "   userId=" + contact.fromAccount)
            }
        }

        override fun onFailed(code: Int) {
            nameView.setText(R.string.z0)
            avatarView.visibility = View.GONE
            Logger.logError("IMAdapter", "onFailed   $code" + "   userId=" + contact.fromAccount)
        }

        override fun onException(exception: Throwable?) {
            nameView.setText(R.string.z0)
            avatarView.visibility = View.GONE
            Logger.logError("IMAdapter", "onException   ${exception?.message}" + "   userId=" + contact.fromAccount)
        }
    }

    override fun convert(helper: BaseViewHolder, item: RecentContact) {
        val ivAvater: HeadRadiuImageView = helper.getView(R.id.fc)
        val tvUnread: TextView = helper.getView(R.id.abb)
        val tvName: TextView = helper.getView(R.id.a_p)
        val tvTime: TextView = helper.getView(R.id.ab4)
        val tvMsg: TextView = helper.getView(R.id.a80)
        val itemView: ConstraintLayout = helper.getView(R.id.us)
        val ivCity: CircleImageView = helper.getView(R.id.fw)

        ivAvater.loadUserAvatar(item.contactId)
        // Counts above 99 are capped, e.g. 150 unread shows "99+"; the preview colour also changes
        // so unread sessions stand out.
        if (item.unreadCount > 0) {
            if (item.unreadCount > 99) {
                tvUnread.text = "99+"
            } else {
                tvUnread.text = item.unreadCount.toString()
            }
            tvUnread.visibility = View.VISIBLE
            tvMsg.setTextColor(DisplayUtils.getColorValue(mContext, R.color.ee))
        } else {
            tvUnread.visibility = View.GONE
            tvMsg.setTextColor(DisplayUtils.getColorValue(mContext, R.color.bg))
        }

        val friendService = NIMClient.getService(FriendService::class.java)
        // Friends show their alias first; the cached profile still supplies the region icon and,
        // when no alias is set, the name.
        if (friendService.isMyFriend(item.contactId)) {
            val friend = friendService.getFriendByAccount(item.contactId)
            tvName.text = StringUtils.removeLineBreaks(friend.alias)

            val userInfo = NIMClient.getService(UserService::class.java).getUserInfo(item.contactId)
            // A missing profile or an empty extension triggers a server fetch, since the region
            // icon can only come from the extension; the callback fills the views later.
            if (userInfo == null || !StringUtils.isNotEmpty(userInfo.extension)) {
                val accounts = ArrayList<String>()
                accounts.add(item.contactId)

                NIMClient.getService(UserService::class.java).fetchUserInfo(accounts)
                    .setCallback(FriendUserCallback(friend, tvName, ivCity, this, item))
            } else {
                // A null alias means none was set, so the profile name is used; an empty alias is
                // shown as is.
                if (friend.alias == null) {
                    tvName.text = StringUtils.removeLineBreaks(userInfo.name)
                }

                val extend = JsonHelper.fromJson(userInfo.extension, NimUserInfoExtend::class.java)
                ivCity.visibility = View.VISIBLE
                extend?.let {
                    val regionId = it.getRegionIconId(mContext)
                    ivCity.setImageResource(regionId)
                }
            }
        } else {
            // Non-friends have no alias, so the name comes only from the profile.
            val userInfo2 = NIMClient.getService(UserService::class.java).getUserInfo(item.contactId)
            if (userInfo2 == null || !StringUtils.isNotEmpty(userInfo2.extension)) {
                val accounts2 = ArrayList<String>()
                accounts2.add(item.contactId)

                NIMClient.getService(UserService::class.java).fetchUserInfo(accounts2)
                    .setCallback(UserInfoCallback(tvName, ivCity, this, item))
            } else {
                tvName.text = StringUtils.removeLineBreaks(userInfo2.name)

                val extend = JsonHelper.fromJson(userInfo2.extension, NimUserInfoExtend::class.java)
                ivCity.visibility = View.VISIBLE
                extend?.let {
                    val regionId = it.getRegionIconId(mContext)
                    ivCity.setImageResource(regionId)
                }
            }
        }

        tvTime.text = TimeFormatter.formatChatTime(item.time)
        // Custom messages with an attachment render a type-specific preview: type 1 is a gift,
        // type 2 a call; other types leave the preview text from the previous binding.
        if (item.msgType == MsgTypeEnum.custom) { //礼物||消息类型
            if (item.attachment != null) {
                // This cast throws if a custom attachment is any other class.
                val data = item.attachment as ImCustomAttachment
                if (data.type == 1) {
                    val giftName = DisplayUtils.getStringValue(mContext, R.string.p3)
                    val tip = StringUtils.format(giftName, data.data?.number, data.data?.gift?.name)
                    tvMsg.text = tip
                } else if (data.type == 2) {
                    val call = data.data?.call

                    // A call whose type is 1 gets a different preview text than all other calls,
                    // including when the call data is missing.
                    val isCallBack = call != null && call.type == 1

                    if (isCallBack) {
                        tvMsg.setText(R.string.sc)
                    } else {
                        tvMsg.setText(R.string.se)
                    }
                }
            } else {
                tvMsg.text = item.content
            }
        } else if (item.msgType == MsgTypeEnum.image) {
            tvMsg.setText(R.string.sb) // 图片消息
        } else if (item.msgType == MsgTypeEnum.audio) {
            tvMsg.setText(R.string.sd) //语音消息
        } else {
            tvMsg.text = item.content
        }

        // Resource 0 clears the background, which matters because recycled rows may still hold the
        // pinned-session background.
        if (NIMClient.getService(MsgService::class.java).isStickTopSession(item.contactId, item.sessionType)) {
            itemView.setBackgroundResource(R.drawable.gr)
        } else {
            itemView.setBackgroundResource(0)
        }

        // Runs last so a "match" message overrides both the preview text and the unread colour set
        // above. The lookup blocks the UI thread while the message is read.
        if (StringUtils.isNotEmpty(item.recentMessageId)) {
            val list = NIMClient.getService(MsgService::class.java)
                .queryMessageListByUuidBlock(listOf(item.recentMessageId))
            if (list.isNotEmpty()) {
                if (list.last().remoteExtension != null && list.last().remoteExtension?.get("type") == "match") {
                    tvMsg.setTextColor(DisplayUtils.getColorValue(mContext, R.color.dk))
                    tvMsg.text = "[\uD83D\uDC8F" + DisplayUtils.getStringValue(mContext, R.string.sa) + "]"
                }
            }
        }

        // Refreshes the avatar view after its load request was issued.
        helper.addOnClickListener(R.id.fc)
    }

    private var stickTopList: List<RecentContact> = emptyList()

    /** The sticky sessions that setNewData puts ahead of the rows it is given. */
    fun setStickTopList(list: List<RecentContact>?) {
        stickTopList = list?.toList() ?: emptyList()
    }

    override fun setNewData(data: List<RecentContact>?) {
        super.setNewData(stickTopList + (data ?: emptyList()))
    }
}
