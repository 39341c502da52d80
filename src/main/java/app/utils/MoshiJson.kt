/*
 * Extension that serializes any receiver with the shared Moshi, giving an empty string on null.
 */
package app.utils

import com.google.gson.reflect.TypeToken

fun Any.toJson(): String = JsonHelper.getMoshi().adapter<Any?>(object : TypeToken<Any?>() {}.type).toJson(this) ?: ""
