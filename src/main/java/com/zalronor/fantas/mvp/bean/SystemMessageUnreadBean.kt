package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Answer of notif/unreadCount. The generated adapter only knows data, code and msg, so a new
 * field here needs the adapter updated too.
 */
@JsonClass(generateAdapter = true)
public class SystemMessageUnreadBean : BaseBean() {

    /**
     * data : {"unreadCount":1}
     */

    @Json(name = "data")
    var data: DataBean? = null

    /**
     * unreadCount stays 0 when the key is absent.
     */
    public class DataBean {
        /**
         * unreadCount : 1
         */

        @Json(name = "unreadCount")
        var unreadCount: Int = 0
    }
}
