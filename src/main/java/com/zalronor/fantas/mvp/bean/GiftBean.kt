/*
 * Holds one gift's fields; the numeric fields start at 0 and the text fields at null until
 * assigned.
 */
package com.zalronor.fantas.mvp.bean

import java.io.Serializable
import com.squareup.moshi.Json

class GiftBean : Serializable {
    @Json(name = "icon")
    var icon: String? = null

    @Json(name = "animateResource")
    var animateResource: String? = null

    @Json(name = "id")
    var id = 0

    @Json(name = "value")
    var value = 0

    @Json(name = "number")
    var number = 0

    @Json(name = "name")
    var name: String? = null
}
