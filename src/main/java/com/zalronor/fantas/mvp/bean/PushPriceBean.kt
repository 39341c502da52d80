/*
 * Holds three display strings for a price offer, each empty until set.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json

class PushPriceBean {

    @Json(name = "priceStr")
    var priceStr = ""
    @Json(name = "discountStr")
    var discountStr = ""
    @Json(name = "monthStr")
    var monthStr = ""
}
