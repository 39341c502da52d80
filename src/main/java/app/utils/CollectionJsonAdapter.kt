/*
 * Converts JSON arrays to and from ArrayList collections through Moshi, handing each element to
 * the adapter Moshi resolves for the list's element type. Once the factory is registered, it
 * answers only unannotated ArrayList requests. For those it builds an anonymous subclass whose
 * newCollection returns a fresh ArrayList, and it wraps that adapter with nullSafe.
 */
package app.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.Type

abstract class CollectionJsonAdapter<C : MutableCollection<T>?, T> private constructor(private val elementAdapter: JsonAdapter<T>) : JsonAdapter<C>() {
    companion object {
        // Only unannotated ArrayList types are handled by this factory.
        private val FACTORY = JsonAdapter.Factory { type, annotations, moshi ->
            val c: Class<*> = Types.getRawType(type)
            // Any qualifier annotation makes the factory decline, so Moshi moves on to later
            // factories.
            if (!annotations.isEmpty()) return@Factory null
            if (c == ArrayList::class.java) {
                return@Factory collectionAdapter<Any>(type, moshi).nullSafe()
            }
            null
        }

        fun getFactory(): JsonAdapter.Factory {
            return FACTORY
        }

        private fun <T> collectionAdapter(type: Type, moshi: Moshi): JsonAdapter<MutableCollection<T>> {
            val adapter = moshi.adapter<T>(
                Types.collectionElementType(
                    type,
                    Collection::class.java
                )
            )
            return object : CollectionJsonAdapter<MutableCollection<T>, T>(adapter) {
                override fun newCollection(): MutableCollection<T> {
                    return ArrayList()
                }
            }
        }
    }


    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): C {
        val collection = newCollection()
        reader.beginArray()
        while (reader.hasNext()) {
            // Every element must decode to a non-null value, since the !! throws on null.
            collection?.add(elementAdapter.fromJson(reader)!!)
        }
        reader.endArray()
        return collection
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: C?) {
        writer.beginArray()
        // When reached through the factory's nullSafe wrapper, a null value is written before this
        // point, so value is non-null here.
        for (element in value!!) {
            elementAdapter.toJson(writer, element)
        }
        writer.endArray()
    }

    override fun toString(): String {
        return "$elementAdapter.collection()"
    }

    protected abstract fun newCollection(): C
}
