/*
 * Holds one call record: id, type, fromMatch, status and duration default to 0, while the raw
 * creation time stays private.
 */
package com.zalronor.fantas.mvp.bean

import app.utils.DateFormatter
import com.squareup.moshi.Json

class CallRecordBean {
    @Json(name = "id")
    var id: Int = 0

    @Json(name = "type")
    var type: Int = 0

    @Json(name = "fromMatch")
    var fromMatch: Int = 0


    /**
     * The raw value, possibly null, reaches callers only through getCreatedAt.
     */
    @Json(name = "createdAt")
    private var createdAt: String? = null

    // Server timestamp converted to a local date-time string
    fun getCreatedAt(): String {
        return DateFormatter.getInstance().format(createdAt)
    }

    @Json(name = "status")
    var status: Int = 0
    @Json(name = "duration")
    var duration: Long = 0


}
