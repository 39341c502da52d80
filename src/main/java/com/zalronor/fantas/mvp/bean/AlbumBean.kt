/*
 * Holds an album response: the inherited code and msg plus a data object carrying a nullable,
 * mutable list of ImagesBean entries.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class AlbumBean : BaseBean() {

    @Json(name = "data")
    var data: DataBean? = null


    class DataBean : Serializable {

        @Json(name = "images")
        var images: MutableList<ImagesBean>? = null

      }
}
