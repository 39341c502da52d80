/*
 * Loads a drawable through Glide at a view's measured width and height and sets the result as that
 * view's background, either plain, with four separate corner radii, centre-cropped, or
 * centre-cropped with one rounded radius. Each public method picks the transformation from its
 * radius arguments. It then loads at once if the view has a size, or, when both measured sides are
 * still zero, registers one of the nested layout listeners to run the same load later. Each
 * listener removes itself on its first layout callback, so the deferred load happens once, and
 * passes the finished drawable to a nested target that reaches the view through the listener.
 */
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
 * Holds only static helpers and nested classes with no shared state, so every call is independent
 * and all per-load values travel inside a listener or target object.
 */
public class CornerBackgrounds {

    /**
     * Four zero radii choose a plain resized load. Any nonzero radius builds a
     * RoundedCornersTransform from all four values, passed in the argument order top-left,
     * bottom-left, top-right, bottom-right, which matches that transform's constructor.
     */
    public static void setCornerBackground(final View view, Drawable drawable, final float topLeft, final float bottomLeft, final float topRight, final float bottomRight) {
        if (topLeft == 0 && bottomLeft == 0 && topRight == 0 && bottomRight == 0) {
            // not measured yet: load once the view has been laid out
            if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
                view.addOnLayoutChangeListener(new DrawableLayoutListener(view, drawable));
            } else {
                // The override asks Glide for an image at the view's measured size, so the
                // background is produced for the space the view fills rather than at the
                // drawable's own size.
                Glide.with(view)
                        .load(drawable)
                        .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // API 16 and below use setBackgroundDrawable and later versions
                                // use setBackground; every target in this class makes the same
                                // choice.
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
            // Deferral needs both measured sides to be zero; a view with only one zero side loads
            // at once with that size passed to override.
            if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
                // The listener copies the four radii and the drawable so the same transform can be
                // built once layout has given the view a size.
                view.addOnLayoutChangeListener(new TransformLayoutListener(view, topLeft, bottomLeft, topRight, bottomRight, drawable));
            } else {
                // A fresh transform is built for each load, and it takes the view's context to
                // fetch Glide's bitmap pool.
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
     * A zero radius means a centre-crop only. Any other radius adds Glide's RoundedCorners after
     * the crop, so the corners are rounded on the already cropped image.
     */
    public static void setRadiusBackground(final View view, Drawable drawable, final float radius) {
        if (radius == 0) {
            if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
                view.addOnLayoutChangeListener(new CircleLayoutListener(view, drawable));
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
                view.addOnLayoutChangeListener(new RoundedLayoutListener(view, drawable, radius));
            } else {
                // The radius is cast to int, which drops the fraction: 6.8 becomes a corner radius
                // of 6.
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

    /**
     * Listener for the plain resized load, run once on the first layout change of the view.
     */
    public static final class DrawableLayoutListener implements View.OnLayoutChangeListener {
        /**
         * The view is both where the measured size is read after layout and where the target later
         * sets the background.
         */
        public final View view;
        public final Drawable drawable;

        public DrawableLayoutListener(View view, Drawable drawable) {
            this.view = view;
            this.drawable = drawable;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Removing the listener first makes the load run once; layout callbacks fire on every
            // relayout and would otherwise start a new load each time.
            view.removeOnLayoutChangeListener(this);
            // This runs after layout, so the measured size passed to override is the one layout
            // produced.
            Glide.with(view)
                    .load(drawable)
                    .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                    .into(new DrawableLayoutTarget(this));
        }

        /**
         * A static nested target whose only route to the view is the listener it holds.
         */
        public static class DrawableLayoutTarget extends CustomTarget<Drawable> {
            public final DrawableLayoutListener outer;

            public DrawableLayoutTarget(DrawableLayoutListener outer) {
                this.outer = outer;
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
    }

    /**
     * Deferred form of the four-radius load; it keeps the radii in the order the transform
     * constructor takes them.
     */
    public static final class TransformLayoutListener implements View.OnLayoutChangeListener {
        public final View view;
        public final float topLeft;
        public final float bottomLeft;
        public final float topRight;
        public final float bottomRight;
        public final Drawable drawable;

        public TransformLayoutListener(View view, float topLeft, float bottomLeft, float topRight, float bottomRight, Drawable drawable) {
            this.view = view;
            this.topLeft = topLeft;
            this.bottomLeft = bottomLeft;
            this.topRight = topRight;
            this.bottomRight = bottomRight;
            this.drawable = drawable;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The callback's view is the one the listener was registered on, so removing it from v
            // detaches this same listener.
            v.removeOnLayoutChangeListener(this);
            // The transform is built only now, so its context and pool are fetched after layout.
            RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(view.getContext(), topLeft, bottomLeft, topRight, bottomRight);
            Glide.with(view)
                    .load(drawable)
                    .transform(roundedCornersTransform)
                    .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                    .into(new TransformLayoutTarget(this));
        }

        /**
         * Sets the rounded result as the background of the listener's view.
         */
        public static class TransformLayoutTarget extends CustomTarget<Drawable> {
            public final TransformLayoutListener outer;

            public TransformLayoutTarget(TransformLayoutListener outer) {
                this.outer = outer;
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
    }

    /**
     * Listener for the centre-crop load with a zero radius, run once on the first layout change.
     */
    public static final class CircleLayoutListener implements View.OnLayoutChangeListener {
        public final View view;
        public final Drawable drawable;

        public CircleLayoutListener(View view, Drawable drawable) {
            this.view = view;
            this.drawable = drawable;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Single-use, like the other listeners, before the centre-crop load starts.
            v.removeOnLayoutChangeListener(this);
            Glide.with(view)
                    .asDrawable()
                    .load(drawable)
                    .transform(new CenterCrop())
                    .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                    .into(new CircleLayoutTarget(this));
        }

        /**
         * Target for the deferred centre-crop load; it sets the background through the listener's
         * view.
         */
        public static class CircleLayoutTarget extends CustomTarget<Drawable> {
            public final CircleLayoutListener outer;

            public CircleLayoutTarget(CircleLayoutListener outer) {
                this.outer = outer;
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
    }

    /**
     * Deferred form of the centre-crop plus single-radius load, keeping the float radius until the
     * load runs.
     */
    public static final class RoundedLayoutListener implements View.OnLayoutChangeListener {
        public final View view;
        public final Drawable drawable;
        public final float radius;

        public RoundedLayoutListener(View view, Drawable drawable, float radius) {
            this.view = view;
            this.drawable = drawable;
            this.radius = radius;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            v.removeOnLayoutChangeListener(this);
            // Same crop then rounding as setRadiusBackground, with the radius truncated to int at
            // this point.
            Glide.with(view)
                    .load(drawable)
                    .transform(new CenterCrop(), new RoundedCorners((int) radius))
                    .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                    .into(new RoundedLayoutTarget(this));
        }

        /**
         * Target for the deferred rounded load; it reaches the view through the listener it holds.
         */
        public static class RoundedLayoutTarget extends CustomTarget<Drawable> {
            public final RoundedLayoutListener outer;

            public RoundedLayoutTarget(RoundedLayoutListener outer) {
                this.outer = outer;
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
    }
}
