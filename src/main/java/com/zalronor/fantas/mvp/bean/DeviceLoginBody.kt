package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of the device login request.
 */
@JsonClass(generateAdapter = true)
data class DeviceLoginBody(
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "brand") val brand: String,
    @Json(name = "model") val model: String,
    @Json(name = "sign") val sign: String,
    @Json(name = "timestamp") val timestamp: Long
)
