/*
 * Response extending BaseBean whose data holds one page of commission entries and a hasMore flag.
 * Each ListBean pairs a UserBean with a LogBean and a money string; amount and createdAt stay
 * Strings, so decoding does no number or date parsing.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ================================================
 *  邀请佣金收入
 * ================================================
 */
@JsonClass(generateAdapter = true)
class InviteCommissionBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {

        /**
         * Stays null when the key is absent.
         */
        @Json(name = "list")
        var list: List<ListBean>? = null

        @Json(name = "hasMore")
        var hasMore: Boolean = false

        class ListBean {
            @Json(name = "user")
            var user: UserBean? = null

            /**
             * 佣金记录
             */
            @Json(name = "log")
            var log: LogBean? = null

            @Json(name = "money")
            var money: String? = null

            class LogBean {
                /**
                 * 佣金收入
                 */
                @Json(name = "amount")
                var amount: String? = null

                @Json(name = "createdAt")
                var createdAt: String? = null
            }
        }
    }
}
