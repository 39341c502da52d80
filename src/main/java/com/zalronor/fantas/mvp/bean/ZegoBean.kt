/*
 * Wraps a license string read from the License key inside a Serializable Data object.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import java.io.Serializable

class ZegoBean {
    @Json(name = "Data")
    var data: DataBean? = null

    class DataBean : Serializable {
        @Json(name = "License")
        var license: String? = null
    }
}
