// Stand-in for iielse ImageViewer's Config (JitPack only): the viewer's settings the app reads. The
// real viewer's open transition takes DURATION_TRANSITION ms; this one opens at once.
package com.github.iielse.imageviewer.utils;

public final class Config {

    public static long DURATION_TRANSITION = 300;

    private Config() {
    }
}
