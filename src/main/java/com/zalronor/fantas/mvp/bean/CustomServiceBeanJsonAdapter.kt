/*
 * Serializes CustomServiceBean as a JSON object with data, code and msg, and parses it back.
 * Parsing tolerates any key order and unknown keys, builds the bean after endObject has closed the
 * object, and assigns data and msg only if their keys were read; writing emits all three keys.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CustomServiceBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CustomServiceBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

  private val dataAdapter: JsonAdapter<CustomServiceBean.DataBean?> =
      moshi.adapter(CustomServiceBean.DataBean::class.java, emptySet(), "data")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  /**
   * Exact size of the text: 21 prefix characters, 17 for CustomServiceBean and one closing
   * bracket, 39 in all.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CustomServiceBean").append(')') }

  override fun fromJson(reader: JsonReader): CustomServiceBean {
    var dataBit: UInt = 0x0.toUInt()
    var msgBit: UInt = 0x0.toUInt()
    var data: CustomServiceBean.DataBean? = null
    var code: Int? = null
    var msg: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, each branch overwrites its local, so the last value wins.
      when (reader.selectName(options)) {
        0 -> {
          data = dataAdapter.fromJson(reader)
          dataBit = dataBit or 0x1.toUInt()
        }
        1 -> {
          code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        2 -> {
          msg = msgAdapter.fromJson(reader)
          msgBit = msgBit or 0x1.toUInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("NAME_SHADOWING") val result = CustomServiceBean().apply {
      if (dataBit and 0x1.toUInt() != 0x0.toUInt()) {
        this.data = data
      }

      // An absent code keeps whatever the new bean starts with rather than failing.
      this.code = code ?: this@apply.code

      if (msgBit and 0x1.toUInt() != 0x0.toUInt()) {
        this.msg = msg
      }
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: CustomServiceBean?) {
    // A null bean is refused here; a null data or msg inside it is still handed to its adapter.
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
