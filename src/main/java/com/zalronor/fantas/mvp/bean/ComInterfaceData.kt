/*
 * Holds a jsCallback string; type starts at 1 and JSON conversion ignores it.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ComInterfaceData {

    @Json(name = "jsCallback")
    var jsCallback: String? = null
    @Json(ignore = true, name = "type")
    var type: Int = 1

}
