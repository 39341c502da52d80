/*
 * Serialises TranslateBean to a JSON object with data, code and msg and parses it back, delegating
 * each value to a Moshi adapter fetched in the constructor. Parsing holds values in locals and
 * builds the bean only after endObject, then applies just the keys that appeared.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class TranslateBeanJsonAdapter(moshi: Moshi) : JsonAdapter<TranslateBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

  private val dataAdapter: JsonAdapter<TranslateBean.DataBean?> =
      moshi.adapter(TranslateBean.DataBean::class.java, emptySet(), "data")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

  public override fun toJson(writer: JsonWriter, value_: TranslateBean?) {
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

  public override fun fromJson(reader: JsonReader): TranslateBean {
    var data_: TranslateBean.DataBean? = null
    var dataSet: Boolean = false
    var code_: Int? = null
    var msg_: String? = null
    var msgSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Matches the current name against options and consumes it on a hit. A miss returns -1 and
      // leaves the name unread, which is why that branch calls skipName.
      when (reader.selectName(options)) {
        0 -> {
          data_ = dataAdapter.fromJson(reader)
          dataSet = true
        }
        // A JSON null for code throws a JsonDataException naming the field and the reader path,
        // instead of storing null.
        1 -> code_ = codeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("code", "code", reader)
        2 -> {
          msg_ = msgAdapter.fromJson(reader)
          msgSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects and arrays included, so parsing
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result_ = TranslateBean()
    if (dataSet) {
      result_.data = data_
    }
    result_.code = code_ ?: result_.code
    if (msgSet) {
      result_.msg = msg_
    }
    return result_
  }

  /**
   * 35 is the exact result length: 21 + 13 + 1.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TranslateBean").append(')') }
}
