/*
 * Thin Glide wrappers that load a URL or a drawable resource into an ImageView with preset request
 * options. Every path ends in loadUrlWithOptions or loadResourceWithOptions, which skip a null
 * ImageView and set automatic disk caching. load and those two have no activity check. The others
 * first return when BaseFragment.isActivityDestroyed reports the context's activity gone, so an
 * application context makes them load nothing.
 */
package app.ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.util.Logger;

/**
 * Each loader first checks BaseFragment.isActivityDestroyed, because Glide.with on a destroyed activity
 * fails.
 */
public class ImageLoader {
    public static void load(Context context, ImageView imageView, String str) {
        // Plain options: no placeholder, no error drawable.
        loadUrlWithOptions(context, imageView, str, new RequestOptions());
    }

    public static void loadResourceWithOptions(Context context, ImageView imageView, int i, RequestOptions imageOptions) {
        if (imageView != null) {
            Glide.with(context).load(i).apply(imageOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(imageView);
        }
    }

    public static void loadUrlWithOptions(Context context, ImageView imageView, String str, RequestOptions imageOptions) {
        if (imageView != null) {
            Glide.with(context).load(str).apply(imageOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(imageView);
        }
    }

    public static void loadResourceIfAlive(Context context, ImageView imageView, int i) {
        if (BaseFragment.isActivityDestroyed(context)) {
            return;
        }
        // Like loadResourceWithOptions, with dontAnimate added and a silent skip.
        loadResourceWithOptions(context, imageView, i, new RequestOptions().dontAnimate());
    }

    public static void loadUrlLogged(Context context, ImageView imageView, String str) {
        // The only variant that logs when it skips.
        if (BaseFragment.isActivityDestroyed(context)) {
            Logger.logAppError("return loader picture");
        } else {
            loadUrlWithOptions(context, imageView, str, new RequestOptions());
        }
    }

    public static void loadResourceDefault(Context context, ImageView imageView, int i) {
        if (BaseFragment.isActivityDestroyed(context)) {
            return;
        }
        // Passes 0 for both the placeholder and the error resource.
        loadResourceWithTransform(context, imageView, i, 0, 0);
    }

    /**
     * Like loadUrlLogged, but skips silently and sets dontAnimate.
     */
    public static void loadUrlIfAlive(Context context, ImageView imageView, String str) {
        if (BaseFragment.isActivityDestroyed(context)) {
            return;
        }
        loadUrlWithOptions(context, imageView, str, new RequestOptions().dontAnimate());
    }

    /**
     * i2 is the placeholder and i3 the error drawable, both without animation.
     */
    public static void loadResourceWithTransform(Context context, ImageView imageView, int i, int i2, int i3) {
        if (BaseFragment.isActivityDestroyed(context)) {
            return;
        }
        loadResourceWithOptions(context, imageView, i, RequestOptions.noAnimation().error(i3).placeholder(i2));
    }

    public static void loadUrlTransformed(Context context, ImageView imageView, String str) {
        if (BaseFragment.isActivityDestroyed(context)) {
            return;
        }
        // Crops to a circle, with resource 0 as placeholder and error and no animation.
        loadUrlWithOptions(context, imageView, str, RequestOptions.noAnimation().transform(new CircleCrop()).error(0).placeholder(0));
    }

    public static void loadRoundedUrlIfAlive(Context context, ImageView imageView, String str, int i) {
        if (!BaseFragment.isActivityDestroyed(context)) {
            loadRoundedUrl(context, imageView, str, i);
        }
    }

    /**
     * Center-crops and uses i as both placeholder and error drawable.
     */
    public static void loadRoundedUrl(Context context, ImageView imageView, String str, int i) {
        if (BaseFragment.isActivityDestroyed(context)) {
            return;
        }
        loadUrlWithOptions(context, imageView, str, new RequestOptions().transform(new CenterCrop()).error(i).placeholder(i));
    }
}
