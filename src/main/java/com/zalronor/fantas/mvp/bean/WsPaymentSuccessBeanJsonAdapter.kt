/*
 * Reads and writes WsPaymentSuccessBean as a JSON object keyed data, code and msg, using one child
 * adapter per value type. fromJson scans keys in any order, skipping unknown ones, and only then
 * builds the bean, copying in just the values that were present. toJson always writes the same
 * three keys in the same order.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WsPaymentSuccessBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WsPaymentSuccessBean>() {
  /**
   * selectName matches names against this list and returns their position, or -1 for any other
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data",
      "code",
      "msg")
  private val dataAdapter: JsonAdapter<WsPaymentSuccessBean.DataBean?> =
      moshi.adapter(WsPaymentSuccessBean.DataBean::class.java, emptySet(), "data")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  override fun toJson(writer: JsonWriter, value: WsPaymentSuccessBean?) {
    if (value == null) {
      // A null bean is rejected here; wrapping the adapter with nullSafe handles null before this
      // method is reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): WsPaymentSuccessBean {
    reader.beginObject()
    var dataSet = false
    var data: WsPaymentSuccessBean.DataBean? = null
    var code: Int? = null
    var msgSet = false
    var msg: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = dataAdapter.fromJson(reader)
          dataSet = true
        }
        // A JSON null for code throws, since the field it fills cannot hold null.
        1 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        2 -> {
          msg = stringAdapter.fromJson(reader)
          msgSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both name and value must be skipped so the reader stays positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = WsPaymentSuccessBean()
    if(dataSet) {
      result.data = data
    }
    // code is still null only when the key never appeared, so the new bean's own code is kept in
    // that case.
    result.code = code ?: result.code
    if(msgSet) {
      result.msg = msg
    }
    return result
  }

  override fun toString(): String {
    return buildString(42) {
        append("GeneratedJsonAdapter(").append("WsPaymentSuccessBean").append(')')
      }
  }
}
