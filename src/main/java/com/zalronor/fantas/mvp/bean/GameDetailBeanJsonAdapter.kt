/*
 * Maps GameDetailBean to and from a JSON object with the keys data, code and msg, using one
 * delegate adapter per key. Parsing collects the values into locals, ignores keys it does not
 * know, and then fills a new bean, overwriting only the fields whose keys appeared.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GameDetailBeanJsonAdapter(moshi: Moshi) : JsonAdapter<GameDetailBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")
    private val dataAdapter: JsonAdapter<GameDetailBean.DataBean?> = moshi.adapter(GameDetailBean.DataBean::class.java, emptySet(), "data")
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun fromJson(reader: JsonReader): GameDetailBean {
        var dataBean: GameDetailBean.DataBean? = null
        var code: Int? = null
        var msg: String? = null

        var set0 = false
        var set2 = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The nested DataBean is decoded by whatever adapter Moshi returns for that
                    // class; set0 records that the key appeared, even when its value was null.
                    dataBean = dataAdapter.fromJson(reader)
                    set0 = true
                }
                1 -> {
                    code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    msg = msgAdapter.fromJson(reader)
                    set2 = true
                }
                -1 -> {
                    // Together these consume an unrecognised key and its whole value, nested
                    // objects included, so the loop stays on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GameDetailBean().apply {
            if (set0) {
                this.data = dataBean
            }
            // If code never appeared, the bean keeps its own starting value; for example,
            // {"msg":"ok"} gives that default code, msg "ok" and data left untouched.
            this.code = code ?: this.code
            if (set2) {
                this.msg = msg
            }
        }
    }

    /**
     * 36 = 21 for the prefix + 14 for GameDetailBean + 1 for the bracket.
     */
    override fun toString(): String = StringBuilder(36).apply { append("GeneratedJsonAdapter(").append("GameDetailBean").append(')') }.toString()

    override fun toJson(writer: JsonWriter, value: GameDetailBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are always written in the fixed order data, code, msg, whatever their values.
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
