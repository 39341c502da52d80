/*
 * Converts SystemMessageUnreadBean to and from a JSON object with the keys data, code and msg,
 * handing each value to a nested adapter that Moshi supplies once at construction. fromJson
 * collects values into locals while it walks the object, then copies them onto a fresh bean, so
 * any key left out keeps the bean's own default.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class SystemMessageUnreadBeanJsonAdapter(moshi: Moshi) :
  JsonAdapter<SystemMessageUnreadBean>() {
  /**
   * selectName returns the position of a name in this list: 0 for data, 1 for code, 2 for msg, and
   * -1 for any other name. The order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

  private val dataAdapter: JsonAdapter<SystemMessageUnreadBean.DataBean?> =
      moshi.adapter(SystemMessageUnreadBean.DataBean::class.java, emptySet(), "data")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

  public override fun toJson(writer: JsonWriter, value_: SystemMessageUnreadBean?) {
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

  public override fun fromJson(reader: JsonReader): SystemMessageUnreadBean {
    var data_: SystemMessageUnreadBean.DataBean? = null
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
        // code is a non-null Int, so an explicit JSON null fails here instead of being stored.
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
    val result_ = SystemMessageUnreadBean()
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
   * Capacity 45 is the exact final length: 21 characters of prefix, 23 of type name and 1 closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SystemMessageUnreadBean").append(')') }
}
