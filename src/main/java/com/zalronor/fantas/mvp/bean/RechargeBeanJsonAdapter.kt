/*
 * Reads and writes RechargeBean JSON by matching the keys data, code and msg, and hands each value
 * to a Moshi adapter that is fetched once in the constructor. fromJson gathers values into locals,
 * then builds a new RechargeBean and copies in only what was present. toJson writes the three keys
 * in a fixed order.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RechargeBeanJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeBean>() {
    /**
     * The order matters because selectName returns 0 for data, 1 for code and 2 for msg, and the
     * when branches below rely on those indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    private val dataAdapter: JsonAdapter<RechargeBean.DataBean?> = moshi.adapter(RechargeBean.DataBean::class.java, emptySet(), "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * A capacity of 34 is the exact length of the result: 21 characters of prefix, 12 of class
     * name and 1 parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RechargeBean").append(')')
    }

    override fun fromJson(reader: JsonReader): RechargeBean {
        var result: RechargeBean? = null
        var data: RechargeBean.DataBean? = null
        // These flags tell an absent key apart from an explicit JSON null, so an absent data or
        // msg keeps whatever the constructor set.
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
                    // code may not be null, so a JSON null here throws the exception built by
                    // Util.unexpectedNull.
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
        result = RechargeBean()
        if (hasData) {
            result.data = data
        }
        // Without a code key the object's own default is kept; for {"msg":"ok"} only msg is
        // assigned.
        result.code = code ?: result.code
        if (hasMsg) {
            result.msg = msg
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: RechargeBean?) {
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
