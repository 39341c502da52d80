/*
 * Moshi adapter that turns `MyWalletBean` into JSON and back. `fromJson` collects `data`, `code`
 * and `msg` into locals, skips unknown keys, and then copies only the values that were present
 * onto a new bean. The `data` object itself is handled by Moshi's adapter for
 * `MyWalletBean.DataBean`.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyWalletBeanJsonAdapter(moshi: Moshi) : JsonAdapter<MyWalletBean>() {
    override fun toString(): String {
        return "GeneratedJsonAdapter(MyWalletBean)"
    }

    /**
     * `selectName` matches keys against this list by position: `data` is 0, `code` is 1 and `msg`
     * is 2.
     */
    private val options = JsonReader.Options.of(
        "data",
        "code",
        "msg"
    )
    private val dataBeanAdapter: JsonAdapter<MyWalletBean.DataBean?> =
        moshi.adapter<MyWalletBean.DataBean?>(
            MyWalletBean.DataBean::class.java,
            emptySet(),
            "data"
        )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "code"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "msg"
    )

    /**
     * Writes every key, including ones whose value is null, always in the order `data`, `code`,
     * `msg`.
     */
    override fun toJson(writer: JsonWriter, value: MyWalletBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataBeanAdapter.toJson(writer, value.data)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): MyWalletBean {
        reader.beginObject()
        var code: Int? = null
        var data: MyWalletBean.DataBean? = null
        var msg: String? = null
        // With these flags, a key sent as null still overwrites the default, and a missing key
        // leaves the default in place.
        var dataSet = false
        var msgSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataBeanAdapter.fromJson(reader)
                    dataSet = true
                }

                // `code` must be a non-null int: a JSON null throws a data exception that includes
                // the reader path.
                1 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "code", "code", reader
                )

                2 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }

                -1 -> {
                    // Unrecognised keys return -1, and both the name and its value are consumed so
                    // the reader stays aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, input `{"msg":null,"x":1}` gives a bean with `msg` null, `code` and `data`
        // at their defaults, and `x` ignored.
        val result = MyWalletBean()
        result.data = if (dataSet) data else result.data
        result.code = code ?: result.code
        result.msg = if (msgSet) msg else result.msg
        return result
    }
}
