package image.rounded;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

/**
 * Loads a drawable through Glide as a view's background, sized to the view's measured size.
 */
public class CornerBackgrounds {

    public static void setCornerBackground(final View view, Drawable drawable, final float topLeft, final float bottomLeft, final float topRight, final float bottomRight) {
        // All four radii zero means no corner transform; the drawable is only resized.
        if (topLeft == 0 && bottomLeft == 0 && topRight == 0 && bottomRight == 0) {
            // not measured yet: load once the view has been laid out
            if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
                view.addOnLayoutChangeListener(new CornerBackgrounds$DrawableLayoutListener(view, drawable));
            } else {
                Glide.with(view)
                        .load(drawable)
                        .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // setBackground exists only from API 16, so API 16 and lower use
                                // the older call.
                                if (Build.VERSION.SDK_INT <= 16) {
                                    view.setBackgroundDrawable(resource);
                                } else {
                                    view.setBackground(resource);
                                }
                            }

                            // Nothing is restored when Glide clears the load, so the last
                            // background stays on the view.
                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
            }
        } else {
            // Any non-zero radius uses the per-corner transform and the same wait for measurement.
            if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
                view.addOnLayoutChangeListener(new CornerBackgrounds$TransformLayoutListener(view, topLeft, bottomLeft, topRight, bottomRight, drawable));
            } else {
                RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(view.getContext(), topLeft, bottomLeft, topRight, bottomRight);
                Glide.with(view)
                        .load(drawable)
                        .transform(roundedCornersTransform)
                        .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                if (Build.VERSION.SDK_INT <= 16) {
                                    view.setBackgroundDrawable(resource);
                                } else {
                                    view.setBackground(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
            }
        }
    }

    /**
     * A zero radius applies a centre crop only; otherwise the crop is followed by a uniform
     * rounded-corner transform.
     */
    public static void setRadiusBackground(final View view, Drawable drawable, final float radius) {
        if (radius == 0) {
            if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
                view.addOnLayoutChangeListener(new CornerBackgrounds$CircleLayoutListener(view, drawable));
            } else {
                Glide.with(view)
                        .asDrawable()
                        .load(drawable)
                        .transform(new CenterCrop())
                        .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                if (Build.VERSION.SDK_INT <= 16) {
                                    view.setBackgroundDrawable(resource);
                                } else {
                                    view.setBackground(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
            }
        } else {
            if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
                view.addOnLayoutChangeListener(new CornerBackgrounds$RoundedLayoutListener(view, drawable, radius));
            } else {
                Glide.with(view)
                        .load(drawable)
                        .transform(new CenterCrop(), new RoundedCorners((int) radius))
                        .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                if (Build.VERSION.SDK_INT <= 16) {
                                    view.setBackgroundDrawable(resource);
                                } else {
                                    view.setBackground(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
            }
        }
    }

}
