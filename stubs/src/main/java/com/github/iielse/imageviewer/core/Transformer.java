// Stand-in for iielse ImageViewer's Transformer (JitPack only): finds the on-screen thumbnail of an
// item, which the real viewer animates from. This viewer opens without that transition.
package com.github.iielse.imageviewer.core;

import android.widget.ImageView;

public interface Transformer {

    ImageView getView(long key);
}
