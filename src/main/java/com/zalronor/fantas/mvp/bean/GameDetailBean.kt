/*
 * Describes a response whose data holds a download URL, an app id and a design width, height and
 * safe height. Every detail is nullable, and DataBean is Serializable so it can go through Java
 * serialization.
 */
package com.zalronor.fantas.mvp.bean

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GameDetailBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean : Serializable {
        @Json(name = "downloadUrl")
        var downloadUrl: String? = null

        @Json(name = "appId")
        var appId: Long? = null

        @Json(name = "designWidth")
        var designWidth: Int? = null

        @Json(name = "designHeight")
        var designHeight: Int? = null

        @Json(name = "safeHeight")
        var safeHeight: Int? = null
    }
}
