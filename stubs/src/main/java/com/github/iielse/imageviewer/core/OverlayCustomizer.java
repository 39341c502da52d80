// Stand-in for iielse ImageViewer's OverlayCustomizer (JitPack only): a view the app lays over the
// pages (or null).
package com.github.iielse.imageviewer.core;

import android.view.View;
import android.view.ViewGroup;

public interface OverlayCustomizer {

    View provideView(ViewGroup parent);
}
