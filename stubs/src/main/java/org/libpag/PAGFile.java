// Stand-in for libpag's PAGFile (Tencent PAG; the served AAR is native code only): decoding .pag
// files needs the native renderer, so Load loads nothing and returns null, as the real one does for a
// file it cannot decode.
package org.libpag;

import android.content.res.AssetManager;

public class PAGFile extends PAGComposition {

    public static PAGFile Load(AssetManager manager, String path) {
        return null;
    }
}
