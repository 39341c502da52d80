// Stand-in for Facebook Login's LoginManager (the served SDK needs a Facebook app id and reaches
// Facebook's servers as soon as it starts). Logging in opens the stand-in login screen
// (FacebookActivity), where the user cancels; the activity's result then reaches, through its
// CallbackManager, the callback registered for it as onCancel. No session is kept, so logging out
// has nothing to clear.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

public class LoginManager {
    private static final int LOGIN_REQUEST_CODE = 0xface;
    private static final LoginManager INSTANCE = new LoginManager();

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    /**
     * Ignores permissions, which the SDK asks the user to grant.
     */
    public void logIn(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), LOGIN_REQUEST_CODE);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    public void logOut() {
    }

    /** Called by the CallbackManager with each activity result; the login screen only ever cancels. */
    public boolean onActivityResult(CallbackManager callbackManager, int requestCode) {
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        if (requestCode != LOGIN_REQUEST_CODE || callback == null) {
            return false;
        }
        callback.onCancel();
        return true;
    }
}
