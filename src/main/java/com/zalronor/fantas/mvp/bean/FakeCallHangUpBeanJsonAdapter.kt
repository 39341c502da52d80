/*
 * Converts FakeCallHangUpBean to and from a JSON object with the keys data, code and msg. Each
 * value is handed to a per-field adapter that the Moshi instance supplies at construction.
 * fromJson gathers the values into locals and builds the bean only after the object closes, so a
 * read that fails partway never produces an instance.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FakeCallHangUpBeanJsonAdapter(moshi: Moshi) : JsonAdapter<FakeCallHangUpBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    private val dataAdapter: JsonAdapter<FakeCallHangUpBean.DataBean?> = moshi.adapter(FakeCallHangUpBean.DataBean::class.java, emptySet(), "data")

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * The capacity of 40 is exactly the length of the result: 21 characters for the prefix, 18 for
     * the type name and 1 for the bracket.
     */
    override fun toString(): String = StringBuilder(40).apply { append("GeneratedJsonAdapter(").append("FakeCallHangUpBean").append(')') }.toString()

    override fun toJson(writer: JsonWriter, value: FakeCallHangUpBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): FakeCallHangUpBean {
        var dataBean: FakeCallHangUpBean.DataBean? = null
        var code: Int? = null
        var msg: String? = null

        var set0 = false
        var set2 = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 data, 1 code, 2 msg) or -1 for any
            // other key; if a key repeats, its later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    dataBean = dataAdapter.fromJson(reader)
                    set0 = true
                }
                1 -> {
                    code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    msg = msgAdapter.fromJson(reader)
                    set2 = true
                }
                -1 -> {
                    // When selectName returns -1 the name has not been consumed, so it must be
                    // skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The flags tell an absent key from an explicit null: only a key that appeared replaces
        // the field, and a missing code leaves the value a fresh instance starts with.
        return FakeCallHangUpBean().apply {
            if (set0) {
                this.data = dataBean
            }
            this.code = code ?: this.code
            if (set2) {
                this.msg = msg
            }
        }
    }
}
