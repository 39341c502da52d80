package app.utils

/**
 * Concrete subclass so the Any? type argument can be read at runtime.
 */
class ObjectTypeToken : JsonTypeToken<Any?>()
