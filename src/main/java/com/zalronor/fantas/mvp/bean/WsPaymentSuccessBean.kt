/*
 * Carries a payment-success message whose data holds an id, the amount read from the money key,
 * and a paid-at timestamp.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WsPaymentSuccessBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "id")
        var id: Long = 0
        @Json(name = "money")
        var amount = 0.0
        @Json(name = "paidAtTs")
        var paidAtTs: Long = 0
    }
}
