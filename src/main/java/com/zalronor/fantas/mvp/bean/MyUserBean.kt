/*
 * Response model for a user query, mapped by Moshi: the `data` object carries a `user` and an
 * `info` section, and the status fields come from `BaseBean`. The nested types implement
 * `Serializable`, and only the fields not marked `ignore` take part in JSON mapping.
 */
package com.zalronor.fantas.mvp.bean

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MyUserBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean : Serializable {
        @Json(name = "user")
        var user: UserBean? = null

        @Json(name = "info")
        var info: InfoBean? = null

        class InfoBean : Serializable {
            /**
             * Fields marked `ignore = true` are skipped by Moshi when reading and writing, so
             * after parsing they keep their initial value unless code sets them.
             */
            @Json(ignore = true, name = "imLoginToken")
            private var imLoginToken: String? = null

            @Json(name = "phone")
            var phone: String? = null

            @Json(ignore = true, name = "qq")
            var qq: String? = null

            /**
             * This is a plain int flag, and it stays 0 unless a value is assigned.
             */
            @Json(name = "showGiftBoard")
            var showGiftBoard = 0

            @Json(ignore = true, name = "showSocialInfo")
            private var showSocialInfo = 0

            @Json(name = "vipValidEnd")
            var vipValidEnd: String? = null

            @Json(ignore = true, name = "wechat")
            var wechat: String? = null
        }
    }
}
