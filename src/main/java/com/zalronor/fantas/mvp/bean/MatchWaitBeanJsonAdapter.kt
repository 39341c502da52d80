/*
 * Serializes MatchWaitBean with its three top-level keys and rebuilds it from JSON, leaving the
 * nested wait time to the DataBean adapter Moshi returns. The three delegate adapters are looked
 * up once in the constructor and reused on every call. fromJson accepts keys in any order and
 * skips unknown keys, while toJson requires a non-null bean.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [MatchWaitBean].
 */
class MatchWaitBeanJsonAdapter(moshi: Moshi) : JsonAdapter<MatchWaitBean>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")
    /**
     * The empty set means no qualifier annotations take part when Moshi chooses each delegate.
     */
    private val dataAdapter: JsonAdapter<MatchWaitBean.DataBean> =
        moshi.adapter(MatchWaitBean.DataBean::class.java, setOf(), "data")
    private val codeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, setOf(), "code")
    private val msgAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "msg")

    override fun toJson(writer: JsonWriter, value: MatchWaitBean?) {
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

    override fun fromJson(reader: JsonReader): MatchWaitBean {
        var dataCalled = false
        var msgCalled = false

        var dataValue: MatchWaitBean.DataBean? = null
        var codeValue: Int? = null
        var msgValue: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here still counts as seen, so it later replaces data with null
                    // instead of keeping the default.
                    dataValue = dataAdapter.fromJson(reader)
                    dataCalled = true
                }
                1 -> {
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
        // The bean is created only after the whole object has been consumed, so a failure while
        // parsing never yields a half-filled MatchWaitBean.
        reader.endObject()

        return MatchWaitBean().apply {
            if (dataCalled) {
                data = dataValue
            }
            code = codeValue ?: code
            if (msgCalled) {
                msg = msgValue
            }
        }
    }

    override fun toString(): String {
        // 35 = the 21 characters of GeneratedJsonAdapter( + the 13 of MatchWaitBean + 1 for the
        // closing parenthesis.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("MatchWaitBean").append(')')
        }
    }
}
