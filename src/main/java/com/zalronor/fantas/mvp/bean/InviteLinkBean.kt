/*
 * Response extending BaseBean whose data holds an invite link string and a showDetail flag that is
 * false unless the JSON sets it true.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ================================================
 * 邀请链接
 * ================================================
 */
@JsonClass(generateAdapter = true)
class InviteLinkBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "link")
        var link: String? = null

        @Json(name = "showDetail")
        var showDetail: Boolean = false
    }
}
