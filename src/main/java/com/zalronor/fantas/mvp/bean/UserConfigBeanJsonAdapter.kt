/*
 * Reads and writes UserConfigBean as a JSON object with the keys data, code and msg, using Moshi
 * adapters obtained once per instance. fromJson gathers values into locals while scanning the keys
 * in any order, then applies them to a new bean, so absent keys keep the bean's own defaults.
 * toJson writes all three keys every time.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserConfigBeanJsonAdapter(moshi: Moshi) : JsonAdapter<UserConfigBean>() {
    /**
     * Positions 0, 1 and 2 in this list are the cases that fromJson matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    private val dataBeanAdapter: JsonAdapter<UserConfigBean.DataBean> = moshi.adapter(
        UserConfigBean.DataBean::class.java, emptySet(),
        "data"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "code"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "msg"
    )

    override fun toJson(writer: JsonWriter, value: UserConfigBean?) {
        writer.let { it ->
            if (value == null) {
                // A null input throws here, and nullSafe() is the way to allow JSON null.
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            it.beginObject()
            it.name("data")
            dataBeanAdapter.toJson(it, value.data)
            it.name("code")
            intAdapter.toJson(it, value.code)
            it.name("msg")
            stringAdapter.toJson(it, value.msg)
            it.endObject()
        }
    }

    override fun fromJson(reader: JsonReader): UserConfigBean {
        return reader.let { it ->
            var dataBean: UserConfigBean.DataBean? = null
            var dataBeanSet = false
            // If this stays null, the key never appeared and the bean keeps its inherited code. An
            // explicit JSON null for code is thrown as an error instead.
            var code: Int? = null
            var msg: String? = null
            // These flags let an explicit null for data or msg still overwrite the bean, which a
            // plain null check could not tell apart from a missing key.
            var msgSet = false
            it.beginObject()
            while (it.hasNext()) {
                when (it.selectName(options)) {
                    -1 -> {
                        it.skipName()
                        it.skipValue()
                    }

                    0 -> {
                        dataBean = dataBeanAdapter.fromJson(it)
                        dataBeanSet = true
                    }

                    1 -> code =
                        intAdapter.fromJson(it) ?: throw Util.unexpectedNull("code", "code", it)

                    2 -> {
                        msg = stringAdapter.fromJson(it)
                        msgSet = true
                    }
                }
            }
            it.endObject()
            UserConfigBean().apply {
                if (dataBeanSet) {
                    data = dataBean
                }
                code?.let { this@apply.code = it }
                if (msgSet) {
                    this.msg = msg
                }
            }
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserConfigBean)"
    }
}
