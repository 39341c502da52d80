/*
 * Reads and writes MessageActiveBean as a JSON object of data, code and msg, passing the nested
 * list payload to the adapter Moshi provides for MessageActiveBean.DataBean. Parsing runs in two
 * phases: a loop over the object's keys stores each decoded value in a local, and then a new bean
 * receives only the values that were present. Writing names all three keys every time.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [MessageActiveBean].
 */
class MessageActiveBeanJsonAdapter(moshi: Moshi) : JsonAdapter<MessageActiveBean>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")
    private val dataAdapter: JsonAdapter<MessageActiveBean.DataBean> =
        moshi.adapter(MessageActiveBean.DataBean::class.java, setOf(), "data")
    private val codeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, setOf(), "code")
    private val msgAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "msg")

    override fun toJson(writer: JsonWriter, value: MessageActiveBean?) {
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

    override fun fromJson(reader: JsonReader): MessageActiveBean {
        var dataCalled = false
        var msgCalled = false

        var dataValue: MessageActiveBean.DataBean? = null
        var codeValue: Int? = null
        var msgValue: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is data, 1 is code and 2 is msg, following the order given to options.
            when (reader.selectName(options)) {
                0 -> {
                    dataValue = dataAdapter.fromJson(reader)
                    dataCalled = true
                }
                1 -> {
                    // Util.unexpectedNull builds an exception naming code and the reader's
                    // position, so a response with "code": null fails the whole parse.
                    codeValue = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    msgValue = msgAdapter.fromJson(reader)
                    msgCalled = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return MessageActiveBean().apply {
            if (dataCalled) {
                data = dataValue
            }
            // With no code key, codeValue stays null and the elvis keeps the value
            // MessageActiveBean() started with.
            code = codeValue ?: code
            if (msgCalled) {
                msg = msgValue
            }
        }
    }

    override fun toString(): String {
        // 39 matches GeneratedJsonAdapter(MessageActiveBean): 21 + 17 + 1 characters.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("MessageActiveBean").append(')')
        }
    }
}
