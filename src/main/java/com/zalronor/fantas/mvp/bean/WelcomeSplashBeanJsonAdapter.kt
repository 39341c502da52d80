/*
 * Serializes WelcomeSplashBean as a JSON object with data, code and msg, and reads it back. The
 * nested DataBean goes through its own Moshi adapter. Reading stores values and presence flags
 * first. It then builds the bean with its no-argument constructor and overwrites only the fields
 * present in the input, so missing keys leave the bean's initial values.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WelcomeSplashBeanJsonAdapter(moshi: Moshi) : JsonAdapter<WelcomeSplashBean>() {
    /**
     * Position in this list is the index selectName returns: data 0, code 1, msg 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    private val dataBeanAdapter: JsonAdapter<WelcomeSplashBean.DataBean?> =
            moshi.adapter(WelcomeSplashBean.DataBean::class.java, emptySet(), "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "msg")

    override fun toJson(writer: JsonWriter, value_: WelcomeSplashBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataBeanAdapter.toJson(writer, value_.data)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }

    /**
     * Keys not in options are skipped together with their values; code rejects a JSON null, while
     * data and msg accept one.
     */
    override fun fromJson(reader: JsonReader): WelcomeSplashBean {
        reader.beginObject()

        var data: WelcomeSplashBean.DataBean? = null
        // Bits 1 and 4 mark that data or msg appeared, so an explicit {"data":null} clears data
        // while an absent key keeps the default.
        var dataSet = 0
        var code: Int? = null
        var msg: String? = null
        var msgSet = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = dataBeanAdapter.fromJson(reader)
                    dataSet = dataSet or 1
                }
                1 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                2 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = msgSet or 4
                }
            }
        }
        reader.endObject()

        return WelcomeSplashBean().apply {
            if (dataSet and 1 != 0) {
                this@apply.data = data
            }
            // code is non-nullable, so the elvis falls back to the bean's current code when the
            // key was missing.
            this@apply.code = code ?: this.code
            if (msgSet and 4 != 0) {
                this@apply.msg = msg
            }
        }
    }

    /**
     * Capacity 39 matches the output exactly: a 21-character prefix, 17 for the class name and the
     * closing parenthesis.
     */
    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("WelcomeSplashBean").append(')')
        }
    }
}
