// Stand-in for iielse ImageViewer's ExoVideoView (JitPack only): a TextureView that plays a video URL
// in a loop with ExoPlayer, tells the app when the first frame is shown, and passes ExoPlayer's
// analytics events (such as load errors) to the app's listeners. The player is released while the
// view is off screen and started again when it comes back.
package com.github.iielse.imageviewer.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.util.ArrayList;
import java.util.List;

public class ExoVideoView extends TextureView {

    private final List<AnalyticsListener> analyticsListeners = new ArrayList<>();
    private VideoRenderedListener videoRenderedListener;
    private SimpleExoPlayer player;
    private String url;

    public ExoVideoView(Context context) {
        super(context);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
        if (player != null) {
            player.addAnalyticsListener(listener);
        }
    }

    public void setVideoRenderedCallback(VideoRenderedListener listener) {
        videoRenderedListener = listener;
    }

    public void prepare(String url) {
        this.url = url;
        release();
        player = new SimpleExoPlayer.Builder(getContext()).build();
        for (AnalyticsListener listener : analyticsListeners) {
            player.addAnalyticsListener(listener);
        }
        player.addListener(new Player.Listener() {
            @Override
            public void onRenderedFirstFrame() {
                if (videoRenderedListener != null) {
                    videoRenderedListener.onRendered(ExoVideoView.this);
                }
            }
        });
        player.setVideoTextureView(this);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.setMediaItem(MediaItem.fromUri(url));
        player.setPlayWhenReady(true);
        player.prepare();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (player == null && url != null) {
            prepare(url);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    public interface VideoRenderedListener {
        void onRendered(ExoVideoView view);
    }
}
