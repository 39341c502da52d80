/*
 * Models a response whose data holds a list of gift entries, each pairing a count with a gift that
 * carries only an icon; code and msg are inherited from BaseBean.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PersonalGiftBean : BaseBean() {
    @Json(name = "data")
    var data: Data? = null

    class Data {
        @Json(name = "list")
        var list: MutableList<GiftList>? = null

        class GiftList {
            @Json(name = "total")
            var total = 0
            @Json(name = "gift")
            var gift: Gift? = null

            class Gift {
                @Json(name = "icon")
                var icon: String? = null
            }
        }
    }
}
