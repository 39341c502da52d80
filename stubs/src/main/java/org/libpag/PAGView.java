// Stand-in for libpag's PAGView (Tencent PAG; the served AAR is native code only): an empty view that
// accepts the playback settings and plays nothing.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCacheEnabled(boolean value) {
    }

    public void setScaleMode(int value) {
    }

    public void setRepeatCount(int value) {
    }

    public void setComposition(PAGComposition newComposition) {
    }

    public void play() {
    }

    public void stop() {
    }
}
