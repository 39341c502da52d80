// Stand-in for iielse ImageViewer's InterceptLayout (JitPack only): the viewer's root layout (the real
// one intercepts swipe-to-dismiss drags, which this viewer does not have).
package com.github.iielse.imageviewer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InterceptLayout extends FrameLayout {

    public InterceptLayout(Context context) {
        super(context);
    }

    public InterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
