/*
 * Pairs a call with the paying user's wallet; the wallet's gold and userId are Long and default to
 * zero.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json

class CallBaseBean {
    @Json(name = "payUserWallet")
    var payUserWallet: PayUserWalletBean? = null

    @Json(name = "call")
    var call: CallBean? = null

    class PayUserWalletBean {
        @Json(name = "gold")
        var gold:Long = 0

        @Json(name = "userId")
        var userId:Long = 0
    }

}
