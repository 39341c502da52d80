package app.util;

import android.graphics.Bitmap;

public class BitmapUtils {
    /** A copy of the bitmap scaled to the given size in pixels (rounded), with filtering. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        // Rounded, not truncated: a width of 99.6 gives 100 pixels, not 99.
        return Bitmap.createScaledBitmap(bitmap, Math.round(width), Math.round(height), true);
    }
}
