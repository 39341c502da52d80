package com.zalronor.fantas.mvp.bean

import moshi.Json
import moshi.JsonClass

@JsonClass(generateAdapter = true)
class CallDetailsBean : BaseBean() {
    @Json(name = "data")
    var data: CallBaseBean? = null
}
