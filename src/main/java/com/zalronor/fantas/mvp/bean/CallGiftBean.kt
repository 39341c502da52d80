/*
 * Groups under "data" a call, a gift, the sending user, a number and the payer's wallet; the outer
 * class is not Serializable, though DataBean is.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import java.io.Serializable

class CallGiftBean {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean : Serializable {
        @Json(name = "payUserWallet")
        var payUserWallet: PayUserWalletBean? = null
        @Json(name = "call")
        var call: CallBean? = null
        @Json(name = "gift")
        var gift: GiftBean? = null
        @Json(name = "fromUser")
        var fromUser: UserBean? = null
        @Json(name = "number")
        var number:Int = 0

        /**
         * Distinct from CallBaseBean.PayUserWalletBean: gold is Int and there is no userId.
         */
        class PayUserWalletBean : Serializable {
            @Json(name = "gold")
            var gold:Int = 0
        }

    }
}
