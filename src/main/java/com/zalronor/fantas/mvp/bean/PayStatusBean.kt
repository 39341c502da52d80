/*
 * Moshi response model whose data carries one success flag, false until a response sets it.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PayStatusBean : BaseBean() {

    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "success")
        var success: Boolean = false
    }
}
