/*
 * Moshi adapter for SelectJobsBean, including the code and msg it inherits. fromJson matches keys
 * through options and skips unknown ones. It then sets, on a fresh bean, only the fields whose
 * keys appeared, so missing keys keep the bean's defaults. toJson always writes all three keys,
 * nulls included.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SelectJobsBeanJsonAdapter(moshi: Moshi) : JsonAdapter<SelectJobsBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    private val dataAdapter: JsonAdapter<SelectJobsBean.DataBean?> = moshi.adapter(SelectJobsBean.DataBean::class.java, emptySet(), "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * Capacity 36 is the exact length of the result: 21 for GeneratedJsonAdapter(, 14 for
     * SelectJobsBean and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SelectJobsBean").append(')')
    }

    override fun fromJson(reader: JsonReader): SelectJobsBean {
        var result: SelectJobsBean? = null
        var data: SelectJobsBean.DataBean? = null
        var hasData = false
        var code: Int? = null
        var msg: String? = null
        var hasMsg = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and
                    // then its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = this.dataAdapter.fromJson(reader)
                    hasData = true
                }
                1 -> {
                    // An explicit "code": null fails here, whereas an absent code only keeps the
                    // bean's default.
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
        result = SelectJobsBean()
        // The has flags tell a key given as null from a missing one: {"data":null} clears data,
        // while {} leaves it as constructed.
        if (hasData) {
            result.data = data
        }
        result.code = code ?: result.code
        if (hasMsg) {
            result.msg = msg
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: SelectJobsBean?) {
        // Null beans are refused here; nullSafe() wraps the adapter so that they are written as
        // JSON null.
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
