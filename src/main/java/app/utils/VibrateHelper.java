/*
 * Vibrates for the given milliseconds only when XXPermissions reports VIBRATE as granted;
 * otherwise it returns without doing anything.
 */
package app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.hjq.permissions.XXPermissions;

public class VibrateHelper {

    public static void vibrate2(final Activity activity, long mills) {

        if (!XXPermissions.isGranted(activity, Manifest.permission.VIBRATE)) {
            return;
        }

        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(mills);
    }
}
