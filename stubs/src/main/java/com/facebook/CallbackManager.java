// Stand-in for the Facebook SDK's CallbackManager: the activity passes its results here, and a
// result of the (stand-in) Facebook login screen reaches the callback registered with LoginManager.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Drops resultCode and data; the SDK reads them.
                    return LoginManager.getInstance().onActivityResult(this, requestCode);
                }
            };
        }
    }
}
