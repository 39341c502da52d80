/*
 * Maps ViewedLogBean to and from a JSON object keyed data, code and msg, delegating each value to
 * a Moshi adapter built once per adapter instance. Reading gathers the values into locals while
 * walking the object, then builds a new ViewedLogBean and overwrites only the fields whose keys
 * appeared; writing always emits the three keys in the same order.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ViewedLogBeanJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ViewedLogBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    private val dataAdapter: JsonAdapter<ViewedLogBean.DataBean?> =
            moshi.adapter<ViewedLogBean.DataBean?>(ViewedLogBean.DataBean::class.java, emptySet(),
                    "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "msg")

    /**
     * A null value is rejected here rather than written as JSON null, as the exception message
     * says.
     */
    override fun toJson(writer: JsonWriter, value_: ViewedLogBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ViewedLogBean {
        reader.beginObject()
        // A flag stays false when its key never appears, so the field keeps the default set when
        // the instance was created; an explicit null still sets it.
        var dataBean_set: Boolean = false
        var dataBean: ViewedLogBean.DataBean? = null
        var code: Int? = null
        var msgBean_set: Boolean = false
        var msg: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    dataBean = dataAdapter.fromJson(reader)
                    dataBean_set = true
                }
                1 -> {
                    // If code appears more than once, each occurrence replaces the last and the
                    // final one wins, the same as for data and msg.
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                2 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgBean_set = true
                }
            }
        }
        reader.endObject()
        return ViewedLogBean().apply {
            if (dataBean_set)
                data = dataBean
            this@apply.code = code ?: this@apply.code
            if (msgBean_set)
                this@apply.msg = msg
        }
    }

    override fun toString(): String {
        // 35 is the exact length of the result: 21 characters before the class name, 13 for
        // ViewedLogBean and 1 for the closing parenthesis.
        val builder = StringBuilder(35)
        builder.append("GeneratedJsonAdapter").append('(')
        builder.append("ViewedLogBean")
        builder.append(')')
        return builder.toString()
    }
}
