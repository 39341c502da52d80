/*
 * Serializes MyDynamicBean to a JSON object of data, code and msg, and reads such an object back
 * into a new bean. The three delegate adapters come from Moshi at construction. The nested list of
 * dynamic entries is handled by the adapter for DataBean, not here.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyDynamicBeanJsonAdapter(moshi: Moshi) : JsonAdapter<MyDynamicBean>() {
    
    /**
     * Indices returned by selectName follow this order: 0 is data, 1 is code and 2 is msg.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code",
      "msg")
    
    private val dataAdapter: JsonAdapter<MyDynamicBean.DataBean?> =
        moshi.adapter(MyDynamicBean.DataBean::class.java, emptySet(), "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "msg")

    override fun toJson(writer: JsonWriter, value: MyDynamicBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): MyDynamicBean {
        reader.beginObject()
        var data: MyDynamicBean.DataBean? = null
        var code: Int? = null
        var msg: String? = null
        // Flags separate an explicit JSON null from an absent key: {"data":null} clears data,
        // while {} leaves data as the new bean creates it.
        var data_set = false 
        var msg_set = false 
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    data_set = true                }
                1 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    msg = stringAdapter.fromJson(reader)
                    msg_set = true                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unknown name unread, which is why skipName comes first;
                    // for {"x":[1],"msg":"ok"} the array is skipped and msg becomes ok.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = MyDynamicBean()
        if (data_set) {
            result.data = data
        }
        result.code = code ?: result.code
        if (msg_set) {
            result.msg = msg
        }
        return result
    }

    /**
     * Capacity 35 is 21 for the prefix, 13 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("MyDynamicBean").append(')') }
}
