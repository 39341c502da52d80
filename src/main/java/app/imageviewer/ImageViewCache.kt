/*
 * Process-wide registry of ImageView maps, one per page key, each indexing views by a Long key.
 */
package app.imageviewer

import android.util.LongSparseArray
import android.widget.ImageView

object ImageViewCache {
    private val cache = mutableMapOf<String, LongSparseArray<ImageView>?>()

    fun getOrCreateViews(key: String): LongSparseArray<ImageView> {
        return cache[key] ?: LongSparseArray<ImageView>().also { cache[key] = it }
    }

    fun clearPage(key: String) {
        // Storing null instead of removing the entry still makes the next getOrCreateViews call
        // build a fresh empty array.
        cache[key] = null
    }
}
