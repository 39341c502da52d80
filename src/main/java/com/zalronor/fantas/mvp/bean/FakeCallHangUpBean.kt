/*
 * Response for a hang-up whose optional data holds a CallBean; the nested DataBean implements
 * Serializable.
 */
package com.zalronor.fantas.mvp.bean

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 挂断时的Bean
 */
@JsonClass(generateAdapter = true)
class FakeCallHangUpBean : BaseBean() {

    @Json(name = "data")
    var data: DataBean? = null


    class DataBean: Serializable {
        @Json(name = "call")
        var call: CallBean? = null

    }

}
