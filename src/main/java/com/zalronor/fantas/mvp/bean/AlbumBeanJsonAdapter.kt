/*
 * Serializes AlbumBean with Moshi as an object with the keys data, code and msg. Field adapters
 * are fetched once from the Moshi passed to the constructor and reused by toJson and fromJson.
 * Parsing fills locals key by key and copies them into a fresh bean afterwards. data and msg are
 * copied only when their keys appeared, and code only when it was read, so absent keys keep the
 * bean's defaults.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AlbumBeanJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

  private val dataAdapter: JsonAdapter<AlbumBean.DataBean?> = moshi.adapter(AlbumBean.DataBean::class.java, emptySet(), "data")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

  override fun toJson(writer: JsonWriter, value_: AlbumBean?) {
    if (value_ == null) {
      // A null bean cannot be written by this adapter; the message points to nullSafe() for that
      // case.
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

  override fun fromJson(reader: JsonReader): AlbumBean {
    var data_: AlbumBean.DataBean? = null
    var code: Int? = null
    var msg: String? = null
    var dataSet: Boolean = false
    // Presence flags: for {"data":null} dataSet becomes true and data ends null, whereas for {} it
    // stays false and data keeps its initial value.
    var msgSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data_ = dataAdapter.fromJson(reader)
          dataSet = true
        }
        1 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        2 -> {
          msg = msgAdapter.fromJson(reader)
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
    return AlbumBean().apply {
      this.data = if (dataSet) data_ else this.data
      this.msg = if (msgSet) msg else this.msg
      this.code = code ?: this.code
    }
  }

  override fun toString(): String = "GeneratedJsonAdapter(AlbumBean)"
}
