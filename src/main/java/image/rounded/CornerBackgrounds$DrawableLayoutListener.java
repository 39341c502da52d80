package image.rounded;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Listener for the plain resized load, run once on the first layout change of the view.
 */
public final class CornerBackgrounds$DrawableLayoutListener implements View.OnLayoutChangeListener {
    public final View view;
    public final Drawable drawable;

    public CornerBackgrounds$DrawableLayoutListener(View view, Drawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        // The view's measured size is read at the time of the callback, not when the listener was
        // attached.
        Glide.with(view)
                .load(drawable)
                .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                .into(new CornerBackgrounds$DrawableLayoutListener$DrawableLayoutTarget(this));
    }
}
