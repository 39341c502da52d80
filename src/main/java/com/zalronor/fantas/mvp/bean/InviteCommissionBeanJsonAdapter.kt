/*
 * Converts InviteCommissionBean to and from a JSON object keyed data, code and msg, delegating
 * each value to adapters obtained from Moshi at construction. fromJson reads keys in any order,
 * skips unrecognised ones and remembers which keys were present. The result is a new bean whose
 * fields are overwritten only for those keys, so anything missing keeps its default. toJson always
 * writes data, code and msg in that order.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class InviteCommissionBeanJsonAdapter(moshi: Moshi) : JsonAdapter<InviteCommissionBean>() {
    /**
     * Order here defines selectName's return values used in fromJson: 0 data, 1 code, 2 msg; the
     * two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")
    private val dataAdapter: JsonAdapter<InviteCommissionBean.DataBean> =
        moshi.adapter<InviteCommissionBean.DataBean>(
            InviteCommissionBean.DataBean::class.java,
            emptySet(),
            "data"
        )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "msg")

    override fun toJson(writer: JsonWriter, bean: InviteCommissionBean?) {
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

    override fun fromJson(reader: JsonReader): InviteCommissionBean {
        reader.beginObject()

        // Distinguishes "data": null, which still assigns null to the field, from a missing key,
        // which leaves the bean's default.
        var dataFlag = false
        var data: InviteCommissionBean.DataBean? = null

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
                    // A JSON null for code fails with Moshi's unexpected-null JsonDataException
                    // rather than falling back to the default.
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

        return InviteCommissionBean().apply {
            if (dataFlag)
                this.data = data
            this.code = code ?: this.code
            if (msgFlag)
                this.msg = msg
        }

    }

    /**
     * Capacity 42 equals the built string's length: 21 for the prefix, 20 for InviteCommissionBean
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("InviteCommissionBean")
        append(')')
    }
}
