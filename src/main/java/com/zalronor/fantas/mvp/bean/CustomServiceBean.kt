/*
 * Response bean whose data holds one nullable link; code and msg are inherited and filled by its
 * adapter.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CustomServiceBean : BaseBean() {

    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {

        @Json(name = "link")
        var link: String? = null
    }
}
