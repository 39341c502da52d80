/*
 * Converts QiNiuTokenPushBean objects to and from a flat six-key JSON object. Both directions
 * share one options table and three delegate adapters taken from Moshi at construction; md5 and
 * name share the string adapter, and duration and size share the long one. Reading starts from a
 * no-arg bean and overwrites only the fields whose keys appeared.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QiNiuTokenPushBeanJsonAdapter(moshi: Moshi) : JsonAdapter<QiNiuTokenPushBean>() {

  /**
   * selectName returns the position in this list, so the order must match the when branches in
   * fromJson, from duration at 0 to width at 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duration",
      "height",
      "md5",
      "name",
      "size",
      "width")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "duration")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "height")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "md5")

  override fun toJson(writer: JsonWriter, value: QiNiuTokenPushBean?) {
    // A null bean is rejected rather than written as JSON null; wrap the adapter with nullSafe()
    // to allow that.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    longAdapter.toJson(writer, value.duration)
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.name("md5")
    stringAdapter.toJson(writer, value.md5)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("size")
    longAdapter.toJson(writer, value.size)
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): QiNiuTokenPushBean {
    var duration: Long? = null
    var height: Int? = null
    var md5: String? = null
    var name: String? = null
    var size: Long? = null
    var width: Int? = null

    // These flags tell an absent key from one holding JSON null: only a present key, even one set
    // to null, overwrites the bean's default.
    var md5Set = false
    var nameSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // JSON null for a numeric field raises Moshi's unexpected-null error naming the field.
        0 -> duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        1 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
            reader)
        2 -> {
          md5 = stringAdapter.fromJson(reader)
          md5Set = true
        }
        3 -> {
          name = stringAdapter.fromJson(reader)
          nameSet = true
        }
        4 -> size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        5 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Numeric fields whose keys were missing keep the constructor's defaults.
    val result = QiNiuTokenPushBean()
    result.duration = duration ?: result.duration
    result.height = height ?: result.height
    if (md5Set) {
      result.md5 = md5
    }
    if (nameSet) {
      result.name = name
    }
    result.size = size ?: result.size
    result.width = width ?: result.width
    return result
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("QiNiuTokenPushBean").append(')')
  }
}
