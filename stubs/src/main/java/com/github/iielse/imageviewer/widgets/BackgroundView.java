// Stand-in for iielse ImageViewer's BackgroundView (JitPack only): the black backdrop behind the
// viewer's pages.
package com.github.iielse.imageviewer.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundView extends View {

    public BackgroundView(Context context) {
        this(context, null);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }
}
