package app.util;

import android.util.DisplayMetrics;
import android.view.Window;

public class JsonParser {
    /**
     * The real width and height in pixels of the display the window is on, as {width, height};
     * null when there is no window yet.
     */
    public static Integer[] getInsets(Window window) {
        if (window == null) {
            return null;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include the system bar areas, unlike getMetrics, so this is the full panel
        // size.
        window.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return new Integer[]{metrics.widthPixels, metrics.heightPixels};
    }
}
