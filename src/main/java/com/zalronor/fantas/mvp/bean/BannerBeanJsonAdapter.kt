/*
 * Maps BannerBean to and from JSON through Moshi, handling only the keys data, code and msg.
 * Nested DataBean values, with their list of ListBean items, go through the data adapter that
 * Moshi supplies. toJson writes the three keys in a fixed order, while fromJson accepts them in
 * any order and skips all other keys.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BannerBeanJsonAdapter(moshi: Moshi) : JsonAdapter<BannerBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

  private val dataAdapter: JsonAdapter<BannerBean.DataBean?> = moshi.adapter(BannerBean.DataBean::class.java, emptySet(), "data")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

  override fun toJson(writer: JsonWriter, value_: BannerBean?) {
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

  override fun fromJson(reader: JsonReader): BannerBean {
    var data_: BannerBean.DataBean? = null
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
        // A null code throws rather than overwriting the default, since the field is a non-null
        // Int.
        1 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        2 -> {
          msg = msgAdapter.fromJson(reader)
          msgSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the unknown value after its name, so reading resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BannerBean().apply {
      this.data = if (dataSet) data_ else this.data
      this.msg = if (msgSet) msg else this.msg
      // Example: {"msg":"ok"} yields code 0 from BaseBean, msg "ok" and data left null.
      this.code = code ?: this.code
    }
  }

  override fun toString(): String = "GeneratedJsonAdapter(BannerBean)"
}
