/*
 * Adapts plain lambdas into the image viewer's DataProvider, so callers supply only the initial
 * photo list and, optionally, paging functions.
 */
package app.imageviewer

import com.github.iielse.imageviewer.core.DataProvider
import com.github.iielse.imageviewer.core.Photo

fun createDataSource(
    loadBefore: ((key: Long, callback: (List<Photo>) -> Unit) -> Unit)? = null,
    loadAfter: ((key: Long, callback: (List<Photo>) -> Unit) -> Unit)? = null,
    loadInitial: () -> List<Photo>
): DataProvider {
    return object : DataProvider {
        override fun loadInitial() = loadInitial.invoke()

        /**
         * When no loadBefore lambda was given, the callback is never invoked and no earlier pages
         * load; loadAfter behaves the same way.
         */
        override fun loadBefore(key: Long, callback: (List<Photo>) -> Unit) {
            loadBefore?.invoke(key, callback)
        }

        override fun loadAfter(key: Long, callback: (List<Photo>) -> Unit) {
            loadAfter?.invoke(key, callback)
        }
    }
}
