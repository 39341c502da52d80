/*
 * Describes an uploaded media file by its size, md5, name, dimensions and duration, and can render
 * itself as a JSON string by hand.
 */
package com.zalronor.fantas.mvp.bean

import app.util.StringUtils.format
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class QiNiuTokenPushBean {

    @Json(name = "size")
    var size: Long = 0
    @Json(name = "md5")
    var md5: String? = null
    @Json(name = "name")
    var name: String? = null

    @Json(name = "width")
    var width: Int = 0
    @Json(name = "duration")
    var duration: Long = 0

    @Json(name = "height")
    var height: Int = 0

    fun toJson(): String {
        // Every placeholder sits inside quotes, so numbers come out as strings: size 1024 gives
        // "size":"1024". The arguments must stay in the template's key order.
        return format(
                "{\"size\":\"%s\",\"md5\":\"%s\",\"name\":\"%s\",\"width\":\"%s\",\"height\":\"%s\",\"duration\":\"%s\"}",
                size, md5, name, width, height, duration)
    }

}
