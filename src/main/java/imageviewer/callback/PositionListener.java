/*
 * Receives a scale and a rate each time position changes.
 */
package imageviewer.callback;

public interface PositionListener {


    void onPositionChanged(float scale, float rate);
}
