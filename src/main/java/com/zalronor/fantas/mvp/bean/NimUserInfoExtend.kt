/*
 * User extension data holding an id, verification flags, a VIP level and a region code. Moshi maps
 * it through its generated adapter. It can also turn itself into a JSON string by hand, and it
 * looks up a flag drawable for its region.
 */
package com.zalronor.fantas.mvp.bean

import android.content.Context
import app.util.StringUtils
import java.io.Serializable
import java.util.Locale
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NimUserInfoExtend : Serializable {
    @Json(name = "cuteId")
    var cuteId: Long = 0

    @Json(name = "realNameVerified")
    var realNameVerified = 0

    @Json(name = "realPersonVerified")
    var realPersonVerified = 0

    @Json(name = "region")
    var region: String? = null

    @Json(name = "vipLevel")
    var vipLevel = 0

    // Drawable named after the lower-cased region code
    fun getRegionIconId(context: Context): Int {
        // `getIdentifier` returns 0 when no resource has the name. For region "US" the name looked
        // up is `icon_counties_square_us`, and a null region gives the suffix "null".
        return context.resources.getIdentifier(
            "icon_counties_square_" + region?.lowercase(
                Locale.ROOT
            ), "drawable", context.packageName
        )
    }

    /**
     * Builds the JSON text by filling the template with the five fields in the order listed, not
     * through Moshi. The key order is different from the adapter's output.
     */
    fun toJson(): String {
        return StringUtils.format(
            "{\"cuteId\":%d,\"vipLevel\":%d,\"realPersonVerified\":%d,\"realNameVerified\":%d,\"region\":\"%s\"}",
            cuteId, vipLevel, realPersonVerified, realNameVerified, region
        )
    }
}
