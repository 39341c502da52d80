/*
 * Reads and writes TaskCenterBean as a JSON object holding data, code and msg, passing each value
 * through its own Moshi adapter created when this adapter is built. toJson always emits all three
 * names in that fixed order, while fromJson accepts them in any order and ignores extra keys.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class TaskCenterBeanJsonAdapter(moshi: Moshi) : JsonAdapter<TaskCenterBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

  private val dataAdapter: JsonAdapter<TaskCenterBean.DataBean?> =
      moshi.adapter(TaskCenterBean.DataBean::class.java, emptySet(), "data")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

  public override fun toJson(writer: JsonWriter, value_: TaskCenterBean?) {
    // Only a non-null bean can be written; callers that need null support must wrap this adapter
    // with nullSafe.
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

  public override fun fromJson(reader: JsonReader): TaskCenterBean {
    var data_: TaskCenterBean.DataBean? = null
    // dataSet and msgSet tell an absent key apart from an explicit null. Only a key that was
    // actually present may overwrite the bean's default, even when its value is null.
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
        1 -> code_ = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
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
    val result_ = TaskCenterBean()
    if (dataSet) {
      result_.data = data_
    }
    // A missing code leaves whatever value the new bean was constructed with.
    result_.code = code_ ?: result_.code
    if (msgSet) {
      result_.msg = msg_
    }
    return result_
  }

  /**
   * 36 matches the finished string: 21 characters of prefix, 14 of name and one closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("TaskCenterBean").append(')') }
}
