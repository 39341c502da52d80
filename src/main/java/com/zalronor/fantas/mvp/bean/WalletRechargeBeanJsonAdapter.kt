/*
 * Reads and writes WalletRechargeBean as a JSON object with data, code and msg, and hands the
 * nested data to a DataBean adapter from Moshi. fromJson first collects the values. It then
 * creates the bean with its no-argument constructor and assigns only what the input supplied, so
 * absent keys keep the bean's defaults.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WalletRechargeBeanJsonAdapter(moshi: Moshi) : JsonAdapter<WalletRechargeBean>() {
    /**
     * Index 0 is data, 1 is code and 2 is msg, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    private val dataBeanAdapter: JsonAdapter<WalletRechargeBean.DataBean?> =
            moshi.adapter(WalletRechargeBean.DataBean::class.java, emptySet(), "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "msg")

    override fun toJson(writer: JsonWriter, value_: WalletRechargeBean?) {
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
     * Unknown keys are skipped with their values; a JSON null for code throws, while data and msg
     * may be null.
     */
    override fun fromJson(reader: JsonReader): WalletRechargeBean {
        reader.beginObject()

        var data: WalletRechargeBean.DataBean? = null
        // dataSet and msgSet use bits 1 and 4 to note that a key appeared, so {"msg":null} clears
        // msg but a missing msg leaves it untouched.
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

        return WalletRechargeBean().apply {
            if (dataSet and 1 != 0) {
                this@apply.data = data
            }
            // The elvis keeps the existing code when the key was absent, since code cannot hold
            // null.
            this@apply.code = code ?: this.code
            if (msgSet and 4 != 0) {
                this@apply.msg = msg
            }
        }
    }

    /**
     * Capacity 40 is the exact length: 21 prefix characters, 18 for the class name and one for the
     * closing parenthesis.
     */
    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("WalletRechargeBean").append(')')
        }
    }
}
