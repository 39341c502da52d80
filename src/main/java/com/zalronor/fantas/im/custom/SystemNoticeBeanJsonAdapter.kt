/*
 * Reads and writes SystemNoticeBean as a JSON object with the keys data and type, each handled by
 * an adapter taken from the Moshi instance passed in. toJson requires a non-null bean and writes
 * both keys, nulls included. fromJson accepts any key order and skips unknown keys, then copies
 * only the keys it actually saw onto a new bean.
 */
package com.zalronor.fantas.im.custom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SystemNoticeBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SystemNoticeBean>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "type")
    private val dataAdapter: JsonAdapter<SystemNoticeBean.DataBean?> =
        moshi.adapter(SystemNoticeBean.DataBean::class.java, emptySet(), "data")
    /**
     * type is nullable here, so a JSON null for type is accepted rather than rejected.
     */
    private val typeAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    override fun toJson(writer: JsonWriter, value_: SystemNoticeBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.dataAdapter.toJson(writer, value_.data)
        writer.name("type")
        this.typeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): SystemNoticeBean {
        var data: SystemNoticeBean.DataBean? = null
        var dataSet = false
        var type: String? = null
        var typeSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for data, 1 for type) or -1 for any
            // other name, whose value is then skipped whole.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = this.dataAdapter.fromJson(reader)
                    dataSet = true
                }
                1 -> {
                    type = this.typeAdapter.fromJson(reader)
                    typeSet = true
                }
            }
        }
        reader.endObject()

        return SystemNoticeBean().apply {
            if (dataSet) {
                this.data = data
            }
            // typeSet tells a present null apart from an absent key, but both leave type null, so
            // {"type":null} and {} decode alike.
            if (typeSet) {
                this.type = type
            }
        }
    }

    override fun toString(): String {
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("SystemNoticeBean").append(')')
        return sb.toString()
    }
}
