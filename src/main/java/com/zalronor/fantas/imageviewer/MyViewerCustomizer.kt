package com.zalronor.fantas.imageviewer

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.github.iielse.imageviewer.ImageViewerBuilder
import com.github.iielse.imageviewer.core.ViewerCallback

/**
 * App settings for the image viewer: a video page that fell back to the Jzvd player (see
 * MediaPreviewLoader) stops playing once another page is shown.
 */
class MyViewerCustomizer {
    fun customize(context: Context, viewer: ImageViewerBuilder) {
        viewer.setViewerCallback(object : ViewerCallback {
            override fun onPageSelected(position: Int, viewHolder: RecyclerView.ViewHolder) {
                // Releases every Jzvd player, not only the one on the page that was left, so any
                // playing video stops on every page change.
                Jzvd.releaseAllVideos()
            }
        })
    }
}
