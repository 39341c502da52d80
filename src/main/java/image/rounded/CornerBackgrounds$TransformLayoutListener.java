package image.rounded;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Listener for the per-corner load, keeping all four radii until the view has been laid out.
 */
public final class CornerBackgrounds$TransformLayoutListener implements View.OnLayoutChangeListener {
    public final View view;
    public final float topLeft;
    public final float bottomLeft;
    public final float topRight;
    public final float bottomRight;
    public final Drawable drawable;

    public CornerBackgrounds$TransformLayoutListener(View view, float topLeft, float bottomLeft, float topRight, float bottomRight, Drawable drawable) {
        this.view = view;
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.drawable = drawable;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        // A new transform is built on every callback, so radii scaled in place by an earlier load
        // are not carried into this one.
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(view.getContext(), topLeft, bottomLeft, topRight, bottomRight);
        Glide.with(view)
                .load(drawable)
                .transform(roundedCornersTransform)
                .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                .into(new CornerBackgrounds$TransformLayoutListener$TransformLayoutTarget(this));
    }
}
