/*
 * Converts RecommendBean to and from JSON using only the keys data, code and msg, with each value
 * handled by a Moshi adapter fetched once at construction. fromJson reads every key into a local
 * first, skipping unknown ones, and only then creates the result. It overwrites a field only when
 * its key appeared. toJson always emits data, code and msg in that order.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecommendBeanJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendBean>() {
    /**
     * selectName maps data, code and msg to 0, 1 and 2, and the branches in fromJson must follow
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    private val dataAdapter: JsonAdapter<RecommendBean.DataBean?> = moshi.adapter(RecommendBean.DataBean::class.java, emptySet(), "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * 35 equals the output length: a 21-character prefix, 13 characters of class name and a
     * closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RecommendBean").append(')')
    }

    override fun fromJson(reader: JsonReader): RecommendBean {
        var result: RecommendBean? = null
        var data: RecommendBean.DataBean? = null
        // The has-flags let an explicit null overwrite a field, while a missing key leaves the
        // constructor's value.
        var hasData = false
        var code: Int? = null
        var msg: String? = null
        var hasMsg = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = this.dataAdapter.fromJson(reader)
                    hasData = true
                }
                1 -> {
                    // The Int adapter's result must not be null, so JSON null for code fails at
                    // once instead of being stored.
                    code = this.intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    msg = this.stringAdapter.fromJson(reader)
                    hasMsg = true
                }
            }
        }
        reader.endObject()
        result = RecommendBean()
        if (hasData) {
            result.data = data
        }
        // When code never appeared, the value from the freshly built object is kept.
        result.code = code ?: result.code
        if (hasMsg) {
            result.msg = msg
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: RecommendBean?) {
        // This adapter accepts no null root; callers that need one must wrap it with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.dataAdapter.toJson(writer, value_.data)
        writer.name("code")
        this.intAdapter.toJson(writer, value_.code)
        writer.name("msg")
        this.stringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }
}
