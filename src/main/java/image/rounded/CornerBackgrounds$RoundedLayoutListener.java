package image.rounded;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Listener for the centre-crop plus uniform-radius load, keeping the radius until layout.
 */
public final class CornerBackgrounds$RoundedLayoutListener implements View.OnLayoutChangeListener {
    public final View view;
    public final Drawable drawable;
    public final float radius;

    public CornerBackgrounds$RoundedLayoutListener(View view, Drawable drawable, float radius) {
        this.view = view;
        this.drawable = drawable;
        this.radius = radius;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        Glide.with(view)
                .load(drawable)
                .transform(new CenterCrop(), new RoundedCorners((int) radius))
                .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                .into(new CornerBackgrounds$RoundedLayoutListener$RoundedLayoutTarget(this));
    }
}
