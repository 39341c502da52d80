/*
 * Reads and writes AccountSafeBean as a JSON object with the keys data, code and msg, using Moshi.
 * The constructor asks the given Moshi for one adapter per field, and both directions hand each
 * value to those adapters. fromJson collects values into locals while scanning the object and
 * builds the bean only at the end, so a key that never appears leaves that field at its default.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AccountSafeBeanJsonAdapter(moshi: Moshi) : JsonAdapter<AccountSafeBean>() {
  /**
   * The order of these keys fixes the indexes selectName returns: data is 0, code is 1, msg is 2,
   * and any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

  private val dataAdapter: JsonAdapter<AccountSafeBean.DataBean?> = moshi.adapter(AccountSafeBean.DataBean::class.java, emptySet(), "data")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

  override fun toJson(writer: JsonWriter, value_: AccountSafeBean?) {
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

  override fun fromJson(reader: JsonReader): AccountSafeBean {
    var data_: AccountSafeBean.DataBean? = null
    var code: Int? = null
    var msg: String? = null
    var dataSet: Boolean = false
    var msgSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data_ = dataAdapter.fromJson(reader)
          dataSet = true
        }
        // code is a non-null Int, so a JSON null here throws instead of becoming 0.
        1 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        2 -> {
          msg = msgAdapter.fromJson(reader)
          msgSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the unknown key's whole value, nested or not, so the next loop pass starts at
          // the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccountSafeBean().apply {
      this.data = if (dataSet) data_ else this.data
      this.msg = if (msgSet) msg else this.msg
      this.code = code ?: this.code
    }
  }

  override fun toString(): String = "GeneratedJsonAdapter(AccountSafeBean)"
}
