/*
 * Holds a wallet balance of diamonds and gold, serializable with standard Java serialization.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import java.io.Serializable

class WalletBean : Serializable {
    @Json(name = "availableDiamond")
    var availableDiamond: Double = 0.0

    @Json(name = "gold")
    var gold: Int = 0
}
