/*
 * Receives a new scale together with the two coordinates fx and fy.
 */
package imageviewer.callback;

public interface ScaleListener {

    void onScaleChanged(float scale, float fx, float fy);
}
