/*
 * Models a paged video call record response: beside the inherited code and msg, data holds a
 * hasMore flag and a list pairing each call record with a user.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VideoCallRecordBean : BaseBean() {
    @Json(name = "data")
    var data: Data? = null

    class Data {
        @Json(name = "hasMore")
        var hasMore: Boolean = false

        @Json(name = "list")
        var list: List<VideoCallRecordList>? = null

        class VideoCallRecordList {
            @Json(name = "call")
            var call: CallRecordBean? = null

            @Json(name = "user")
            var user: UserBean? = null
        }
    }
}
