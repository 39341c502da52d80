/*
 * Maps CallDialBean to a JSON object and back, with "data" decoded into a CallDialBean.DataBean
 * holding the call and its two users. Values are read into locals as they come, unknown keys are
 * skipped, and only keys that were seen overwrite the fresh instance's defaults; serialising
 * writes "data", "code", "msg" in that order and rejects a null bean.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CallDialBeanJsonAdapter(moshi: Moshi) : JsonAdapter<CallDialBean>() {
    /**
     * Worked case: {"code":0,"extra":1} hits index 1 and then -1, so code becomes 0 and "extra" is
     * skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    private val dataAdapter: JsonAdapter<CallDialBean.DataBean?> =
            moshi.adapter<CallDialBean.DataBean?>(CallDialBean.DataBean::class.java, emptySet(), "data")

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
          "code")

    private val msgAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
          emptySet(), "msg")

    /**
     * 34 is the resulting length: 21 + 12 + 1 characters.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("CallDialBean").append(')') }

    override fun fromJson(reader: JsonReader): CallDialBean {
        var data: CallDialBean.DataBean? = null
        var code: Int? = null
        var msg: String? = null
        // data_set turns true whenever "data" is read, even if its value was null.
        var data_set = false
        var msg_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    data_set = true
                }
                // code is a non-null Int, so a JSON null aborts parsing.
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
        // Building only after endObject means a failure midway never yields a partly filled bean.
        return CallDialBean().apply {
            if (data_set) {
                this.data = data
            }
            this.code = code ?: this.code
            if (msg_set) {
                this.msg = msg
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: CallDialBean?) {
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
