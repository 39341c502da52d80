package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json

/**
 * The new-user daily check-in: one entry per day with the coupons it gives, and which day is
 * today (zero-based).
 */
class SignInBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "canCheckIn")
        var canCheckIn: Boolean = false

        @Json(name = "checkInList")
        var checkInList: List<Int>? = null

        @Json(name = "couponCountList")
        var couponCountList: List<Int>? = null

        /**
         * Zero-based position in checkInList and couponCountList; check each list's size before
         * indexing it with this value.
         */
        @Json(name = "todayIndex")
        var todayIndex: Int = 0
    }
}
