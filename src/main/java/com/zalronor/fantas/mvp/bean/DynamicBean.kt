/*
 * Feed item combining a user, a post, a liked flag and images, which also reports a list item type
 * based on the post's like count.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.chad.library.adapter.base.entity.MultiItemEntity

class DynamicBean : MultiItemEntity {

    @Json(name = "user")
    var user: UserBean? = null
    @Json(name = "post")
    var post: PostBean? = null
    @Json(name = "liked")
    var liked: Int =0
    @Json(name = "images")
    var images: List<ImagesBean>? = null

    override fun getItemType(): Int {
        // A null post counts as 0 likes. For example, likeCount 3 gives NONE (0), while 0 or no
        // post gives ALL (1).
        return if ((post?.likeCount ?: 0) > 0) DynamicBean.Mode.DEFAULT.none else DynamicBean.Mode.DEFAULT.all
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Mode {

        companion object DEFAULT {
            const val NONE = 0

            const val ALL = 1

            val none: Int
                get() = DynamicBean.Mode.DEFAULT.NONE

            val all: Int
                get() = DynamicBean.Mode.DEFAULT.ALL
        }
    }

}
