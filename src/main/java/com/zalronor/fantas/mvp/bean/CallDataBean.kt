/*
 * Wraps a CallBaseBean under "data", with no code or msg fields.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json

class CallDataBean {
    @Json(name = "data")
    var data: CallBaseBean? = null
}
