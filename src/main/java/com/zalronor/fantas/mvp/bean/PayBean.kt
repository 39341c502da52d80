/*
 * Moshi model of a payment response: data wraps a payment id, a type string and a second, nested
 * data object of four strings, and PayBeanJsonAdapter handles the outer object.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PayBean : BaseBean() {

    @Json(name = "data")
    var data: DataBeanX? = null

    class DataBeanX {
        /**
         * channel and outTradeNo are marked ignore = true, so Moshi skips them and they stay null.
         */
        @Json(ignore = true, name = "channel")
        private var channel: String? = null

        @Json(ignore = true, name = "outTradeNo")
        private var outTradeNo: String? = null

        /**
         * Starts at 0, the value kept when nothing sets it.
         */
        @Json(name = "paymentId")
        var paymentId: Long = 0

        @Json(name = "type")
        var type: String? = null

        @Json(name = "data")
        var data: DataBean? = null

        class DataBean {
            @Json(name = "miniprogramType")
            var miniprogramType: String? = null

            @Json(name = "path")
            var path: String? = null

            @Json(name = "payInfo")
            var payInfo: String? = null

            @Json(name = "userName")
            var userName: String? = null
        }
    }
}
