/*
 * Moshi model of one notification row that is also a MultiItemEntity, so a multi-type list adapter
 * can call getItemType to choose each row's layout. Fields marked ignore = true (id, relUserId,
 * userId) are skipped by Moshi and stay null after parsing.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.util.StringUtils
import app.utils.DateFormatter
import app.utils.NumberConstants

class NotificationListBean : MultiItemEntity {

    @Json(ignore = true, name = "id")
    var id: String? = null

    @Json(name = "content")
    var content: String? = null

    @Json(name = "image")
    var image: String? = null

    @Json(name = "relId")
    var relId: String? = null

    @Json(ignore = true, name = "relUserId")
    private var relUserId: String? = null

    @Json(name = "tranContent")
    var tranContent: String? = null

    @Json(ignore = true, name = "userId")
    private var userId: String? = null

    @Json(name = "type")
    var type: Int = 0

    @Json(name = "updatedAt")
    var updatedAt: String? = null


    @Json(name = "users")
    var users: List<UserBean>? = null

    @Json(name = "postContent")
    var postContent: String? = null

    /**
     * Returns whatever the shared DateFormatter produces for the raw updatedAt text, which is
     * handed over even when null.
     */
    fun getFormattedUpdatedAt(): String? {
        return DateFormatter.getInstance().format(this.updatedAt)
    }

    // Item layout depends on the notification type, the number of users and whether post content exists
    override fun getItemType(): Int =
        when (type) {
            // Types 2, 4 and 5 need users to be non-null or the !! throws; exactly one user picks
            // two or three, and any other size, zero included, picks four or five, so type 4 with
            // one user and empty postContent yields NumberConstants.two.
            2, 4, 5 -> {
                if (users!!.size == 1) {
                    if (StringUtils.isEmpty(postContent)) {
                        NumberConstants.two
                    } else {
                        NumberConstants.three
                    }
                } else {
                    if (StringUtils.isEmpty(postContent)) {
                        NumberConstants.four
                    } else {
                        NumberConstants.five
                    }
                }
            }
            3 -> NumberConstants.six
            6 -> NumberConstants.seven
            else -> NumberConstants.one
        }
}
