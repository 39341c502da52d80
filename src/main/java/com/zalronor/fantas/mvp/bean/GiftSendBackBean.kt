/*
 * Moshi response model extending BaseBean whose data block carries a GiftBean, a gold count and an
 * unlockTips flag that stays false unless the JSON sets it.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GiftSendBackBean: BaseBean() {

        @Json(name = "data")
        var data: DataBean? = null


    class DataBean {

        @Json(name = "gift")
        var gift: GiftBean? = null

        @Json(name = "gold")
        var gold: Int = 0

        /**
         *解锁提示
         */
        @Json(name = "unlockTips")
        var unlockTips: Boolean=false

    }

}
