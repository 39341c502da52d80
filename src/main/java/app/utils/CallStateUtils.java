package app.utils;

import android.app.Activity;
import android.view.WindowManager;

public class CallStateUtils {
    /** Keeps the screen on while a call screen is in front, and lets it sleep again afterwards. */
    public static void setInCall(Activity activity, boolean inCall) {
        // The flag belongs to this window, so it also ends when the activity's window goes away.
        if (inCall) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
