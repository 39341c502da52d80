// Stand-in for the NetEase IM SDK: IM login and logout. Login asks the relay (system property
// nim.relay) to accept the account; without a relay it succeeds locally.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
