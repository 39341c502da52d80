/*
 * Maps CallPickUpBean to and from a JSON object with keys data, code and msg, passing each value
 * to an adapter Moshi builds once in the constructor. fromJson collects keys in any order into
 * locals, then fills a fresh bean, copying only the keys that were present; toJson writes all
 * three keys every time.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CallPickUpBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CallPickUpBean>() {
  /**
   * Positions here are the indexes selectName returns: 0 for data, 1 for code, 2 for msg; any
   * other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

  private val dataAdapter: JsonAdapter<CallPickUpBean.DataBean?> =
      moshi.adapter(CallPickUpBean.DataBean::class.java, emptySet(), "data")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CallPickUpBean").append(')') }

  override fun fromJson(reader: JsonReader): CallPickUpBean {
    // A set bit means the key was present, so {"data":null} clears data, while a missing data key
    // leaves the new bean's default untouched.
    var dataBit: UInt = 0x0.toUInt()
    var msgBit: UInt = 0x0.toUInt()
    var data: CallPickUpBean.DataBean? = null
    var code: Int? = null
    var msg: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = dataAdapter.fromJson(reader)
          dataBit = dataBit or 0x1.toUInt()
        }
        1 -> {
          // A JSON null for code throws instead of being stored.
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
    @Suppress("NAME_SHADOWING") val result = CallPickUpBean().apply {
      if (dataBit and 0x1.toUInt() != 0x0.toUInt()) {
        this.data = data
      }

      // If code never appeared, the bean keeps its own initial code.
      this.code = code ?: this@apply.code

      if (msgBit and 0x1.toUInt() != 0x0.toUInt()) {
        this.msg = msg
      }
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: CallPickUpBean?) {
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
