/*
 * Models a response whose data holds a list of UserBean and a hasMore flag that defaults to false
 * when absent.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class InviteUserBean:BaseBean() {

    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "hasMore")
        var hasMore: Boolean = false

        @Json(name = "list")
        var list: List<UserBean>? = null
    }
}
