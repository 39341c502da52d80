/*
 * Holds a user's profile as read from JSON through Moshi, with @Json giving each key, and is
 * Serializable so it can go through Java serialization. Besides the raw fields, it builds display
 * values from them: shortened counts, an amor label from the id, a level icon address chosen by
 * gender, and country drawables looked up by region in the app's resources.
 */
package com.zalronor.fantas.mvp.bean

import android.annotation.SuppressLint
import android.content.Context
import com.squareup.moshi.Json
import app.util.StringUtils
import java.io.Serializable
import java.util.Locale

class UserBean : Serializable {
    @Json(name = "nickname")
    var nickname: String? = null

    @Json(name = "gender")
    var gender: String? = null

    @Json(name = "fansCount")
    var fansCount = 0

    var balance: Long = 0

    @Json(name = "likeCount")
    var likeCount = 0

    @Json(name = "friendCount")
    var friendCount = 0

    @Json(name = "intro")
    var intro: String? = null

    @Json(name = "relationship")
    var relationship = 0

    /**
     * The profile video's address; null when the user has none.
     */
    @Json(name = "video")
    var video: String? = null

    @Json(name = "height")
    var height = 0

    @Json(name = "age")
    var age = 0

    @Json(name = "id")
    var id: Long = 0

    @Json(name = "wealthLevel")
    var wealthLevel = 0

    @Json(name = "avatar")
    var avatar: String? = null

    @Json(name = "videoCallPrice")
    var videoCallPrice = 360

    @Json(name = "vipLevel")
    var vipLevel = 0

    @Json(name = "gold")
    var gold = 0

    @Json(name = "authStatus")
    var authStatus = 0

    @Json(name = "liked")
    var liked: Boolean? = null

    @Json(name = "viewedCount")
    var viewedCount = 0

    @Json(name = "city")
    var city: String? = null

    @Json(name = "postCount")
    var postCount = 0

    @Json(name = "score")
    var score = 0

    @Json(name = "constellation")
    var constellation = 0

    @Json(name = "region")
    var region: String? = null

    @Json(name = "lang")
    var lang: String? = null

    @Json(name = "charmLevel")
    var charmLevel = 0 //魅力等级 女

    @Json(name = "postImages")
    var postImages: List<ImagesBean>? = null

    /**
     * This field starts at -1, while the other level and count fields start at 0.
     */
    var wealthIconLevel: Int = -1

    // Abbreviated counts: "W" for ten thousands, "K" for thousands.
    val likeCountText: String
        get() = if (likeCount > 9999) {
            // Integer division truncates, so 12345 becomes 1W and 1500 becomes 1K, while 999 and
            // below stay plain digits.
            StringUtils.format("%dW", likeCount / 10000)
        } else if (likeCount > 999) {
            StringUtils.format("%dK", likeCount / 1000)
        } else {
            likeCount.toString()
        }

    /**
     * This uses the same thresholds and truncation as likeCountText, applied to fansCount, so
     * 25000 gives 2W.
     */
    val fansCountText: String
        get() = if (fansCount > 9999) {
            StringUtils.format("%dW", fansCount / 10000)
        } else if (fansCount > 999) {
            StringUtils.format("%dK", fansCount / 1000)
        } else {
            fansCount.toString()
        }

    /**
     * The same rule applies again for viewedCount, so 4321 gives 4K.
     */
    val viewedCountText: String
        get() = if (viewedCount > 9999) {
            StringUtils.format("%dW", viewedCount / 10000)
        } else if (viewedCount > 999) {
            StringUtils.format("%dK", viewedCount / 1000)
        } else {
            viewedCount.toString()
        }

    @Json(name = "imUsername")
    var imUsername: String? = null

    @Json(name = "label")
    var label: String? = null

    @Json(name = "status")
    var status: Int = 0

    /**
     * With an id of 42 this reads amor42.
     */
    val amorText: String
        get() = "amor$id"

    /**
     * A gender of "F" picks the charm icon numbered by charmLevel, and any other value, null
     * included, picks the wealth icon numbered by wealthLevel.
     */
    val levelIconUrl: String
        get() = if ("F" == gender) {
            StringUtils.format("http://assets.example/ic/charm/%d.png", charmLevel)
        } else {
            StringUtils.format("http://assets.example/ic/wealth/%d.png", wealthLevel)
        }

    @SuppressLint("DiscouragedApi")
    fun getCountyRectangleIcon(context: Context): Int {
        // Lower-casing with Locale.ROOT keeps the name independent of the device locale, so region
        // BR looks up icon_counties_rectangle_br. getIdentifier returns 0 when no drawable has
        // that name, and a null region produces a name ending in null.
        return context.resources.getIdentifier(
            "icon_counties_rectangle_" + region?.lowercase(Locale.ROOT),
            "drawable",
            context.packageName
        )
    }

    @SuppressLint("DiscouragedApi")
    fun getCountySquareIcon(context: Context): Int {
        // This does the same lookup as getCountyRectangleIcon, using the square prefix instead.
        return context.resources.getIdentifier(
            "icon_counties_square_" + region?.lowercase(Locale.ROOT),
            "drawable",
            context.packageName
        )
    }
}
