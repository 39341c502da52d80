/*
 * Holds a gift count and optional gift text, mapped from JSON by Moshi.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json

class GiftNumBean {
    @Json(name = "number")
    var number: Int = 0

    @Json(name = "giftContent")
    var giftContent:String? = null

}
