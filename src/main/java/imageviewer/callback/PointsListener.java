/*
 * Receives movement in three forms: offset, scale with focus, and rotation.
 */
package imageviewer.callback;

public interface PointsListener {

    void onOffset(float dx, float dy);

    void onScaleOffset(float scale, float fx, float fy);

    void onRotateOffset(float degree, float rfx, float rfy, float scale);
}
