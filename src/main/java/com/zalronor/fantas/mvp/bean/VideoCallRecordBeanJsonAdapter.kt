/*
 * Maps VideoCallRecordBean to and from a JSON object with the keys data, code and msg, handing
 * each value to a Moshi adapter fetched once in the constructor. fromJson reads the keys in any
 * order into locals and only afterwards copies them onto a fresh instance; toJson writes all three
 * keys in a fixed order.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoCallRecordBeanJsonAdapter(
        moshi: Moshi
) : JsonAdapter<VideoCallRecordBean>() {
    /**
     * The order here fixes the indices selectName returns and the when branches below match: 0 is
     * data, 1 is code, 2 is msg.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    private val dataAdapter: JsonAdapter<VideoCallRecordBean.Data?> =
            moshi.adapter<VideoCallRecordBean.Data?>(VideoCallRecordBean.Data::class.java, emptySet(),
                    "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "msg")

    override fun toJson(writer: JsonWriter, value_: VideoCallRecordBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): VideoCallRecordBean {
        reader.beginObject()
        // The _set flags tell an absent key from one sent as null, because only a key that was
        // actually read may overwrite the instance's default.
        var dataBean_set: Boolean = false
        var dataBean: VideoCallRecordBean.Data? = null
        var code: Int? = null
        var msgBean_set: Boolean = false
        var msg: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    dataBean = dataAdapter.fromJson(reader)
                    dataBean_set = true
                }
                1 -> {
                    code = intAdapter.fromJson(reader)
                    // The adapter is typed as non-null Int, so an explicit JSON null for code
                    // fails here, while a missing code key is allowed.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                2 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgBean_set = true
                }
            }
        }
        reader.endObject()
        return VideoCallRecordBean().apply {
            if (dataBean_set)
                data = dataBean
            // Example: for {"msg":"ok","x":1} code is still null here, so the instance keeps its
            // own starting code, msg becomes ok and x was skipped.
            this@apply.code = code ?: this@apply.code
            if (msgBean_set)
                this@apply.msg = msg
        }
    }

    override fun toString(): String {
        val builder = StringBuilder(41)
        builder.append("GeneratedJsonAdapter").append('(')
        builder.append("VideoCallRecordBean")
        builder.append(')')
        return builder.toString()
    }
}
