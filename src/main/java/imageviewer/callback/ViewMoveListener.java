/*
 * Receives the moved View and the offsets dx and dy.
 */
package imageviewer.callback;

import android.view.View;

public interface ViewMoveListener {


    void onViewMoved(View target, float dx, float dy);
}
