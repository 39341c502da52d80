/*
 * Converts IntimacyBean to and from a JSON object with keys data, code and msg, using adapters
 * looked up from Moshi once when the adapter is built. fromJson takes keys in any order and skips
 * unknown ones. It then creates a fresh bean and assigns only the keys it saw, so missing keys
 * keep BaseBean's and IntimacyBean's defaults. toJson emits data, code and msg in that order.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class IntimacyBeanJsonAdapter(moshi: Moshi) : JsonAdapter<IntimacyBean>() {
    /**
     * selectName returns the position in this list, 0 data, 1 code, 2 msg, and the when branches
     * below rely on exactly that mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")
    private val dataAdapter: JsonAdapter<IntimacyBean.DataBean> =
        moshi.adapter<IntimacyBean.DataBean>(
            IntimacyBean.DataBean::class.java,
            emptySet(),
            "data"
        )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "msg")

    override fun toJson(writer: JsonWriter, bean: IntimacyBean?) {
        if (bean == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, bean.data)
        writer.name("code")
        intAdapter.toJson(writer, bean.code)
        writer.name("msg")
        stringAdapter.toJson(writer, bean.msg)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): IntimacyBean {
        reader.beginObject()

        // Tracks presence rather than value: "data": null still sets the field to null, whereas an
        // absent key leaves the default in place.
        var dataFlag = false
        var data: IntimacyBean.DataBean? = null

        var code: Int? = null

        var msgFlag = false
        var msg: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    dataFlag = true
                }
                1 -> {
                    // A null code is rejected with Moshi's unexpected-null JsonDataException
                    // instead of being silently ignored.
                    code =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "code",
                            "code", reader
                        )
                }
                2 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgFlag = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return IntimacyBean().apply {
            if (dataFlag)
                this.data = data
            this.code = code ?: this.code
            if (msgFlag)
                this.msg = msg
        }

    }

    /**
     * Capacity 34 matches the output: 21 prefix characters, 12 for IntimacyBean and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("IntimacyBean")
        append(')')
    }
}
