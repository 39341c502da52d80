/*
 * Serves views to the viewer from the page's shared cache, returning null when nothing is stored
 * for a key.
 */
package app.imageviewer

import android.widget.ImageView
import com.github.iielse.imageviewer.core.Transformer

class ImageViewProvider(
    private val pageKey: String
) : Transformer {

    override fun getView(key: Long): ImageView? {
        return ImageViewCache.getOrCreateViews(pageKey)[key]
    }
}
