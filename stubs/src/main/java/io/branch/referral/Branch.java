// Stand-in for Branch's SDK entry point (io.branch.sdk.android:library; the served 5.2.0 needs a
// Branch key and Huawei's install-referrer classes, and talks to Branch's servers). There is no
// deep-link service: a session starts on the main thread with no link (no object, no link
// properties, empty referring parameters) and no error; there is nothing to log or log out of.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import org.json.JSONObject;

public class Branch {
    private static final Branch INSTANCE = new Branch();

    public static Branch getInstance() {
        return INSTANCE;
    }

    public static Branch getAutoInstance(Context context) {
        return INSTANCE;
    }

    public static void enableLogging() {
    }

    public static void enableTestMode() {
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder();
    }

    public void logout() {
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchUniversalReferralInitListener {
        void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error);
    }

    public static class InitSessionBuilder {
        private BranchReferralInitListener callback;
        private BranchUniversalReferralInitListener universalCallback;

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withCallback(BranchUniversalReferralInitListener callback) {
            this.universalCallback = callback;
            return this;
        }

        /**
         * The URI is dropped here, while Branch reads the opened link from it.
         */
        public InitSessionBuilder withData(Uri uri) {
            return this;
        }

        public void init() {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onInitFinished(new JSONObject(), null);
                }
                if (universalCallback != null) {
                    universalCallback.onInitFinished(null, null, null);
                }
            });
        }

        public void reInit() {
            init();
        }
    }
}
