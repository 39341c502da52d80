/*
 * Moshi response model whose data holds one user and two image lists; OtherUserBeanJsonAdapter
 * reads and writes it along with code and msg.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OtherUserBean : BaseBean() {

    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "images")
        var images: List<ImagesBean>? = null

        @Json(name = "postImages")
        var postImages: List<ImagesBean>? = null

        @Json(name = "user")
        var user: UserBean? = null

    }
}
