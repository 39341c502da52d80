/*
 * Notification page response mapped by Moshi: `data` carries one page of list items and a flag for
 * whether more pages exist.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NotificationBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null
    class DataBean {
        @Json(name = "list")
        var list: List<NotificationListBean>? = null

        /**
         * Stays false when not assigned.
         */
        @Json(name = "hasMore")
        var hasMore = false
    }
}
