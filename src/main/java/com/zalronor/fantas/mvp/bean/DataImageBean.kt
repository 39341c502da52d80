/*
 * Holds optional data, image and title strings, each mapped by @Json to a key of the same name.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json

class DataImageBean  {

        @Json(name = "data")
        var data: String? = null

        @Json(name = "image")
        var image: String? = null

        @Json(name = "title")
        var title: String? = null

}
