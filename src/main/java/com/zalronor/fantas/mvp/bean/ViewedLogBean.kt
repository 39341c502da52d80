/*
 * Models a paged view log response: under data sit a hasMore flag and a list of entries, each with
 * a count, an updatedAt string and a user.
 */
package com.zalronor.fantas.mvp.bean

import app.utils.DateFormatter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ViewedLogBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "hasMore")
        var hasMore: Boolean = false

        @Json(name = "list")
        var list: List<ListBean>? = null

        class ListBean {
            @Json(name = "count")
            var count: Int = 0

            @Json(name = "updatedAt")
            var updatedAt: String? = null

            @Json(name = "user")
            var user: UserBean? = null

            /**
             * Passes updatedAt to the shared DateFormatter instance even when it is null, and
             * returns that result as a non-null String.
             */
            fun getUpdatedAtFormatted(): String {
                return DateFormatter.getInstance().format(updatedAt)
            }
        }
    }
}
