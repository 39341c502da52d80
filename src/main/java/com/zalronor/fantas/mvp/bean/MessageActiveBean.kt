/*
 * Response model whose data holds a list of entries, each with an untyped user value.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MessageActiveBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean{
        @Json(name = "list")
        var list: List<ListBean>? = null

        class ListBean {
            /**
             * Typed Any?, so no fixed structure is imposed on user when it is parsed.
             */
            @Json(name = "user")
            var user: Any? = null

        }
    }
}
