/*
 * Reads and writes GameBean as a JSON object with data, code and msg, where data is an array whose
 * items are decoded by the adapter Moshi supplies for GameBean.Data. Keys may come in any order
 * and go into locals first. Unknown keys are discarded, and the bean is created only after
 * endObject.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GameBeanJsonAdapter(moshi: Moshi) : JsonAdapter<GameBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")
    /**
     * A plain class literal would lose the element type, so List<GameBean.Data> is built with
     * Types.newParameterizedType to obtain a list adapter that decodes each element.
     */
    private val dataAdapter: JsonAdapter<List<GameBean.Data>?> = moshi.adapter(Types.newParameterizedType(List::class.java, GameBean.Data::class.java), emptySet(), "data")
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun fromJson(reader: JsonReader): GameBean {
        var list: List<GameBean.Data>? = null
        var code: Int? = null
        var msg: String? = null

        var set0 = false
        var set2 = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = dataAdapter.fromJson(reader)
                    set0 = true
                }
                1 -> {
                    // code is stored as a non-null Int, so a JSON null here fails through
                    // Util.unexpectedNull, which names the field and the reader path, instead of
                    // being kept.
                    code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    msg = msgAdapter.fromJson(reader)
                    set2 = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GameBean().apply {
            if (set0) {
                this.data = list
            }
            this.code = code ?: this.code
            if (set2) {
                this.msg = msg
            }
        }
    }

    /**
     * 30 = 21 prefix characters + 8 for GameBean + 1 closing bracket.
     */
    override fun toString(): String = StringBuilder(30).apply { append("GeneratedJsonAdapter(").append("GameBean").append(')') }.toString()

    override fun toJson(writer: JsonWriter, value: GameBean?) {
        // A null bean is refused here; only a nullSafe() wrapper lets a null be written in its
        // place.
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
