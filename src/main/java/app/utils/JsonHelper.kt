/*
 * Holds one shared Moshi instance with the ArrayList factory added before Kotlin reflection, so
 * list types reach it first. Parsing, adapter lookup and serialization all go through that
 * instance.
 */
package app.utils

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

object JsonHelper {
    private val moshi = Moshi.Builder()
        .add(CollectionJsonAdapter.getFactory())
        .add(KotlinJsonAdapterFactory())
        .build()

    fun <T> fromJson(json: String, type: Type): T? = adapterFor<T>(type).fromJson(json)

    fun <T> fromJson(json: String, type: Class<T>): T? = adapterFor<T>(type).fromJson(json)

    fun <T> adapterFor(type: Type): JsonAdapter<T> = moshi.adapter<T>(type)

    fun getMoshi(): Moshi = moshi

    val moshiBuild: Moshi get() = moshi

    /**
     * Serializes using the Any? type token, and a null result becomes an empty string.
     */
    fun <T> toJson(value: T): String = getMoshi().adapter<Any?>(ObjectTypeToken().type).toJson(value) ?: ""
}
