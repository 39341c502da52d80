/*
 * Response bean for a picked-up call: data holds a token, the call, and the users on each side,
 * all nullable and absent until set.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class CallPickUpBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean : Serializable {
        @Json(name = "token")
        var token: String? = null

        @Json(name = "fromUser")
        var fromUser: UserBean? = null

        @Json(name = "call")
        var call: CallBean? = null

        @Json(name = "toUser")
        var toUser: UserBean? = null
    }
}
