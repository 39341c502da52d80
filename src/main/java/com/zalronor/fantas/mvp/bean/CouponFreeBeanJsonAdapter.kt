/*
 * Turns CouponFreeBean into a JSON object with data, code and msg, and back. fromJson loops over
 * keys until the object ends, stores them in locals, and only then builds the bean, copying data
 * and msg just when their keys occurred; toJson refuses a null bean and writes every key.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CouponFreeBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CouponFreeBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

  private val dataAdapter: JsonAdapter<CouponFreeBean.DataBean?> =
      moshi.adapter(CouponFreeBean.DataBean::class.java, emptySet(), "data")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  /**
   * 36 characters: the 21-character prefix, 14 for CouponFreeBean and one closing bracket.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CouponFreeBean").append(')') }

  override fun fromJson(reader: JsonReader): CouponFreeBean {
    // Presence flags let an explicit null overwrite the default, while a missing key leaves it.
    var dataBit: UInt = 0x0.toUInt()
    var msgBit: UInt = 0x0.toUInt()
    var data: CouponFreeBean.DataBean? = null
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
          // Util.unexpectedNull builds an exception naming code, so a null code aborts the whole
          // parse.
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
    @Suppress("NAME_SHADOWING") val result = CouponFreeBean().apply {
      if (dataBit and 0x1.toUInt() != 0x0.toUInt()) {
        this.data = data
      }

      this.code = code ?: this@apply.code

      if (msgBit and 0x1.toUInt() != 0x0.toUInt()) {
        this.msg = msg
      }
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: CouponFreeBean?) {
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
