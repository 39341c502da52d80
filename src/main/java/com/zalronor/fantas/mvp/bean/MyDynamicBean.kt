/*
 * Wraps one page of dynamic entries. Its data holds the list and a hasMore flag, while code and
 * msg come from BaseBean.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * 我的动态Bean
 */
@JsonClass(generateAdapter = true)
public class MyDynamicBean : BaseBean() {


    /**
     * data : {"hasMore":false,"list":[]}
     */

    @Json(name = "data")
    var data: DataBean? = null

    /**
     * Serializing a filled list works only if each DynamicBean is serializable too.
     */
    public class DataBean : Serializable {
        /**
         * hasMore : false
         * list : []
         */

        @Json(name = "hasMore")
        var hasMore: Boolean = false

        @Json(name = "list")
        var list: List<DynamicBean>? = null
    }
}
