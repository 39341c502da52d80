// Stand-in for SVGAPlayer's SVGAImageView (yyued/SVGAPlayer-Android, JitPack only): the renderer is
// not rebuilt, so nothing is drawn and startAnimation reports onFinished at once (posted to the main
// thread). Its XML attributes only configure playback, so they are not read.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        animating = true;
        mainHandler.post(() -> {
            if (animating) {
                animating = false;
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    public void stopAnimation() {
        animating = false;
    }
}
