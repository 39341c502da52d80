/*
 * Models a two-level place list in which each entry has a name and children that carry only a
 * name. DataBean and its nested types implement Serializable, so a parsed DataBean can be
 * serialized as a whole.
 */
package com.zalronor.fantas.mvp.bean

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SelectCityBean:BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean : Serializable {
        @Json(name = "list")
        var list: List<ListBean?>? = null

        class ListBean :Serializable{
            @Json(name = "name")
            var name: String? = null

            @Json(name = "children")
            var children: List<ChildrenBean?>? = null

            class ChildrenBean :Serializable{
                @Json(name = "name")
                var name: String? = null
            }
        }
    }
}
