/*
 * Response model carrying a single server-supplied wait duration inside its data object.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 匹配等待信息。
 */
@JsonClass(generateAdapter = true)
class MatchWaitBean : BaseBean() {
    /**
     * Stays null until a response supplies data.
     */
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        /**
         * 服务端返回的等待时长，单位毫秒。
         */
        @Json(name = "waitTimeMs")
        var waitTimeMs: Long = 0
    }
}
