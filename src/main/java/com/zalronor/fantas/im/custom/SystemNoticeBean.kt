/*
 * Holds a system notice made of a string type and an optional payload with a numeric id and a url.
 */
package com.zalronor.fantas.im.custom

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SystemNoticeBean {
    @Json(name = "data")
    var data: DataBean? = null

    @Json(name = "type")
    var type: String? = null

    class DataBean {
        @Json(name = "id")
        var id: Long = 0

        @Json(name = "url")
        var url: String? = null

    }
}
