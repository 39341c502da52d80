/*
 * Converts BlackListBean to and from a JSON object keyed "data", "code" and "msg", handing each
 * value to a Moshi adapter fetched once at construction. Reading collects values into locals, then
 * copies only the keys that appeared onto a new instance; writing emits all three keys in a fixed
 * order.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BlackListBeanJsonAdapter(moshi: Moshi) : JsonAdapter<BlackListBean>() {
    /**
     * The order fixes what selectName returns: "data" 0, "code" 1, "msg" 2, and -1 for any
     * unlisted name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    private val dataAdapter: JsonAdapter<BlackListBean.DataBean> = moshi.adapter<BlackListBean.DataBean>(BlackListBean.DataBean::class.java,
          emptySet(), "data")

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
          "code")

    private val msgAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
          emptySet(), "msg")

    /**
     * Capacity 35 is 21 prefix characters plus 13 for the class name plus one closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("BlackListBean").append(')') }

    override fun fromJson(reader: JsonReader): BlackListBean {
        var data: BlackListBean.DataBean? = null
        var code: Int? = null
        var msg: String? = null
        // These flags tell an absent key from an explicit null: {"data":null} sets data to null,
        // while a missing "data" keeps the constructor default.
        var data_set = false
        var msg_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    data_set = true
                }
                // A JSON null here throws JsonDataException, since code is a non-null Int.
                1 -> code = codeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("code", "code", reader)
                2 -> {
                    msg = msgAdapter.fromJson(reader)
                    msg_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BlackListBean().apply {
            if (data_set) {
                this.data = data
            }
            // A missing "code" keeps the constructed default.
            this.code = code ?: this.code
            if (msg_set) {
                this.msg = msg
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: BlackListBean?) {
        // Callers that need null output must wrap this adapter with nullSafe().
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
}
