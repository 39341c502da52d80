/*
 * Wraps under "data" a call record and a reason string; both the wrapper and DataBean are
 * Serializable.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import java.io.Serializable

class CallHangUpBean : Serializable {
    @Json(name = "data")
    var data: DataBean? = null


    class DataBean : Serializable {
        @Json(name = "call")
        var call: CallBean? = null
        @Json(name = "reason")
        var reason:String? = null//挂断原因
    }
}
