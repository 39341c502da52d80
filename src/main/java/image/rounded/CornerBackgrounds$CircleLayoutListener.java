package image.rounded;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Listener for the centre-crop load with a zero radius, run once on the first layout change.
 */
public final class CornerBackgrounds$CircleLayoutListener implements View.OnLayoutChangeListener {
    public final View view;
    public final Drawable drawable;

    public CornerBackgrounds$CircleLayoutListener(View view, Drawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        // The size comes from the view's measurement when the callback runs.
        Glide.with(view)
                .asDrawable()
                .load(drawable)
                .transform(new CenterCrop())
                .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                .into(new CornerBackgrounds$CircleLayoutListener$CircleLayoutTarget(this));
    }
}
