// Stand-in for the Facebook SDK's access token (see LoginManager): the stand-in login is always
// cancelled, so no token is ever made.
package com.facebook;

public abstract class AccessToken {

    public abstract String getToken();

    public abstract String getUserId();
}
