package com.zalronor.fantas.mvp.bean

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The job list (job groups and their jobs), shaped like SelectCityBean. The edit screen passes the
 * whole bean to the picker in an Intent, so every level is Serializable.
 */
@JsonClass(generateAdapter = true)
class SelectJobsBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    /**
     * Every nested level must stay Serializable. Putting the bean in an Intent serializes the
     * whole object graph, and any non-Serializable level fails.
     */
    class DataBean : Serializable {
        @Json(name = "list")
        var list: List<ListBean?>? = null

        class ListBean : Serializable {
            @Json(name = "name")
            var name: String? = null

            @Json(name = "children")
            var children: List<ChildrenBean?>? = null

            class ChildrenBean : Serializable {
                @Json(name = "name")
                var name: String? = null
            }
        }
    }
}
