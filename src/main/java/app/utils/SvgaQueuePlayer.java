package app.utils;

import android.content.Context;

import com.opensource.svgaplayer.SVGAImageView;

import java.net.URL;
import java.util.ArrayList;

import svga.o00000_2;
import svga.o0Oo0oo_2;
import svga.o0ooOOo_2;
import svga.oo000o_2;

/**
 * Plays SVGA animations one after another from a FIFO queue; urls.get(0) is the item currently
 * playing.
 */
public class SvgaQueuePlayer {

    public boolean autoPlay = true;
    public Context context;
    public ArrayList<String> urls;

    public SVGAImageView view;

    public o0Oo0oo_2 loader;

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
     * Only stops the view when autoPlay is false; the finish listener fires every time stop is
     * called.
     */
    public final void stop() {
        if (!autoPlay && view.OooO0O0()) {
            view.OooO0oo();
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Loading errors drop the head item and move on; exceptions are swallowed, which can leave the
     * queue stuck.
     */
    public final void playNext() {
        if (urls.size() > 0) {
            try {
                String url = urls.get(0);
                // Items starting with "http" are loaded from the network; everything else is
                // loaded by name.
                if (url.startsWith("http")) {
                    loader.OooOO0O(new URL(url), new o0Oo0oo_2.OooO0O0_2() {
                        @Override
                        public void OooO00o() {
                            if (urls.size() > 0) {
                                urls.remove(0);
                                playNext();
                            } else {
                                stop();
                            }
                        }

                        @Override
                        public void OooO0O0(o00000_2 svgaVideoItem) {
                            o0ooOOo_2 drawable = new o0ooOOo_2(svgaVideoItem);
                            view.setImageDrawable(drawable);
                            view.OooO0o();

                        }
                    });
                } else {
                    loader.OooOO0(url, new o0Oo0oo_2.OooO0O0_2() {


                        @Override
                        public void OooO00o() {
                            if (urls.size() > 0) {
                                urls.remove(0);
                                playNext();
                            } else {
                                stop();
                            }
                        }

                        @Override
                        public void OooO0O0(o00000_2 svgaVideoItem) {
                            o0ooOOo_2 drawable = new o0ooOOo_2(svgaVideoItem);
                            view.setImageDrawable(drawable);
                            view.OooO0o();
                        }
                    });
                }
            } catch (Exception e) {
            }
        } else {
            stop();
        }
    }

    /**
     * Must be called before add, since it creates the loader and the queue.
     */
    public void init(boolean autoPlay) {
        loader = new o0Oo0oo_2(context);
        urls = new ArrayList<>();
        this.autoPlay = autoPlay;

        //每个播放器添加监听
        view.setCallback(new oo000o_2() {
            @Override
            public void OooO0OO() {
                // On completion, drop the finished head and play the next item, or stop when the
                // queue is empty.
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
            public void OooO00o() {
                stop();
            }

            @Override
            public void OooO0O0(int i, double v) {

            }
        });
    }

    /**
     * Non-http names get ".svga" appended; playback starts only when the queue was empty,
     * otherwise the item waits its turn.
     */
    public void add(String url) {
        if (url.startsWith("http")) {
            urls.add(urls.size(), url);
        } else {
            urls.add(urls.size(), url + ".svga");
        }
        if (urls.size() == 1) {
            playNext();
        }
    }

}
