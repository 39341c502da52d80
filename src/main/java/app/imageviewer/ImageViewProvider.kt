package app.imageviewer

import android.widget.ImageView
import app.viewer.ImageViewLookup

class ImageViewProvider(
    private val pageKey: String
) : ImageViewLookup {

    override fun getImageView(key: Long): ImageView? {
        // Returns null when no view was registered under this key for the page.
        return ImageViewCache.getOrCreateViews(pageKey)[key]
    }
}
