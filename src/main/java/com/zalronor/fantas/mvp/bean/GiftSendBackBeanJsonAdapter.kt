/*
 * Converts GiftSendBackBean to and from a JSON object with keys data, code and msg, delegating
 * each value to adapters fetched from Moshi once at construction. fromJson accepts keys in any
 * order, skips unknown ones and notes which keys appeared, then fills a new bean only for those,
 * so absent keys keep the bean's defaults. toJson writes all three keys in a fixed order.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GiftSendBackBeanJsonAdapter(moshi: Moshi) : JsonAdapter<GiftSendBackBean>() {
    /**
     * Positions match the selectName results handled in fromJson: 0 data, 1 code, 2 msg; changing
     * the order here means changing those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")
    private val dataAdapter: JsonAdapter<GiftSendBackBean.DataBean> =
        moshi.adapter<GiftSendBackBean.DataBean>(
            GiftSendBackBean.DataBean::class.java,
            emptySet(),
            "data"
        )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "msg")

    override fun toJson(writer: JsonWriter, bean: GiftSendBackBean?) {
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

    override fun fromJson(reader: JsonReader): GiftSendBackBean {
        reader.beginObject()

        // The flag separates an explicit "data": null, which still overwrites the field, from a
        // missing key, which leaves the default untouched.
        var dataFlag = false
        var data: GiftSendBackBean.DataBean? = null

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
                    // A JSON null for code throws Moshi's unexpected-null JsonDataException rather
                    // than leaving the default.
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

        return GiftSendBackBean().apply {
            if (dataFlag)
                this.data = data
            this.code = code ?: this.code
            if (msgFlag)
                this.msg = msg
        }

    }

    /**
     * Capacity 38 is the exact output length: 21 for the prefix, 16 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("GiftSendBackBean")
        append(')')
    }
}
