/*
 * Response model for wallet and invitation details, mapped by Moshi. `data` holds the invitation
 * code, the two commission ratios as text, summary `stats` and a `wallet` section.
 */
package com.zalronor.fantas.mvp.bean

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MyWalletBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean : Serializable {
        @Json(name = "invitationCode")
        var invitationCode: String? = null

        /**
         * Ratios are kept as raw strings, so this model does no numeric parsing.
         */
        @Json(name = "inviteCommissionRatio")
        var inviteCommissionRatio: String? = null

        @Json(name = "profitCommissionRatio")
        var profitCommissionRatio: String? = null

        @Json(name = "stats")
        var stats: StatsBean? = null

        @Json(name = "wallet")
        var wallet: WalletBean? = null

        class StatsBean : Serializable {
            @Json(name = "inviteCommission")
            var inviteCommission: String? = null

            /**
             * The count defaults to 0 when no value is assigned.
             */
            @Json(name = "inviteCount")
            var inviteCount = 0
        }
    }
}
