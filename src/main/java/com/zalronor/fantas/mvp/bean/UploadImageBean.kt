/*
 * Response bean whose data holds a list of entries, each with an id, bucket, key, token and a
 * private imagePath.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadImageBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        /**
         * This is null, not an empty list, until a value is assigned.
         */
        @Json(name = "list")
        var list: List<ListBean>? = null

        class ListBean {
            @Json(name = "id")
            var id: Int = 0

            @Json(name = "bucket")
            var bucket: String? = null

            @Json(name = "key")
            var key: String? = null

            @Json(name = "token")
            var token: String? = null

            @Json(name = "imagePath")
            private var imagePath: String? = null
        }

    }
}
