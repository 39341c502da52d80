// Stand-in for iielse ImageViewer's Photo (JitPack only): one item the viewer shows, with its key and
// item type (1 photo, 2 large image shown with subsampling, 3 video).
package com.github.iielse.imageviewer.core;

public interface Photo {

    long id();

    int itemType();
}
