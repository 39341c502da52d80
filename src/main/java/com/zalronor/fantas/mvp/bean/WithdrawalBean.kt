/*
 * Models a paged list of withdrawal records read from JSON: the data object's hasMore flag says
 * whether more pages follow, and each list entry carries an amount, title and creation time.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.utils.DateFormatter

@JsonClass(generateAdapter = true)
class WithdrawalBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "hasMore")
        var hasMore = false
        @Json(name = "list")
        var list: List<ListBean>? = null

        class ListBean {
            @Json(name = "money")
            var money = 0f
            /**
             * Filled from the desc key but private; callers read getDesc, which builds its text
             * from createdAt instead.
             */
            @Json(name = "desc")
            private lateinit var desc: String
            @Json(name = "title")
            lateinit var title: String
            @Json(name = "createdAt")
            var createdAt: String? = null

            // The row's subtitle: the creation date, passed through the formatter
            fun getDesc():String?{
                return DateFormatter.getInstance().format(createdAt)
            }
        }


    }


}
