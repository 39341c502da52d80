/*
 * Reads and writes RankListBean as an object with keys data, code and msg, the last two belonging
 * to the BaseBean supertype. DataBean, with its user and ranked list, is handed to whatever
 * adapter Moshi supplies for that class. fromJson creates a default bean and overwrites only what
 * the input contained.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RankListBeanJsonAdapter(moshi: Moshi) : JsonAdapter<RankListBean>() {

  /**
   * selectName returns the index into this list, matching the when branches: data 0, code 1, msg
   * 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data",
      "code",
      "msg")

  private val dataBeanAdapter: JsonAdapter<RankListBean.DataBean?> =
      moshi.adapter(RankListBean.DataBean::class.java, emptySet(), "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "code")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  override fun toJson(writer: JsonWriter, value: RankListBean?) {
    // A null bean throws instead of emitting null; wrap with nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataBeanAdapter.toJson(writer, value.data)
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RankListBean {
    var data: RankListBean.DataBean? = null
    var code: Int? = null
    var msg: String? = null

    var dataSet = false
    var msgSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = dataBeanAdapter.fromJson(reader)
          dataSet = true
        }
        // Code must be a JSON number; null raises Moshi's unexpected-null error.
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
    val result = RankListBean()
    // dataSet is true even when the key held null, so an explicit null overwrites data.
    if (dataSet) {
      result.data = data
    }
    result.code = code ?: result.code
    if (msgSet) {
      result.msg = msg
    }
    return result
  }

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("RankListBean").append(')')
  }
}
