package image.rounded;

import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

/**
 * Sets the loaded drawable as the background of the view held by the listener.
 */
public class CornerBackgrounds$DrawableLayoutListener$DrawableLayoutTarget extends CustomTarget<Drawable> {
    public final CornerBackgrounds$DrawableLayoutListener outer;

    public CornerBackgrounds$DrawableLayoutListener$DrawableLayoutTarget(CornerBackgrounds$DrawableLayoutListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // API 16 and lower lack setBackground and use the older call.
        if (Build.VERSION.SDK_INT <= 16) {
            this.outer.view.setBackgroundDrawable(resource);
        } else {
            this.outer.view.setBackground(resource);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
