/*
 * Models a recharge response whose data holds named groups, each with its own list of
 * WalletPriceBean prices, alongside the code and msg from BaseBean.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WalletRechargeBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "list")
        var list: List<ListBean>? = null

        class ListBean {
            @Json(name = "name")
            var name: String? = null

            @Json(name = "priceList")
            var priceList: List<WalletPriceBean>? = null
        }
    }
}
