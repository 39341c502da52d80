/*
 * Models a splash response whose data carries an optional splash image and two switches, with
 * allowSnapshot starting false and enableFacebookLogin starting true.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WelcomeSplashBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "splash")
        var splash: DataImageBean? = null

        @Json(name = "allowSnapshot")
        var allowSnapshot: Boolean = false

        @Json(name = "enableFacebookLogin")
        var enableFacebookLogin: Boolean = true

    }
}
