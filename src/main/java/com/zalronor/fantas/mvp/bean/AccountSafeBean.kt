/*
 * Holds an account-security response: the inherited code and msg plus a nested data object whose
 * four fields Moshi fills by the JSON names in their @Json annotations.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class AccountSafeBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean : Serializable {
        @Json(name = "google")
        var google: String? = null

        @Json(name = "password")
        var password = false

        @Json(name = "phone")
        var phone: String? = null

        @Json(name = "facebook")
        var facebook: String? = null

    }
}
