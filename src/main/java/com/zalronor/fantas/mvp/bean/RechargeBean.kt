/*
 * Models a recharge response in which data wraps a list of purchasable items, each with amounts, a
 * duration and payment channels, and each channel pairs channel details with a price. All fields
 * are mutable with defaults, so keys missing from the JSON leave 0 or null in place.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RechargeBean:BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "list")
        var list: List<RechargeItemBean?>? = null
    }

    /**
     * Integer fields default to 0, so a missing key and an explicit 0 look the same after parsing.
     */
    class RechargeItemBean {
        @Json(name = "discountText")
        var discountText: String? = null

        @Json(name = "durationDay")
        var durationDay = 0

        @Json(name = "money")
        var money = 0

        @Json(name = "gold")
        var gold = 0

        @Json(name = "id")
        var id: Long = 0

        @Json(name = "channelList")
        var channelList: MutableList<ChannelBean>? = null

        @Json(name = "bonus")
        var bonus = 0

        @Json(name = "recommended")
        var recommended = 0
    }

    class ChannelBean {
        @Json(name = "channel")
        var channel: ChannelXBean? = null

        @Json(name = "price")
        var price: PriceBean? = null

        class ChannelXBean {
            @Json(name = "id")
            var id: Long = 0

            @Json(name = "displayName")
            var displayName: String? = null

            @Json(name = "channelName")
            var channelName: String? = null

            @Json(name = "currency")
            var currency: String? = null

            @Json(name = "icon")
            var icon: String? = null

            /**
             * True only when channelName equals this literal exactly, so a null or differently
             * cased name yields false.
             */
            val isGoogleIap:Boolean
                get() ="google_iap" == channelName
        }

        class PriceBean {
            /**
             * Kept as a Double, unlike the Int money on the item itself.
             */
            @Json(name = "money")
            var money = 0.0

            @Json(name = "currency")
            var currency: String? = null
        }
    }


}
