/*
 * Models the user configuration response: BaseBean's shared fields plus a data object whose
 * eventReport holds five on/off switches, each of which stays false unless the JSON sets it to
 * true.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi pairs this class with UserConfigBeanJsonAdapter.
 */
@JsonClass(generateAdapter = true)
class UserConfigBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "eventReport")

        var eventReport: EventReport? = null

        class EventReport {



            @Json(name = "activeInApp")
            var activeInApp = false


            @Json(name = "requestTsList")
            var requestTsList = false


            @Json(name = "viewImList")
            var viewImList = false


            @Json(name = "viewUserPage")
            var viewUserPage = false


            @Json(name = "viewPostImage")
            var viewPostImage = false
        }
    }
}
