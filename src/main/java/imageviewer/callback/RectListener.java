/*
 * Receives a RectF each time the tracked rectangle changes.
 */
package imageviewer.callback;

import android.graphics.RectF;

public interface RectListener {


    void onRectChanged(RectF rect);
}
