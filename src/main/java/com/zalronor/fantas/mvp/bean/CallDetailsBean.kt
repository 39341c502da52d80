/*
 * Same CallBaseBean payload plus BaseBean fields, parsed by CallDetailsBeanJsonAdapter.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CallDetailsBean : BaseBean() {
    @Json(name = "data")
    var data: CallBaseBean? = null
}
