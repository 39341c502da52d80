/*
 * Response model for the push notification settings, exposed as six independent Boolean switches
 * in its data object. Each switch defaults to false, so a bean built in code starts with every
 * listed push type off until values are assigned or parsed.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 消息推送设置信息。
 */
@JsonClass(generateAdapter = true)
class MessageSettingBean : BaseBean() {
    /**
     * Stays null until a response supplies the settings object.
     */
    @Json(name = "data")
    var data: DataBean? = null

    /**
     * 各项消息推送开关。
     */
    class DataBean {
        /** 帖子点赞推送。 */
    @Json(name = "notifPostLike")
    var notifPostLike: Boolean = false

    /** 系统消息推送。 */
    @Json(name = "notifSystemMessage")
    var notifSystemMessage: Boolean = false

    /** 实时通讯消息推送。 */
    @Json(name = "notifImMessage")
    var notifImMessage: Boolean = false

    /** 帖子回复推送。 */
    @Json(name = "notifPostReply")
    var notifPostReply: Boolean = false

    /** 用户关注通知。 */
    @Json(name = "notifUserFollow")
    var notifUserFollow: Boolean = false

    /** 帖子送礼物通知。 */
    @Json(name = "notifPostSendGift")
    var notifPostSendGift: Boolean = false
    }
}
