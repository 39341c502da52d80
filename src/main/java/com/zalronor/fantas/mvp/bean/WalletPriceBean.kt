/*
 * Describes one purchasable wallet price option that can also serve as a section header row,
 * passing isHeader and header up to SectionItem. header has no default, so every caller must
 * supply it, even as null.
 */
package com.zalronor.fantas.mvp.bean

import app.chat.SectionItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WalletPriceBean(isHeader: Boolean = false, header: String?) : SectionItem<WalletPriceBean>(isHeader, header) {

    @Json(name = "iapProductId")
    var iapProductId: String? = null

    @Json(name = "money")
    var money: Double = 0.0

    @Json(name = "gold")
    var gold: Int = 0

    @Json(name = "recommended")
    var recommended: Int = 0

    @Json(name = "localCurrency")
    var localCurrency: String? = null

    @Json(name = "firstGoldBonus")
    var firstGoldBonus: Int = 0

    @Json(name = "localCurrencyMoney")
    var localCurrencyMoney: Double = 0.0

    /**
     * Starts at -1 rather than 0, so an object whose id or type was never set can be told apart
     * from one set to 0.
     */
    @Json(name = "id")
    var id: Long = -1

    @Json(name = "type")
    var type: Int = -1
}
