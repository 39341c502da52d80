/*
 * Turns PayBean into a JSON object of data, code and msg and reads one back, delegating each value
 * to an adapter obtained from the Moshi given to the constructor. Reading builds the bean only
 * after the whole object is consumed, copying data and msg only when their keys were seen and code
 * only when it was non-null.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PayBeanJsonAdapter(moshi: Moshi) : JsonAdapter<PayBean>() {

    /**
     * Order matters: selectName reports a key by its index in this list, which the when in
     * fromJson matches as 0, 1 and 2.
     */
    val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    val dataAdapter: JsonAdapter<PayBean.DataBeanX> =
        moshi.adapter(PayBean.DataBeanX::class.java, emptySet(), "data")

    val codeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "code")

    val msgAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * Throws on a null bean instead of writing a JSON null; each key is written even if its value
     * is null, leaving the outcome to the writer's null settings.
     */
    override fun toJson(writer: JsonWriter, value_: PayBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PayBean {

        var localData: PayBean.DataBeanX? = null
        // Without these flags an absent data or msg could not be told from one sent as null; only
        // a key that appeared overwrites the bean.
        var dataIsSet = false
        var localCode: Int? = null
        var localMsg: String? = null
        var msgIsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localData = dataAdapter.fromJson(reader)
                    dataIsSet = true
                }
                // Util.unexpectedNull builds the exception thrown when code reads as null.
                1 -> localCode = codeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                2 -> {
                    localMsg = msgAdapter.fromJson(reader)
                    msgIsSet = true
                }
                -1 -> {
                    // An unmatched key is still pending after selectName, so the name is skipped
                    // first and then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PayBean().apply {
            if (dataIsSet) {
                this.data = localData
            }
            // Falls back to the fresh bean's code when the input carried none.
            this.code = localCode ?: this.code
            if (msgIsSet) {
                this.msg = localMsg
            }
        }
    }

    override fun toString(): String {
        // 29 is 21 characters of prefix plus 7 of PayBean plus 1 for the parenthesis.
        val sb = StringBuilder(29)
        sb.append("GeneratedJsonAdapter(").append("PayBean").append(')')
        return sb.toString()
    }
}
