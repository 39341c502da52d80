/*
 * Filters repeated taps on the same view that come within 400 ms of the previous tap.
 */
package app.utils;

import android.view.View;

public class ClickDebouncer {

    public static long lastClickTime;
    public static View lastClickView;

    /**
     * ClickDebouncer.isClickAllowed 仅防止连续快速点击同一个view
     */

    public static boolean isClickAllowed(View view) {
        long currentTime = System.currentTimeMillis();
        long timeDifference = currentTime - lastClickTime;
        boolean timeReached = timeDifference >= 400;
        // Time and view are recorded on every call, even a rejected one, so taps on one view every
        // 300 ms stay blocked after the first; a tap on a different view always passes.
        boolean viewChanged = lastClickView != view;
        lastClickView = view;
        lastClickTime = currentTime;
        return timeReached || viewChanged;
    }
}
