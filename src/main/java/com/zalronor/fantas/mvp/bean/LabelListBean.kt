/*
 * Models a response whose data is a list of entries that each carry only a name, while code and
 * msg come from BaseBean.
 */
package com.zalronor.fantas.mvp.bean

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LabelListBean:BaseBean() {

    @Json(name = "data")
    var data: DataBean? = null

    class DataBean: Serializable {

        @Json(name = "list")
        var list: List<ListBean>? = null

        class ListBean : Serializable {
            @Json(name = "name")
            var name: String? = null
        }
    }
}
