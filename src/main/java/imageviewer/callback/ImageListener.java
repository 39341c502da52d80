/*
 * Receives the target ImageView once its image is reported ready.
 */
package imageviewer.callback;

import android.widget.ImageView;

public interface ImageListener {


    void onImageReady(ImageView target);
}
