/*
 * Base for the response beans. It carries the code and msg fields that the generated adapters read
 * and write, and static helpers that test a code against fixed values.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import java.io.Serializable

abstract class BaseBean : Serializable {
    companion object {
        @JvmStatic
        fun isUnauthorized(code: Int): Boolean {
            return code == 401
        }

        @JvmStatic
        fun isPaymentRequired(code: Int): Boolean {
            return code == 402
        }

        @JvmStatic
        fun isGone(code: Int): Boolean {
            return code == 410
        }
    }

    @Json(name = "code")
    var code: Int = 0

    @Json(name = "msg")
    var msg: String? = null
}
