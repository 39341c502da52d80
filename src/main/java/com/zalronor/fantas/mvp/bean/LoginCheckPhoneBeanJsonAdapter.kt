/*
 * Maps between LoginCheckPhoneBean and JSON shaped as an object with data, code and msg. The data
 * object itself goes through whatever adapter Moshi supplies for LoginCheckPhoneBean.DataBean, so
 * this class only arranges the three top-level keys. Reading collects values first and builds the
 * bean after the closing brace, and writing emits the keys in the order data, code, msg.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [LoginCheckPhoneBean].
 */
class LoginCheckPhoneBeanJsonAdapter(moshi: Moshi) : JsonAdapter<LoginCheckPhoneBean>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")
    private val dataAdapter: JsonAdapter<LoginCheckPhoneBean.DataBean> =
        moshi.adapter(LoginCheckPhoneBean.DataBean::class.java, setOf(), "data")
    private val codeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, setOf(), "code")
    private val msgAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "msg")

    override fun toJson(writer: JsonWriter, value: LoginCheckPhoneBean?) {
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

    override fun fromJson(reader: JsonReader): LoginCheckPhoneBean {
        var dataCalled = false
        var msgCalled = false

        var dataValue: LoginCheckPhoneBean.DataBean? = null
        var codeValue: Int? = null
        var msgValue: String? = null

        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dataValue = dataAdapter.fromJson(reader)
                    dataCalled = true
                }
                1 -> {
                    // code needs no seen flag: a JSON null for it throws, so a null codeValue
                    // after the loop can only mean the key was absent.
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

        // apply starts from the bean's own defaults; for example {"code":200} gives code 200 while
        // data and msg keep whatever LoginCheckPhoneBean() sets.
        return LoginCheckPhoneBean().apply {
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
        // 41 is the exact length of GeneratedJsonAdapter(LoginCheckPhoneBean): 21 + 19 + 1
        // characters.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("LoginCheckPhoneBean").append(')')
        }
    }
}
