/*
 * Loads preview media for a viewer's list items: full-size images are downloaded by Glide on an IO
 * thread and shown in a subsampling view, plain images load straight into an ImageView, and videos
 * play in an ExoPlayer-based view behind a Glide-loaded cover. Each entry point returns early
 * unless the Photo is an ImagesBean with a resource path. Cover views found by id in the holder's
 * item view stay visible while loading and are hidden once an image finishes or a video frame
 * renders. If the Exo view reports a load error, playback moves to a Jzvd player fed a proxied
 * URL.
 */
package app.imageviewer

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.base.common.base.BaseApplication
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.ImagesBean
import com.zalronor.fantas.mvp.view.JzvdStdTikTok
import com.zalronor.fantaslite.R
import com.github.iielse.imageviewer.widgets.video.ExoVideoView
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import java.io.File
import java.io.IOException
import app.ui.ImageLoader
import com.github.iielse.imageviewer.utils.Config
import com.github.iielse.imageviewer.core.Photo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import cn.jzvd.JZDataSource
import io.reactivex.Observable

class MediaPreviewLoader : com.github.iielse.imageviewer.core.ImageLoader {
    override fun load(
        subsamplingView: SubsamplingScaleImageView,
        data: Photo,
        viewHolder: RecyclerView.ViewHolder
    ) {
        val url = (data as? ImagesBean)?.resourcePath ?: return

        // The blocking download runs on the IO scheduler and the result is delivered on the main
        // thread, where the view can be touched.
        createFileObservable(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showCover(viewHolder) }
            .doFinally {
                hideCover(viewHolder)
            }
            .doOnNext { subsamplingView.setImage(ImageSource.uri(Uri.fromFile(it))) }
            .doOnError { ignoreError(it) }
            .subscribe({ }, { })
            .bindToLifecycle(subsamplingView)
    }

    override fun load(view: ImageView, data: Photo, viewHolder: RecyclerView.ViewHolder) {
        val url = (data as? ImagesBean)?.resourcePath ?: return
        // Using the current drawable as the placeholder keeps the previous image on screen instead
        // of blanking the view while Glide loads.
        Glide.with(view).load(url).placeholder(view.drawable).into(view)
    }

    override fun load(exoVideoView: ExoVideoView2, data: Photo, viewHolder: RecyclerView.ViewHolder) {
        val url = (data as? ImagesBean)?.resourcePath ?: return
        val transitionCover = viewHolder.itemView.findViewById<ImageView>(R.id.oj)
        transitionCover.visibility=View.VISIBLE
        // Shows the cover again if the video has not rendered in time
        val runnable= Runnable { showCover(viewHolder) }
        // The render callback below removes this runnable, so it only fires when no frame has
        // rendered within the transition duration plus 1500 ms.
        transitionCover.postDelayed(runnable,(Config.DURATION_TRANSITION + 1500).toLong())
        Glide.with(exoVideoView).load(url).placeholder(transitionCover.drawable).into(transitionCover)
        exoVideoView.addAnalyticsListener(object :AnalyticsListener{
            override fun onLoadError(
                eventTime: AnalyticsListener.EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
                error: IOException,
                wasCanceled: Boolean
            ) {
                // On a load error the cover is hidden and playback is handed to the Jzvd view,
                // with its poster loaded from the bean's image.
                findCoverView(viewHolder)?.visibility=View.GONE

                val mCurrentPlay=viewHolder.findViewBy<View>(R.id.sx) as JzvdStdTikTok?

                ImageLoader.loadUrlIfAlive(BaseApplication.getAppContext(), mCurrentPlay?.posterImageView,(data as? ImagesBean)?.image)
                // toString on a null result gives the text "null" rather than null, so
                // JZDataSource always receives a non-null string.
                val proxyUrl = MyApplication.getImageCache(BaseApplication.getAppContext())?.getProxyUrl((data as? ImagesBean)?.largeImage).toString()
                // These are static Jzvd settings, so they affect every Jzvd player in the process
                // and not only this one.
                Jzvd.TOOL_BAR_EXIST = false
                Jzvd.SAVE_PROGRESS = false
                Jzvd.WIFI_TIP_DIALOG_SHOWED = true
                val jzDataSource=JZDataSource(proxyUrl,"");
                jzDataSource.looping = true
                mCurrentPlay?.setVisibility(View.VISIBLE);
                if (mCurrentPlay != null) {
                    // setUp must come before startVideo so the player has its looping source.
                    mCurrentPlay.setUp(jzDataSource, 0)
                    mCurrentPlay.startVideo();
                }
                Jzvd.setVideoImageDisplayType(0);
            }
        })
        exoVideoView.setVideoRenderedCallback(object:ExoVideoView.VideoRenderedListener{
            override fun onRendered(videoView: ExoVideoView) {
                transitionCover.visibility=View.GONE
                transitionCover.removeCallbacks(runnable)
                findCoverView(viewHolder)?.visibility=View.GONE
            }

        })
        // Preparing comes last so the error and render listeners are already attached; a null
        // largeImage returns before preparing, and the delayed cover runnable stays scheduled.
        exoVideoView.prepare(((data as? ImagesBean)?.largeImage) ?: return)
    }

    private fun showCover(viewHolder: RecyclerView.ViewHolder) {
        findCoverView(viewHolder)?.visibility = View.VISIBLE
    }

    private fun hideCover(viewHolder: RecyclerView.ViewHolder) {
        findCoverView(viewHolder)?.visibility = View.GONE
    }

    /**
     * findViewById returns null when the id is absent, which is why callers use safe calls.
     */
    private fun findCoverView(viewHolder: RecyclerView.ViewHolder) =
        viewHolder.itemView.findViewById<View>(R.id.va)

    private fun ignoreError(t: Throwable) {
    }

    private fun createFileObservable(url: String): Observable<File> {
        // submit().get() blocks until the file is cached, so this must be subscribed on a
        // background scheduler.
        return Observable.create {
            try {
                it.onNext(
                    Glide.with(BaseApplication.getAppContext())
                        .downloadOnly()
                        .load(url)
                        .submit()
                        .get()
                )
                it.onComplete()
            } catch (t: Exception) {
                // Once disposed, the downstream no longer listens; the check stops the error being
                // emitted to it.
                if (!it.isDisposed) {
                    it.onError(t)
                }
            }
        }
    }
}
