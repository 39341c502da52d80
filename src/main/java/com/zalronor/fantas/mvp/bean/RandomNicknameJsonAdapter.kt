/*
 * Serializes RandomNickname as a JSON object with data, code and msg, where code and msg come from
 * the BaseBean supertype. The nested data object goes through whatever adapter Moshi resolves for
 * DataBean, while code uses a primitive int adapter. Reading starts from a default-constructed
 * RandomNickname and copies in only the keys that appeared.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RandomNicknameJsonAdapter(moshi: Moshi) : JsonAdapter<RandomNickname>() {

  /**
   * Positions here are the selectName results handled in fromJson: data is 0, code 1 and msg 2,
   * and any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data",
      "code",
      "msg")

  private val dataBeanAdapter: JsonAdapter<RandomNickname.DataBean?> =
      moshi.adapter(RandomNickname.DataBean::class.java, emptySet(), "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "code")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  override fun toJson(writer: JsonWriter, value: RandomNickname?) {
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

  override fun fromJson(reader: JsonReader): RandomNickname {
    var data: RandomNickname.DataBean? = null
    var code: Int? = null
    var msg: String? = null

    // Nullable fields track presence separately, so {"data":null} writes null into data while a
    // missing key leaves the bean's default untouched.
    var dataSet = false
    var msgSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = dataBeanAdapter.fromJson(reader)
          dataSet = true
        }
        // JSON null for code fails with Moshi's unexpected-null error, since code is a non-null
        // Int.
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
    val result = RandomNickname()
    if (dataSet) {
      result.data = data
    }
    // A missing code key keeps whatever value the constructor set.
    result.code = code ?: result.code
    if (msgSet) {
      result.msg = msg
    }
    return result
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("RandomNickname").append(')')
  }
}
