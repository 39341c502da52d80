/*
 * Receives an ImageView together with an image scale and a view scale.
 */
package imageviewer.callback;

import android.widget.ImageView;

public interface ImageScaleListener {


    void onImageScaled(ImageView target, float scale, float viewScale);
}
