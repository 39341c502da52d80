/*
 * Starts activities with an optional Bundle and one of two transition styles. start and
 * startWithTransition use the activity as given, while the IfAlive variants first drop null or
 * destroyed activities.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalronor.fantaslite.R;

public class ActivityNavigator {
    /**
     * Uses the slide-from-right transition with no extras and no check on the activity.
     */
    public static void start(Activity activity, Class<?> cls) {
        startWithTransition(activity, cls, null, TransitionType.TRAN);
    }

    public static void startIfAlive(Activity activity, Class<?> cls, Bundle bundle) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        startWithTransition(activity, cls, bundle, TransitionType.TRAN);
    }

    public static void startWithTransition(Activity activity, Class<?> cls, Bundle bundle, TransitionType transitionType) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity directly to apply to this launch;
        // a null transitionType keeps the system default.
        if (transitionType == TransitionType.TRAN) {
            activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
        } else if (transitionType == TransitionType.FADE) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public static void startIfAliveWithTransition(Activity activity, Class<?> cls, TransitionType transitionType) {
        if (activity != null && !activity.isDestroyed()) {
            startWithTransition(activity, cls, null, transitionType);
        }
    }

    public enum TransitionType {
        TRAN,
        FADE
    }
}
