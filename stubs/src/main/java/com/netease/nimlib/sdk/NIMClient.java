// Stand-in for the NetEase IM SDK: entry point. Keeps the options, logs in automatically with the
// LoginInfo given at start-up and hands out the in-process service implementations.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.NimContext;
import com.netease.nimlib.auth.AuthServiceImpl;
import com.netease.nimlib.session.MsgServiceImpl;
import com.netease.nimlib.uinfo.UserServiceImpl;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static LoginInfo autoLogin;

    static {
        MsgServiceImpl msgService = new MsgServiceImpl();
        services.put(MsgService.class, msgService);
        services.put(MsgServiceObserve.class, msgService);
        services.put(AuthService.class, new AuthServiceImpl(msgService));
        UserServiceImpl userService = new UserServiceImpl();
        services.put(UserService.class, userService);
        services.put(FriendService.class, userService);
    }

    /**
     * Takes the options without starting; initSDK starts later.
     */
    public static void config(Context context, LoginInfo loginInfo, SDKOptions options) {
        NimContext.init(context, options);
        autoLogin = loginInfo;
    }

    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        config(context, loginInfo, options);
        initSDK();
    }

    /**
     * Logs in with the LoginInfo given at start-up, if there was one and nobody is logged in.
     */
    public static void initSDK() {
        if (autoLogin != null && NimContext.getAccount() == null) {
            getService(AuthService.class).login(autoLogin);
        }
    }

    public static <T> T getService(Class<T> serviceClass) {
        return serviceClass.cast(services.get(serviceClass));
    }

    /**
     * This stand-in draws no status-bar notices for messages, so there is nothing to switch.
     */
    public static void toggleNotification(boolean on) {
    }

    /**
     * This stand-in draws no status-bar notices for messages, so the settings are not used.
     */
    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }
}
