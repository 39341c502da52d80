/*
 * Reads and writes ImCustomAttachment as a JSON object with the keys data and type, handing the
 * Data payload and the integer to adapters taken from the Moshi instance at construction. toJson
 * writes both keys in that order. fromJson accepts the keys in any order, skips unknown ones, and
 * builds a new attachment only after the whole object has been read.
 */
package com.zalronor.fantas.im.custom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImCustomAttachmentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImCustomAttachment>() {

    /**
     * The option indices match the when branches below: 0 is data and 1 is type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "type")
    private val dataAdapter: JsonAdapter<ImCustomAttachment.Data?> =
        moshi.adapter(ImCustomAttachment.Data::class.java, emptySet(), "data")
    private val typeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "type")

    override fun toJson(writer: JsonWriter, value_: ImCustomAttachment?) {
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

    override fun fromJson(reader: JsonReader): ImCustomAttachment {
        var data: ImCustomAttachment.Data? = null
        var type: Int? = null
        var dataSet = false
        reader.beginObject()
        while (reader.hasNext()) {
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
                    // A JSON null for type is rejected with an exception naming the field, because
                    // the property is a non-null Int.
                    type = this.typeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                }
            }
        }
        reader.endObject()

        return ImCustomAttachment().apply {
            // dataSet lets an explicit null overwrite the default, while an absent key leaves it
            // untouched.
            if (dataSet) {
                this.data = data
            }
            // A missing type key keeps the default of 0.
            this.type = type ?: this.type
        }
    }

    override fun toString(): String {
        val sb = StringBuilder(40)
        sb.append("GeneratedJsonAdapter(").append("ImCustomAttachment").append(')')
        return sb.toString()
    }
}
