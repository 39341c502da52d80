// Stand-in for SVGAPlayer's SVGAParser (yyued/SVGAPlayer-Android, JitPack only): the renderer is not
// rebuilt, so parsing reads nothing and completes, on the main thread, with an empty
// SVGAVideoEntity.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        complete(callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        complete(callback);
    }

    private void complete(ParseCompletion callback) {
        mainHandler.post(() -> callback.onComplete(new SVGAVideoEntity()));
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
