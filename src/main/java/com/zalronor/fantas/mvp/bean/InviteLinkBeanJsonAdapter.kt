/*
 * Reads and writes InviteLinkBean as a JSON object with the keys data, code and msg, and hands
 * each value to a Moshi adapter built once per instance. fromJson gathers the values in locals and
 * applies only the keys that appeared to a fresh bean, so missing keys keep the bean's defaults.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InviteLinkBeanJsonAdapter(moshi: Moshi) : JsonAdapter<InviteLinkBean>() {
    /**
     * Index order matters: selectName returns 0, 1 or 2 for data, code and msg, and these match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "code", "msg")

    private val nullableDataBeanAdapter: JsonAdapter<InviteLinkBean.DataBean?> =
        moshi.adapter(InviteLinkBean.DataBean::class.java, emptySet(), "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "code"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * Writes all three keys in a fixed order, and fails on a null bean instead of writing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: InviteLinkBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataBeanAdapter.toJson(writer, value.data)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): InviteLinkBean {
        var data: InviteLinkBean.DataBean? = null
        // The Set flags tell an absent key from an explicit null: {"data":null} assigns null,
        // while {} leaves data at its default. If a key repeats, the last value read wins.
        var dataSet = false
        var code: Int? = null
        var msg: String? = null
        var msgSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableDataBeanAdapter.fromJson(reader)
                    dataSet = true
                }
                // A null code is an error, not a fallback, so {"code":null} fails with the key
                // name and reader path. When the key is absent, code stays null here and the bean
                // keeps its own value.
                1 -> code = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msgSet = true
                }
                -1 -> {
                    // Unknown name: skip both the name and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InviteLinkBean().apply {
            if (dataSet) this.data = data
            this.code = code ?: this.code
            if (msgSet) this.msg = msg
        }
    }

    override fun toString(): String {
        // The capacity of 36 is the exact length: 21 characters of prefix, 14 of the class name
        // and one parenthesis.
        return buildString(36) {
            append("GeneratedJsonAdapter(")
            append("InviteLinkBean")
            append(')')
        }
    }
}
