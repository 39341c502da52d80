/*
 * Holds the body of a system-message response. Its data wraps an unread count for system messages
 * and a showCustomerService flag, while code and msg come from BaseBean. The @JsonClass annotation
 * makes Moshi use MessageSystemBeanJsonAdapter for the outer class.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class MessageSystemBean : BaseBean() {

    /**
     * data : {"systemMessage":{"unreadCount":1},"showCustomerService":true}
     */

    @Json(name = "data")
    var data: DataBean? = null

    public class DataBean {


        /**
         * systemMessage : {"unreadCount":1}
         * showCustomerService : true
         */

        @Json(name = "systemMessage")
        var systemMessage: SystemMessageBean? = null

        @Json(name = "showCustomerService")
        var showCustomerService: Boolean = false

        public class SystemMessageBean {
            /**
             * unreadCount : 1
             */

            @Json(name = "unreadCount")
            var unreadCount: Int = 0
        }
    }
}
