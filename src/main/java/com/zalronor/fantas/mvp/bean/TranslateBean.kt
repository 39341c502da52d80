/*
 * Response bean whose data carries a single nullable text string; the annotation has Moshi
 * generate its adapter.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TranslateBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {

        @Json(name = "text")
        var text: String? = null
    }
}
