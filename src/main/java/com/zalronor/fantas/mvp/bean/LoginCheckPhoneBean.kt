/*
 * Response model whose data object tells whether a password has already been set.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginCheckPhoneBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        /**
         * Stays false unless the parsed data sets it.
         */
        @Json(name = "hasSetPassword")
        var hasSetPassword: Boolean = false
    }
}
