/*
 * Wraps Firebase Analytics for logging named events, tagged with the current user's id.
 */
package app.utils;

import android.os.Bundle;

import com.zalronor.fantas.mvp.application.MyApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTracker {
    public static volatile FirebaseTracker instance;
    public static FirebaseAnalytics analytics;

    /**
     * Sets the shared analytics object and the user id, so a current user must exist when
     * getInstance first runs.
     */
    public FirebaseTracker() {
        analytics = FirebaseAnalytics.getInstance(MyApplication.getInstance());
        analytics.setUserId(String.valueOf(MyApplication.getCurrentUser().getId()));
    }

    /**
     * Clearing both lets the next getInstance bind the id of whoever is signed in at that point.
     */
    public static void clearInstance() {
        instance = null;
        analytics = null;
    }

    public static FirebaseTracker getInstance() {
        if (instance == null) {
            instance = new FirebaseTracker();
        }

        return instance;
    }

    public void logEvent(String event) {
        logEventWithBundle(event, null);
    }

    public void logEventWithBundle(String event, Bundle bundle) {
        // A null bundle is replaced by an empty one.
        if (bundle == null) {
            bundle = new Bundle();
        }
        analytics.logEvent(event, bundle);
    }
}
