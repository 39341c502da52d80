/*
 * Serialises GiftListBean as a JSON object with data, code and msg, and parses it back. Values
 * read in any order land in locals, and unrecognised keys are skipped. The bean is built after
 * endObject, and data and msg are assigned only when their keys were present.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GiftListBeanJsonAdapter(moshi: Moshi) : JsonAdapter<GiftListBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    /**
     * This adapter handles GiftListBean.DataBean, which holds the gift list, so the list is
     * decoded by the adapter Moshi returns for that class rather than here.
     */
    private val dataAdapter: JsonAdapter<GiftListBean.DataBean?> = moshi.adapter(GiftListBean.DataBean::class.java, emptySet(), "data")

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * 34 = 21 for the prefix + 12 for GiftListBean + 1 for the bracket.
     */
    override fun toString(): String = StringBuilder(34).apply { append("GeneratedJsonAdapter(").append("GiftListBean").append(')') }.toString()

    override fun toJson(writer: JsonWriter, value: GiftListBean?) {
        // toJson requires a bean; a null is only accepted once the adapter is wrapped with
        // nullSafe().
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

    override fun fromJson(reader: JsonReader): GiftListBean {
        var dataBean: GiftListBean.DataBean? = null
        var code: Int? = null
        var msg: String? = null

        var set0 = false
        var set2 = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dataBean = dataAdapter.fromJson(reader)
                    set0 = true
                }
                1 -> {
                    // A JSON null for code is rejected because the field is a non-null Int.
                    code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    msg = msgAdapter.fromJson(reader)
                    set2 = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"code":0,"data":null} sets set0, so data becomes null, and code becomes 0,
        // while msg is left as the new instance has it because set2 stays false.
        return GiftListBean().apply {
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
