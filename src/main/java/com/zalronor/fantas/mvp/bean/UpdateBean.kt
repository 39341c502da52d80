/*
 * Response bean whose data describes an available update: download url, latest version, force and
 * latest flags, and a remark.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        //下载地址
        @Json(name = "url")
        var url: String? = null

        //最新版本 版本号
        @Json(name = "latestVersion")
        var latestVersion: String? = null

        //是否强制更新
        @Json(name = "forceUpdate")
        var forceUpdate: Boolean = false

        @Json(name = "latest")
        var latest: Boolean = false

        @Json(name = "remark")
        var remark: String? = null

        /**
         * ignore = true stops Moshi from reading or writing this field, so JSON never sets it.
         */
        @Json(ignore = true, name = "fileSize")
        private var fileSize: Long = 0

    }
}
