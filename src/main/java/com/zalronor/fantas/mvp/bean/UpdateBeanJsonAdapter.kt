/*
 * Moshi adapter for UpdateBean that maps the bean's data, code and msg to JSON keys of the same
 * names. Each value goes through an adapter Moshi supplies at construction, so UpdateBean.DataBean
 * is converted by whatever adapter Moshi picks for that class. Unknown keys are skipped, and the
 * bean is created only once the whole object has been read.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class UpdateBeanJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

  private val dataAdapter: JsonAdapter<UpdateBean.DataBean?> =
      moshi.adapter(UpdateBean.DataBean::class.java, emptySet(), "data")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

  public override fun toJson(writer: JsonWriter, value_: UpdateBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every call writes all three names in the order data, code, msg, whatever their values.
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.name("msg")
    msgAdapter.toJson(writer, value_.msg)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): UpdateBean {
    var data_: UpdateBean.DataBean? = null
    var dataSet: Boolean = false
    var code_: Int? = null
    var msg_: String? = null
    var msgSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data_ = dataAdapter.fromJson(reader)
          dataSet = true
        }
        1 -> code_ = codeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("code", "code", reader)
        2 -> {
          msg_ = msgAdapter.fromJson(reader)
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
    // Built with its no-argument constructor, so defaults come from the bean class; the steps
    // below overwrite them only with keys that were read.
    val result_ = UpdateBean()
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
   * 32 = 21 for the prefix + 10 for the name + 1 for the parenthesis, the exact final length.
   */
  public override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("UpdateBean").append(')') }
}
