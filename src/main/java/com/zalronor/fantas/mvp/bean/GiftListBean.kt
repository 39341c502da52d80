/*
 * Wraps a response whose data object holds a list of gifts; the list and each of its entries may
 * be null.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GiftListBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "list")
        var list: List<GiftBean?>? = null
    }
}
