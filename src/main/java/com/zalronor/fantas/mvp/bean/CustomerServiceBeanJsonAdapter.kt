/*
 * Moshi adapter that turns CustomerServiceBean to and from a JSON object with data, code and msg
 * keys. fromJson reads the keys in any order into locals and skips unknown ones. It then builds a
 * fresh bean and copies over only what it found. toJson always writes all three keys.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CustomerServiceBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomerServiceBean>() {
    /**
     * selectName returns a key's index in this list, so the when branches 0, 1 and 2 depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data",
            "code",
            "msg")

    private val dataAdapter: JsonAdapter<CustomerServiceBean.DataBean?> =
            moshi.adapter(CustomerServiceBean.DataBean::class.java, kotlin.collections.emptySet(),
            "data")

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(),
            "code")

    private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "msg")

    /**
     * Capacity 41 is the exact length of the result: 21 for the prefix, 19 for the class name and
     * 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CustomerServiceBean").append(')') }

    public override fun toJson(writer: JsonWriter, value: CustomerServiceBean?) {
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

    public override fun fromJson(reader: JsonReader): CustomerServiceBean {
        var data: CustomerServiceBean.DataBean? = null
        var code: Int? = null
        var msg: String? = null
        var dataSet = false
        var msgSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    dataSet = true
                }
                // code is a non-null Int, so an explicit JSON null throws here, while a missing
                // key is handled after the loop.
                1 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                            reader)
                2 -> {
                    msg = msgAdapter.fromJson(reader)
                    msgSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = CustomerServiceBean()
        if (dataSet) {
            result.data = data
        }
        // Without a code key, the value set by the bean's constructor stays.
        result.code = code ?: result.code
        if (msgSet) {
            result.msg = msg
        }
        return result
    }
}
