/*
 * Holds a page of UserBean entries with a hasMore flag in data, alongside code and msg from
 * BaseBean.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 我喜欢动态实体类
 */
@JsonClass(generateAdapter = true)
public class MyLikeBean : BaseBean() {


    @Json(name = "data")
    var data: DataBean? = null

    public class DataBean {

        @Json(name = "hasMore")
        var hasMore: Boolean = false

        @Json(name = "list")
        var list: List<UserBean>? = null
    }
}
