/*
 * Response body whose data object holds an optional nickname; Moshi generates its adapter.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RandomNickname : BaseBean() {


    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "nickname")
        var nickname: String? = null
    }
}
