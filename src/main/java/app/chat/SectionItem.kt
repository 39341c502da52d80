/*
 * Serializable list entry that is either a header with a title or carries one data value.
 */
package app.chat

import java.io.Serializable

abstract class SectionItem<T>(
    var isHeader: Boolean = false,
    var header: String? = null,
) : Serializable {
    var t: T? = null
}
