// Stand-in for iielse ImageViewer's SubsamplingScaleImageView2 (JitPack only): the full-screen view of
// a large-image page, the subsampling-scale-image-view library's zoomable view.
package com.github.iielse.imageviewer.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class SubsamplingScaleImageView2 extends SubsamplingScaleImageView {

    public SubsamplingScaleImageView2(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
