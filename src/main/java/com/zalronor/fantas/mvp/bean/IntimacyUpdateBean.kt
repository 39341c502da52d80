/*
 * Moshi model, not a BaseBean, whose data block carries a Double intimacy value with the sending
 * and receiving user ids, each defaulting to 0.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json

class IntimacyUpdateBean {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {

        /**
         * 发送方用户id
         */
        @Json(name = "fromUserId")
        var fromUserId: Int = 0

        /**
         * 接收方用户id
         */
        @Json(name = "toUserId")
        var toUserId: Int = 0

        /**
         * 亲密度值
         */
        @Json(name = "value")
        var value: Double = 0.0

    }
}
