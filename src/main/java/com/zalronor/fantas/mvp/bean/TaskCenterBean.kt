package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi builds TaskCenterBeanJsonAdapter from this annotation; it reads and writes only data, code
 * and msg.
 */
@JsonClass(generateAdapter = true)
class TaskCenterBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {

        /**
         * A missing key leaves this false.
         */
        @Json(name = "hideNavigationBar")
        var hideNavigationBar: Boolean = false

        @Json(name = "link")
        var link: String? = null

    }

}
