// Stand-in for the NetEase IM SDK: plays a voice clip file with android.media.MediaPlayer.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

public class AudioPlayer {
    private static final long PROGRESS_INTERVAL = 500;

    private final String path;
    private final OnPlayListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                listener.onPlaying(player.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private MediaPlayer player;

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public void start(int streamType) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            listener.onPrepared();
            mp.start();
            handler.post(progress);
        });
        player.setOnCompletionListener(mp -> {
            release();
            listener.onCompletion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            release();
            listener.onError("audio player error " + what);
            return true;
        });
        try {
            player.setAudioStreamType(streamType);
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            release();
            listener.onError(String.valueOf(e.getMessage()));
        }
    }

    /**
     * True from start until the clip ends, fails or is stopped.
     */
    public boolean isPlaying() {
        return player != null;
    }

    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public void stop() {
        if (player != null) {
            release();
            listener.onInterrupt();
        }
    }

    private void release() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
