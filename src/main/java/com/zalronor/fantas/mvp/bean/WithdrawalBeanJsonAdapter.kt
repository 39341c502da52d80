/*
 * Converts WithdrawalBean to and from a JSON object with data, code and msg keys, handing each
 * value to an adapter taken from the supplied Moshi instance. Reading gathers values into locals,
 * then builds a fresh bean and overwrites only fields whose keys appeared, so absent keys keep the
 * bean's defaults. Writing emits all three keys in a fixed order.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WithdrawalBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WithdrawalBean>() {
  /**
   * The order here fixes the indexes selectName returns below: 0 for data, 1 for code, 2 for msg.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data",
      "code",
      "msg")
  private val dataAdapter: JsonAdapter<WithdrawalBean.DataBean?> =
      moshi.adapter(WithdrawalBean.DataBean::class.java, emptySet(), "data")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  override fun toJson(writer: JsonWriter, value: WithdrawalBean?) {
    if (value == null) {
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

  override fun fromJson(reader: JsonReader): WithdrawalBean {
    reader.beginObject()
    var dataSet = false
    var data: WithdrawalBean.DataBean? = null
    var code: Int? = null
    var msgSet = false
    var msg: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = dataAdapter.fromJson(reader)
          dataSet = true
        }
        // code is a non-null Int, so a JSON null fails with a descriptive error instead of being
        // stored.
        1 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        2 -> {
          msg = stringAdapter.fromJson(reader)
          msgSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = WithdrawalBean()
    // The set flag separates an explicit JSON null, which is stored, from a missing key, which
    // leaves the default.
    if(dataSet) {
      result.data = data
    }
    result.code = code ?: result.code
    if(msgSet) {
      result.msg = msg
    }
    return result
  }

  override fun toString(): String {
    return buildString(36) {
        append("GeneratedJsonAdapter(").append("WithdrawalBean").append(')')
      }
  }
}
