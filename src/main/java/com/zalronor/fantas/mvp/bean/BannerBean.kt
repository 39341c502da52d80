/*
 * Holds a banner response: the inherited code and msg plus a data object with a hasMore flag and
 * an optional list of items, each carrying data, image and title strings.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class BannerBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean : Serializable {
        @Json(name = "hasMore")
        var hasMore: Boolean = false

        @Json(name = "list")
        var list: List<ListBean>? = null

        class ListBean : Serializable {
            @Json(name = "data")
            var data: String? = null

            @Json(name = "image")
            var image: String? = null

            @Json(name = "title")
            var title: String? = null
        }
    }
}
