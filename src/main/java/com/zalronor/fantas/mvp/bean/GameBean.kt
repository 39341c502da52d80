/*
 * Holds a response whose data is a list of entries, each with a code that defaults to -1.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GameBean : BaseBean() {
    @Json(name = "data")
    var data: List<Data>? = null

    class Data {
        @Json(name = "code")
        var code: Int = -1
    }
}
