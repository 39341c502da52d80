// Stand-in for the NetEase IM SDK: login and logout. The relay (system property nim.relay) checks the
// account and token with POST {relay}login; without a relay the login succeeds locally.
package com.netease.nimlib.auth;

import com.netease.nimlib.NimContext;
import com.netease.nimlib.NimFuture;
import com.netease.nimlib.session.MsgServiceImpl;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class AuthServiceImpl implements AuthService {
    private final MsgServiceImpl msgService;

    public AuthServiceImpl(MsgServiceImpl msgService) {
        this.msgService = msgService;
    }

    /**
     * A relay answer other than code 0 (302 for a bad token) is reported through onFailed.
     */
    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        NimFuture<LoginInfo> future = new NimFuture<>();
        NimContext.io().execute(() -> {
            try {
                int code = NimContext.hasRelay() ? NimContext.relay("login", new JSONObject()
                        .put("account", info.getAccount())
                        .put("token", info.getToken())).getInt("code") : 0;
                NimContext.post(() -> {
                    if (code == 0) {
                        msgService.start(info.getAccount());
                        future.success(info);
                    } else {
                        future.fail(code);
                    }
                });
            } catch (JSONException | IOException | RuntimeException e) {
                NimContext.post(() -> future.error(e));
            }
        });
        return future;
    }

    @Override
    public void logout() {
        msgService.stop();
    }
}
