/*
 * Response bean whose data holds a coupon price and expireAfterSecond, both 0 unless the JSON sets
 * them.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CouponFreeBean : BaseBean() {


    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {

        @Json(name = "expireAfterSecond")
        var expireAfterSecond: Int = 0


        @Json(name = "price")
        var price: Int = 0



    }
}
