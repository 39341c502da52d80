/*
 * Holds a blacklist response: the inherited code and msg plus a data object with a nullable list
 * of UserBean entries and a hasMore flag that defaults to false.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BlackListBean : BaseBean() {

    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {

        @Json(name = "list")
        var list: List<UserBean>? = null

        @Json(name = "hasMore")
        var hasMore: Boolean = false
    }

}
