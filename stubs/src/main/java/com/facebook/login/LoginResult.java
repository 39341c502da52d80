// Stand-in for Facebook Login's result (see LoginManager): the stand-in login is always cancelled,
// so no result is ever made.
package com.facebook.login;

import com.facebook.AccessToken;

public abstract class LoginResult {

    public abstract AccessToken getAccessToken();
}
