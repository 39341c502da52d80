/*
 * Parses and writes SelectCityBean JSON through the three keys data, code and msg, and passes each
 * value to a Moshi adapter obtained once when the adapter is built. fromJson first collects values
 * in locals, skipping any other key together with its value. Then it creates a SelectCityBean and
 * assigns only the fields whose keys were seen. toJson writes all three keys in one fixed order.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SelectCityBeanJsonAdapter(moshi: Moshi) : JsonAdapter<SelectCityBean>() {
    /**
     * The indices returned by selectName (0 data, 1 code, 2 msg) come from this order and drive
     * the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    private val dataAdapter: JsonAdapter<SelectCityBean.DataBean?> = moshi.adapter(SelectCityBean.DataBean::class.java, emptySet(), "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * 36 is the exact length of the result: 21 for the prefix, 14 for SelectCityBean and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SelectCityBean").append(')')
    }

    override fun fromJson(reader: JsonReader): SelectCityBean {
        var result: SelectCityBean? = null
        var data: SelectCityBean.DataBean? = null
        // A key present with null sets its flag and stores null, while a key that is absent leaves
        // the default untouched.
        var hasData = false
        var code: Int? = null
        var msg: String? = null
        var hasMsg = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = this.dataAdapter.fromJson(reader)
                    hasData = true
                }
                1 -> {
                    // Because code is read as a non-null Int, a JSON null raises an exception
                    // instead of a default.
                    code = this.intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    msg = this.stringAdapter.fromJson(reader)
                    hasMsg = true
                }
            }
        }
        reader.endObject()
        result = SelectCityBean()
        if (hasData) {
            result.data = data
        }
        // For input {"data":null}, data is set to null and code keeps the object's default.
        result.code = code ?: result.code
        if (hasMsg) {
            result.msg = msg
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: SelectCityBean?) {
        // A null root is rejected; wrapping the adapter in nullSafe() is needed to write one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.dataAdapter.toJson(writer, value_.data)
        writer.name("code")
        this.intAdapter.toJson(writer, value_.code)
        writer.name("msg")
        this.stringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }
}
