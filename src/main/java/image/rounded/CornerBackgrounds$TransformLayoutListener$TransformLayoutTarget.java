package image.rounded;

import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

/**
 * Sets the per-corner rounded drawable as the background of the listener's view.
 */
public class CornerBackgrounds$TransformLayoutListener$TransformLayoutTarget extends CustomTarget<Drawable> {
    public final CornerBackgrounds$TransformLayoutListener outer;

    public CornerBackgrounds$TransformLayoutListener$TransformLayoutTarget(CornerBackgrounds$TransformLayoutListener outer) {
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
