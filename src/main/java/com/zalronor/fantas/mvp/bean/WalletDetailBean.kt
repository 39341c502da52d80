/*
 * Models a paged wallet history response: data carries a hasMore flag, two Double diamond amounts
 * and a list of entries, each with a title, amount, createdAt string and desc.
 */
package com.zalronor.fantas.mvp.bean

import app.utils.DateFormatter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WalletDetailBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "hasMore")
        var hasMore: Boolean = false

        @Json(name = "list")
        var list: List<ListBean>? = null

        @Json(name = "commissionDiamond")
        var commissionDiamond: Double = 0.0

        @Json(name = "incomeDiamond")
        var incomeDiamond: Double = 0.0

        class ListBean {
            @Json(name = "title")
            var title: String? = null

            @Json(name = "amount")
            var amount: Double = 0.0

            @Json(name = "createdAt")
            var createdAt: String? = null

            @Json(name = "desc")
            var desc: String? = null

            /**
             * Unlike the view log formatter method, this one is declared to return String?, so
             * callers must allow a null result; createdAt is passed on even when it is null.
             */
            fun getCreatedAtFormatted(): String? {
                return DateFormatter.getInstance().format(createdAt)
            }
        }
    }
}
