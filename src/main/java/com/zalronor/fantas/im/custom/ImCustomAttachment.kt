/*
 * Carries a custom IM message as an integer type plus an optional Data payload holding a gift,
 * user, call, count and diamond income, and converts it to and from a JSON string through
 * JsonHelper. encodeAttachment serializes a fresh copy carrying the same type and data.
 * decodeAttachment parses a string and copies its two fields back onto this instance.
 */
package com.zalronor.fantas.im.custom

import attachment.CustomAttachment
import com.zalronor.fantas.mvp.bean.CallBean
import com.zalronor.fantas.mvp.bean.UserBean
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.utils.JsonHelper
import java.io.Serializable

@JsonClass(generateAdapter = true)
class ImCustomAttachment : CustomAttachment(), Serializable {

    @Json(name = "type")
    var type = 0
    @Json(name = "data")
    var data: Data? = null

    override fun encodeAttachment(): String {
        val attachment = ImCustomAttachment()
        attachment.type = type
        attachment.data = data
        // The copy holds the same Data reference as this instance, not a duplicate of it.
        return JsonHelper.toJson(attachment)
    }

    override fun decodeAttachment(dataResponse: String) {
        // If fromJson returns null, the !! throws before either field is changed, so a failed
        // decode leaves type and data as they were.
        val result = JsonHelper.fromJson(dataResponse, ImCustomAttachment::class.java)!!
        type = result.type
        data = result.data
    }

    class Data : Serializable {

        @Json(name = "gift")
        var gift: Gift? = null

        @Json(name = "user")
        var user: UserBean? = null

        @Json(name = "call")
        var call: CallBean? = null

        @Json(name = "number")
        var number = 0

        @Json(name = "diamondIncome")
        var diamondIncome: Double = 0.toDouble()

        class Gift : Serializable {
            @Json(name = "name")
            var name: String? = null
            @Json(name = "icon")
            var icon: String? = null
            @Json(name = "priority")
            var priority: Int = 0
            @Json(name = "status")
            var status: Int = 0
            @Json(name = "value")
            var value: String? = null
        }
    }
}
