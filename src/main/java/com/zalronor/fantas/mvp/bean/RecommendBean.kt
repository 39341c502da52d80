/*
 * Models a paged recommendation response in which data carries a hasMore flag and a list of
 * entries. Each entry pairs a user with two integers that stay -1 when the JSON omits them.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RecommendBean:BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "hasMore")
        var hasMore = false

        @Json(name = "list")
        var list: List<ListBean?>? = null

        class ListBean {
            @Json(name = "user")
            var user: UserBean? = null

            @Json(name = "homeHeightType")
            var homeHeightType = -1

            @Json(name = "homeHeightState")
            var homeHeightState = -1
        }
    }
}
