/*
 * Moshi adapter for `NimUserInfoExtend`. It reads `cuteId`, the two verification flags, `region`
 * and `vipLevel` by index from a fixed name list and rejects JSON nulls for the numeric fields. It
 * builds a default instance and overwrites only the fields that were read. Writing outputs all
 * five keys in alphabetical order, using a long adapter, one int adapter shared by three fields,
 * and a string adapter.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NimUserInfoExtendJsonAdapter(moshi: Moshi) : JsonAdapter<NimUserInfoExtend>() {
    override fun toString(): String {
        return "GeneratedJsonAdapter(NimUserInfoExtend)"
    }

    /**
     * The indices 0 to 4 that `fromJson` switches on follow this exact order, so inserting a name
     * here shifts every branch after it.
     */
    private val options = JsonReader.Options.of(
        "cuteId",
        "realNameVerified",
        "realPersonVerified",
        "region",
        "vipLevel"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java,
        emptySet(),
        "cuteId"
    )
    /**
     * One int adapter serves `realNameVerified`, `realPersonVerified` and `vipLevel`. The name
     * passed here only labels the lookup.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "realNameVerified"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "region"
    )

    /**
     * A null bean is rejected here. Callers that need null output must wrap this adapter with
     * `nullSafe()`.
     */
    override fun toJson(writer: JsonWriter, value: NimUserInfoExtend?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cuteId")
        longAdapter.toJson(writer, value.cuteId)
        writer.name("realNameVerified")
        intAdapter.toJson(writer, value.realNameVerified)
        writer.name("realPersonVerified")
        intAdapter.toJson(writer, value.realPersonVerified)
        writer.name("region")
        stringAdapter.toJson(writer, value.region)
        writer.name("vipLevel")
        intAdapter.toJson(writer, value.vipLevel)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): NimUserInfoExtend {
        reader.beginObject()
        var cuteId: Long? = null
        var realNameVerified: Int? = null
        var realPersonVerified: Int? = null
        var region: String? = null
        var vipLevel: Int? = null
        // Only `region` is nullable, so only it needs a flag to tell an explicit null from a
        // missing key. The numeric fields use null locals as the "not seen" marker.
        var regionSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Each numeric branch throws if the JSON value is null, because the bean's
                    // fields are non-null primitives.
                    cuteId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cuteId", "cuteId",
                        reader
                    )
                }

                1 -> {
                    realNameVerified = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "realNameVerified", "realNameVerified",
                        reader
                    )
                }

                2 -> {
                    realPersonVerified = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "realPersonVerified", "realPersonVerified",
                        reader
                    )
                }

                3 -> {
                    region = stringAdapter.fromJson(reader)
                    regionSet = true
                }

                4 -> {
                    vipLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vipLevel", "vipLevel",
                        reader
                    )
                }

                -1 -> {
                    // A key outside the option list is consumed along with its value, however
                    // deeply that value is nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, `{"cuteId":12,"region":"DE"}` gives cuteId 12 and region "DE", while both
        // verification flags and vipLevel stay at 0 from the constructor.
        val result = NimUserInfoExtend()
        result.cuteId = cuteId ?: result.cuteId
        result.realNameVerified = realNameVerified ?: result.realNameVerified
        result.realPersonVerified = realPersonVerified ?: result.realPersonVerified
        result.region = if (regionSet) region else result.region
        result.vipLevel = vipLevel ?: result.vipLevel
        return result
    }
}
