/*
 * Moshi adapter for `MyUserBean`. It reads and writes a flat object of `data`, `code` and `msg`,
 * and passes the nested `data` object to the adapter that Moshi supplies for `DataBean`. Reading
 * starts from a freshly built bean, and only the keys actually present replace its defaults.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyUserBeanJsonAdapter(moshi: Moshi) : JsonAdapter<MyUserBean>() {
    override fun toString(): String {
        return "GeneratedJsonAdapter(MyUserBean)"
    }

    /**
     * The order of these names fixes the indices 0, 1 and 2 that `selectName` returns in
     * `fromJson`.
     */
    private val options = JsonReader.Options.of(
        "data",
        "code",
        "msg"
    )
    private val dataBeanAdapter: JsonAdapter<MyUserBean.DataBean?> =
        moshi.adapter<MyUserBean.DataBean?>(
            MyUserBean.DataBean::class.java,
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
     * All three keys are always written in this order, and each value goes through its own type
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value: MyUserBean?) {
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

    override fun fromJson(reader: JsonReader): MyUserBean {
        reader.beginObject()
        var code: Int? = null
        var data: MyUserBean.DataBean? = null
        var msg: String? = null
        // These flags tell an explicit JSON null apart from an absent key for the two nullable
        // fields. `code` needs no flag, because a null value for it is rejected.
        var dataSet = false
        var msgSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataBeanAdapter.fromJson(reader)
                    dataSet = true
                }

                // A JSON null for `code` fails at once with Moshi's unexpected-null error, naming
                // the field and the reader path.
                1 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "code", "code", reader
                )

                2 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }

                -1 -> {
                    // Keys that are not in `options` are skipped together with their whole value,
                    // so extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, `{"code":0}` sets `code` to 0, while `data` and `msg` keep whatever the
        // no-arg constructor gave them.
        val result = MyUserBean()
        result.data = if (dataSet) data else result.data
        result.code = code ?: result.code
        result.msg = if (msgSet) msg else result.msg
        return result
    }
}
