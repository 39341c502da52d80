/*
 * Maps PersonalGiftBean to and from JSON with the keys data, code and msg. Each key is delegated
 * to its own nested adapter, and the nested data adapter handles the gift list inside it. fromJson
 * records which keys actually appeared and applies only those to a new PersonalGiftBean after the
 * whole object has been read. This leaves the inherited defaults from BaseBean in place for any
 * missing key. toJson emits data, code and msg in that order for a non-null bean.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersonalGiftBeanJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PersonalGiftBean>() {

    /**
     * Positions match the when branches in fromJson; any name not listed here yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data",
            "code",
            "msg")

    private val nullableDataAdapter: JsonAdapter<PersonalGiftBean.Data?> =
            moshi.adapter(PersonalGiftBean.Data::class.java, emptySet(), "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "msg")

    override fun toString(): String = "GeneratedJsonAdapter(" + "PersonalGiftBean" + ")"

    override fun fromJson(reader: JsonReader): PersonalGiftBean {
        var data: PersonalGiftBean.Data? = null
        var code: Int? = null
        var msg: String? = null
        // A data key sent as null still sets data_isSet, so the bean's data becomes null instead
        // of keeping its default.
        var data_isSet = false
        var code_isSet = false
        var msg_isSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableDataAdapter.fromJson(reader)
                    data_isSet = true
                }
                1 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        // code may not be JSON null; an empty payload such as {} is still
                        // accepted, and code keeps its default.
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                    code_isSet = true
                }
                2 -> {
                    msg = stringAdapter.fromJson(reader)
                    msg_isSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // For {"msg":"ok","page":3}, page is unknown: its name and value are both
                    // skipped, and only msg is set.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PersonalGiftBean().apply {
            if (data_isSet) {
                this.data = data
            }
            if (code_isSet) {
                // The !! is safe here because a null code already threw above.
                this.code = code!!
            }
            if (msg_isSet) {
                this.msg = msg
            }
        }
    }

    override fun toJson(writer: JsonWriter, `value`: PersonalGiftBean?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, `value`.data)
        writer.name("code")
        intAdapter.toJson(writer, `value`.code)
        writer.name("msg")
        // msg may be null; how that null is written depends on the writer's serializeNulls
        // setting.
        stringAdapter.toJson(writer, `value`.msg)
        writer.endObject()
    }
}
