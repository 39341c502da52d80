/*
 * Static helpers that read sizes, colors, strings and drawables from a Context's resources and
 * convert dp to pixels. The status bar height is looked up through the platform's
 * status_bar_height dimen and cached in a static field. Zero means not yet found, so when the
 * resource is missing the lookup is repeated on every call. Both dp conversions use display
 * density: one takes it from the given context, the other from system resources.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * 获取手机的分辨率信息
 */
public class DisplayUtils {
    /**
     * Shared cache, where zero doubles as the "unknown" marker.
     */
    public static int statusBarHeight = 0;

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight == 0) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    public static int getColorValue(Context context, int colorId) {
        return getResources(context).getColor(colorId);
    }

    public static int dp2px(Context context, float dp) {
        final float scale = getResources(context).getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns an unrounded float computed from system display metrics, so it needs no Context.
     */
    public static float dp2pxWithoutContext(float dpValue) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                Resources.getSystem().getDisplayMetrics());
    }

    public static int getDimensionValue(Context context, int dimenId) {
        // Truncates the fractional pixel size toward zero, unlike dp2px, which rounds.
        return (int) getResources(context).getDimension(dimenId);
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    public static Drawable getDrawableValue(Context context, int drawableId) {
        return getResources(context).getDrawable(drawableId);
    }

    public static int getScreenHeight(Context context) {
        return getResources(context).getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getResources(context).getDisplayMetrics().widthPixels;
    }

    public static String getStringValue(Context context, int strId) {
        return getResources(context).getString(strId);
    }

    public static void startActivity(Activity act, Class clazz) {
        // The Intent is built with the application context, but the launch goes through the
        // activity.
        act.startActivity(new Intent(act.getApplicationContext(), clazz));
    }


}
