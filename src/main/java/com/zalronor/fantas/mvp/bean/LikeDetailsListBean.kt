/*
 * Describes one row of a multi-type list. Moshi fills the public fields from JSON, and getItemType
 * returns NumberConstants.two for empty content and NumberConstants.three otherwise, so a missing
 * content, which defaults to "", takes the first type.
 */
package com.zalronor.fantas.mvp.bean

import app.util.StringUtils
import app.utils.NumberConstants

import com.squareup.moshi.Json

import com.chad.library.adapter.base.entity.MultiItemEntity

class LikeDetailsListBean : MultiItemEntity {

    // Item view type, chosen by whether the content is empty.
    override fun getItemType(): Int {
        return if (StringUtils.isEmpty(content)) NumberConstants.two else NumberConstants.three
    }

    @Json(name = "content")
    var content: String = ""

    /**
     * Moshi skips this field in both directions, and it is private with no accessor, so it stays
     * 0. The same holds for relUserId, type and userId.
     */
    @Json(ignore = true, name = "id")
    private var id: Int = 0

    @Json(name = "image")
    var image: String? = null

    @Json(name = "postContent")
    var postContent: String? = null

    @Json(name = "relId")
    var relId: Int = 0

    @Json(ignore = true, name = "relUserId")
    private var relUserId: Int = 0

    @Json(ignore = true, name = "type")
    private var type: Int = 0

    @Json(name = "updatedAt")
    var updatedAt: String? = null

    @Json(ignore = true, name = "userId")
    private var userId: Int = 0

    @Json(name = "users")
    var users: UserBean? = null
}
