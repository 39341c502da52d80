// Stand-in for the NetEase IM SDK: IM profiles and friends. Profiles are fetched from the relay
// (GET {relay}users?accounts=a,b) and kept in memory; without a relay only profiles set in this
// process are known. The app never adds friends.
package com.netease.nimlib.uinfo;

import com.netease.nimlib.NimContext;
import com.netease.nimlib.NimFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserServiceImpl implements UserService, FriendService {
    private final Map<String, NimUserInfo> users = new HashMap<>();

    @Override
    public NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        if (NimContext.hasRelay()) {
            NimFuture<List<NimUserInfo>> future = new NimFuture<>();
            NimContext.io().execute(() -> {
                try {
                    JSONArray data = NimContext.relay("users?accounts=" + URLEncoder.encode(String.join(",", accounts), "UTF-8"), null)
                            .getJSONArray("data");
                    NimContext.post(() -> {
                        List<NimUserInfo> found = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject user = data.optJSONObject(i);
                            NimUserInfo info = new NimUserInfo(user.optString("name", null), user.optString("avatar", null),
                                    user.optString("extension", null));
                            users.put(user.optString("account"), info);
                            found.add(info);
                        }
                        future.success(found);
                    });
                } catch (JSONException | IOException | RuntimeException e) {
                    NimContext.post(() -> future.error(e));
                }
            });
            return future;
        }
        List<NimUserInfo> found = new ArrayList<>();
        for (String account : accounts) {
            if (users.containsKey(account)) {
                found.add(users.get(account));
            }
        }
        NimFuture<List<NimUserInfo>> future = new NimFuture<>();
        future.success(found);
        return future;
    }

    @Override
    public void updateUserInfo(Map<UserInfoFieldEnum, ?> fields) {
        String account = NimContext.getAccount();
        if (account != null && fields.containsKey(UserInfoFieldEnum.EXTEND)) {
            NimUserInfo old = users.get(account);
            users.put(account, new NimUserInfo(old == null ? null : old.getName(), old == null ? null : old.getAvatar(),
                    String.valueOf(fields.get(UserInfoFieldEnum.EXTEND))));
        }
    }

    @Override
    public boolean isMyFriend(String account) {
        return false;
    }

    @Override
    public Friend getFriendByAccount(String account) {
        return null;
    }
}
