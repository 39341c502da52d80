/*
 * Converts LoginBean to and from a JSON object with the keys data, code and msg, passing each
 * value to a delegate adapter fetched from Moshi once, in the constructor. fromJson first gathers
 * values into locals while scanning the object, then applies them to a fresh LoginBean, so keys
 * may arrive in any order. toJson writes the three keys in the fixed order data, code, msg.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [LoginBean].
 */
class LoginBeanJsonAdapter(moshi: Moshi) : JsonAdapter<LoginBean>() {

    /**
     * selectName returns 0, 1 or 2 by position in this list, or -1 for any other key, and the when
     * branches in fromJson rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")
    private val dataAdapter: JsonAdapter<LoginBean.DataBean> =
        moshi.adapter(LoginBean.DataBean::class.java, setOf(), "data")
    private val codeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, setOf(), "code")
    private val msgAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "msg")

    override fun toJson(writer: JsonWriter, value: LoginBean?) {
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

    override fun fromJson(reader: JsonReader): LoginBean {
        // These flags separate an absent key from one sent as null: {"msg":null} sets msg to null,
        // while leaving msg out keeps whatever LoginBean() starts with.
        var dataCalled = false
        var msgCalled = false

        var dataValue: LoginBean.DataBean? = null
        var codeValue: Int? = null
        var msgValue: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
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
                    // Unknown keys are skipped along with their values, so extra fields in a
                    // response do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return LoginBean().apply {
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
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("LoginBean").append(')')
        }
    }
}
