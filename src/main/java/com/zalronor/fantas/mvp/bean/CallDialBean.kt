/*
 * Carries a call record and the users on both sides of it under "data", next to BaseBean's code
 * and msg; @JsonClass routes parsing to CallDialBeanJsonAdapter.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class CallDialBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null


    class DataBean : Serializable {
        @Json(name = "call")
        var call: CallBean? = null //发起的通话
        @Json(name = "fromUser")
        var fromUser: UserBean? = null //发起通话的用户
        @Json(name = "toUser")
        var toUser: UserBean? = null //接受通话的用户
    }
}
