/*
 * Moshi adapter for DeviceLoginBody, whose five properties are all required and non-null. toJson
 * writes every property in a fixed order. fromJson collects keys in any order into nullable locals
 * and skips unknown keys. It builds the data class only after the object ends, so a missing key is
 * detected then, while a null value fails at once.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceLoginBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceLoginBody>() {
    /**
     * The index in this list is what selectName returns, and branches 0 to 4 rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId",
            "brand",
            "model",
            "sign",
            "timestamp")

    /**
     * One String adapter serves all four String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "deviceId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            kotlin.collections.emptySet(), "timestamp")

    /**
     * Capacity 37 matches the text: 21 for the prefix, 15 for DeviceLoginBody and 1 for the
     * parenthesis.
     */
    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DeviceLoginBody").append(')') }

    /**
     * A null value throws; callers must wrap the adapter with nullSafe to allow it.
     */
    public override fun toJson(writer: JsonWriter, value: DeviceLoginBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("model")
        stringAdapter.toJson(writer, value.model)
        writer.name("sign")
        stringAdapter.toJson(writer, value.sign)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): DeviceLoginBody {
        var deviceId: String? = null
        var brand: String? = null
        var model: String? = null
        var sign: String? = null
        var timestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any property throws right away, and a repeated key overwrites
                // the earlier value.
                0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                            "deviceId", reader)
                1 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
                            reader)
                2 -> model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model",
                            reader)
                3 -> sign = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sign", "sign",
                            reader)
                4 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                            "timestamp", reader)
                -1 -> {
                    // Unknown keys are consumed along with their values, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any property never seen throws missingProperty here instead of building a partial
        // object; for example, a body without timestamp fails.
        return DeviceLoginBody(
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
                model = model ?: throw Util.missingProperty("model", "model", reader),
                sign = sign ?: throw Util.missingProperty("sign", "sign", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
        )
    }
}
