package app.imageviewer

import app.viewer.ViewerDataSource
import app.viewer.ViewerItem

/**
 * Both paging loaders default to no-ops, so only the initial list is ever shown unless they are
 * given.
 */
fun createDataSource(
    loadBefore: ((key: Long, callback: (List<ViewerItem>) -> Unit) -> Unit)? = null,
    loadAfter: ((key: Long, callback: (List<ViewerItem>) -> Unit) -> Unit)? = null,
    loadInitial: () -> List<ViewerItem>
): ViewerDataSource {
    return object : ViewerDataSource() {
        override fun loadInitial() = loadInitial.invoke()

        override fun loadBefore(key: Long, callback: (List<ViewerItem>) -> Unit) {
            // When loadBefore is null the callback is never invoked, so callers must not wait on
            // it.
            loadBefore?.invoke(key, callback)
        }

        override fun loadAfter(key: Long, callback: (List<ViewerItem>) -> Unit) {
            loadAfter?.invoke(key, callback)
        }
    }
}
