/*
 * Converts NotificationBean to and from a JSON object keyed data, code and msg, handing each value
 * to an adapter that Moshi supplies at construction. fromJson gathers the values into locals and
 * only then fills a fresh bean, so missing keys keep that bean's starting values and unknown keys
 * are skipped.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationBeanJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationBean>() {

    /**
     * selectName returns the position of a key in this list, so the order data, code, msg fixes
     * the 0, 1 and 2 branches in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    val dataAdapter: JsonAdapter<NotificationBean.DataBean> =
        moshi.adapter(NotificationBean.DataBean::class.java, emptySet(), "data")

    val codeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "code")

    val msgAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toJson(writer: JsonWriter, value_: NotificationBean?) {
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

    override fun fromJson(reader: JsonReader): NotificationBean {

        var localData: NotificationBean.DataBean? = null
        // The isSet flags tell an absent key from an explicit null: {"data":null} sets data to
        // null, while {"code":1} leaves data as the new bean has it.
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
                // A code that reads as null is rejected with the exception built by
                // Util.unexpectedNull rather than kept.
                1 -> localCode = codeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                2 -> {
                    localMsg = msgAdapter.fromJson(reader)
                    msgIsSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NotificationBean().apply {
            if (dataIsSet) {
                this.data = localData
            }
            this.code = localCode ?: this.code
            if (msgIsSet) {
                this.msg = localMsg
            }
        }
    }

    override fun toString(): String {
        // Capacity 38 is the 21 characters of the prefix, 16 of the class name and 1 for the
        // closing parenthesis.
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("NotificationBean").append(')')
        return sb.toString()
    }
}
