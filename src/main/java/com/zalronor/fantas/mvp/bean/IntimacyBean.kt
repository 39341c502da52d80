/*
 * Response extending BaseBean whose data holds an intimacy Double and a rule object; DataRuleBean
 * declares no properties, so rule carries no values.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class IntimacyBean : BaseBean() {
    @Json(name = "data")
    var data: DataBean? = null

    class DataBean {
        @Json(name = "intimacy")
        var intimacy: Double = 0.0

        /**
         * 亲密度规则
         */
        @Json(name = "rule")
        var rule: DataRuleBean? = null
    }

    class DataRuleBean
}
