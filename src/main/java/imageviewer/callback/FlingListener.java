/*
 * Receives two motion events and two float deltas, and returns a boolean result.
 */
package imageviewer.callback;

import android.view.MotionEvent;

public interface FlingListener {


    boolean onFling(MotionEvent e1, MotionEvent e2, float dx, float dy);
}
