/*
 * Image or video entry mapped from JSON that also implements Photo from the image viewer library,
 * so it can be handed to the viewer, and is Serializable.
 */
package com.zalronor.fantas.mvp.bean

import java.io.Serializable

import com.github.iielse.imageviewer.core.Photo

import com.squareup.moshi.Json

/**
 * @ClassName: ImagesBean
 */
class ImagesBean : Photo, Serializable {
    @Json(name = "id")
    var id: Int = 0

    @Json(name = "realPerson")
    var realPerson: Boolean = false

    @Json(name = "postId")
    var postId: Int = 0

    @Json(name = "image")
    var image: String? = null
    @Json(name = "largeImage")
    var largeImage: String? = null

    @Json(name = "video")
    var video: String? = null

    @Json(name = "width")
    var width: Int = 0

    @Json(name = "height")
    var height: Int = 0

    @Json(name = "resourcePath")
    var resourcePath: String? = null



    /**
     * postId 1 yields item type 3; any other value, such as 0, yields 1.
     */
    override fun itemType(): Int = if (postId == 1) 3 else 1

    override fun id(): Long = id.toLong()
}
