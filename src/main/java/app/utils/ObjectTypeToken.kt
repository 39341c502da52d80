/*
 * Captures the Any? type through a Gson TypeToken subclass for Moshi adapter lookups.
 */
package app.utils

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any?>()
