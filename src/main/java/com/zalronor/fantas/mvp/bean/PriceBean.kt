package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's codegen builds the adapter for this class; code and msg come from BaseBean, as the
 * adapter sets them.
 */
@JsonClass(generateAdapter = true)
class PriceBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "videoCall")
        var videoCall: VideoCallBean? = null
        @Json(name = "audioCall")
        var audioCall: VideoCallBean? = null
        @Json(name = "chat")
        var chat: VideoCallBean? = null

        /**
         * One type serves video calls, audio calls and chat; isAllowed is false and price is 0 when
         * the key is absent. code is the refusal's status (402: payment required), null when absent.
         */
        class VideoCallBean {
            @Json(name = "reason")
            var reason: String? = null
            @Json(name = "allowed")
            var isAllowed = false
            @Json(name = "price")
            var price = 0
            @Json(name = "code")
            var code: Int? = null
        }
    }
}
