/*
 * Builds an image viewer over a list of ImagesBean items. The viewer opens on the clicked item and
 * resolves views through the page's cached ImageViews.
 */
package app.imageviewer

import androidx.fragment.app.FragmentActivity
import com.github.iielse.imageviewer.ImageViewerBuilder
import com.github.iielse.imageviewer.core.DataProvider
import com.zalronor.fantas.imageviewer.MyViewerCustomizer
import com.zalronor.fantas.mvp.bean.ImagesBean

/***
 * Desc: 启动图片预览
 */
object ImageViewerLauncher {

    var isEnabled: Boolean = false

    fun createDataSource(clickedData: List<ImagesBean>): DataProvider {
        // The named argument loadInitial resolves to the top-level createDataSource, so no paging
        // lambdas are set and only this list is shown.
        return createDataSource(loadInitial = {
            clickedData
        })
    }

    fun openViewer(
        context: FragmentActivity,
        clickedData: ImagesBean,
        allData: List<ImagesBean>,
        pageKey: String
    ) : ImageViewerBuilder {
        // The clicked item's id is passed to the builder as the starting key.
        val fromKey = clickedData.id()
        val dataSource = createDataSource(allData)
        val viewLoader = MediaPreviewLoader()
        val viewLookup = ImageViewProvider(pageKey)

        val viewer = ImageViewerBuilder(
            context, viewLoader, dataSource, viewLookup, fromKey
        )

        val customizer = MyViewerCustomizer()
        // Customization runs before the builder is returned, so callers receive it already
        // configured.
        customizer.customize(context, viewer)
        return viewer
    }

}
