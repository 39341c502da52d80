// Stand-in for iielse ImageViewer's ExoVideoView2 (JitPack only): the full-screen view of a video page.
package com.github.iielse.imageviewer.widgets.video;

import android.content.Context;
import android.util.AttributeSet;

public class ExoVideoView2 extends ExoVideoView {

    public ExoVideoView2(Context context) {
        super(context);
    }

    public ExoVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
