// Stand-in for iielse ImageViewer's PhotoView2 (JitPack only): the full-screen view of a photo page,
// here a plain ImageView that fits the picture to the screen.
package com.github.iielse.imageviewer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView2 extends ImageView {

    public PhotoView2(Context context) {
        this(context, null);
    }

    public PhotoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
