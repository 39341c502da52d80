/*
 * Plays SVGA animations one after another in a single SVGAImageView. add queues sources, and the
 * head of urls is the one playing. The head is removed only when playback finishes or decoding
 * fails, after which playNext starts the new head. When the queue runs out or playback pauses,
 * stop runs the finish listener. init must be called before add, because it creates the parser and
 * the queue.
 */
package app.utils;

import android.content.Context;

import com.opensource.svgaplayer.SVGAImageView;

import java.net.URL;
import java.util.ArrayList;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGACallback;

public class SvgaQueuePlayer {

    /**
     * When false, stop also halts a running animation.
     */
    public boolean autoPlay = true;
    public Context context;
    public ArrayList<String> urls;

    public SVGAImageView view;

    public SVGAParser loader;

    public OnFinishListener listener;

    public interface OnFinishListener {

        void onFinish();
    }

    public SvgaQueuePlayer(Context context, SVGAImageView view) {
        this.context = context;
        this.view = view;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * The listener runs every time stop does, which includes a pause as well as the end of the
     * queue.
     */
    public final void stop() {
        if (!autoPlay && view.isAnimating()) {
            view.stopAnimation();
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Starts the head without removing it; an empty queue goes straight to stop.
     */
    public final void playNext() {
        if (urls.size() > 0) {
            try {
                String url = urls.get(0);
                // Strings starting with http are loaded from the network; anything else is treated
                // as an asset name.
                if (url.startsWith("http")) {
                    loader.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onError() {
                            // A failed decode drops the bad entry and moves on, so one broken
                            // source does not block the rest of the queue.
                            if (urls.size() > 0) {
                                urls.remove(0);
                                playNext();
                            } else {
                                stop();
                            }
                        }

                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoItem) {
                            SVGADrawable drawable = new SVGADrawable(svgaVideoItem);
                            view.setImageDrawable(drawable);
                            view.startAnimation();

                        }
                    });
                } else {
                    loader.decodeFromAssets(url, new SVGAParser.ParseCompletion() {


                        @Override
                        public void onError() {
                            if (urls.size() > 0) {
                                urls.remove(0);
                                playNext();
                            } else {
                                stop();
                            }
                        }

                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoItem) {
                            SVGADrawable drawable = new SVGADrawable(svgaVideoItem);
                            view.setImageDrawable(drawable);
                            view.startAnimation();
                        }
                    });
                }
            } catch (Exception e) {
            }
        } else {
            stop();
        }
    }

    public void init(boolean autoPlay) {
        loader = new SVGAParser(context);
        urls = new ArrayList<>();
        this.autoPlay = autoPlay;

        //每个播放器添加监听
        view.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // The finished head is removed first; if an entry remains it is played, otherwise
                // stop runs.
                if (urls != null && urls.size() > 0) {
                    urls.remove(0);
                    if (urls != null && urls.size() > 0) {
                        try {
                            playNext();
                        } catch (Exception e) {
                        }
                    } else {
                        stop();
                    }
                } else {
                    stop();
                }
            }

            @Override
            public void onPause() {
                stop();
            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }

    /**
     * Asset names get the .svga suffix, so "gift" becomes "gift.svga"; network URLs are kept as
     * given.
     */
    public void add(String url) {
        if (url.startsWith("http")) {
            urls.add(urls.size(), url);
        } else {
            urls.add(urls.size(), url + ".svga");
        }
        // Playback starts only when this is the only entry; otherwise the finish callback reaches
        // it in turn.
        if (urls.size() == 1) {
            playNext();
        }
    }

}
