/*
 * Holds one post as mapped by its @Json names and keeps createdAt as raw text until
 * formatCreatedAt converts it for display.
 */
package com.zalronor.fantas.mvp.bean

import app.utils.DateFormatter
import com.squareup.moshi.Json
import java.io.Serializable

class PostBean : Serializable {
    @Json(name = "id")
    var id = 0L
    @Json(name = "createdAt")
    var createdAt: String? = null
    @Json(name = "hasVideo")
    var hasVideo = 0
    @Json(name = "city")
    var city: String? = null
    @Json(name = "likeCount")
    var likeCount = 0
    @Json(name = "content")
    var content: String? = null


    fun formatCreatedAt(): String {
        // Passes createdAt, which may be null, unchanged to the shared DateFormatter instance.
        return DateFormatter.getInstance().format(createdAt)
    }
}
