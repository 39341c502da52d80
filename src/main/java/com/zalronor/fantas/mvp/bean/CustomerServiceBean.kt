/*
 * Customer service response whose optional data carries phone and sendMsg strings; code and msg
 * are inherited from BaseBean.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CustomerServiceBean : BaseBean(){

    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "phone")
        var phone: String? = null
        @Json(name = "sendMsg")
        var sendMsg: String? = null
    }

}
