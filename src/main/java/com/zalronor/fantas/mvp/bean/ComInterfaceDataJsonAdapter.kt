/*
 * Reads and writes ComInterfaceData as a JSON object holding only jsCallback. fromJson notes
 * whether that key appeared and sets it on a new instance only then; toJson writes it every time,
 * even when null.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ComInterfaceDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ComInterfaceData>() {
  /**
   * type is not listed, so {"jsCallback":"f","type":2} skips type as unknown and the result keeps
   * type 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("jsCallback")

  private val jsCallbackAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "jsCallback")

  /**
   * Capacity 38 is the exact length: 21 for the prefix with its bracket, 16 for the class name, 1
   * for the closing bracket.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ComInterfaceData").append(')') }

  override fun fromJson(reader: JsonReader): ComInterfaceData {
    var jsCallbackBit: UInt = 0x0.toUInt()
    var jsCallback: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          jsCallback = jsCallbackAdapter.fromJson(reader)
          jsCallbackBit = jsCallbackBit or 0x1.toUInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("NAME_SHADOWING") val result = ComInterfaceData().apply {
      if (jsCallbackBit and 0x1.toUInt() != 0x0.toUInt()) {
        this.jsCallback = jsCallback
      }
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: ComInterfaceData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("jsCallback")
    jsCallbackAdapter.toJson(writer, value.jsCallback)
    writer.endObject()
  }
}
