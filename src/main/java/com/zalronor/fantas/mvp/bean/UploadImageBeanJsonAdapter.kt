/*
 * Converts UploadImageBean to and from a JSON object with the keys data, code and msg. Each value
 * goes through a Moshi adapter that is fetched once in the constructor. fromJson reads the keys in
 * any order into locals and then copies them onto a new bean, so keys missing from the input leave
 * the bean's defaults in place. toJson always writes all three keys.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadImageBeanJsonAdapter(moshi: Moshi) : JsonAdapter<UploadImageBean>() {
    /**
     * The order of this list sets the branch numbers in fromJson: 0 is data, 1 is code and 2 is
     * msg.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    private val dataBeanAdapter: JsonAdapter<UploadImageBean.DataBean?> =
        moshi.adapter(
            UploadImageBean.DataBean::class.java, emptySet(),
            "data"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "code"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "msg"
    )

    override fun toJson(writer: JsonWriter, value_: UploadImageBean?) {
        if (value_ == null) {
            // A null bean is rejected here rather than written as JSON null, so callers that need
            // null output must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataBeanAdapter.toJson(writer, value_.data)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): UploadImageBean {
        reader.beginObject()

        var data: UploadImageBean.DataBean? = null
        // The Set flags tell an explicit JSON null apart from a missing key, so a data or msg key
        // that is present but null still overwrites the bean's field.
        var dataSet = false

        var code: Int? = null

        var msg: String? = null
        var msgSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataBeanAdapter.fromJson(reader)
                    dataSet = true
                }

                1 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code", "code", reader
                    )
                }

                2 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }

                -1 -> {
                    // An unknown key needs both its name and its value skipped before the loop can
                    // go on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UploadImageBean().apply {
            if (dataSet) {
                this.data = data
            }
            code?.let { this@apply.code = it }

            if (msgSet) {
                this.msg = msg
            }
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UploadImageBean)"
    }
}
