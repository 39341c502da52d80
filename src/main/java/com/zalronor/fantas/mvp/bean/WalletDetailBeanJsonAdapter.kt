/*
 * Maps WalletDetailBean to and from a JSON object keyed data, code and msg, each value going
 * through a Moshi adapter fetched in the constructor. fromJson walks the object once, storing
 * values in locals, and then applies only the keys it saw to a new instance, so absent keys keep
 * their defaults; toJson writes data, code and msg in that order.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WalletDetailBeanJsonAdapter(
        moshi: Moshi
) : JsonAdapter<WalletDetailBean>() {
    /**
     * selectName returns the position of a matched key in this list, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    private val dataAdapter: JsonAdapter<WalletDetailBean.DataBean?> =
            moshi.adapter<WalletDetailBean.DataBean?>(WalletDetailBean.DataBean::class.java, emptySet(),
                    "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "msg")

    override fun toJson(writer: JsonWriter, value_: WalletDetailBean?) {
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

    override fun fromJson(reader: JsonReader): WalletDetailBean {
        reader.beginObject()
        var dataBean_set: Boolean = false
        var dataBean: WalletDetailBean.DataBean? = null
        var code: Int? = null
        var msgBean_set: Boolean = false
        var msg: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested objects and arrays included, so
                    // keys outside the three known ones do not stop parsing.
                    reader.skipValue()
                }
                0 -> {
                    dataBean = dataAdapter.fromJson(reader)
                    dataBean_set = true
                }
                1 -> {
                    code = intAdapter.fromJson(reader)
                    // Example: {"code":null} throws here, while {} passes and leaves code at the
                    // value the new instance starts with.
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
        return WalletDetailBean().apply {
            if (dataBean_set)
                data = dataBean
            // The elvis keeps the instance's own code when the key never appeared, since code has
            // no _set flag.
            this@apply.code = code ?: this@apply.code
            if (msgBean_set)
                this@apply.msg = msg
        }
    }

    override fun toString(): String {
        // 38 is the exact length of the result: 21 characters before the class name, 16 for
        // WalletDetailBean and 1 for the closing parenthesis.
        val builder = StringBuilder(38)
        builder.append("GeneratedJsonAdapter").append('(')
        builder.append("WalletDetailBean")
        builder.append(')')
        return builder.toString()
    }
}
