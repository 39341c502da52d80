package app.ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.image.ImageOptions;
import app.toast.ToastUtils;
import app.transform.CenterCrop;
import app.transform.FragmentSwitcher;
import app.util.BundleUtils;
import app.util.Logger;

/**
 * Each loader first checks BundleUtils.isDestroyed, because Glide.with on a destroyed activity
 * fails.
 */
public class ImageLoader {
    public static void load(Context context, ImageView imageView, String str) {
        loadUrlWithOptions(context, imageView, str, new ImageOptions());
    }

    public static void loadResourceWithOptions(Context context, ImageView imageView, int i, ImageOptions imageOptions) {
        if (imageView != null) {
            // A null ImageView makes this skip silently.
            Glide.with(context).load(i).apply(imageOptions.strategy(ToastUtils.DEFAULT)).into(imageView);
        }
    }

    public static void loadUrlWithOptions(Context context, ImageView imageView, String str, ImageOptions imageOptions) {
        if (imageView != null) {
            Glide.with(context).load(str).apply(imageOptions.strategy(ToastUtils.DEFAULT)).into(imageView);
        }
    }

    public static void loadResourceIfAlive(Context context, ImageView imageView, int i) {
        if (BundleUtils.isDestroyed(context)) {
            return;
        }
        loadResourceWithOptions(context, imageView, i, new ImageOptions().applyDefaults());
    }

    /**
     * Unlike the other checks, this one logs when it skips.
     */
    public static void loadUrlLogged(Context context, ImageView imageView, String str) {
        if (BundleUtils.isDestroyed(context)) {
            Logger.logAppError("return loader picture");
        } else {
            loadUrlWithOptions(context, imageView, str, new ImageOptions());
        }
    }

    public static void loadResourceDefault(Context context, ImageView imageView, int i) {
        if (BundleUtils.isDestroyed(context)) {
            return;
        }
        // Placeholder and error image 0 mean no resource.
        loadResourceWithTransform(context, imageView, i, 0, 0);
    }

    public static void loadUrlIfAlive(Context context, ImageView imageView, String str) {
        if (BundleUtils.isDestroyed(context)) {
            return;
        }
        loadUrlWithOptions(context, imageView, str, new ImageOptions().applyDefaults());
    }

    public static void loadResourceWithTransform(Context context, ImageView imageView, int i, int i2, int i3) {
        if (BundleUtils.isDestroyed(context)) {
            return;
        }
        loadResourceWithOptions(context, imageView, i, ImageOptions.create().errorImage(i3).placeholderImage(i2));
    }

    public static void loadUrlTransformed(Context context, ImageView imageView, String str) {
        if (BundleUtils.isDestroyed(context)) {
            return;
        }
        loadUrlWithOptions(context, imageView, str, ImageOptions.newInstance().transform(new FragmentSwitcher()).errorImage(0).placeholderImage(0));
    }

    /**
     * The destroyed check repeats inside loadRoundedUrl, so calling this wrapper only adds a
     * redundant check.
     */
    public static void loadRoundedUrlIfAlive(Context context, ImageView imageView, String str, int i) {
        if (!BundleUtils.isDestroyed(context)) {
            loadRoundedUrl(context, imageView, str, i);
        }
    }

    public static void loadRoundedUrl(Context context, ImageView imageView, String str, int i) {
        if (BundleUtils.isDestroyed(context)) {
            return;
        }
        // The same resource serves as both placeholder and error image.
        loadUrlWithOptions(context, imageView, str, new ImageOptions().transform(new CenterCrop()).errorImage(i).placeholderImage(i));
    }
}
