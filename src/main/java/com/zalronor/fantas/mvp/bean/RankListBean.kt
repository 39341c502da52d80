/*
 * Holds a ranking response: data carries the current user and a list of ranked users, each with
 * balances, levels and a rank position. Computed properties build level icon addresses and balance
 * labels from those fields.
 */
package com.zalronor.fantas.mvp.bean

import app.util.StringUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RankListBean : BaseBean() {


    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "user")
        var user: UserBean? = null

        @Json(name = "list")
        var list: List<UserBean>? = null

        class UserBean {
            @Json(name = "userId")
            var userId: Long? = null

            @Json(name = "gold")
            var gold:Double = 0.0

            @Json(name = "diamond")
            var diamond:Double = 0.0

            @Json(name = "avatar")
            var avatar: String? = null

            @Json(name = "nickname")
            var nickname: String? = null

            @Json(name = "wealthLevel")
            var wealthLevel:Int = 0

            @Json(name = "charmLevel")
            var charmLevel:Int = 0

            @Json(name = "rankIndex")
            var rankIndex:Int = -1

            /**
             * Reading this getter clamps wealthLevel into 1..30 and writes the clamped value back
             * to the field before formatting it into the icon address; for example 45 becomes 30,
             * and 0 or -2 become 1.
             */
            val wealthIconUrl: String
                get() {
                    if (this.wealthLevel > 30) {
                        this.wealthLevel = 30
                    } else if (this.wealthLevel <= 0) {
                        this.wealthLevel = 1
                    }
                    return StringUtils.format("http://icons.example/ic/wealth/%d.png", this.wealthLevel)
                }
            /**
             * Same clamping as wealthIconUrl, applied to and stored in charmLevel.
             */
            val charmIconUrl: String
                get() {
                    if (this.charmLevel > 30) {
                        this.charmLevel = 30
                    } else if (this.charmLevel <= 0) {
                        this.charmLevel = 1
                    }
                    return StringUtils.format("http://icons.example/ic/charm/%d.png", this.charmLevel)
                }

            /**
             * The pattern asks for two decimals and a literal K suffix; gold is formatted as is,
             * without dividing by a thousand.
             */
            val goldText: String
                get() = StringUtils.format("%.2fK", this.gold)

            val diamondText: String
                get() = StringUtils.format("%.2fK", this.diamond)
        }
    }

}
