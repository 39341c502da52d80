/*
 * Models a login response whose data carries the user, a token, an info object with imLoginToken
 * and an optional third-party profile. Each nested part is nullable and stays null when its key is
 * absent.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginBean:BaseBean() {

    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {

        @Json(name = "user")
        var user: UserBean? = null

        @Json(name = "info")
        var info: InfoBean? = null

        @Json(name = "token")
        var token: String? = null

        class InfoBean {

            @Json(name = "imLoginToken")
            var imLoginToken: String? = null

            /**
             * Moshi ignores this field, and it is private with no accessor, so it stays 0.
             */
            @Json(ignore = true, name = "userId")
            private var userId: Int = 0
        }

        @Json(name = "thirdPartyUserProfile")
        var thirdPartyUserProfile: ThirdPartyUserProfileBean?=null

        class ThirdPartyUserProfileBean{
            /**
             * The profile strings default to empty, so a missing key yields "" rather than null.
             */
            @Json(name = "avatar")
            var avatar:String =""
            @Json(name = "name")
            var  name:String=""
            @Json(name = "firstName")
            var firstName:String=""
            @Json(name = "lastName")
            var lastName:String=""
            @Json(name = "openId")
            var openId:String=""
        }
    }
}
