package app.utils

/**
 * Serializes through the runtime-typed Moshi adapter; null output becomes "".
 */
fun Any.toJson(): String = JsonHelper.getMoshi().adapter<Any?>(object : JsonTypeToken<Any?>() {}.type).toJson(this) ?: ""
