/*
 * Maps OtherUserBean to and from a JSON object with the keys data, code and msg. Each value goes
 * through an adapter that Moshi looks up when the adapter is built; fromJson stores what it reads
 * in locals, then copies only the keys that appeared onto a new bean.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OtherUserBeanJsonAdapter(moshi: Moshi) : JsonAdapter<OtherUserBean>() {

    /**
     * The index of each name here is what selectName returns, matching the 0, 1 and 2 branches in
     * fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

    val dataAdapter: JsonAdapter<OtherUserBean.DataBean> =
        moshi.adapter(OtherUserBean.DataBean::class.java, emptySet(), "data")

    val codeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "code")

    val msgAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * A null bean is refused; otherwise all three names are written in the order data, code, msg,
     * and a null data or msg goes through the writer's own null handling.
     */
    override fun toJson(writer: JsonWriter, value_: OtherUserBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): OtherUserBean {

        var localData: OtherUserBean.DataBean? = null
        // dataIsSet and msgIsSet separate a key that was present with null from a key that never
        // appeared, which leaves the field untouched.
        var dataIsSet = false
        var localCode: Int? = null
        var localMsg: String? = null
        var msgIsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localData = dataAdapter.fromJson(reader)
                    dataIsSet = true
                }
                1 -> localCode = codeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                2 -> {
                    localMsg = msgAdapter.fromJson(reader)
                    msgIsSet = true
                }
                -1 -> {
                    // selectName returns -1 without consuming an unmatched key, so both the name
                    // and its value must be skipped before the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OtherUserBean().apply {
            if (dataIsSet) {
                this.data = localData
            }
            // With no code key in the input, the new bean's own code stays in place.
            this.code = localCode ?: this.code
            if (msgIsSet) {
                this.msg = localMsg
            }
        }
    }

    override fun toString(): String {
        // Capacity 35 equals 21 characters of prefix, 13 of OtherUserBean and 1 for the
        // parenthesis.
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("OtherUserBean").append(')')
        return sb.toString()
    }
}
